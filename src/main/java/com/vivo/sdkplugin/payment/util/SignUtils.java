/*
 * Signs a parameter map with MD5. Empty values and the signature and signMethod keys are dropped,
 * and the rest is joined in sorted key order. The hash of the app key is appended, and the whole
 * string is hashed again to lowercase hex.
 */
package com.vivo.sdkplugin.payment.util;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class SignUtils {
    /**
     * For example, {b=2, a=1, signature=x} becomes "a=1&b=2&" followed by md5Hex(appKey), and that
     * string is hashed. A null or empty map signs just "&" plus the key hash.
     */
    public static String signParams(Map map, String appKey) {
        Map params = new HashMap();
        if (map != null && map.size() > 0) {
            Set<String> keys = map.keySet();
            for (String key : keys) {
                String value = (String) map.get(key);
                if (value == null || value.equals("")) {
                    continue;
                } else {
                    if (key.equalsIgnoreCase("signature") || key.equalsIgnoreCase("signMethod")) {
                        continue;
                    } else {
                        params.put(key, value);
                    }
                }
            }
        }

        String signResult = sortAndJoin(params);
        signResult += "&" + md5Hex(appKey);
        return md5Hex(signResult);
    }

    /**
     * Keys sort in String natural order, which is case-sensitive, so "Z" comes before "a"; no
     * trailing & is written.
     */
    private static String sortAndJoin(Map source) {
        List keys = new ArrayList(source.keySet());
        Collections.sort(keys);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < keys.size(); i++) {
            String key = (String) keys.get(i);
            String value = (String) source.get(key);
            if (i == keys.size() - 1) {
                sb.append(key);
                sb.append("=");
                sb.append(value);
            } else {
                sb.append(key);
                sb.append("=");
                sb.append(value);
                sb.append("&");
            }
        }
        return sb.toString();
    }

    /**
     * Returns the 32 lowercase hex digits of the UTF-8 MD5 digest, or null for null input.
     */
    private static String md5Hex(String data) {
        if (data == null) {
            return null;
        }

        try {
            MessageDigest mdTemp = MessageDigest.getInstance("MD5");
            mdTemp.reset();
            mdTemp.update(data.getBytes("utf-8"));
            byte[] md = mdTemp.digest();
            int j = md.length;
            StringBuffer buf = new StringBuffer();
            int byte0;
            for (int i = 0; i < j; i++) {
                byte0 = md[i];
                // 0xff & widens the signed byte to 0..255, so -1 becomes ff. A value below 16
                // gives a single digit, so a 0 is prefixed: 10 becomes "0a".
                if (Integer.toHexString(0xff & byte0).length() == 1) {
                    buf.append("0");
                    buf.append(Integer.toHexString(0xff & byte0));
                } else {
                    buf.append(Integer.toHexString(0xff & byte0));
                }
            }

            return buf.toString();
        } catch (NoSuchAlgorithmException e) {
            return data;
        } catch (UnsupportedEncodingException e) {
            return data;
        }
    }
}
