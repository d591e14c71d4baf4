// Stand-in for the TapTap bootstrap SDK, which no registry serves: it logs what it is told.
package com.tapsdk.bootstrap;

import android.content.Context;
import android.util.Log;

import com.tds.common.entities.TapConfig;

public class TapBootstrap {
    public static void init(Context context, TapConfig config) {
        Log.i("TapBootstrap", "init " + config.clientId + " " + config.serverUrl + " region " + config.regionType);
    }
}
