package com.vivo.sdkplugin.account.ui;

import android.app.Activity;

import com.vivo.unionsdk.JsonUtils;
import com.vivo.unionsdk.net.DataParser;
import com.vivo.unionsdk.net.ParsedEntity;

import org.json.JSONObject;

/**
 * Reads the service info of the feedback config answer; a non-zero retcode fails the request.
 */
final class FeedbackConfigParser extends DataParser {

    FeedbackConfigParser(UserFeedBackActivity page, Activity activity) {
        super(activity);
    }

    @Override
    protected final ParsedEntity parseData(JSONObject json) {
        if (JsonUtils.getInt(json, "retcode") != 0) {
            // Null fails the request, so FeedbackSuccessListener.onFailure runs instead.
            return null;
        }
        ParsedEntity entity = new ParsedEntity();
        // The data is a plain String, which FeedbackSuccessListener casts back.
        entity.setData(JsonUtils.getString(JsonUtils.getJSONObject(json, "data"), "serviceInfo"));
        return entity;
    }
}
