/*
 * A link span for the feedback page's service text. It draws with the resource colour
 * vivo_text_unselect_color on top of URLSpan's own styling. On click it opens its URL through an
 * ACTION_VIEW intent started from the feedback page's host activity.
 */
package com.vivo.sdkplugin.account.ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.provider.Browser;
import android.text.TextPaint;
import android.text.style.URLSpan;
import android.view.View;

import com.vivo.unionsdk.Logger;
import com.vivo.unionsdk.ResourceUtils;

class MyURLSpan extends URLSpan {
    final UserFeedBackActivity activity;

    public MyURLSpan(UserFeedBackActivity activity, String url) {
        super(url);
        this.activity = activity;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        ds.setColor(ResourceUtils.getColor("vivo_text_unselect_color"));
    }

    @Override
    public void onClick(View widget) {
        Uri uri = Uri.parse(getURL());
        Intent it = new Intent(Intent.ACTION_VIEW, uri);
        // EXTRA_APPLICATION_ID carries the host package, so a browser can reuse one window for
        // links coming from this app.
        it.putExtra(Browser.EXTRA_APPLICATION_ID, activity.hostActivity.getPackageName());
        try {
            activity.hostActivity.startActivity(it);
        } catch (ActivityNotFoundException e) {
            Logger.warn("UserFeedBackActivity", "Actvity was not found for intent, " + it.toString());
        }
    }
}
