/*
 * Builds the exit dialog for a client package from the exit activity data cached in that package's
 * SharedPreferences. onInit shows a plain dialog (bind(null)) and reports event "082" when there
 * is no account, the activity has ended or no cached picture can be decoded. Otherwise it fills an
 * ActsExitPicture from the stored activity id, button text, detail URL and bitmap, and reports
 * "083". If the layout can't be inflated, it sends "union_exit_confirm" to the client and finishes
 * without showing anything. The preference keys read here are written by
 * ActivitiesResponseListener and BitmapSaveThread and removed by
 * ActivitiesUtils.clearActivityCache.
 */
package com.vivo.sdkplugin.activities.ui;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;

import com.vivo.sdkplugin.account.AccountInfo;
import com.vivo.sdkplugin.account.AccountManager;
import com.vivo.sdkplugin.activities.bean.ActsExitPicture;
import com.vivo.sdkplugin.activities.util.ActivitiesUtils;
import com.vivo.sdkplugin.activities.view.ExitPicDialog;
import com.vivo.unionsdk.Logger;
import com.vivo.unionsdk.ResourceUtils;
import com.vivo.unionsdk.cmd.CommandServer;
import com.vivo.unionsdk.cmd.UnionExitCallback;
import com.vivo.unionsdk.report.ReportUtils;
import com.vivo.unionsdk.ui.BaseUi;

import java.util.Map;

/**调起SDK活动界面，处理退出活动页面的显示
 */
public final class ExitDialog extends BaseUi {
	public ExitDialog(Activity activity, Map<String, String> params) {
		super(activity, params);
	}

	@Override
    protected final void onInit() {
    	super.onInit();
        View view = ResourceUtils.inflate("vivo_app_exit_dialog", null);
        SharedPreferences sp= activity.getSharedPreferences(ActivitiesUtils.getPrefsName(this.pkgName), Context.MODE_PRIVATE);
        AccountInfo exitUserInfo = AccountManager.getInstance().getClientAccountInfo(this.pkgName);
        // When no end time is stored this is 0, so isExitActEnd comes out true and the plain
        // dialog is chosen.
        long endTime = sp.getLong(this.pkgName + "endTime", 0);
        // True once the current time passes the stored end time. For example, endTime 1000 and a
        // current time of 1500 give 500 > 0, so the activity counts as ended.
        boolean isExitActEnd = System.currentTimeMillis() - endTime > 0;
        
        Logger.info("UnionAppExitActivity", "dataBindToView, isUserInfoNull = " + (exitUserInfo == null) + " isExitActEnd = " + isExitActEnd);
        ExitPicDialog dialog;
        if (exitUserInfo == null || isExitActEnd) {           
        	String openId = null;
            if (exitUserInfo != null) {
                openId = exitUserInfo.getOpenId();
            }
            ReportUtils.report(this.activity, "082", "--", this.pkgName,openId);
            if (view == null) {
                Logger.error("UnionAppExitActivity", "dataBindToView, view == null");
                sendExitCommand("union_exit_confirm");
                return;
            }
            dialog = new ExitPicDialog(view, this.activity);
            dialog.bind(null);

            // The cache is cleared only when a real end time was stored and has passed. An endTime
            // of 0 means no exit activity was cached.
            if (endTime > 0 && isExitActEnd) {
                ActivitiesUtils.clearActivityCache(activity, this.pkgName);
            }
        } else {
        	// A missing path or a file that fails to decode gives null, and the code falls back to
        	// the plain dialog.
        	Bitmap picBitmap = ActivitiesUtils.loadBitmap(sp.getString(this.pkgName + ".exit.actspath", null));
            if (picBitmap == null) {
                ReportUtils.report(this.activity, "082", "--", this.pkgName, exitUserInfo.getOpenId());
                if (view == null) {
                    Logger.error("UnionAppExitActivity", "dataBindToView, view == null");
                    sendExitCommand("union_exit_confirm");
                    return;
                }
                dialog = new ExitPicDialog(view, this.activity);
                dialog.bind(null);
            } else if (view == null) {
                Logger.error("UnionAppExitActivity", "dataBindToView, view == null");
                ReportUtils.report(this.activity, "083", "--", this.pkgName, exitUserInfo.getOpenId());
                sendExitCommand("union_exit_confirm");
                return;
            } else {
                dialog = new ExitPicDialog(view, this.activity, this.pkgName);
                ActsExitPicture exitActsPic = new ActsExitPicture();
                String exitActsId = sp.getString(this.pkgName + ".activityId", null);
                // The id was stored with String.valueOf of a long, so it parses back here. When it
                // is missing, the bean's activity id is never set.
                if (!TextUtils.isEmpty(exitActsId)) {
                    exitActsPic.setActivityId(Long.parseLong(exitActsId));
                }
                exitActsPic.setActivityButton(sp.getString(this.pkgName + "activityTypeDesc", null));
                exitActsPic.setDetailUri(sp.getString(this.pkgName + "detailUrl", null));
                exitActsPic.setBmpPic(picBitmap);
                dialog.bind(exitActsPic);
                ReportUtils.report(this.activity, "083", exitActsId, this.pkgName, exitUserInfo.getOpenId());
            }
        }
        dialog.setListener(new ExitDialogListener(this));
        Window dialogWindow = getWindow();
        // Android requires requestFeature to be called before content is added to the window, so
        // this must stay ahead of setContentView.
        dialogWindow.requestFeature(Window.FEATURE_NO_TITLE);
        dialogWindow.setBackgroundDrawable(new ColorDrawable());
        dialogWindow.setContentView(view);
        // The width comes from a dimension resource, and the height wraps the dialog content.
        dialogWindow.setLayout(ResourceUtils.getDimension("vivo_exit_dialog_width"), LinearLayout.LayoutParams.WRAP_CONTENT);
    }
	/**
	 * Sends the exit type to the client and then closes this UI.
	 */
	void sendExitCommand(String exitType) {
        UnionExitCallback exitRsp = new UnionExitCallback();
        exitRsp.setPkgName(pkgName);
        exitRsp.setExitType(exitType);
        // The exit type is sent to the client package before finish closes this UI.
        CommandServer.getInstance(activity).sendCommandToClient(pkgName, exitRsp);
        finish();
    }
	@Override
	protected final int getUiType() {
		return 1;
	}

}
