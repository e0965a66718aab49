package com.vivo.sdkplugin.account;

import android.graphics.Bitmap;
import android.net.Uri;

/**
 * A picked feedback image: its Uri and the thumbnail shown in the image zone.
 */
public class FeedImage {
    private Uri uri;
    /**
     * The thumbnail for the image zone. Both fields stay null until they are set.
     */
    private Bitmap bitmap;

    public Uri getUri() {
        return uri;
    }

    public void setUri(Uri uri) {
        this.uri = uri;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
