/*
 * Shows the feedback images as child views. addImage adds one square, center-cropped ImageView per
 * image. A click on a view removes it first and then tells the listener which image went, so the
 * owner can drop that image from its own data.
 */
package com.vivo.sdkplugin.account.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.vivo.sdkplugin.account.FeedImage;

/**
 * Row of the added feedback images, one child each; a click on an image removes it.
 */
public class FeedImgView extends LinearLayout {
    /**
     * Must be set before any image is clicked, because the click handler calls it without a null
     * check.
     */
    private OnImageChangeListener listener;

    public interface OnImageChangeListener {
        void onImageRemoved(FeedImage image);
    }

    public FeedImgView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnImageChangeListener(OnImageChangeListener listener) {
        this.listener = listener;
    }

    public void addImage(FeedImage image) {
        ImageView view = new ImageView(getContext());
        // 64 dp converted to pixels: at density 2.0 the size is 128 px, and the right margin is
        // 128 / 8 = 16 px.
        int size = (int) (64 * getResources().getDisplayMetrics().density);
        LayoutParams lp = new LayoutParams(size, size);
        lp.rightMargin = size / 8;
        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        view.setImageBitmap(image.getBitmap());
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removeView(v);
                // The image captured in the handler identifies the removed view to the listener.
                listener.onImageRemoved(image);
            }
        });
        addView(view, lp);
    }
}
