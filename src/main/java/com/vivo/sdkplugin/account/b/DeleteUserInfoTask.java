/*
 * Removes the accountinfo rows that match both an account's open id and the package name, with
 * both arguments encoded through AccountValueCodec in the same way as the stored columns. Any
 * exception is caught and logged, so a failed delete does not reach the caller.
 */
package com.vivo.sdkplugin.account.b;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.vivo.sdkplugin.account.AccountInfo;
import com.vivo.sdkplugin.account.AccountValueCodec;
import com.vivo.unionsdk.Logger;

final class DeleteUserInfoTask implements Runnable {
    final AccountInfo userInfo;
    final Context context;
    final String packageFrom;

    DeleteUserInfoTask(Context context, AccountInfo accountInfo, String pkgName) {
        this.userInfo = accountInfo;
        this.context = context;
        this.packageFrom = pkgName;
    }

    @Override
    public void run() {
        try {
            AccountDbHelper dbHelper = AccountDbHelper.getInstance(context, true);
            SQLiteDatabase db = null;
            if (dbHelper != null) {
                db = dbHelper.getWritableDatabase();
            }
            if (null == db) {
                Logger.error("AccountShareModel", "moveUserInfoToDatabase, db is null.");
                return;
            }

            // Rows with the same open id under other packages are kept; the number removed is only
            // logged.
            int count = db.delete("accountinfo", "openid=? and pacakgefrom=?",
                    new String[]{AccountValueCodec.encode(userInfo.getOpenId()), AccountValueCodec.encode(packageFrom)});
            Logger.debug("AccountShareModel", "deleteUserInfoFromDatabase, count = " + count);

        } catch (Exception e) {
            Logger.error("AccountShareModel", "deleteUserInfoFromDatabase error." + e);
        }
    }
}
