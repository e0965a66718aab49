/*
 * Plain holder for the exit activity: its id, picture and detail addresses, button text, end time
 * and the decoded picture.
 */
package com.vivo.sdkplugin.activities.bean;

import android.graphics.Bitmap;

public final class ActsExitPicture {
	private long activityId;
	private String picUrl;
	private String detailUri;
	/**
	 * ExitPicDialog.bind shows this text on the activity button.
	 */
	private String activityButton;
	private long endTime;
	/**
	 * Null until it is set; ExitPicDialog.bind passes it straight to the image view, so a null
	 * bitmap leaves that view empty.
	 */
	private Bitmap bmpPic;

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

	public String getDetailUri() {
		return detailUri;
	}

	public void setDetailUri(String detailUri) {
		this.detailUri = detailUri;
	}

	public String getActivityButton() {
		return activityButton;
	}

	public void setActivityButton(String activityButton) {
		this.activityButton = activityButton;
	}

	public long getEndTime() {
		return endTime;
	}

	public void setEndTime(long endTime) {
		this.endTime = endTime;
	}

	public Bitmap getBmpPic() {
		return bmpPic;
	}

	public void setBmpPic(Bitmap bmpPic) {
		this.bmpPic = bmpPic;
	}
}
