/*
 * Handles the feedback config request: success flags the page as having service info and shows the
 * returned text, and failure only logs.
 */
package com.vivo.sdkplugin.account.ui;

import com.vivo.unionsdk.Logger;
import com.vivo.unionsdk.net.ParsedEntity;
import com.vivo.unionsdk.net.RequestCallback;
import com.vivo.unionsdk.net.RequestError;

/**
 * Replaces the default service text with the one of the feedback config answer.
 */
final class FeedbackSuccessListener implements RequestCallback {
    final UserFeedBackActivity activity;

    FeedbackSuccessListener(UserFeedBackActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(ParsedEntity entity) {
        UserFeedBackActivity.setHasServiceInfo(activity);
        // The cast matches the String that FeedbackConfigParser stores as the entity's data.
        activity.setServiceInfo((String) entity.getData());
    }

    @Override
    public final void onFailure(RequestError error) {
        Logger.warn("UserFeedBackActivity", "feedback config failed: " + error.getMessage());
    }
}
