/*
 * Receives the outcome of one request: a parsed entity or an error.
 */
package com.vivo.unionsdk.net;

public interface RequestCallback {
    void onSuccess(ParsedEntity entity);

    void onFailure(RequestError error);
}
