package com.dallania.sdkbridge.util;

import android.app.Activity;
import android.content.pm.PackageManager;

/**
 * Hands runtime permission results to Unity.
 */
public class PermissionUtil {

    /**
     * Sends "onRequestPermissionsResult" once per permission, as "requestCode;permission;granted",
     * e.g. "1;android.permission.READ_PHONE_STATE;true".
     */
    public static void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
            UnityCaller.sendMessage("onRequestPermissionsResult", requestCode + ";" + permissions[i] + ";"
                    + (grantResults[i] == PackageManager.PERMISSION_GRANTED));
        }
    }
}
