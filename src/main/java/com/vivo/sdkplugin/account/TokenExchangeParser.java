/*
 * A DataParser for the token exchange answer: a retcode of 0 yields an entity whose data is the
 * answer's "data" object, which TokenExchangeCallback casts back to a JSONObject; any other
 * retcode is logged with its msg and gives null.
 */
package com.vivo.sdkplugin.account;

import android.content.Context;

import com.vivo.unionsdk.JsonUtils;
import com.vivo.unionsdk.Logger;
import com.vivo.unionsdk.net.DataParser;
import com.vivo.unionsdk.net.ParsedEntity;

import org.json.JSONObject;

/**
 * Parses the token exchange answer; an answer that refuses the token fails the request.
 */
final class TokenExchangeParser extends DataParser {

    TokenExchangeParser(AccountManager manager, Context context) {
        super(context);
    }

    @Override
    protected ParsedEntity parseData(JSONObject json) {
        if (JsonUtils.getInt(json, "retcode") != 0) {
            Logger.error("UnionAccountManager", "exchangeToken refused: " + JsonUtils.getString(json, "msg"));
            return null;
        }
        ParsedEntity entity = new ParsedEntity();
        entity.setData(JsonUtils.getJSONObject(json, "data"));
        return entity;
    }
}
