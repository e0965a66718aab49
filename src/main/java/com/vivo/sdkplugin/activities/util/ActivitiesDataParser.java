/*
 * Turns the activities response JSON into an AcitvitiesDataBean wrapped in a ParsedEntity. The
 * login part comes either from "picItem" or from "textItems" and sets actsLoginType from 1 to 4.
 * The exit part is parsed separately from "exitItem". ActivitiesResponseListener reads these bean
 * fields to decide what to cache and show.
 */
package com.vivo.sdkplugin.activities.util;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.sdkplugin.activities.bean.AcitvitiesDataBean;
import com.vivo.sdkplugin.activities.bean.ActsExitPicture;
import com.vivo.sdkplugin.activities.bean.ActsLoginPicture;
import com.vivo.unionsdk.JsonUtils;
import com.vivo.unionsdk.Logger;
import com.vivo.unionsdk.net.DataParser;
import com.vivo.unionsdk.net.ParsedEntity;

import org.json.JSONArray;
import org.json.JSONObject;

final class ActivitiesDataParser extends DataParser {
	ActivitiesDataParser(Context context) {
		super(context);
	}
	
	@Override
	protected final ParsedEntity parseData(JSONObject json) {
		ParsedEntity responseBean = new ParsedEntity();
		AcitvitiesDataBean dataBean = new AcitvitiesDataBean();
		JSONObject objPicItem = JsonUtils.getJSONObject(json, "picItem");
		// The picture branch is taken only when "picItem" exists and has a positive picType. Any
		// other case falls back to the text items.
		if (objPicItem == null || JsonUtils.getInt(objPicItem, "picType") <= 0) {
			Logger.info("ActivitiesUtils", "activities, parse text item");
			JSONArray textItems = JsonUtils.getJSONArray(json, "textItems");
			// A missing or empty "textItems" array leaves actsLoginType unset, so the listener
			// shows no login activity.
			if (textItems != null && textItems.length() > 0) {
				dataBean.setTextJsonArray(textItems);
				// One text item gives type 1, and two or more give type 2. For example, three
				// items give 2.
				dataBean.setActsLoginType(textItems.length() == 1 ? 1 : 2);
			}
		} else {
			Logger.info("ActivitiesUtils", "activities, parse pic item");
			ActsLoginPicture actsLoginPictureBean = new ActsLoginPicture();
			actsLoginPictureBean.setActivityId(JsonUtils.getLong(objPicItem, "activityId"));
			actsLoginPictureBean.setPicUrl(JsonUtils.getString(objPicItem, "picUrl"));
			actsLoginPictureBean.setDetailUrl(JsonUtils.getString(objPicItem, "detailUrl"));
			actsLoginPictureBean.setPicType(JsonUtils.getInt(objPicItem, "picType"));
			dataBean.setPicItem(actsLoginPictureBean);
			// picType 1 maps to type 3, and any other positive picType maps to type 4. For
			// example, picType 2 gives 4.
			dataBean.setActsLoginType(actsLoginPictureBean.getPicType() == 1 ? 3 : 4);
		}
		JSONObject actsExitPictureJSONObject = JsonUtils.getJSONObject(json, "exitItem");
		if (actsExitPictureJSONObject != null) {
			// An exit item without a picture URL is dropped, which the listener treats as a reason
			// to clear the exit cache.
			if (!TextUtils.isEmpty(JsonUtils.getString(actsExitPictureJSONObject, "picUrl"))) {
				Logger.info("ActivitiesUtils", "activities, parse exit item");
				ActsExitPicture actsExitPictureBean = new ActsExitPicture();
				actsExitPictureBean.setActivityId(JsonUtils.getLong(actsExitPictureJSONObject, "activityId"));
				actsExitPictureBean.setPicUrl(JsonUtils.getString(actsExitPictureJSONObject, "picUrl"));
				actsExitPictureBean.setDetailUri(JsonUtils.getString(actsExitPictureJSONObject, "detailUrl"));
				actsExitPictureBean.setActivityButton(JsonUtils.getString(actsExitPictureJSONObject, "activityTypeDesc"));
				actsExitPictureBean.setEndTime(JsonUtils.getLong(actsExitPictureJSONObject, "endTime"));
				dataBean.setExitItem(actsExitPictureBean);
			}
		}
		// A non-null entity and bean are always returned, even when neither the login part nor the
		// exit part is present.
		responseBean.setData(dataBean);
		return responseBean;
	}
}
