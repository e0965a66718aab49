/*
 * A Runnable for the app's table that uses the account only for its open id.
 */
package com.vivo.sdkplugin.account.b;

import android.content.Context;

import com.vivo.sdkplugin.account.AccountInfo;
import com.vivo.sdkplugin.account.AccountValueCodec;

/**
 * Drops the account's row from the app's table.
 */
final class RemoveUserInfoTask implements Runnable {
    final Context context;
    final AccountInfo userInfo;

    RemoveUserInfoTask(Context context, AccountInfo accountInfo) {
        this.context = context;
        this.userInfo = accountInfo;
    }

    @Override
    public void run() {
        // The open id is encoded first because the table stores every value through
        // AccountValueCodec; a raw id would match no row.
        DbHelperProvider.getHelper(context).getWritableDatabase().delete("userinfo", "openid=?",
                new String[]{AccountValueCodec.encode(userInfo.getOpenId())});
    }
}
