// Stand-in for ExoPlayer 2's Util (obfuscated name): the helpers the app calls.
package com.google.android.exoplayer2.i;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;

import java.util.Locale;

public final class u {

    /** Build.VERSION.SDK_INT. */
    public static final int a = Build.VERSION.SDK_INT;

    private static final String LIBRARY_VERSION = "2.3.1";

    private u() {
    }

    /** A user agent naming the application, its version, the Android release and the library version. */
    public static String a(Context context, String applicationName) {
        String versionName;
        try {
            versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            versionName = "?";
        }
        return applicationName + "/" + versionName + " (Linux;Android " + Build.VERSION.RELEASE
                + ") ExoPlayerLib/" + LIBRARY_VERSION;
    }

    /** Whether a storage permission had to be requested first; the stand-in never asks for one. */
    public static boolean a(Activity activity, Uri... uris) {
        return false;
    }

    /** The content type from the URI's path: 0 DASH, 1 SmoothStreaming, 2 HLS, 3 other. */
    public static int b(Uri uri) {
        String path = uri.getPath();
        return path == null ? 3 : i(path);
    }

    /** The content type from a file name's extension: 0 DASH, 1 SmoothStreaming, 2 HLS, 3 other. */
    public static int i(String fileName) {
        String name = fileName.toLowerCase(Locale.US);
        if (name.endsWith(".mpd")) {
            return 0;
        } else if (name.matches(".*\\.isml?(/manifest)?")) {
            return 1;
        } else if (name.endsWith(".m3u8")) {
            return 2;
        }
        return 3;
    }
}
