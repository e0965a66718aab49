/*
 * Stores per-client data in one private preferences file, keyed by a prefix plus the package name:
 * "account_" for the account JSON, "openid_" and "transno_" for plain strings. saveUserInfo and
 * toAccountInfo must agree on the six JSON field names, and removeUserInfo scans every "account_"
 * entry, so the three must change together.
 */
package com.vivo.unionsdk;

import android.content.Context;
import android.content.SharedPreferences;

import com.vivo.sdkplugin.account.AccountInfo;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

/**
 * Per client: the account it logged in with (as JSON), its open id and its last transaction number.
 */
public final class SpUserInfoStore {
    private static SpUserInfoStore instance;
    private final SharedPreferences sp;

    private SpUserInfoStore(Context context) {
        sp = context.getSharedPreferences("union_user_info", Context.MODE_PRIVATE);
    }

    public static synchronized SpUserInfoStore getInstance(Context context) {
        if (instance == null) {
            instance = new SpUserInfoStore(context.getApplicationContext());
        }
        return instance;
    }

    /** Drops the stored client accounts that have this open id. */
    public void removeUserInfo(String openId) {
        SharedPreferences.Editor editor = sp.edit();
        for (Map.Entry<String, ?> entry : sp.getAll().entrySet()) {
            // The prefix test runs first so that only account JSON reaches toAccountInfo; a null
            // openId removes nothing.
            if (entry.getKey().startsWith("account_") && openId != null
                    && openId.equals(toAccountInfo((String) entry.getValue()).getOpenId())) {
                editor.remove(entry.getKey());
            }
        }
        // All removals go out in one editor, applied once after the scan.
        editor.apply();
    }

    public void saveUserInfo(String pkgName, AccountInfo info) {
        JSONObject json = new JSONObject();
        try {
            // putOpt skips null values, so a null field is left out and later read back as null
            // through optString with a null default.
            json.putOpt("openid", info.getOpenId());
            json.putOpt("parentopenid", info.getParentOpenId());
            json.putOpt("authtoken", info.getAuthToken());
            json.putOpt("uuid", info.getUuid());
            json.putOpt("sk", info.getSk());
            json.putOpt("nickname", info.getNickname());
        } catch (JSONException e) {
            Logger.error("SpUserInfoStore", "saveUserInfo error." + e);
        }
        // Runs even after a JSONException, saving whatever fields were added before it.
        sp.edit().putString("account_" + pkgName, json.toString()).apply();
    }

    public AccountInfo getAccountInfo(String pkgName) {
        String value = sp.getString("account_" + pkgName, null);
        // Null only when nothing was saved for the package; an unreadable entry still yields an
        // AccountInfo.
        return value == null ? null : toAccountInfo(value);
    }

    private static AccountInfo toAccountInfo(String value) {
        AccountInfo info = new AccountInfo();
        try {
            JSONObject json = new JSONObject(value);
            info.setOpenId(json.optString("openid", null));
            info.setParentOpenId(json.optString("parentopenid", null));
            info.setAuthToken(json.optString("authtoken", null));
            info.setUuid(json.optString("uuid", null));
            info.setSk(json.optString("sk", null));
            info.setNickname(json.optString("nickname", null));
        } catch (JSONException e) {
            Logger.error("SpUserInfoStore", "bad account " + value);
        }
        return info;
    }

    public void saveClientOpenId(String pkgName, String openId) {
        sp.edit().putString("openid_" + pkgName, openId).apply();
    }

    public String getTransNo(String pkgName) {
        return sp.getString("transno_" + pkgName, null);
    }

    public void saveTransNo(String pkgName, String transNo) {
        sp.edit().putString("transno_" + pkgName, transNo).apply();
    }
}
