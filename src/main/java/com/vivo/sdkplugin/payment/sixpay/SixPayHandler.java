/*
 * Pays an order through PayHandler with channel code 6, the only value this subclass sets.
 */
package com.vivo.sdkplugin.payment.sixpay;

import android.app.Activity;

import com.vivo.sdkplugin.payment.OrderInfo;
import com.vivo.sdkplugin.payment.PayHandler;

public class SixPayHandler extends PayHandler {
    public SixPayHandler(Activity activity, OrderInfo orderInfo) {
        super(activity, orderInfo, 6);
    }
}
