/*
 * On a successful download, saves the login picture to the cache folder and records the saved path
 * in the picture item. It then copies the item's getter values into params, and only after that
 * calls the activities listener with the response listener's open id and package name. A failed
 * save or a failed copy ends the chain with no call; a failed download is only logged.
 */
package com.vivo.sdkplugin.activities.util;

import android.graphics.Bitmap;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.vivo.sdkplugin.activities.bean.AcitvitiesDataBean;
import com.vivo.unionsdk.Logger;

import java.util.Map;

/**
 * Saves the downloaded login picture, then hands its values to the activities listener.
 */
final class LoginPicLoadListener implements Response.Listener<Bitmap>, Response.ErrorListener {
	private final ActivitiesResponseListener responseListener;
	private final String filePath;
	private final AcitvitiesDataBean dataBean;
	private final Map<String, String> params;

	LoginPicLoadListener(ActivitiesResponseListener responseListener, String filePath,
			AcitvitiesDataBean dataBean, Map<String, String> params) {
		this.responseListener = responseListener;
		this.filePath = filePath;
		this.dataBean = dataBean;
		this.params = params;
	}

	@Override
	public final void onResponse(Bitmap bitmap) {
		if (ActivitiesUtils.saveBitmap(ActsPaths.CACHE_DIR, filePath, bitmap)) {
			// The path must be stored before the copy, so actsLoginPicUri reaches params.
			dataBean.getPicItem().setActsLoginPicUri(filePath);
			if (ActivitiesUtils.fillMapFromGetters(params, dataBean.getPicItem())) {
				responseListener.activitiesListener.onLoginActivities(params, responseListener.openId,
						responseListener.pkgName);
			}
		}
	}

	@Override
	public final void onErrorResponse(VolleyError error) {
		Logger.warn("ActivitiesUtils", "login picture not loaded: " + error);
	}
}
