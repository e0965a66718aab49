/*
 * A callback told which client package has logged out.
 */
package com.vivo.sdkplugin.account;

interface LogoutListener {
    void onLogout(String pkgName);
}
