package com.vivo.unionsdk.cmd;

/**
 * The "payResult" command for an order that failed: not cancelled, with the error code and message.
 */
public class PayResultCallback extends PayCancelCallback {

    /**
     * Sends the same command as a cancel, with cancel off plus the code and msg fields.
     */
    public void setCommandParams(String transNo, int code, String msg, boolean isRecharge) {
        // false reports the order as failed, not as cancelled.
        setCommandParams(transNo, false, isRecharge);
        put("code", code);
        put("msg", msg);
    }
}
