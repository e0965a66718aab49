/*
 * One of three matching click listeners for TypeSelectActivity that differ only in the type number
 * they store. Each keeps its activity from construction and ignores the clicked view.
 */
package com.vivo.sdkplugin.account.ui;

import android.view.View;

final class TypeOneClickListener implements View.OnClickListener {
    final TypeSelectActivity activity;

    TypeOneClickListener(TypeSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Records type 1, then lets TypeSelectActivity.showSelectedType react to the choice.
        activity.selectedType = 1;
        TypeSelectActivity.showSelectedType(activity);
    }
}
