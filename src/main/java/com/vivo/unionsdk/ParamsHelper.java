package com.vivo.unionsdk;

import android.app.Activity;
import android.os.Build;

import java.util.HashMap;
import java.util.Map;

public final class ParamsHelper {

    /**
     * These are the same device keys appendClientParams adds, without pkgName and appid.
     */
    public static void addCommonParams(Activity activity, HashMap params) {
        params.put("imei", DeviceUtils.getImei(activity));
        params.put("model", Build.MODEL);
        params.put("sdkversion", SdkUtils.getSdkVersion(activity));
    }

    /**
     * The params of the client that opened the page; they hold the common ones.
     */
    public static void addPageParams(Activity activity, Map pageParams, HashMap params) {
        // pageParams must hold "pkgName" as a String; any other type fails the cast.
        ParamUtils.appendClientParams(activity, (String) pageParams.get("pkgName"), params);
    }
}
