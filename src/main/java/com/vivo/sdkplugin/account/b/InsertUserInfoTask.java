/*
 * A Runnable that writes one account into userinfo with replace, so an account whose encoded open
 * id is already stored overwrites that row.
 */
package com.vivo.sdkplugin.account.b;

import android.content.Context;

import com.vivo.sdkplugin.account.AccountInfo;

final class InsertUserInfoTask implements Runnable {
    final Context context;
    final AccountInfo userInfo;

    InsertUserInfoTask(Context context, AccountInfo accountInfo) {
        this.context = context;
        this.userInfo = accountInfo;
    }

    @Override
    public void run() {
        DbHelperProvider.getHelper(context).getWritableDatabase()
                .replace("userinfo", null, DbHelperProvider.toValues(userInfo));
    }
}
