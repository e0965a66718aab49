/*
 * Wraps the login picture dialog. bind keeps the params and shows the picture loaded from the path
 * under actsLoginPicUri. A close click goes to onClose, and a picture click goes to
 * onActivityClick with pkgName and activityId from the same params.
 */
package com.vivo.sdkplugin.activities.view;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.vivo.sdkplugin.activities.util.ActivitiesUtils;
import com.vivo.unionsdk.ResourceUtils;

import java.util.Map;

/**
 * The login picture activity: its cached picture opens the activity.
 */
public final class LoginPicDialog implements View.OnClickListener {
	private final Activity activity;
	private final ImageView picView;
	private final Button closeButton;
	private Map<String, String> params;
	private ActsDialogListener listener;

	public LoginPicDialog(View view, Activity activity) {
		this.activity = activity;
		picView = (ImageView) ResourceUtils.findView("vivo_acts_login_pic", view);
		closeButton = (Button) ResourceUtils.findView("vivo_acts_close_btn", view);
	}

	public void bind(Map<String, String> params) {
		this.params = params;
		// The path is the one LoginPicLoadListener stored after saving the picture, so no network
		// load happens here.
		picView.setImageBitmap(ActivitiesUtils.loadBitmap(params.get("actsLoginPicUri")));
	}

	public void setListener(ActsDialogListener listener) {
		this.listener = listener;
		// bind must run before the picture is clicked, because onClick reads params.
		picView.setOnClickListener(this);
		closeButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v == closeButton) {
			listener.onClose(activity);
		} else {
			listener.onActivityClick(activity, params.get("pkgName"), params.get("activityId"));
		}
	}
}
