/*
 * Handles the id that start-up delivers. It stores that id as the manager's main open id, then
 * asks the account database for every stored account and hands the result to an
 * AccountListListener bound to the same manager.
 */
package com.vivo.sdkplugin.account;

import com.vivo.sdkplugin.account.b.OnIdReceivedListener;
import com.vivo.sdkplugin.account.b.AccountDbUtils;

final class AccountIdListener
    implements OnIdReceivedListener {

    final AccountManager manager;

    AccountIdListener(AccountManager accountmanager) {
        manager = accountmanager;
    }

    @Override
    public final void onIdReceived(String openId) {
        manager.mainOpenId = openId;
        AccountDbUtils.queryAccounts(manager.context, null, null, new AccountListListener(manager));
    }
}
