/*
 * A click listener that keeps the TypeSelectActivity it was built with and forwards every click to
 * it, whichever view fired.
 */
package com.vivo.sdkplugin.account.ui;

import android.view.View;

/**
 * Passes the submit click to TypeSelectActivity.returnSelectedType without arguments.
 */
final class SubmitClickListener implements View.OnClickListener {
    final TypeSelectActivity activity;

    SubmitClickListener(TypeSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        TypeSelectActivity.returnSelectedType(activity);
    }
}
