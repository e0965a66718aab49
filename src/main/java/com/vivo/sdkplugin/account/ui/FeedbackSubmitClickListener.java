/*
 * Checks the form on click in a fixed order: empty description, then no contact at all, then an
 * invalid contact.
 */
package com.vivo.sdkplugin.account.ui;

import android.view.View;
import android.widget.Toast;

import com.vivo.unionsdk.ResourceUtils;

/**
 * Submits the form once it has a description and at least one valid contact; otherwise says
 * what is missing.
 */
final class FeedbackSubmitClickListener implements View.OnClickListener {
    final UserFeedBackActivity activity;

    FeedbackSubmitClickListener(UserFeedBackActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        String message;
        // The first check that fails picks the toast text key, so only one problem is reported at
        // a time.
        if (UserFeedBackActivity.isFeedbackEmpty(activity)) {
            message = "vivo_feedback_empty";
        } else if (UserFeedBackActivity.hasNoContact(activity)) {
            message = "vivo_feedback_no_contact";
        } else if (!UserFeedBackActivity.hasValidContact(activity)) {
            message = "vivo_feedback_contact_invalid";
        } else {
            UserFeedBackActivity.submitFeedback(activity);
            // The return skips the toast, which is shown only for one of the three failures.
            return;
        }
        Toast.makeText(activity.hostActivity, ResourceUtils.getString(message), Toast.LENGTH_SHORT).show();
    }
}
