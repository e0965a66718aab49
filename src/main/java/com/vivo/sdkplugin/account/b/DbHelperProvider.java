/*
 * An SQLite helper for userinfo.db, kept as one process-wide instance, plus the mapping between
 * AccountInfo and a row. toValues encodes each field through AccountValueCodec and fromCursor
 * decodes them again, so the open id used as primary key and in any selection must be encoded the
 * same way. The shared accountinfo rows read by AsyncUserInfoSdToAppTask go through the same
 * fromCursor.
 */
package com.vivo.sdkplugin.account.b;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.vivo.sdkplugin.account.AccountInfo;
import com.vivo.sdkplugin.account.AccountValueCodec;

/**
 * The app's own account table, one row per open id; the shared table's columns keep their names here.
 */
final class DbHelperProvider extends SQLiteOpenHelper {
    private static DbHelperProvider instance;

    private DbHelperProvider(Context context) {
        // A relative name, so the framework creates the file in the app's own database directory
        // and calls onCreate on first open.
        super(context, "userinfo.db", null, 1);
    }

    static synchronized DbHelperProvider getHelper(Context context) {
        if (instance == null) {
            instance = new DbHelperProvider(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // openid is the primary key, so InsertUserInfoTask's replace overwrites the row of a
        // stored open id instead of adding a second one.
        db.execSQL("CREATE TABLE userinfo (openid TEXT PRIMARY KEY, parentopenid TEXT, uuid TEXT, vivoToken TEXT,"
                + " time TEXT, nickname TEXT, sk TEXT, name TEXT, displayname TEXT, extra TEXT, visitor TEXT, id TEXT,"
                + " pwd TEXT, roleinfo TEXT, viplevel TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    static ContentValues toValues(AccountInfo info) {
        ContentValues cv = new ContentValues();
        cv.put("openid", AccountValueCodec.encode(info.getOpenId()));
        cv.put("parentopenid", AccountValueCodec.encode(info.getParentOpenId()));
        cv.put("uuid", AccountValueCodec.encode(info.getUuid()));
        cv.put("vivoToken", AccountValueCodec.encode(info.getAuthToken()));
        cv.put("time", AccountValueCodec.encode(info.getLoginTime()));
        cv.put("nickname", AccountValueCodec.encode(info.getNickname()));
        cv.put("sk", AccountValueCodec.encode(info.getSk()));
        cv.put("name", AccountValueCodec.encode(info.getAccountName()));
        // getDisplayName falls back to the account name, so a null display name with account name
        // "bob" is saved as "bob"; only a fully empty result is stored as null.
        String displayName = info.getDisplayName();
        cv.put("displayname", AccountValueCodec.encode(TextUtils.isEmpty(displayName) ? null : displayName));
        cv.put("extra", AccountValueCodec.encode(info.getExtra()));
        // fromCursor compares this against "1", so any other stored value reads back as not a
        // visitor.
        cv.put("visitor", AccountValueCodec.encode(info.isVisitor() ? "1" : "0"));
        cv.put("id", AccountValueCodec.encode(info.getId()));
        cv.put("pwd", AccountValueCodec.encode(info.getPwd()));
        cv.put("roleinfo", AccountValueCodec.encode(info.getRoleInfo()));
        cv.put("viplevel", AccountValueCodec.encode(info.getVipLevel()));
        return cv;
    }

    /** Reads a row of this table or of the shared one; a column the cursor lacks reads as null. */
    static AccountInfo fromCursor(Cursor c) {
        AccountInfo info = new AccountInfo();
        info.setOpenId(get(c, "openid"));
        info.setParentOpenId(get(c, "parentopenid"));
        info.setUuid(get(c, "uuid"));
        info.setAuthToken(get(c, "vivoToken"));
        info.setLoginTime(get(c, "time"));
        info.setNickname(get(c, "nickname"));
        info.setSk(get(c, "sk"));
        info.setAccountName(get(c, "name"));
        info.setDisplayName(get(c, "displayname"));
        info.setExtra(get(c, "extra"));
        info.setVisitor("1".equals(get(c, "visitor")));
        info.setId(get(c, "id"));
        info.setPwd(get(c, "pwd"));
        info.setRoleInfo(get(c, "roleinfo"));
        info.setVipLevel(get(c, "viplevel"));
        return info;
    }

    private static String get(Cursor c, String column) {
        // getColumnIndex gives -1 for a column the cursor lacks; a SQL NULL comes back from
        // getString as null and stays null through decode.
        int index = c.getColumnIndex(column);
        return index < 0 ? null : AccountValueCodec.decode(c.getString(index));
    }
}
