/*
 * Pays an order through PayHandler with channel code 7, the only value this subclass sets.
 */
package com.vivo.sdkplugin.payment.weixin;

import android.app.Activity;

import com.vivo.sdkplugin.payment.OrderInfo;
import com.vivo.sdkplugin.payment.PayHandler;

public class WeixinPayHandler extends PayHandler {
    public WeixinPayHandler(Activity activity, OrderInfo orderInfo) {
        super(activity, orderInfo, 7);
    }
}
