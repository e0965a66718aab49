/*
 * A Runnable that queries userinfo with the given selection and arguments, turns each row into an
 * AccountInfo through DbHelperProvider.fromCursor and passes the whole list to the listener, an
 * empty one when nothing matches.
 */
package com.vivo.sdkplugin.account.b;

import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;

final class QueryAccountsTask implements Runnable {
    final Context context;
    final String selection;
    final String[] selectionArgs;
    final OnAccountListListener listener;

    QueryAccountsTask(Context context, String selection, String[] selectionArgs, OnAccountListListener listener) {
        this.context = context;
        this.selection = selection;
        this.selectionArgs = selectionArgs;
        this.listener = listener;
    }

    @Override
    public void run() {
        ArrayList accounts = new ArrayList();
        // Stored values are encoded, so selection arguments compared against them must be encoded
        // too; a null selection returns every row.
        Cursor cursor = DbHelperProvider.getHelper(context).getReadableDatabase()
                .query("userinfo", null, selection, selectionArgs, null, null, null);
        try {
            while (cursor.moveToNext()) {
                accounts.add(DbHelperProvider.fromCursor(cursor));
            }
        } finally {
            cursor.close();
        }
        listener.onAccountListLoaded(accounts);
    }
}
