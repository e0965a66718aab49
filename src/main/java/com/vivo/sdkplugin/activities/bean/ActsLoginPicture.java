/*
 * Plain holder for the login picture activity, filled from the parsed answer and then completed
 * after the download.
 */
package com.vivo.sdkplugin.activities.bean;

/**
 * Every getter takes no argument: ActivitiesUtils.fillMapFromGetters copies them all into the login
 * dialog's params (activityId, picUrl, detailUrl, picType, actsLoginPicUri).
 */
public final class ActsLoginPicture {
	private long activityId;
	private String picUrl;
	private String detailUrl;
	private int picType;
	/**
	 * Empty until LoginPicLoadListener stores the cached file's path here after saving the
	 * picture; LoginPicDialog later loads the bitmap from that path through params.
	 */
	private String actsLoginPicUri;

	public long getActivityId() {
		return activityId;
	}

	public void setActivityId(long activityId) {
		this.activityId = activityId;
	}

	public String getPicUrl() {
		return picUrl;
	}

	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}

	public String getDetailUrl() {
		return detailUrl;
	}

	public void setDetailUrl(String detailUrl) {
		this.detailUrl = detailUrl;
	}

	public int getPicType() {
		return picType;
	}

	public void setPicType(int picType) {
		this.picType = picType;
	}

	public String getActsLoginPicUri() {
		return actsLoginPicUri;
	}

	public void setActsLoginPicUri(String actsLoginPicUri) {
		this.actsLoginPicUri = actsLoginPicUri;
	}
}
