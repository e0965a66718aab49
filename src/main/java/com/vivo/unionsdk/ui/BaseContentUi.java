/*
 * Screen that shows a loading text, calls loadData, and then lets a subclass replace that text
 * through showContent once its data is there.
 */
package com.vivo.unionsdk.ui;

import android.app.Activity;
import android.widget.TextView;

import com.vivo.unionsdk.ResourceUtils;

import java.util.Map;

/**
 * A screen that loads one piece of content and shows it as text.
 */
public abstract class BaseContentUi extends BaseUi {
    private TextView contentText;

    protected BaseContentUi(Activity activity, Map<String, String> params) {
        super(activity, params);
    }

    @Override
    protected void onInit() {
        super.onInit();
        activity.setContentView(ResourceUtils.inflate("vivo_content_ui", null));
        contentText = activity.findViewById(ResourceUtils.getIdentifier("vivo_content_text", "id"));
        contentText.setText(ResourceUtils.getString("vivo_content_loading"));
        // Called last, so contentText already exists when a subclass calls showContent.
        loadData();
    }

    protected void loadData() {
    }

    protected void showContent(Object content) {
        // showContent must follow onInit; null shows the empty-content text, and anything else
        // shows its String.valueOf.
        contentText.setText(content == null ? ResourceUtils.getString("vivo_content_empty") : String.valueOf(content));
    }
}
