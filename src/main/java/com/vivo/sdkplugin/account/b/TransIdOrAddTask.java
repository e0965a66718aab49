/*
 * Replaces an account's entry for one package: it looks up rows with the same encoded open id and
 * package, asks AccountShareHelper to delete them when any exist, then queues AddUserInfoTask for
 * the account. Both steps go through TaskExecutor, and the delete is queued before the add.
 */
package com.vivo.sdkplugin.account.b;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.vivo.sdkplugin.account.AccountInfo;
import com.vivo.sdkplugin.account.AccountValueCodec;
import com.vivo.unionsdk.Logger;
import com.vivo.unionsdk.PermissionUtils;

final class TransIdOrAddTask implements Runnable {
    final Context context;
    final AccountInfo userInfo;
    final String packageFrom;

    TransIdOrAddTask(Context context, AccountInfo accountInfo, String pkgName) {
        this.context = context;
        this.userInfo = accountInfo;
        this.packageFrom = pkgName;
    }

    @Override
    public void run() {
        Cursor cursor = null;
        try {
            // Only a read is done here, so the helper is opened with the flag false and a readable
            // database is used.
            AccountDbHelper dbHelper = AccountDbHelper.getInstance(context, false);
            SQLiteDatabase db = null;
            if (dbHelper != null) {
                db = dbHelper.getReadableDatabase();
            }
            if (null == db) {
                Logger.error("AccountShareModel", "transIdOrAddToDatabase, db is null.");
                return;
            }
            cursor = db.query("accountinfo", null, "openid=? and pacakgefrom=?",
                    new String[]{AccountValueCodec.encode(userInfo.getOpenId()), AccountValueCodec.encode(packageFrom)}, null, null, null);
            if ((cursor != null) && (cursor.getCount() > 0)) {
                AccountShareHelper.deleteUserInfoFromDatabase(context, userInfo, packageFrom);
            }

            // The add is skipped for sub-accounts, visitors or a missing SD card permission,
            // although a delete for an existing row may already have been queued.
            if (userInfo != null && !userInfo.isSubAccount() && !userInfo.isVisitor()
                    && PermissionUtils.checkPermission(context, PermissionUtils.SD_CARD_PERMISSION)) {
                TaskExecutor.execute(new AddUserInfoTask(context, userInfo, packageFrom));
            }

        } catch (Exception e) {
            Logger.error("AccountShareModel", "transIdOrAddToDatabase error." + e);
        } finally {
            // Closing the cursor in finally releases it even when the query or a queued call
            // throws.
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}
