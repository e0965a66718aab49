/*
 * A request callback for the token exchange. On success, it passes the data object's authtoken, sk
 * and uuid to AccountManager for the open id of the account given at construction, one update per
 * value; on failure, it only logs the code and message.
 */
package com.vivo.sdkplugin.account;

import com.vivo.unionsdk.JsonUtils;
import com.vivo.unionsdk.Logger;
import com.vivo.unionsdk.net.ParsedEntity;
import com.vivo.unionsdk.net.RequestCallback;
import com.vivo.unionsdk.net.RequestError;

import org.json.JSONObject;

/**
 * Stores the token, sk and uuid the exchange returned for the account.
 */
final class TokenExchangeCallback implements RequestCallback {
    private final AccountManager manager;
    private final AccountInfo info;

    TokenExchangeCallback(AccountManager manager, AccountInfo info) {
        this.manager = manager;
        this.info = info;
    }

    @Override
    public void onSuccess(ParsedEntity entity) {
        // This is the JSON object TokenExchangeParser put in the entity, so the two must agree on
        // its type.
        JSONObject data = (JSONObject) entity.getData();
        String openId = info.getOpenId();
        manager.updateAuthToken(openId, JsonUtils.getString(data, "authtoken"));
        manager.updateSk(openId, JsonUtils.getString(data, "sk"));
        manager.updateUuid(openId, JsonUtils.getString(data, "uuid"));
    }

    @Override
    public void onFailure(RequestError error) {
        Logger.error("UnionAccountManager", "exchangeToken failed, code = " + error.getCode() + ", " + error.getMessage());
    }
}
