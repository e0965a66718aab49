/*
 * Returns the device model, hardware name and Android release string straight from
 * android.os.Build fields.
 */
package com.vivo.sdkplugin.account.util;

import android.os.Build;

public final class SysInfoUtil {

    public static String getSysModel() {
        return Build.MODEL;
    }

    public static String getHardwareVersion() {
        return Build.HARDWARE;
    }

    public static String getSoftwareVersion() {
        return Build.VERSION.RELEASE;
    }
}
