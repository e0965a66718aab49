/*
 * Pays an order through PayHandler with channel code 8, the only value this subclass sets.
 */
package com.vivo.sdkplugin.payment.qqpay;

import android.app.Activity;

import com.vivo.sdkplugin.payment.OrderInfo;
import com.vivo.sdkplugin.payment.PayHandler;

public class QqPayHandler extends PayHandler {
    public QqPayHandler(Activity activity, OrderInfo orderInfo) {
        super(activity, orderInfo, 8);
    }
}
