/*
 * Carries whatever a DataParser put in data to the request callback.
 */
package com.vivo.unionsdk.net;

public class ParsedEntity {
    private Object data;

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
