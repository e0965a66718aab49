/*
 * Carries the detail text read from an activity detail answer.
 */
package com.vivo.sdkplugin.activities.bean;

public final class AcitvitiesDetailDataBean {
	private String detail;

	public String getDetail() {
		return detail;
	}

	public void setDetail(String detail) {
		this.detail = detail;
	}
}
