/*
 * Maps the upload answer to an outcome: retcode 0 gives an empty entity as success, and any other
 * value returns null.
 */
package com.vivo.sdkplugin.account.ui;

import android.app.Activity;

import com.vivo.unionsdk.JsonUtils;
import com.vivo.unionsdk.net.DataParser;
import com.vivo.unionsdk.net.ParsedEntity;

import org.json.JSONObject;

/**
 * Turns a refused feedback upload (non-zero retcode) into a failure.
 */
final class FeedbackSubmitParser extends DataParser {

    FeedbackSubmitParser(UserFeedBackActivity page, Activity activity) {
        super(activity);
    }

    @Override
    protected final ParsedEntity parseData(JSONObject json) {
        // The entity carries no data, so a success callback has nothing to read from it.
        return JsonUtils.getInt(json, "retcode") != 0 ? null : new ParsedEntity();
    }
}
