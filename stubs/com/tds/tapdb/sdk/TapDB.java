// Stand-in for the TapDB analytics SDK, which no registry serves: it logs what it is told, under
// the tag TapDB, and sends nothing.
package com.tds.tapdb.sdk;

import android.content.Context;
import android.util.Log;

import org.json.JSONObject;

public class TapDB {
    private static final String TAG = "TapDB";

    public static void init(Context context, String clientId, String channel) {
        Log.i(TAG, "init " + clientId + " " + channel);
    }

    public static void setUser(String userId) {
        Log.i(TAG, "setUser " + userId);
    }

    public static void setUser(String userId, JSONObject properties) {
        Log.i(TAG, "setUser " + userId + " " + properties);
    }

    public static void trackEvent(String name, JSONObject properties) {
        Log.i(TAG, "trackEvent " + name + " " + properties);
    }
}
