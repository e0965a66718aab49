/*
 * Opens the system gallery picker on click, started from the host activity with request code 0.
 */
package com.vivo.sdkplugin.account.ui;

import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

/**
 * Opens the image picker; its result comes back through UserFeedBackActivity.onActivityResult.
 */
final class AddImageClickListener implements View.OnClickListener {
    final UserFeedBackActivity activity;

    AddImageClickListener(UserFeedBackActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        // The pick result comes back with request code 0, so the result handler can tell it apart
        // from other requests.
        activity.hostActivity.startActivityForResult(intent, 0);
    }
}
