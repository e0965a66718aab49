/*
 * Reads both values from the client's application meta-data through getMetaData, which gives null
 * when the package is not installed.
 */
package com.vivo.unionsdk;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * A client's pay mode and app id, from the meta-data "vivo_pay_mode" and "vivo_app_id" of its application.
 */
public final class PayModeUtils {

    public static int getPayMode(Context context, String pkgName) {
        Bundle meta = getMetaData(context, pkgName);
        // Falls back to mode 1 when the package, its meta-data or the key is missing.
        return meta == null ? 1 : meta.getInt("vivo_pay_mode", 1);
    }

    public static String getAppId(Context context, String pkgName) {
        Bundle meta = getMetaData(context, pkgName);
        // get returns an Object because a numeric manifest value is stored as an Integer;
        // String.valueOf turns either kind into text.
        Object appId = meta == null ? null : meta.get("vivo_app_id");
        return appId == null ? "" : String.valueOf(appId);
    }

    private static Bundle getMetaData(Context context, String pkgName) {
        try {
            return context.getPackageManager().getApplicationInfo(pkgName, PackageManager.GET_META_DATA).metaData;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
