/*
 * Inserts one row into the accountinfo table describing an account and the package it came from.
 * Each field is passed through AccountValueCodec.encode and added only when non-empty, so missing
 * values are left out of the insert. TransIdOrAddTask queues this task after checking that the
 * account is neither a sub-account nor a visitor.
 */
package com.vivo.sdkplugin.account.b;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.vivo.sdkplugin.account.AccountInfo;
import com.vivo.sdkplugin.account.AccountValueCodec;
import com.vivo.unionsdk.Logger;

final class AddUserInfoTask implements Runnable {
    final Context context;
    final AccountInfo userInfo;
    final String packageFrom;

    AddUserInfoTask(Context context, AccountInfo accountInfo, String pkgName) {
        this.context = context;
        this.userInfo = accountInfo;
        this.packageFrom = pkgName;
    }

    @Override
    public void run() {
        // The helper is opened with the flag true, as in the other writing tasks here; a null
        // helper or database ends the task with an error log and no insert.
        AccountDbHelper dbHelper = AccountDbHelper.getInstance(context, true);
        SQLiteDatabase db = null;
        if (dbHelper != null) {
            db = dbHelper.getWritableDatabase();
        }
        if (null == db) {
            Logger.error("AccountShareModel", "addUserInfoToDatabase, db is null.");
            return;
        }

        ContentValues cv = new ContentValues();
        String value = userInfo.getAccountName();
        if (!TextUtils.isEmpty(value)) {
            cv.put("name", AccountValueCodec.encode(value));
        }
        value = userInfo.getAuthToken();
        if (!TextUtils.isEmpty(value)) {
            cv.put("vivoToken", AccountValueCodec.encode(value));
        }

        value = userInfo.getUuid();
        if (!TextUtils.isEmpty(value)) {
            cv.put("uuid", AccountValueCodec.encode(value));
        }
        // The visitor flag is always "1" or "0", so unlike the other fields it is always stored.
        value = userInfo.isVisitor() ? "1" : "0";
        if (!TextUtils.isEmpty(value)) {
            cv.put("visitor", AccountValueCodec.encode(value));
        }
        value = userInfo.getId();
        if (!TextUtils.isEmpty(value)) {
            cv.put("id", AccountValueCodec.encode(value));
        }
        value = userInfo.getOpenId();
        if (!TextUtils.isEmpty(value)) {
            cv.put("openid", AccountValueCodec.encode(value));
        }
        value = userInfo.getPwd();
        if (!TextUtils.isEmpty(value)) {
            cv.put("pwd", AccountValueCodec.encode(value));
        }
        value = userInfo.getLoginTime();
        if (!TextUtils.isEmpty(value)) {
            cv.put("time", AccountValueCodec.encode(value));
        }
        if (!TextUtils.isEmpty(packageFrom)){
            cv.put("pacakgefrom", AccountValueCodec.encode(packageFrom));
        }
        // SQLiteDatabase.insert returns the new row id, or -1 on failure; the value is only
        // logged, and the task reports nothing back.
        long insertRow = db.insert("accountinfo", null, cv);
        Logger.debug("AccountShareModel", "addUserInfoToDatabase, id = " + insertRow);
    }
}
