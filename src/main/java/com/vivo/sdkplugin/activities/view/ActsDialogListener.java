package com.vivo.sdkplugin.activities.view;

import android.app.Activity;

/**
 * Buttons of the login activities dialogs: an activity was clicked, or the dialog is closed.
 */
public interface ActsDialogListener {
	/**
	 * activityId arrives as a string, taken from params or a row tag.
	 */
	void onActivityClick(Activity activity, String pkgName, String activityId);

	void onClose(Activity activity);
}
