package com.vivo.sdkplugin.account.b;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Environment;

import java.io.File;

/**
 * The account table on external storage that the apps of the device share.
 */
final class AccountDbHelper extends SQLiteOpenHelper {
    private static AccountDbHelper instance;

    private AccountDbHelper(Context context, String path) {
        super(context, path, null, 1);
    }

    /** Opening the database makes the shared file where it does not exist yet. */
    static synchronized AccountDbHelper getInstance(Context context, boolean create) {
        if (instance == null) {
            File file = new File(Environment.getExternalStorageDirectory(), ".vivoaccount/account.db");
            // The folder is made first, because SQLite cannot create a file in a missing folder.
            // mkdirs returns false when the folder already exists, which is fine.
            file.getParentFile().mkdirs();
            instance = new AccountDbHelper(context.getApplicationContext(), file.getPath());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Values are stored Base64-encoded. The names must match the userinfo columns, since rows
        // are copied column by column; pacakgefrom is not copied.
        db.execSQL("CREATE TABLE accountinfo (name TEXT, vivoToken TEXT, uuid TEXT, visitor TEXT, id TEXT,"
                + " openid TEXT, pwd TEXT, time TEXT, pacakgefrom TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
