/*
 * A Runnable that reads every row of the shared accountinfo table, copies the listed columns into
 * the app's userinfo table and meanwhile tracks the non-visitor account with the latest login
 * time. The listener is called after the read, even when the read failed part way, with the best
 * open id found up to that point, or null.
 */
package com.vivo.sdkplugin.account.b;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.vivo.sdkplugin.account.AccountInfo;
import com.vivo.unionsdk.Logger;

/**
 * Copies the shared accounts into the app's table and reports the most recently used main account.
 */
final class AsyncUserInfoSdToAppTask implements Runnable {
    /**
     * pacakgefrom is not copied; the order here is the index order that the copy loop uses with
     * cursor.getString(i).
     */
    private static final String[] COLUMNS = {"name", "vivoToken", "uuid", "visitor", "id", "openid", "pwd", "time"};
    final Context context;
    final OnIdReceivedListener listener;

    AsyncUserInfoSdToAppTask(Context context, OnIdReceivedListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void run() {
        String openId = null;
        long lastTime = 0;
        Cursor cursor = null;
        try {
            AccountDbHelper dbHelper = AccountDbHelper.getInstance(context, false);
            SQLiteDatabase appDb = DbHelperProvider.getHelper(context).getWritableDatabase();
            cursor = dbHelper.getReadableDatabase().query("accountinfo", COLUMNS, null, null, null, null, null);
            while (cursor.moveToNext()) {
                ContentValues cv = new ContentValues();
                for (int i = 0; i < COLUMNS.length; i++) {
                    // Null columns are left out of the values, so an update keeps the app row's
                    // existing value for them.
                    if (!cursor.isNull(i)) {
                        cv.put(COLUMNS[i], cursor.getString(i));
                    }
                }
                // Updates by open id first and inserts only when no row matched, so each open id
                // keeps one row; values are copied still encoded, and both tables use the same
                // encoding.
                if (appDb.update("userinfo", cv, "openid=?", new String[]{cv.getAsString("openid")}) == 0) {
                    appDb.insert("userinfo", null, cv);
                }
                AccountInfo info = DbHelperProvider.fromCursor(cursor);
                // fromCursor decodes the row; an empty login time counts as 0, and a non-numeric
                // one throws and ends the copy.
                long time = TextUtils.isEmpty(info.getLoginTime()) ? 0 : Long.parseLong(info.getLoginTime());
                // The first non-visitor row is taken whatever its time, and then only a strictly
                // later time replaces it: with rows at times 5, 9 and 9, the first 9 wins.
                if (!info.isVisitor() && (openId == null || time > lastTime)) {
                    openId = info.getOpenId();
                    lastTime = time;
                }
            }
        } catch (Exception e) {
            Logger.error("AccountShareModel", "asyncUserInfoSDToApp error." + e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        listener.onIdReceived(openId);
    }
}
