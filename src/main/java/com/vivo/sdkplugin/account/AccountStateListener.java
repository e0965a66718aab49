/*
 * A callback told the open id of an account whose user info changed.
 */
package com.vivo.sdkplugin.account;

public interface AccountStateListener {
    void onUserInfoChanged(String openId);
}
