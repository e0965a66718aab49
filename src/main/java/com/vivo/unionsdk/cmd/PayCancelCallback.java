/*
 * Builds a "payResult" command with the order number, and the cancel and recharge flags sent as
 * text.
 */
package com.vivo.unionsdk.cmd;

public class PayCancelCallback extends Command {

    public PayCancelCallback() {
        super("payResult");
    }

    public void setCommandParams(String transNo, boolean isCancel, boolean isRecharge) {
        put("transNo", transNo);
        put("cancel", isCancel);
        put("recharge", isRecharge);
    }
}
