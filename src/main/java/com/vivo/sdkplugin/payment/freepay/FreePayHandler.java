/*
 * Pays an order through PayHandler with channel code 10, the only value this subclass sets.
 */
package com.vivo.sdkplugin.payment.freepay;

import android.app.Activity;

import com.vivo.sdkplugin.payment.OrderInfo;
import com.vivo.sdkplugin.payment.PayHandler;

public class FreePayHandler extends PayHandler {
    public FreePayHandler(Activity activity, OrderInfo orderInfo) {
        super(activity, orderInfo, 10);
    }
}
