package com.vivo.sdkplugin.account;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * The encoding of every value in the account tables: Base64 of UTF-8; null stays null.
 */
public final class AccountValueCodec {

    public static String encode(String value) {
        // NO_WRAP keeps the result on one line: "ab" gives "YWI=" with no newline.
        return value == null ? null : Base64.encodeToString(value.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    public static String decode(String value) {
        // Input that is not valid Base64 throws IllegalArgumentException.
        return value == null ? null : new String(Base64.decode(value, Base64.NO_WRAP), StandardCharsets.UTF_8);
    }
}
