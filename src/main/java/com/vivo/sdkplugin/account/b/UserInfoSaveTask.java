/*
 * Decides whether an account's userinfo row is updated or inserted: it queries that table through
 * DbHelperProvider for the encoded open id, then queues UpdateUserInfoTask or InsertUserInfoTask
 * on TaskExecutor. Exceptions are not caught here; the finally block only closes the cursor.
 */
package com.vivo.sdkplugin.account.b;

import android.content.Context;
import android.database.Cursor;

import com.vivo.sdkplugin.account.AccountInfo;
import com.vivo.sdkplugin.account.AccountValueCodec;

final class UserInfoSaveTask implements Runnable {
	final Context context;
	final AccountInfo userInfo;

	UserInfoSaveTask(Context context, AccountInfo accountInfo) {
		this.context = context;
		this.userInfo = accountInfo;
	}

	@Override
	public void run() {
		Cursor cursor = null;
		try {
			cursor = DbHelperProvider.getHelper(context).getReadableDatabase().query("userinfo", null, "openid=?",
					new String[] { AccountValueCodec.encode(userInfo.getOpenId()) }, null, null, null);
			// update the existing row, otherwise insert a new one
			if ((cursor != null) && (cursor.getCount() > 0)) {
				if (userInfo != null) {
					TaskExecutor.execute(new UpdateUserInfoTask(context, userInfo));
				}
			} else {
				if (userInfo != null) {
					TaskExecutor.execute(new InsertUserInfoTask(context, userInfo));
				}
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}
}
