/*
 * Holds the parsed activities answer in plain fields with no checks; actsLoginType decides whether
 * the text array or the picture item is the one that counts.
 */
package com.vivo.sdkplugin.activities.bean;

import org.json.JSONArray;

/**
 * The parsed activities answer: login type 1/2 = text items, 3/4 = picture item, 0 = none.
 */
public final class AcitvitiesDataBean {
	private JSONArray textJsonArray;
	private int actsLoginType;
	/**
	 * Null unless it is set; LoginPicLoadListener reads it through getPicItem with no null check.
	 */
	private ActsLoginPicture picItem;
	/**
	 * Kept apart from the login items, so an answer can carry both an exit picture and login
	 * content.
	 */
	private ActsExitPicture exitItem;

	public JSONArray getTextJsonArray() {
		return textJsonArray;
	}

	public void setTextJsonArray(JSONArray textJsonArray) {
		this.textJsonArray = textJsonArray;
	}

	public int getActsLoginType() {
		return actsLoginType;
	}

	public void setActsLoginType(int actsLoginType) {
		this.actsLoginType = actsLoginType;
	}

	public ActsLoginPicture getPicItem() {
		return picItem;
	}

	public void setPicItem(ActsLoginPicture picItem) {
		this.picItem = picItem;
	}

	public ActsExitPicture getExitItem() {
		return exitItem;
	}

	public void setExitItem(ActsExitPicture exitItem) {
		this.exitItem = exitItem;
	}
}
