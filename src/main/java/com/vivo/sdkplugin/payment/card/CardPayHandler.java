/*
 * Pays an order through PayHandler with channel code 4, the only value this subclass sets.
 */
package com.vivo.sdkplugin.payment.card;

import android.app.Activity;

import com.vivo.sdkplugin.payment.OrderInfo;
import com.vivo.sdkplugin.payment.PayHandler;

public class CardPayHandler extends PayHandler {
    public CardPayHandler(Activity activity, OrderInfo orderInfo) {
        super(activity, orderInfo, 4);
    }
}
