/*
 * Fills a dialog view with the first text activity from the params passed to bind and reports
 * button clicks to an ActsDialogListener. The constructor finds both buttons in the given view,
 * bind sets the four text fields, and setListener wires the buttons to onClick, which passes the
 * hosting activity, the client package and the activity id to the listener.
 */
package com.vivo.sdkplugin.activities.view;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.vivo.sdkplugin.activities.bean.ActsText;
import com.vivo.sdkplugin.activities.util.ActivitiesUtils;
import com.vivo.unionsdk.Logger;
import com.vivo.unionsdk.ResourceUtils;

import java.util.Map;

import org.json.JSONException;

/**
 * One login text activity: its title, date, audience and description, a detail and a close button.
 */
public final class SingleTextDialog implements View.OnClickListener {
	private final Activity activity;
	private final View root;
	private final Button detailButton;
	private final Button closeButton;
	private String pkgName;
	private ActsText actsText;
	private ActsDialogListener listener;

	public SingleTextDialog(View view, Activity activity) {
		this.activity = activity;
		this.root = view;
		detailButton = (Button) ResourceUtils.findView("vivo_acts_detail_btn", view);
		closeButton = (Button) ResourceUtils.findView("vivo_acts_close_btn", view);
	}

	public void bind(Map<String, String> params) {
		pkgName = params.get("pkgName");
		try {
			// Only the first parsed entry is shown; on a JSONException the method logs and returns
			// before any text view is set.
			actsText = ActivitiesUtils.parseActsTexts(params.get("actsTxtsContent")).get(0);
		} catch (JSONException e) {
			Logger.warn("SingleTextDialog", e.toString());
			return;
		}
		setText("vivo_acts_title", actsText.getTitle());
		setText("vivo_acts_date", actsText.getDate());
		setText("vivo_acts_object", actsText.getObject());
		setText("vivo_acts_desc", actsText.getDesc());
	}

	private void setText(String idName, String text) {
		((TextView) ResourceUtils.findView(idName, root)).setText(text);
	}

	/**
	 * Click handlers are attached here rather than in the constructor, so both buttons ignore taps
	 * until a listener is set.
	 */
	public void setListener(ActsDialogListener listener) {
		this.listener = listener;
		detailButton.setOnClickListener(this);
		closeButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Any view other than the close button counts as the detail button; the activity id is
		// sent as its decimal string, e.g. 17 becomes "17".
		if (v == closeButton) {
			listener.onClose(activity);
		} else {
			listener.onActivityClick(activity, pkgName, String.valueOf(actsText.getActivityId()));
		}
	}
}
