/*
 * On click, it dismisses the TempUpdateDialog first and only then calls its commitListener, if one
 * is set, with the same view.
 */
package com.vivo.sdkplugin.account;

import android.view.View;

final class InnerCommitListener implements View.OnClickListener {
    final TempUpdateDialog dialog;

    InnerCommitListener(TempUpdateDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
        if (dialog.commitListener != null) {
            dialog.commitListener.onClick(v);
        }
    }
}
