package com.vivo.unionsdk.net;

import android.content.Context;

import org.json.JSONObject;

/**
 * Turns a 200 answer's JSON into the entity handed to onSuccess; null means the request failed.
 */
public abstract class DataParser {
    protected Context context;

    protected DataParser(Context context) {
        this.context = context;
    }

    /**
     * Runs on the main looper. Returning null or throwing makes the request fail with code -2.
     */
    protected abstract ParsedEntity parseData(JSONObject json);
}
