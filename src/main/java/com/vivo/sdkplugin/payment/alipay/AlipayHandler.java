/*
 * Pays an order through PayHandler with channel code 1, the only value this subclass sets.
 */
package com.vivo.sdkplugin.payment.alipay;

import android.app.Activity;

import com.vivo.sdkplugin.payment.OrderInfo;
import com.vivo.sdkplugin.payment.PayHandler;

public class AlipayHandler extends PayHandler {
    public AlipayHandler(Activity activity, OrderInfo orderInfo) {
        super(activity, orderInfo, 1);
    }
}
