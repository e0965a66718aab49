package com.vivo.sdkplugin.activities.ui;

import android.app.Activity;

import com.vivo.sdkplugin.activities.view.ExitPicDialog;
import com.vivo.unionsdk.ui.UnionActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * Confirm and cancel send their exit type to the client and close; the exit activity opens its
 * detail over the exit dialog.
 */
final class ExitDialogListener implements ExitPicDialog.Listener {
	private final ExitDialog dialog;

	ExitDialogListener(ExitDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onConfirm() {
		dialog.sendExitCommand("union_exit_confirm");
	}

	@Override
	public void onCancel() {
		dialog.sendExitCommand("union_exit_cancel");
	}

	@Override
	public void onActivityClick(Activity activity, String pkgName, String activityId) {
		// The exit dialog stays open here, unlike the login dialogs, which finish after starting
		// the detail.
		openDetail(activity, pkgName, activityId);
	}

	/**
	 * Shared with SingleTextListener; the detail dialog receives the activity under "id", not
	 * "activityId".
	 */
	static void openDetail(Activity activity, String pkgName, String activityId) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("id", activityId);
		params.put("pkgName", pkgName);
		UnionActivity.start(activity, ActivityDetailDialog.class, params);
	}
}
