/*
 * Pays an order through PayHandler with channel code 5, the only value this subclass sets.
 */
package com.vivo.sdkplugin.payment.jcard;

import android.app.Activity;

import com.vivo.sdkplugin.payment.OrderInfo;
import com.vivo.sdkplugin.payment.PayHandler;

public class JCardPayHandler extends PayHandler {
    public JCardPayHandler(Activity activity, OrderInfo orderInfo) {
        super(activity, orderInfo, 5);
    }
}
