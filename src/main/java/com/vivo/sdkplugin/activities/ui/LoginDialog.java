/*
 * Shows the login activity dialog chosen by the "actsType" parameter: 1 for a single text, 2 for
 * multiple texts, and 3 or 4 for a login picture with different listeners. The chosen view is
 * bound to the whole params map and set as the activity's content in a full-screen window. After
 * that, whatever the type, onInit notifies AssistManager and reports event "080" with the ids
 * built by getActivityIds.
 */
package com.vivo.sdkplugin.activities.ui;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.vivo.assist.AssistManager;
import com.vivo.sdkplugin.account.AccountInfo;
import com.vivo.sdkplugin.account.AccountManager;
import com.vivo.sdkplugin.activities.bean.ActsText;
import com.vivo.sdkplugin.activities.util.ActivitiesUtils;
import com.vivo.sdkplugin.activities.view.LoginPicDialog;
import com.vivo.sdkplugin.activities.view.MultiTextDialog;
import com.vivo.sdkplugin.activities.view.SingleTextDialog;
import com.vivo.unionsdk.Logger;
import com.vivo.unionsdk.ResourceUtils;
import com.vivo.unionsdk.report.ReportUtils;
import com.vivo.unionsdk.ui.BaseUi;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONException;

/**调起SDK活动界面，处理登陆活动页面的显示
 */
public final class LoginDialog extends BaseUi {
	public LoginDialog(Activity activity, Map<String, String> params) {
		super(activity, params);
	}

	@Override
    protected final void onInit() {
    	super.onInit();
    	View v=null;
    	// Integer.parseInt throws NumberFormatException when "actsType" is missing or not a
    	// number.
    	int actsType=Integer.parseInt(this.params.get("actsType"));
    	// A zero or negative type only logs an error, and no content is set. The display report
    	// below still runs.
    	if(actsType<=0){
			Logger.error("vivoApk.ActivitiesLoginDialog", "活动类型获取异常");
		}else{
			switch (actsType) {
			case 1:
				v = ResourceUtils.inflate("vivo_acts_single_text_dialog", null);
				SingleTextDialog singleTextDialog = new SingleTextDialog(v, this.activity);
				singleTextDialog.bind(this.params);
				singleTextDialog.setListener(new SingleTextListener(this));
				break;
			case 2:
				v = ResourceUtils.inflate("vivo_acts_muti_text_dialog", null);
				MultiTextDialog multiTextDialog = new MultiTextDialog(v, this.activity);
				multiTextDialog.bind(this.params);
				multiTextDialog.setListener(new MultiTextListener(this));
				break;
			case 3:
				v = ResourceUtils.inflate("vivo_acts_login_pic_dialog", null);
				LoginPicDialog picDialog3 = new LoginPicDialog(v, this.activity);
				picDialog3.bind(this.params);
				picDialog3.setListener(new LoginPicListener(this));
				break;
			// Type 4 uses the same layout as type 3 but attaches OtherLoginPicListener instead of
			// LoginPicListener.
			case 4:
				v = ResourceUtils.inflate("vivo_acts_login_pic_dialog", null);
				LoginPicDialog picDialog4 = new LoginPicDialog(v, this.activity);
				picDialog4.bind(this.params);
				picDialog4.setListener(new OtherLoginPicListener(this));
				break;
			}
			Window w = getWindow();
			w.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
			this.activity.setContentView(v);
		}
    	//上报活动展示
    	AssistManager.getInstance(activity).onDialogShown();
    	// openId stays null when the package has no client account, and the report is sent with
    	// null.
    	String openId = null;
        AccountInfo info = AccountManager.getInstance().getClientAccountInfo(this.pkgName);
        if (info != null) {
            openId = info.getOpenId();
        }
        ReportUtils.report(activity, "080", getActivityIds(), this.pkgName, openId);
    }
	/**
	 * Builds the activity id string for the report. Types 1 and 2 join the ids of the parsed text
	 * items with "*#*", so ids 11, 12 and 13 give "11*#*12*#*13". Types 3 and 4 use the
	 * "activityId" parameter. The result is "--" when no id is found, null for a type of 0 or
	 * less, and "" for any other type.
	 */
	private String getActivityIds() {
		ArrayList<ActsText> actsTexts = null;
		String ids = "";
		int actsType = Integer.parseInt(this.params.get("actsType"));
		if (actsType <= 0) {
			Logger.error("vivoApk.ActivitiesLoginDialog", "活动类型获取异常");
			return null;
		}
		switch (actsType){
		case 1:
		case 2:
			// A parse failure is only printed and leaves actsTexts null, so the result becomes
			// "--".
			try {
				actsTexts = ActivitiesUtils.parseActsTexts(this.params.get("actsTxtsContent"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
			if (actsTexts == null || actsTexts.size() == 0) {
				return "--";
			} else {
				int size = actsTexts.size();
				for (int i = 0; i < size; i++) {
					// The separator goes only between items, never after the last one.
					if (i < size - 1) {
						ids = ids + actsTexts.get(i).getActivityId() + "*#*";
					} else {
						ids = ids + actsTexts.get(i).getActivityId();
					}
				}
			}
			break;
		case 3:
		case 4:
			ids = this.params.get("activityId");
			if (TextUtils.isEmpty(ids)) {
				ids = "--";
			}
			break;
		default:
			break;
		}
		return ids;
	}
	@Override
	protected final int getUiType() {
		return 1;
	}
}
