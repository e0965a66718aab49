/*
 * Static entry points that hand account save, remove and query work to TaskExecutor as task
 * objects. Save and remove ignore a null account, while queryAccounts passes its arguments through
 * unchecked and reports through the listener.
 */
package com.vivo.sdkplugin.account.b;

import android.content.Context;

import com.vivo.sdkplugin.account.AccountInfo;

public final class AccountDbUtils {
	
	public static void saveUserInfo(Context context, AccountInfo accountInfo){
		if(null == accountInfo){
			return;
		}
		
		TaskExecutor.execute(new UserInfoSaveTask(context, accountInfo));
	}
	
	public static void removeUserInfo(Context context, AccountInfo accountInfo){
		if(null == accountInfo){
			return;
		}
		
		TaskExecutor.execute(new RemoveUserInfoTask(context, accountInfo));
	}
	
	public static void queryAccounts(Context context, String id, String[] selectionArgs,
			OnAccountListListener accountListListener) {
		TaskExecutor.execute(new QueryAccountsTask(context, id, selectionArgs, accountListListener));
	}
}
