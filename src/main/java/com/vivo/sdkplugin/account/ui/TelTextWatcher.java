/*
 * Re-checks the tel field after each edit and sets or clears its inline error.
 */
package com.vivo.sdkplugin.account.ui;

import android.text.Editable;
import android.text.TextWatcher;

import com.vivo.unionsdk.ResourceUtils;

/**
 * Marks a filled-in tel field whose text is not valid.
 */
final class TelTextWatcher implements TextWatcher {
    final UserFeedBackActivity activity;

    TelTextWatcher(UserFeedBackActivity activity) {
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
        // Blank or whitespace-only text counts as not filled in and clears the error; only
        // non-blank text is judged by isPhoneValid.
        boolean invalid = s.toString().trim().length() > 0 && !activity.isPhoneValid();
        // Passing null removes any error shown before.
        activity.telEdit.setError(invalid ? ResourceUtils.getString("vivo_feedback_tel_invalid") : null);
    }
}
