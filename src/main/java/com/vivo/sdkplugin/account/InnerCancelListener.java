/*
 * On click, it dismisses the TempUpdateDialog first and only then calls its cancelListener, if one
 * is set, with the same view.
 */
package com.vivo.sdkplugin.account;

import android.view.View;

final class InnerCancelListener implements View.OnClickListener {
    final TempUpdateDialog dialog;

    InnerCancelListener(TempUpdateDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
        if (dialog.cancelListener != null) {
            dialog.cancelListener.onClick(v);
        }
    }
}
