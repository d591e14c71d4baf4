// Stand-in for the TapTap anti-addiction SDK, which no registry serves. startup answers at once:
// 500 (may play) for a user id, 1001 (log in again) for an empty one.
package com.tapsdk.antiaddictionui;

import android.content.Context;
import android.util.Log;

import com.tapsdk.antiaddiction.Config;

import java.util.HashMap;

public class AntiAddictionUIKit {
    private static AntiAddictionUICallback callback;

    public static void init(Context context, Config config, AntiAddictionUICallback uiCallback) {
        callback = uiCallback;
        Log.i("AntiAddiction", "init " + config.clientId);
    }

    public static void startup(Context context, String userId, boolean isTapUser) {
        boolean known = userId != null && !userId.isEmpty();
        Log.i("AntiAddiction", "startup " + userId);
        if (callback != null) {
            callback.onCallback(known ? 500 : 1001, new HashMap<>());
        }
    }
}
