package com.vivo.sdkplugin.account.ui;

import android.view.View;

final class TypeThreeClickListener implements View.OnClickListener {
    final TypeSelectActivity activity;

    TypeThreeClickListener(TypeSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Records type 3, then lets TypeSelectActivity.access$3300 react to the choice.
        activity.selectedType = 3;
        TypeSelectActivity.access$3300(activity);
    }
}
