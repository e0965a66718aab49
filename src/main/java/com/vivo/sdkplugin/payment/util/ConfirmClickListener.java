/*
 * Handles the confirm button of the free-pay confirmation dialog built by PaymentUtils: it closes
 * the dialog, writes the amount and status into the order, starts payment through the type-10
 * handler and reports the event.
 */
package com.vivo.sdkplugin.payment.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.vivo.sdkplugin.payment.OrderInfo;
import com.vivo.sdkplugin.payment.PayHandler;
import com.vivo.unionsdk.report.ReportUtils;
import com.vivo.unionsdk.ui.PayConfirmDialog;

final class ConfirmClickListener implements View.OnClickListener {
    final PayConfirmDialog dialog;
    final OrderInfo orderInfo;
    final long amount;
    final Context context;
    final String packageName;

    ConfirmClickListener(PayConfirmDialog dialog, OrderInfo orderInfo, long amount, Context context, String packageName) {
        this.dialog = dialog;
        this.orderInfo = orderInfo;
        this.amount = amount;
        this.context = context;
        this.packageName = packageName;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
        String userId = orderInfo.getOpenId();
        // The raw long is stored, not the formatted text shown in the dialog, so 1250 becomes
        // "1250" and not "12.5".
        orderInfo.setAmount(String.valueOf(amount));
        orderInfo.setPayStatus(2);
        // Type 10 maps to the FreePayHandler case, and the cast requires the dialog's context to
        // be an Activity.
        PayHandler payHandler = PaymentUtils.createPayHandler(10, (Activity) context, orderInfo);
        payHandler.startPay(packageName);
        if (orderInfo.isRecharge()) {
            ReportUtils.report(context, "100", "--", packageName, userId, 1);
        } else {
            ReportUtils.report(context, "099", "--", packageName, userId, 1);
        }
    }
}
