/*
 * A callback for a client package's login, with its account, and for its logout.
 */
package com.vivo.sdkplugin.account;

public interface AccountInfoListener {
    void onLogin(String clientPkgName, AccountInfo info);

    void onLogout(String clientPkgName);
}
