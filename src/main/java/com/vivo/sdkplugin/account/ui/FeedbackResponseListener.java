/*
 * Handles the outcome of the feedback upload request.
 */
package com.vivo.sdkplugin.account.ui;

import android.widget.Toast;

import com.vivo.unionsdk.ResourceUtils;
import com.vivo.unionsdk.net.ParsedEntity;
import com.vivo.unionsdk.net.RequestCallback;
import com.vivo.unionsdk.net.RequestError;

/**
 * Ends the loading state of an upload, tells the user the outcome and closes the page on success.
 */
final class FeedbackResponseListener implements RequestCallback {
    final UserFeedBackActivity activity;

    FeedbackResponseListener(UserFeedBackActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(ParsedEntity entity) {
        // The dialog is dismissed first in both outcomes, so the page is not left blocked after
        // the request returns.
        UserFeedBackActivity.dismissLoadingDialog(activity);
        Toast.makeText(activity.hostActivity, ResourceUtils.getString("vivo_feedback_submit_success"), Toast.LENGTH_SHORT).show();
        // Only success closes the page; on failure the page stays open with everything the user
        // entered.
        activity.finish();
    }

    @Override
    public final void onFailure(RequestError error) {
        UserFeedBackActivity.dismissLoadingDialog(activity);
        Toast.makeText(activity.hostActivity, ResourceUtils.getString("vivo_feedback_submit_failed"), Toast.LENGTH_SHORT).show();
    }
}
