// Stand-in for the TapConnect SDK, which no registry serves: it logs what it is told.
package com.tapsdk.tapconnect;

import android.util.Log;

public class TapConnect {
    public static void setEntryVisible(boolean visible) {
        Log.i("TapConnect", "entry visible " + visible);
    }
}
