/*
 * Wraps the dialog that lists several text activities. bind parses the JSON list under
 * actsTxtsContent and adds one clickable TextView per item to the list layout, tagging each row
 * with its activity id as a string. onClick tells the close button apart from a row and passes the
 * row's tag on as the activity id.
 */
package com.vivo.sdkplugin.activities.view;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vivo.sdkplugin.activities.bean.ActsText;
import com.vivo.sdkplugin.activities.util.ActivitiesUtils;
import com.vivo.unionsdk.Logger;
import com.vivo.unionsdk.ResourceUtils;

import java.util.Map;

import org.json.JSONException;

/**
 * Several login text activities: one row per title, each opening its activity, and a close button.
 */
public final class MultiTextDialog implements View.OnClickListener {
	private final Activity activity;
	private final LinearLayout listLayout;
	private final Button closeButton;
	private String pkgName;
	private ActsDialogListener listener;

	public MultiTextDialog(View view, Activity activity) {
		this.activity = activity;
		listLayout = (LinearLayout) ResourceUtils.findView("vivo_acts_list", view);
		closeButton = (Button) ResourceUtils.findView("vivo_acts_close_btn", view);
	}

	public void bind(Map<String, String> params) {
		pkgName = params.get("pkgName");
		try {
			// parseActsTexts runs once before the loop, so a JSONException from it adds no rows
			// and is only logged; a second bind appends rows, since the layout is never cleared.
			for (ActsText actsText : ActivitiesUtils.parseActsTexts(params.get("actsTxtsContent"))) {
				TextView row = new TextView(activity);
				row.setText(actsText.getTitle());
				row.setTextColor(ResourceUtils.getColor("vivo_acts_text_color"));
				// Padding is in raw pixels: 16 above and 16 below each title.
				row.setPadding(0, 16, 0, 16);
				// The tag is the only link from a row back to its activity; onClick casts it back
				// to String.
				row.setTag(String.valueOf(actsText.getActivityId()));
				row.setOnClickListener(this);
				listLayout.addView(row);
			}
		} catch (JSONException e) {
			Logger.warn("MultiTextDialog", e.toString());
		}
	}

	public void setListener(ActsDialogListener listener) {
		this.listener = listener;
		// Rows are wired in bind, so setListener must come before a click on a row as well as on
		// close.
		closeButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v == closeButton) {
			listener.onClose(activity);
		} else {
			listener.onActivityClick(activity, pkgName, (String) v.getTag());
		}
	}
}
