package org.renvora.sdk.privacy;

import android.content.Context;
import android.content.pm.PackageManager;

public class AppUtil {

    /**
     * The version code from the manifest, or 0 when the package can't be read.
     */
    public static long getAppVersionCode(Context context) {
        try {
            // getLongVersionCode exists from API 28 on.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).getLongVersionCode();
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
