package com.vivo.unionsdk;

import android.content.Context;
import android.os.Build;

import java.util.HashMap;

public final class ParamUtils {

    /**
     * Adds what the backend needs to know of the client a request is made for.
     */
    public static void appendClientParams(Context context, String pkgName, HashMap params) {
        // appid is "" when the client is not installed or has no "vivo_app_id" meta-data.
        params.put("pkgName", pkgName);
        params.put("appid", PayModeUtils.getAppId(context, pkgName));
        params.put("imei", DeviceUtils.getImei(context));
        params.put("model", Build.MODEL);
        params.put("sdkversion", SdkUtils.getSdkVersion(context));
    }
}
