/*
 * Click handler that only dismisses the PayConfirmDialog it was built with, whatever view was
 * clicked.
 */
package com.vivo.sdkplugin.payment.util;

import android.view.View;

import com.vivo.unionsdk.ui.PayConfirmDialog;

final class CancelClickListener implements View.OnClickListener {
    final PayConfirmDialog dialog;

    CancelClickListener(PayConfirmDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
    }
}
