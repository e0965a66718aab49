package com.vivo.sdkplugin.activities.util;

import java.util.Map;

/**
 * Receives the login activities of a client: params hold "actsType" and either "actsTxtsContent"
 * or the login picture's values.
 */
public interface ActivitiesListener {
	/**
	 * For a login picture, called only once the file is saved and its path is in params.
	 */
	void onLoginActivities(Map<String, String> params, String openId, String pkgName);
}
