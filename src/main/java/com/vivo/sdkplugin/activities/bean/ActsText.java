/*
 * Holds one login text activity; MultiTextDialog shows its title and tags the row with its
 * activityId.
 */
package com.vivo.sdkplugin.activities.bean;

public final class ActsText {
	private long activityId;
	private String date;
	private String desc;
	private String object;
	private String title;
	/**
	 * detailUri and activityType have setters but no getters, so no getter-based code outside this
	 * class can read them back.
	 */
	private String detailUri;
	private int activityType;

	public long getActivityId() {
		return activityId;
	}

	public void setActivityId(long activityId) {
		this.activityId = activityId;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String getObject() {
		return object;
	}

	public void setObject(String object) {
		this.object = object;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setDetailUri(String detailUri) {
		this.detailUri = detailUri;
	}

	public void setActivityType(int activityType) {
		this.activityType = activityType;
	}
}
