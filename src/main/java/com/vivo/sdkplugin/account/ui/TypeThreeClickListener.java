/*
 * Same pattern as the type-one and type-two listeners, storing type 3 into the activity it was
 * built with and ignoring the clicked view.
 */
package com.vivo.sdkplugin.account.ui;

import android.view.View;

final class TypeThreeClickListener implements View.OnClickListener {
    final TypeSelectActivity activity;

    TypeThreeClickListener(TypeSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Records type 3, then lets TypeSelectActivity.showSelectedType react to the choice.
        activity.selectedType = 3;
        TypeSelectActivity.showSelectedType(activity);
    }
}
