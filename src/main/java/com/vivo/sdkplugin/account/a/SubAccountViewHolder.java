/*
 * A plain holder with no logic: package-visible fields for the image, text and layout views of one
 * sub account row, read and set directly by code in this package.
 */
package com.vivo.sdkplugin.account.a;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

final class SubAccountViewHolder {
    ImageView icon;
    TextView accountId;
    TextView loginMsg;
    TextView rename;
    ImageView arrowImage;
    LinearLayout userLayout;
    RelativeLayout footLayout;
    ImageView tipImage;
    LinearLayout addView;
    View footLine;
    TextView level;
    TextView role;
}
