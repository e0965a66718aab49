/*
 * Base for full pages that UnionActivity creates by reflection and drives through the onCreate,
 * onActivityResult and onDestroy hooks. Its helpers act on the host Activity, looking up layouts
 * and views by resource name.
 */
package com.vivo.unionsdk.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.vivo.unionsdk.ResourceUtils;

import java.util.Map;

/**
 * A full page shown inside UnionActivity, which it wraps.
 */
public abstract class BaseActivity {
    public Activity hostActivity;
    protected Map params;
    protected String pkgName;

    protected BaseActivity(Activity activity, Map params) {
        this.hostActivity = activity;
        this.params = params;
        // The pkgName value must be a String or absent; when it is absent, pkgName is null.
        this.pkgName = (String) params.get("pkgName");
    }

    protected void onCreate() {
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    protected void onDestroy() {
    }

    protected abstract int getMode();

    protected void setContentLayout(String layout) {
        // Inflated with no parent, so the layout becomes the host's whole content view.
        hostActivity.setContentView(ResourceUtils.inflate(layout, null));
    }

    protected View findView(String idName) {
        return hostActivity.findViewById(ResourceUtils.getIdentifier(idName, "id"));
    }

    protected void setTitleText(String title) {
        hostActivity.setTitle(title);
    }

    public void finish() {
        hostActivity.finish();
    }
}
