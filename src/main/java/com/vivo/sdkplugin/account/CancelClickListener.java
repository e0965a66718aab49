/*
 * A click handler that forwards each click to the owning TempUpdateDialog's innerCancelListener,
 * which does the handling.
 */
package com.vivo.sdkplugin.account;

import android.view.View;

final class CancelClickListener implements View.OnClickListener {
    final TempUpdateDialog dialog;

    CancelClickListener(TempUpdateDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.innerCancelListener.onClick(v);
    }
}
