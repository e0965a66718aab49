/*
 * Fills two text views with the nickname and account name that AccountManager holds for the client
 * package passed in params under "pkgName". bind ignores its argument and rereads the manager each
 * time, which is why every listener callback simply calls bind(null); with no account for the
 * package, both views are emptied.
 */
package com.vivo.assist;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.union.apps.holder.BaseHolder;
import com.vivo.sdkplugin.account.AccountInfo;
import com.vivo.sdkplugin.account.AccountInfoListener;
import com.vivo.sdkplugin.account.AccountManager;
import com.vivo.sdkplugin.account.AccountStateListener;
import com.vivo.unionsdk.ResourceUtils;

import java.util.Map;

/**
 * Header of the account safety page: the client's account, shown again on every account change.
 */
public class AccountSafetyHeader extends BaseHolder implements AccountStateListener, AccountInfoListener {
    private final String pkgName;
    private final TextView nicknameText;
    private final TextView accountNameText;

    public AccountSafetyHeader(Activity activity, View view, Map params) {
        super(view);
        // params must hold "pkgName", and its value is cast to String.
        this.pkgName = (String) params.get("pkgName");
        // Both lookups go through ResourceUtils by resource name, so the layout needs TextViews
        // with these names.
        this.nicknameText = (TextView) ResourceUtils.findView("vivo_safety_nickname", view);
        this.accountNameText = (TextView) ResourceUtils.findView("vivo_safety_account_name", view);
    }

    @Override
    public void bind(Object data) {
        AccountInfo info = AccountManager.getInstance().getClientAccountInfo(pkgName);
        nicknameText.setText(info != null ? info.getNickname() : "");
        accountNameText.setText(info != null ? info.getAccountName() : "");
    }

    @Override
    public void onUserInfoChanged(String openId) {
        bind(null);
    }

    @Override
    public void onLogin(String pkgName, AccountInfo info) {
        bind(null);
    }

    @Override
    public void onLogout(String pkgName) {
        bind(null);
    }
}
