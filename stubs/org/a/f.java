// Stand-in for org.json's XML converter (obfuscated name of the app's bundled copy): turns XML text into Android's org.json objects.
package org.a;

import java.io.IOException;
import java.io.StringReader;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class f {

    /**
     * The root element becomes the only key of the result. An element with attributes or child
     * elements becomes an object holding them (its text, if any, under "content"); an element with
     * only text becomes that text as a string; an element repeated under one parent becomes an
     * array. Prefixed names keep their prefix, for example "s:Envelope".
     */
    public static JSONObject b(String xml) throws JSONException {
        try {
            XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
            parser.setInput(new StringReader(xml));
            JSONObject result = new JSONObject();
            for (int event = parser.next(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG) {
                    String name = parser.getName();
                    accumulate(result, name, element(parser));
                }
            }
            return result;
        } catch (XmlPullParserException | IOException e) {
            throw new JSONException("Malformed XML: " + e.getMessage());
        }
    }

    /** Reads the element the parser is at, up to and including its end tag. */
    private static Object element(XmlPullParser parser) throws XmlPullParserException, IOException, JSONException {
        JSONObject object = new JSONObject();
        for (int i = 0; i < parser.getAttributeCount(); i++) {
            accumulate(object, parser.getAttributeName(i), parser.getAttributeValue(i));
        }
        StringBuilder text = new StringBuilder();
        for (int event = parser.next(); event != XmlPullParser.END_TAG; event = parser.next()) {
            if (event == XmlPullParser.START_TAG) {
                String name = parser.getName();
                accumulate(object, name, element(parser));
            } else if (event == XmlPullParser.TEXT) {
                text.append(parser.getText());
            } else if (event == XmlPullParser.END_DOCUMENT) {
                throw new XmlPullParserException("Unclosed tag");
            }
        }
        // Text stays a string, unlike org.json's XML, which turns text such as "42" or "true" into
        // a number or boolean.
        String content = text.toString().trim();
        if (object.length() == 0) {
            return content;
        }
        if (!content.isEmpty()) {
            accumulate(object, "content", content);
        }
        return object;
    }

    private static void accumulate(JSONObject object, String key, Object value) throws JSONException {
        Object held = object.opt(key);
        if (held == null) {
            object.put(key, value);
        } else if (held instanceof JSONArray) {
            ((JSONArray) held).put(value);
        } else {
            object.put(key, new JSONArray().put(held).put(value));
        }
    }
}
