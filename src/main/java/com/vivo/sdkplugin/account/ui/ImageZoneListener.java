package com.vivo.sdkplugin.account.ui;

import com.vivo.sdkplugin.account.FeedImage;
import com.vivo.sdkplugin.account.view.FeedImgView;

/**
 * Drops an image removed from the zone from the upload and updates the count.
 */
final class ImageZoneListener implements FeedImgView.OnImageChangeListener {
    final UserFeedBackActivity activity;

    ImageZoneListener(UserFeedBackActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onImageRemoved(FeedImage image) {
        // The key is the image's uri, so the map of images to upload stays in step with the zone.
        activity.uriMap.remove(image.getUri());
        activity.updateImgCount();
    }
}
