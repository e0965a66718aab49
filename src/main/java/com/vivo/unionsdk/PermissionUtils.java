/*
 * Checks a permission held by this process or by the process calling into it.
 */
package com.vivo.unionsdk;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

public final class PermissionUtils {
    public static final String SD_CARD_PERMISSION = Manifest.permission.WRITE_EXTERNAL_STORAGE;

    public static boolean checkPermission(Context context, String permission) {
        return context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }
}
