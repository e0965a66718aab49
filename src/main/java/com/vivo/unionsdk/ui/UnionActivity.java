/*
 * Single Activity that hosts every page. start packs a page class and String params into an
 * Intent; onCreate rebuilds them, creates the page by reflection and passes it the host. Pages
 * extending BaseActivity get onCreate, onActivityResult and onDestroy forwarded to them. Any other
 * page must be a BaseUi and only receives onInit.
 */
package com.vivo.unionsdk.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.vivo.unionsdk.Logger;

import java.util.HashMap;
import java.util.Map;

/**
 * Hosts every page: the Intent's extra "page" names the page class, every other String extra
 * becomes the page's params.
 */
public class UnionActivity extends Activity {
    public static final String EXTRA_PAGE = "page";
    private Object page;

    public static void start(Context context, Class page, Map<String, String> params) {
        Intent intent = new Intent(context, UnionActivity.class);
        intent.putExtra(EXTRA_PAGE, page.getName());
        for (Map.Entry<String, String> entry : params.entrySet()) {
            intent.putExtra(entry.getKey(), entry.getValue());
        }
        // Starting an Activity from a context that is not an Activity requires a new task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        HashMap<String, String> params = new HashMap<String, String>();
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            for (String key : extras.keySet()) {
                Object value = extras.get(key);
                // Non-String extras are dropped, so a page only ever sees String params.
                if (value instanceof String && !EXTRA_PAGE.equals(key)) {
                    params.put(key, (String) value);
                }
            }
        }
        try {
            Class cls = Class.forName(getIntent().getStringExtra(EXTRA_PAGE));
            // The page class needs a public constructor taking (Activity, Map), since
            // getConstructor finds only public ones.
            page = cls.getConstructor(Activity.class, Map.class).newInstance(this, params);
        } catch (Exception e) {
            Logger.error("UnionActivity", "no page: " + e);
            finish();
            return;
        }
        // The page must extend BaseActivity or BaseUi, otherwise the cast below fails.
        if (page instanceof BaseActivity) {
            ((BaseActivity) page).onCreate();
        } else {
            ((BaseUi) page).onInit();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (page instanceof BaseActivity) {
            ((BaseActivity) page).onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (page instanceof BaseActivity) {
            ((BaseActivity) page).onDestroy();
        }
    }

    public Object getPage() {
        return page;
    }
}
