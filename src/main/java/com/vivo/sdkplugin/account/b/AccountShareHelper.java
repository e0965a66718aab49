/*
 * Static entry points for the shared account database, which filter the account and check the SD
 * card permission before handing a task to TaskExecutor. Sub-accounts are never written directly,
 * and visitors are never added.
 */
package com.vivo.sdkplugin.account.b;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.sdkplugin.account.AccountInfo;
import com.vivo.sdkplugin.account.AccountManager;
import com.vivo.unionsdk.Logger;
import com.vivo.unionsdk.PermissionUtils;

public final class AccountShareHelper {
	
	public static void transIdOrAddToDatabase(Context context, AccountInfo accountInfo, String pkgName){
		AccountInfo info = accountInfo;
		
		if(null != info){
			if(info.isSubAccount()){
				String vivoId = info.getParentOpenId();
				if(!TextUtils.isEmpty(vivoId)){
					// A sub-account is swapped for its parent account, looked up by the parent
					// open id; with no parent id nothing is stored.
					info = AccountManager.getInstance().getAccountInfo(vivoId);
				}else{
					info = null;
				}
			}else if(info.isVisitor()){
				info = null;
			}
		}
		
		// Without permission or a usable account only a warning is logged, whereas the move and
		// delete methods below skip silently in that case.
		if(null != info && PermissionUtils.checkPermission(context, PermissionUtils.SD_CARD_PERMISSION)){
			TaskExecutor.execute(new TransIdOrAddTask(context, info, pkgName));
			
		}else{
			Logger.warn("AccountShareModel", "transIdOrAddToDatabase failed! info = " + info);
		}
	}

	public static void moveUserInfoToDatabase(Context context, AccountInfo userInfo){
		
		if(null == userInfo){
			return;
		}
		
		if(userInfo.isSubAccount()){
			return;
		}

		if (PermissionUtils.checkPermission(context, PermissionUtils.SD_CARD_PERMISSION)) {
			TaskExecutor.execute(new MoveUserInfoTask(context, userInfo));
		}
	}
	
	public static void deleteUserInfoFromDatabase(Context context, AccountInfo userInfo, String pkgName){
		
		if(null == userInfo){
			return;
		}
		
		if(userInfo.isSubAccount()){
			return;
		}
		
		if (PermissionUtils.checkPermission(context, PermissionUtils.SD_CARD_PERMISSION)) {
			TaskExecutor.execute(new DeleteUserInfoTask(context, userInfo, pkgName));
		}
	}
	
	public static void asyncUserInfoSDToApp(Context context, OnIdReceivedListener listener) {
		if (!PermissionUtils.checkPermission(context, PermissionUtils.SD_CARD_PERMISSION)) {
			Logger.error("AccountShareModel", "asyncUserInfoSDToApp, no SDCard permission!");
			// Without permission the listener is called at once with null on the caller's thread,
			// so callers must handle a null id.
			listener.onIdReceived(null);
			return;
		}
		
		TaskExecutor.execute(new AsyncUserInfoSdToAppTask(context, listener));
	}
}
