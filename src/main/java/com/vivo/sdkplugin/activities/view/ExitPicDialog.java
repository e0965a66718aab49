/*
 * Wraps the exit dialog's views. The constructor finds them, bind decides whether the activity
 * part shows, and setListener routes all four clicks to onClick. Confirm and cancel go to their
 * own callbacks, and the picture and the activity button both report the bound activity's id.
 */
package com.vivo.sdkplugin.activities.view;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.vivo.sdkplugin.activities.bean.ActsExitPicture;
import com.vivo.unionsdk.ResourceUtils;

/**
 * The exit dialog: confirm and cancel, plus the exit activity's picture and button when one is bound.
 */
public final class ExitPicDialog implements View.OnClickListener {
	public interface Listener {
		void onConfirm();

		void onCancel();

		void onActivityClick(Activity activity, String pkgName, String activityId);
	}

	private final Activity activity;
	private final String pkgName;
	private final ImageView picView;
	private final Button activityButton;
	private final Button confirmButton;
	private final Button cancelButton;
	private ActsExitPicture exitPicture;
	/**
	 * Must be set through setListener before any click, because onClick calls it without a null
	 * check.
	 */
	private Listener listener;

	/**
	 * pkgName stays null with this constructor, so an activity click reports a null package name.
	 */
	public ExitPicDialog(View view, Activity activity) {
		this(view, activity, null);
	}

	public ExitPicDialog(View view, Activity activity, String pkgName) {
		this.activity = activity;
		this.pkgName = pkgName;
		picView = (ImageView) ResourceUtils.findView("vivo_exit_pic", view);
		activityButton = (Button) ResourceUtils.findView("vivo_exit_activity_btn", view);
		confirmButton = (Button) ResourceUtils.findView("vivo_exit_confirm_btn", view);
		cancelButton = (Button) ResourceUtils.findView("vivo_exit_cancel_btn", view);
	}

	/** Null shows the plain exit dialog. */
	public void bind(ActsExitPicture exitPicture) {
		this.exitPicture = exitPicture;
		// Picture and button share one visibility: GONE, taking no space, when there is no exit
		// activity, and visible when there is one.
		int visibility = exitPicture == null ? View.GONE : View.VISIBLE;
		picView.setVisibility(visibility);
		activityButton.setVisibility(visibility);
		if (exitPicture != null) {
			picView.setImageBitmap(exitPicture.getBmpPic());
			activityButton.setText(exitPicture.getActivityButton());
		}
	}

	public void setListener(Listener listener) {
		this.listener = listener;
		// The picture and button are wired even when bind hid them; views set to GONE receive no
		// clicks.
		picView.setOnClickListener(this);
		activityButton.setOnClickListener(this);
		confirmButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v == confirmButton) {
			listener.onConfirm();
		} else if (v == cancelButton) {
			listener.onCancel();
		} else {
			// Reached only from the picture or the activity button, which are visible only when
			// bind got a non-null exitPicture.
			listener.onActivityClick(activity, pkgName, String.valueOf(exitPicture.getActivityId()));
		}
	}
}
