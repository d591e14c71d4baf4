package org.renvora.sdk.Permission;

import android.content.pm.PackageManager;
import android.util.Log;

/**
 * Reads the answer to a permission request. A denied permission is logged; the game goes on either
 * way.
 */
public class PermissionChecker {

    public boolean onPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        boolean allGranted = true;
        // Bounded by both arrays, so extra entries in the longer one are skipped. An empty result
        // counts as all granted.
        for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                allGranted = false;
                Log.w("xfxsdk", "权限被拒绝, " + permissions[i] + ", requestCode " + requestCode);
            }
        }
        return allGranted;
    }
}
