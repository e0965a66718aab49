/*
 * Closes the account safety page on any click of the view it is attached to.
 */
package com.vivo.sdkplugin.account.ui;

import android.view.View;

final class BackClickListener implements View.OnClickListener {
    final AccountSafetyActivity activity;

    BackClickListener(AccountSafetyActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }
}
