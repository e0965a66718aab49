/*
 * A click handler that forwards each click to the owning TempUpdateDialog's innerCommitListener,
 * which does the handling.
 */
package com.vivo.sdkplugin.account;

import android.view.View;

final class CommitClickListener implements View.OnClickListener {
    final TempUpdateDialog dialog;

    CommitClickListener(TempUpdateDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.innerCommitListener.onClick(v);
    }
}
