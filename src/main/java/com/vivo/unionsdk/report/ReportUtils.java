/*
 * Sends fire-and-forget reports. Each overload lays out its fields as alternating names and
 * values, post turns them into a map, and RequestHelper sends it as a form POST. A single Ignore
 * object serves as both parser and callback, so whatever comes back is dropped.
 */
package com.vivo.unionsdk.report;

import android.content.Context;

import com.vivo.unionsdk.Constants;
import com.vivo.unionsdk.net.DataParser;
import com.vivo.unionsdk.net.ParsedEntity;
import com.vivo.unionsdk.net.RequestCallback;
import com.vivo.unionsdk.net.RequestError;
import com.vivo.unionsdk.net.RequestHelper;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * Posts reports to REPORT_URL; the answer is ignored.
 */
public final class ReportUtils {

    public static void report(Context context, String id, String key, String pkgName, String value) {
        post(context, "id", id, "key", key, "pkgName", pkgName, "value", value);
    }

    public static void report(Context context, String id, String key, String pkgName, String value, int flag) {
        post(context, "id", id, "key", key, "pkgName", pkgName, "value", value, "flag", flag);
    }

    public static void reportPayResult(Context context, String id, String value, String pkgName, Object extra,
                                       int code, boolean cancel) {
        // cancel is sent as "1" or "0"; code and extra are turned into text by the form encoding,
        // and a null extra is sent as an empty string.
        post(context, "id", id, "value", value, "pkgName", pkgName, "extra", extra, "code", code, "cancel",
                cancel ? "1" : "0");
    }

    private static void post(Context context, Object... keyValues) {
        HashMap params = new HashMap();
        // keyValues must have an even length: the name at i and the value at i+1 form one pair,
        // and a repeated name keeps its last value.
        for (int i = 0; i < keyValues.length; i += 2) {
            params.put(keyValues[i], keyValues[i + 1]);
        }
        Ignore ignore = new Ignore(context);
        // 1 selects the form-encoded POST path of RequestHelper.request.
        RequestHelper.request(context, 1, Constants.REPORT_URL, params, ignore, ignore);
    }

    private static final class Ignore extends DataParser implements RequestCallback {
        Ignore(Context context) {
            super(context);
        }

        @Override
        protected ParsedEntity parseData(JSONObject json) {
            // Returns a non-null entity so that any JSON answer counts as success, though nothing
            // is done with it either way.
            return new ParsedEntity();
        }

        @Override
        public void onSuccess(ParsedEntity entity) {
        }

        @Override
        public void onFailure(RequestError error) {
        }
    }
}
