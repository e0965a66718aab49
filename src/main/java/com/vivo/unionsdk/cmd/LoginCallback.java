/*
 * Builds the "login" command from the account fields, adding the parent auth token only when a
 * main account is given.
 */
package com.vivo.unionsdk.cmd;

import com.vivo.sdkplugin.account.AccountInfo;

public class LoginCallback extends Command {

    public LoginCallback() {
        super("login");
    }

    public void setCommandParams(AccountInfo info, AccountInfo mainInfo, boolean isRestore) {
        put("openid", info.getOpenId());
        put("authtoken", info.getAuthToken());
        put("name", info.getAccountName());
        put("nickname", info.getNickname());
        put("parentOpenid", info.getParentOpenId());
        if (mainInfo != null) {
            put("parentAuthtoken", mainInfo.getAuthToken());
        }
        // put stores values as text, so the flag arrives as "true" or "false".
        put("restore", isRestore);
    }
}
