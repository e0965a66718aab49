/*
 * Reports this app's own version name and whether the device's first locale lies outside China.
 */
package com.vivo.unionsdk;

import android.content.Context;
import android.content.pm.PackageManager;

import java.util.Locale;

public final class SdkUtils {

    public static String getSdkVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static boolean isOverseas(Context context) {
        Locale locale = context.getResources().getConfiguration().getLocales().get(0);
        // A locale with no country gives "", which also counts as overseas.
        return !"CN".equals(locale.getCountry());
    }
}
