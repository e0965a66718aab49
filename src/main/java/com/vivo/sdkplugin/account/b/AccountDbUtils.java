package com.vivo.sdkplugin.account.b;

import android.content.Context;

import com.vivo.sdkplugin.account.AccountInfo;

public final class AccountDbUtils {
	
	public static void saveUserInfo(Context context, AccountInfo accountInfo){
		if(null == accountInfo){
			return;
		}
		
		Runnable runnable = new UserInfoSaveTask(context, accountInfo);
		TaskExecutor.execute(runnable);
	}
	
	public static void removeUserInfo(Context context, AccountInfo accountInfo){
		if(null == accountInfo){
			return;
		}
		
		Runnable runnable = new RemoveUserInfoTask(context, accountInfo);
		TaskExecutor.execute(runnable);
	}
	
	public static void queryAccounts(Context context, String id, String[] selectionArgs,
			OnAccountListListener accountListListener) {
		Runnable runnable = new QueryAccountsTask(context, id, selectionArgs, accountListListener);
		TaskExecutor.execute(runnable);
	}
}
