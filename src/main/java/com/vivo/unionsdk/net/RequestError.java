package com.vivo.unionsdk.net;

/**
 * code: the HTTP status, -1 for an I/O error, -2 for an answer that is no JSON object or that the parser refused.
 */
public class RequestError {
    private final int code;
    private final String message;

    /**
     * message is the status text, the exception text, or, for -2, the raw body or the parse
     * exception.
     */
    public RequestError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
