package com.vivo.sdkplugin.activities.ui;

import android.app.Activity;

import com.vivo.sdkplugin.activities.view.ActsDialogListener;

/**
 * The buttons of every login activities dialog: a clicked activity opens its detail in place of
 * the login dialog, close closes it.
 */
class SingleTextListener implements ActsDialogListener {
	SingleTextListener(LoginDialog dialog) {
	}

	@Override
	public final void onActivityClick(Activity activity, String pkgName, String activityId) {
		ExitDialogListener.openDetail(activity, pkgName, activityId);
		// Finishing after the start lets the detail take the login dialog's place instead of
		// opening over it.
		activity.finish();
	}

	@Override
	public final void onClose(Activity activity) {
		activity.finish();
	}
}
