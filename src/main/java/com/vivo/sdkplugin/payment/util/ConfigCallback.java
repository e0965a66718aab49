/*
 * Logs whether the pay config request succeeded, with the error's code and message on failure.
 */
package com.vivo.sdkplugin.payment.util;

import com.vivo.unionsdk.Logger;
import com.vivo.unionsdk.net.ParsedEntity;
import com.vivo.unionsdk.net.RequestCallback;
import com.vivo.unionsdk.net.RequestError;

/**
 * ConfigRequestParser keeps the config while parsing; this only logs the outcome.
 */
final class ConfigCallback implements RequestCallback {
    @Override
    public void onSuccess(ParsedEntity entity) {
        // Reached only when the parser returned an entity, by which point the config is already
        // stored.
        Logger.info("ConfigCallback", "pay config received");
    }

    @Override
    public void onFailure(RequestError error) {
        Logger.warn("ConfigCallback", "pay config failed, code = " + error.getCode() + ", msg = " + error.getMessage());
    }
}
