// Stand-in for the AnyThink ad SDK, which no registry serves: it logs what it is told and
// fetches nothing.
package com.anythink.core.api;

import android.content.Context;
import android.util.Log;

public class ATSDK {
    private static boolean networkLogDebug;

    public static void setNetworkLogDebug(boolean debug) {
        networkLogDebug = debug;
    }

    public static void init(Context context, String appId, String appKey) {
        Log.i("ATSDK", "init " + appId + " " + appKey + (networkLogDebug ? " (debug)" : ""));
    }
}
