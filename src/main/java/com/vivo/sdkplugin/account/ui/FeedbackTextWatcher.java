/*
 * Updates the description's counter after every edit; the other two callbacks do nothing.
 */
package com.vivo.sdkplugin.account.ui;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Shows the description's length in textCountText.
 */
final class FeedbackTextWatcher implements TextWatcher {
    final UserFeedBackActivity activity;

    FeedbackTextWatcher(UserFeedBackActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public final void afterTextChanged(Editable s) {
        // The count is in UTF-16 chars, so an emoji may count as two, and an emptied field shows
        // 0.
        activity.textCountText.setText(String.valueOf(s.length()));
    }
}
