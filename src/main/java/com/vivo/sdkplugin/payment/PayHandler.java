/*
 * Sends one order to PAY_URL and turns the server's answer into an OrderInfoStore update for the
 * client package. The subclass fixes the channel code, startPay merges the order's transNo, appId
 * and amount into the params built by PaymentUtils, the inner parser reads the paid flag, and the
 * callback either marks the order done with status 0 or fails it with code -2.
 */
package com.vivo.sdkplugin.payment;

import android.app.Activity;

import com.vivo.sdkplugin.payment.util.PaymentUtils;
import com.vivo.unionsdk.Constants;
import com.vivo.unionsdk.JsonUtils;
import com.vivo.unionsdk.ResourceUtils;
import com.vivo.unionsdk.net.DataParser;
import com.vivo.unionsdk.net.ParsedEntity;
import com.vivo.unionsdk.net.RequestCallback;
import com.vivo.unionsdk.net.RequestError;
import com.vivo.unionsdk.net.RequestHelper;

import org.json.JSONObject;

import java.util.HashMap;

/**
 * Posts an order to the billing server through one pay channel; the channel classes only name it.
 */
public class PayHandler {
    protected final Activity activity;
    protected final OrderInfo orderInfo;
    private final int payChannel;

    protected PayHandler(Activity activity, OrderInfo orderInfo, int payChannel) {
        this.activity = activity;
        this.orderInfo = orderInfo;
        this.payChannel = payChannel;
    }

    public void startPay(final String pkgName) {
        HashMap params = PaymentUtils.buildPayParams(activity, orderInfo, payChannel, pkgName);
        // These puts come after buildPayParams, so they replace any values it set under the same
        // keys.
        params.put("transNo", orderInfo.transNo);
        params.put("appId", orderInfo.appId);
        params.put("amount", orderInfo.amount);
        RequestHelper.request(activity, 1, Constants.PAY_URL, params, new RequestCallback() {
            @Override
            public void onSuccess(ParsedEntity entity) {
                // Only a parsed paid value of true counts; a false from the server also leads to
                // failOrder.
                if (Boolean.TRUE.equals(entity.getData())) {
                    OrderInfoStore.getInstance(activity).updateStatus(pkgName, 0, ResourceUtils.getString("vivo_pay_success"));
                } else {
                    OrderInfoStore.getInstance(activity).failOrder(pkgName, -2, ResourceUtils.getString("vivo_pay_fail"));
                }
            }

            @Override
            public void onFailure(RequestError error) {
                OrderInfoStore.getInstance(activity).failOrder(pkgName, -2, ResourceUtils.getString("vivo_pay_fail"));
            }
        }, new DataParser(activity) {
            @Override
            protected ParsedEntity parseData(JSONObject json) {
                // A non-zero retcode returns null, which DataParser treats as a failed request.
                if (JsonUtils.getInt(json, "retcode") != 0) {
                    return null;
                }
                ParsedEntity entity = new ParsedEntity();
                entity.setData(JsonUtils.getJSONObject(json, "data").optBoolean("paid"));
                return entity;
            }
        });
    }
}
