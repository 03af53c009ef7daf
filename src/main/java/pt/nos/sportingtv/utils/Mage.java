/*
 * Builds image-service URLs by appending to a profile base a path with the URL-encoded source URI,
 * the cid and an image format, followed by a URL-encoded JSON effects string. getUrl(profile, cid,
 * url) asks for PNG with an empty "{}" effects object. The sized overloads fill RESIZE_MAGE with
 * width and height, using the JPEG template in getUrl and the PNG one in getUrlIcons.
 */
package pt.nos.sportingtv.utils;

import android.os.Build;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class Mage {

    public static String JPG_MAGE_COVER_RESIZE = "Images?sourceUri=%s&client_id=%s&format=image/jpeg&json=";//JPG image path
    public static String PNG_MAGE_VOD_COVER_RESIZE = "Images?sourceUri=%s&client_id=%s&format=image/png&json=";//PNG image path
    /**
     * Both placeholders take width then height, so 614 and 768 give "size":"614x768".
     */
    private static String RESIZE_MAGE = "{\"Effects\":[{\"Parameters\":{\"size\":\"%sx%s\",\"keep-ratio\":true,\"quality\":\"crisp\"},\"TransformIndex\":10,\"MacroId\":\"Mage.Macros.ResizeMacro\"}]}";
    /*JSON = {"Effects":[{"Parameters":{"size":"614x768","keep-ratio":true,"quality":"crisp"},"TransformIndex":10,"MacroId":"Mage.Macros.ResizeMacro"}]}*/


    public static String getUrl(String profile, String cid, String url) {
        String completePath = null;
        // Below Lollipop every https: in the profile is replaced with http: before any path is
        // appended.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP && profile.contains("https:")){
            profile = profile.replace("https:","http:");
        }
        try {
            // If URL encoding throws, the exception is only printed and null is returned.
            completePath = profile + String.format(PNG_MAGE_VOD_COVER_RESIZE, URLEncoder.encode(url, "utf-8"), cid) + URLEncoder.encode("{}", "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return completePath;
    }


    public static String getUrl(String profile, String cid, String sourceUri, int width, int height) {
        String completePath = null;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP && profile.contains("https:")){
            profile = profile.replace("https:","http:");
        }
        // The JSON is built before encoding; the whole string, braces and quotes included, is
        // URL-encoded as the json query value.
        String resizeJSON = String.format(RESIZE_MAGE, width, height);
        try {
            completePath = profile + String.format(JPG_MAGE_COVER_RESIZE, URLEncoder.encode(sourceUri, "utf-8"), cid) + URLEncoder.encode(resizeJSON, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return completePath;
    }

    public static String getUrlIcons(String profile, String cid, String sourceUri, int width, int height) {
        String completePath = null;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP && profile.contains("https:")){
            profile = profile.replace("https:","http:");
        }
        String resizeJSON = String.format(RESIZE_MAGE, width, height);
        try {
            completePath = profile + String.format(PNG_MAGE_VOD_COVER_RESIZE, URLEncoder.encode(sourceUri, "utf-8"), cid) + URLEncoder.encode(resizeJSON, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return completePath;
    }

}
