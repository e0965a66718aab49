/*
 * Same pattern as the type-one and type-three listeners, storing type 2 into the activity it was
 * built with and ignoring the clicked view.
 */
package com.vivo.sdkplugin.account.ui;

import android.view.View;

final class TypeTwoClickListener implements View.OnClickListener {
    final TypeSelectActivity activity;

    TypeTwoClickListener(TypeSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Records type 2, then lets TypeSelectActivity.showSelectedType react to the choice.
        activity.selectedType = 2;
        TypeSelectActivity.showSelectedType(activity);
    }
}
