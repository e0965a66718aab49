/*
 * Parses a pay config answer and, when it is accepted, writes its data object to the preferences
 * before returning.
 */
package com.vivo.unionsdk.callback;

import android.content.Context;

import com.vivo.unionsdk.JsonUtils;
import com.vivo.unionsdk.net.DataParser;
import com.vivo.unionsdk.net.ParsedEntity;

import org.json.JSONObject;

/**
 * Keeps a client's pay config answer in the preferences file PREFS, under "pkgName_openId".
 */
public class ConfigRequestParser extends DataParser {
    public static final String PREFS = "vivo_pay_config";

    private final String pkgName;
    private final String openId;

    public ConfigRequestParser(Context context, String pkgName, String openId) {
        super(context);
        this.pkgName = pkgName;
        this.openId = openId;
    }

    @Override
    protected ParsedEntity parseData(JSONObject json) {
        JSONObject config = JsonUtils.getJSONObject(json, "data");
        // A missing "data" object fails just like a non-zero retcode, and returning null marks the
        // request failed.
        if (JsonUtils.getInt(json, "retcode") != 0 || config == null) {
            return null;
        }
        // The key joins package and open id, e.g. "pkg" and "42" give "pkg_42"; a null open id
        // gives "pkg_null".
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                .putString(pkgName + "_" + openId, config.toString()).apply();
        return new ParsedEntity();
    }
}
