// Stand-in for the Flurry analytics client (served only as an AAR; its server can't be reached
// here): writes each event and its parameters to the log.
package com.flurry.android;

import android.util.Log;

import java.util.Map;

public class FlurryAgent {
    private static final String TAG = "FlurryAgent";

    public static void logEvent(String eventId) {
        Log.i(TAG, eventId);
    }

    public static void logEvent(String eventId, Map<String, String> parameters, boolean timed) {
        Log.i(TAG, eventId + " " + parameters);
    }
}
