package com.vivo.unionsdk;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import java.io.BufferedReader;
import java.io.FileReader;

public final class DeviceUtils {

    /**
     * The device id that the backend keys devices by; apps may no longer read the modem's id, so
     * this is the per-device Android id.
     */
    public static String getImei(Context context) {
        // A null id becomes "", so the "imei" param is never null.
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /**
     * Read straight from Build; no permission is checked here.
     */
    public static String getUdid() {
        return Build.SERIAL;
    }

    /**
     * The id of the eMMC chip, or "" where the device has none.
     */
    public static String getEmmcId() {
        // Only the first line is read. A missing file, a denied read or any other exception gives
        // "".
        try (BufferedReader reader = new BufferedReader(new FileReader("/sys/block/mmcblk0/device/cid"))) {
            String cid = reader.readLine();
            return cid == null ? "" : cid.trim();
        } catch (Exception e) {
            return "";
        }
    }
}
