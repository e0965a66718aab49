/*
 * Turns the activity detail answer into a ParsedEntity holding an AcitvitiesDetailDataBean with
 * the detail text.
 */
package com.vivo.sdkplugin.activities.ui;

import android.app.Activity;

import com.vivo.sdkplugin.activities.bean.AcitvitiesDetailDataBean;
import com.vivo.unionsdk.JsonUtils;
import com.vivo.unionsdk.net.DataParser;
import com.vivo.unionsdk.net.ParsedEntity;

import org.json.JSONObject;

/**
 * Reads {"retcode":0,"data":{"detail":...}}; a refusal fails the request.
 */
final class ActivityDetailParser extends DataParser {
	/**
	 * The dialog argument is not kept; only the activity is passed on to DataParser.
	 */
	ActivityDetailParser(ActivityDetailDialog dialog, Activity activity) {
		super(activity);
	}

	@Override
	protected final ParsedEntity parseData(JSONObject json) {
		if (JsonUtils.getInt(json, "retcode") != 0) {
			// This returns before anything under data is read, so a refused answer never builds a
			// bean.
			return null;
		}
		AcitvitiesDetailDataBean bean = new AcitvitiesDetailDataBean();
		bean.setDetail(JsonUtils.getString(JsonUtils.getJSONObject(json, "data"), "detail"));
		ParsedEntity entity = new ParsedEntity();
		entity.setData(bean);
		return entity;
	}
}
