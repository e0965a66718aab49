/*
 * Builds the account safety page from layout resources: a back button in the title bar, and a list
 * with an inflated header view and rows from SafetyListAdapter. The header view is driven by an
 * AccountSafetyHeader. That header subscribes to the AccountManager singleton for both user-info
 * and login-state events, and onDestroy removes it from the same two listener lists that onCreate
 * adds it to.
 */
package com.vivo.sdkplugin.account.ui;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.vivo.assist.AccountSafetyHeader;
import com.vivo.sdkplugin.account.AccountManager;
import com.vivo.unionsdk.ResourceUtils;
import com.vivo.unionsdk.ui.BaseActivity;

import java.util.Map;

public final class AccountSafetyActivity extends BaseActivity {
    private LinearLayout titleLeftLayout;
    private ListView safetyList;
    private AccountSafetyHeader safetyHeader;

    public AccountSafetyActivity(Activity activity, Map map) {
        super(activity, map);
    }

    @Override
    protected final void onCreate() {
        super.onCreate();
        setContentLayout("vivo_account_safety_activity");
        this.titleLeftLayout = (LinearLayout) findView("titleLeftBtn_layout");
        this.titleLeftLayout.setOnClickListener(new BackClickListener(this));
        this.safetyList = (ListView) findView("vivo_account_safety_list");
        View headerView = ResourceUtils.inflate("vivo_account_safety_header", this.safetyList);
        this.safetyHeader = new AccountSafetyHeader(this.hostActivity, headerView, this.params);
        // bind(null) runs before the header joins any listener list or the ListView.
        this.safetyHeader.bind(null);
        // The header is registered with the shared AccountManager until the page is destroyed.
        AccountManager.getInstance().addUserInfoListener(this.safetyHeader);
        AccountManager.getInstance().addLoginStateListener(this.safetyHeader);
        // The header is added before setAdapter, since older ListView versions throw when a header
        // is added after an adapter is set.
        this.safetyList.addHeaderView(headerView);
        this.safetyList.setAdapter(new SafetyListAdapter());
    }

    @Override
    protected final void onDestroy() {
        super.onDestroy();
        AccountManager.getInstance().removeUserInfoListener(this.safetyHeader);
        AccountManager.getInstance().removeLoginStateListener(this.safetyHeader);
    }

    @Override
    protected final int getMode() {
        return 0;
    }
}
