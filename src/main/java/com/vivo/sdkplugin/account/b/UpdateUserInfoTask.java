/*
 * Overwrites the stored userinfo row of one account with the account's current values when run.
 */
package com.vivo.sdkplugin.account.b;

import android.content.Context;

import com.vivo.sdkplugin.account.AccountInfo;
import com.vivo.sdkplugin.account.AccountValueCodec;

final class UpdateUserInfoTask implements Runnable {
    final Context context;
    final AccountInfo userInfo;

    UpdateUserInfoTask(Context context, AccountInfo accountInfo) {
        this.context = context;
        this.userInfo = accountInfo;
    }

    @Override
    public void run() {
        // The open id is encoded before it is matched, so it must equal the stored form; if no row
        // matches, the table is left unchanged.
        DbHelperProvider.getHelper(context).getWritableDatabase().update("userinfo", DbHelperProvider.toValues(userInfo),
                "openid=?", new String[]{AccountValueCodec.encode(userInfo.getOpenId())});
    }
}
