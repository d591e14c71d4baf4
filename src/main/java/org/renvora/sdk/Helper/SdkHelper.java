/*
 * Looks up application meta-data through the package manager and passes native ad results on to
 * the static reward callbacks on xfxsdk. getMetaData reads through the context held by xfxsdk, so
 * that context has to be set before it is called. The result strings given to the two native
 * methods are not read; only whether a callback is set decides what happens.
 */
package org.renvora.sdk.Helper;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import org.renvora.sdk.xfxsdk;

/**
 * Reads the application's meta-data and hands ad results to the callbacks set with
 * xfxsdk.setRewardCallback.
 */
public class SdkHelper {

    /**
     * Gives "" for a key that is missing, since callers compare with "".
     */
    public static String getMetaDataWithApplication(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // A manifest with no meta-data at all gives a null bundle, and that case is handled
            // like a missing key.
            Object value = info.metaData == null ? null : info.metaData.get(key);
            if (value != null) {
                // String.valueOf turns a number or boolean meta-data value into its text form, so
                // callers always get a String.
                return String.valueOf(value);
            }
        } catch (PackageManager.NameNotFoundException e) {
        }
        // Reached for a missing key, a null value or an unknown package name, so "" covers every
        // failure.
        return "";
    }

    public static String getMetaData(String key) {
        return getMetaDataWithApplication(xfxsdk.getContext(), key);
    }

    public static void nativeVerifyRewardAd(String result) {
        if (xfxsdk.rewardSuccessCallback != null) {
            xfxsdk.rewardSuccessCallback.run();
        }
    }

    public static void nativeAdError(String result) {
        if (xfxsdk.rewardFailCallback != null) {
            xfxsdk.rewardFailCallback.run();
        }
    }
}
