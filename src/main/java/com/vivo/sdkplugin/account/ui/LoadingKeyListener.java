/*
 * Intercepts key events on the loading dialog.
 */
package com.vivo.sdkplugin.account.ui;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * Back while the upload runs dismisses the loading dialog.
 */
final class LoadingKeyListener implements DialogInterface.OnKeyListener {
    final UserFeedBackActivity activity;

    LoadingKeyListener(UserFeedBackActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            // Any other key returns false, so the dialog handles it as usual.
            return false;
        }
        UserFeedBackActivity.dismissLoadingDialog(activity);
        // Returning true consumes back, so the dialog's own back handling does not run as well.
        return true;
    }
}
