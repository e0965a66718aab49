/*
 * Loads the stored account list into the manager's account map, keyed by each account's open id,
 * and then sets the manager's initialized flag.
 */
package com.vivo.sdkplugin.account;

import java.util.ArrayList;

import com.vivo.sdkplugin.account.b.OnAccountListListener;
import com.vivo.unionsdk.Logger;

final class AccountListListener
        implements OnAccountListListener {

    final AccountManager manager;

    AccountListListener(AccountManager accountmanager) {
        manager = accountmanager;
    }

    @Override
    public final void onAccountListLoaded(ArrayList accounts) {
        // The whole load runs under the map's own lock, so getAllAccounts cannot copy a
        // half-filled map. initialized is set even for a null or empty list, so an empty database
        // still completes start-up.
        synchronized (manager.accounts) {
            if (accounts != null && accounts.size() > 0) {
                int N = accounts.size();
                Logger.info("UnionAccountManager", "UnionAccountManager init account list[" + N + "]:\n");
                for (int i = 0; i < N; i++) {
                    AccountInfo user = (AccountInfo) accounts.get(i);
                    // If two loaded accounts share an open id, the later one replaces the earlier.
                    manager.accounts.put(user.getOpenId(), user);
                    Logger.info("UnionAccountManager", "\t" + user + "\n");
                }
            }
            manager.initialized = true;
        }
    }
}
