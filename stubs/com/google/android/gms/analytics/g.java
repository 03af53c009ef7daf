// Stand-in for Google Analytics' GoogleAnalytics (obfuscated name): hands out trackers that record hits in memory and send nothing.
package com.google.android.gms.analytics;

import android.content.Context;
import android.content.res.XmlResourceParser;

import org.xmlpull.v1.XmlPullParser;

public class g {

    private static g instance;

    private final Context context;

    private g(Context context) {
        this.context = context;
    }

    public static synchronized g a(Context context) {
        if (instance == null) {
            instance = new g(context.getApplicationContext());
        }
        return instance;
    }

    public k a(String trackingId) {
        return new k(trackingId);
    }

    /** Builds a tracker from a tracker config XML, reading its "ga_trackingId" string. */
    public k a(int configResId) {
        String trackingId = null;
        try {
            XmlResourceParser parser = context.getResources().getXml(configResId);
            try {
                for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                    if (event == XmlPullParser.START_TAG && "string".equals(parser.getName())
                            && "ga_trackingId".equals(parser.getAttributeValue(null, "name"))) {
                        trackingId = parser.nextText().trim();
                    }
                }
            } finally {
                parser.close();
            }
        } catch (Exception e) {
            // A missing or unreadable config gives a tracker without an id.
        }
        // Only ga_trackingId is read; the config's other settings, which Google Analytics applies,
        // stay unset here.
        return new k(trackingId);
    }
}
