/*
 * Base for lighter screens hosted by UnionActivity, which only calls their onInit; unlike
 * BaseActivity pages, they get no result or destroy callbacks.
 */
package com.vivo.unionsdk.ui;

import android.app.Activity;
import android.view.Window;

import java.util.Map;

/**
 * A dialog-like screen shown inside UnionActivity; it builds its views in onInit.
 */
public abstract class BaseUi {
    protected Activity activity;
    protected String pkgName;
    protected Map<String, String> params;

    protected BaseUi(Activity activity, Map<String, String> params) {
        this.activity = activity;
        this.params = params;
        // pkgName is null when params has no such key.
        this.pkgName = params.get("pkgName");
    }

    protected void onInit() {
    }

    protected int getUiType() {
        return 0;
    }

    protected Window getWindow() {
        return activity.getWindow();
    }

    protected void finish() {
        activity.finish();
    }
}
