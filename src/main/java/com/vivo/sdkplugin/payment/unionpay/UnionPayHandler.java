/*
 * Pays an order through PayHandler with channel code 2, the only value this subclass sets.
 */
package com.vivo.sdkplugin.payment.unionpay;

import android.app.Activity;

import com.vivo.sdkplugin.payment.OrderInfo;
import com.vivo.sdkplugin.payment.PayHandler;

public class UnionPayHandler extends PayHandler {
    public UnionPayHandler(Activity activity, OrderInfo orderInfo) {
        super(activity, orderInfo, 2);
    }
}
