/*
 * Handles the activities response in two stages. First it syncs the exit activity cache, which is
 * the preference metadata plus an image file, downloading the image with Volley when the file is
 * missing. Then it routes the login activity to ActivitiesListener.onLoginActivities, either at
 * once or after the login picture is downloaded through LoginPicLoadListener. onFailure does
 * nothing.
 */
package com.vivo.sdkplugin.activities.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageRequest;
import com.android.volley.toolbox.Volley;
import com.vivo.sdkplugin.activities.bean.AcitvitiesDataBean;
import com.vivo.sdkplugin.activities.bean.ActsExitPicture;
import com.vivo.sdkplugin.activities.bean.ActsLoginPicture;
import com.vivo.unionsdk.Logger;
import com.vivo.unionsdk.net.ParsedEntity;
import com.vivo.unionsdk.net.RequestCallback;
import com.vivo.unionsdk.net.RequestError;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;

final class ActivitiesResponseListener implements RequestCallback {
	final ActivitiesListener activitiesListener;
	/**
	 * BitmapSaveThread reads context and pkgName through ExitPicLoadListener.responseListener.
	 */
	final Context context;
	final String pkgName;
	final String openId;

	ActivitiesResponseListener(ActivitiesListener activitiesListener, Context context, String pkgName, String openId) {
		this.activitiesListener = activitiesListener;
		this.context = context;
		this.pkgName = pkgName;
		this.openId = openId;
	}

	@Override
	public final void onSuccess(ParsedEntity response) {
		AcitvitiesDataBean activitiesDataBean = (AcitvitiesDataBean) response.getData();
		// A null listener or bean returns early, and the cached exit data stays as it was.
		if (this.activitiesListener == null || activitiesDataBean == null) {
			return;
		} else {
			ActsExitPicture actsExitPictureBean = activitiesDataBean.getExitItem();
			// With no exit picture in the response, the stored exit keys are removed, along with
			// the cached files other than this package's login picture.
			if (actsExitPictureBean == null || TextUtils.isEmpty(actsExitPictureBean.getPicUrl())) {
				ActivitiesUtils.clearActivityCache(this.context, this.pkgName);
			} else {
				Logger.info("ActivitiesUtils", "activities, dealwith exit item");
				String picUrl = actsExitPictureBean.getPicUrl();
				SharedPreferences sharedPreferences = context.getSharedPreferences(
						ActivitiesUtils.getPrefsName(this.pkgName), Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = sharedPreferences.edit();
				// The metadata is committed before the image is known to exist. ".exit.actspath"
				// is written only after the file is confirmed, either below or by
				// BitmapSaveThread.
				editor.putString(this.pkgName + ".activityId", String.valueOf(actsExitPictureBean.getActivityId()));
				editor.putString(this.pkgName + "detailUrl", actsExitPictureBean.getDetailUri());
				editor.putString(this.pkgName + "activityTypeDesc", actsExitPictureBean.getActivityButton());
				editor.putLong(this.pkgName + "endTime", actsExitPictureBean.getEndTime());
				editor.commit();
				// The name includes the URL's hash and the package name with dots changed to
				// underscores. For example, package "a.b" and hash 123 give
				// "123_a_b_acts_exit_pic.temp". A new URL therefore maps to a new file.
				String filePath = ActsPaths.CACHE_DIR
						+ ((TextUtils.isEmpty(this.pkgName) || TextUtils.isEmpty(picUrl)) ? "acts_exit_pic.temp"
								: picUrl.hashCode() + "_" + this.pkgName.replace(".", "_") + "_acts_exit_pic.temp");
				if (new File(filePath).exists()) {
					editor.putString(this.pkgName + ".exit.actspath", filePath).commit();
				} else {
					// This also removes the keys committed just above. BitmapSaveThread writes
					// them back after the downloaded image is saved.
					ActivitiesUtils.clearActivityCache(context, this.pkgName);
					RequestQueue requestQueue = Volley.newRequestQueue(context, null);
					// The queue's threads end once its one download is done.
					requestQueue.addRequestFinishedListener(request -> requestQueue.stop());
					ExitPicLoadListener picListener = new ExitPicLoadListener(this, filePath, editor, actsExitPictureBean);
					ImageRequest imageRequest = new ImageRequest(picUrl,
							picListener, 0, 0, Bitmap.Config.ARGB_8888, picListener);
					requestQueue.add(imageRequest);
				}
			}
			int actsLoginType = activitiesDataBean.getActsLoginType();
			// Zero or less means the parser found no login activity.
			if (actsLoginType <= 0) {
				return;
			} else {
				Map<String, String> params = new HashMap();
				params.put("actsType", String.valueOf(actsLoginType));
				if (actsLoginType <= 2) {
					// Deletes every cache file whose name lacks this package's exit picture
					// suffix, so any cached login picture is removed for the text types.
					ActivitiesUtils.clearExitPicCache(this.pkgName);
					JSONArray textJsonArray = activitiesDataBean.getTextJsonArray();
					if (textJsonArray != null && textJsonArray.length() > 0) {
						Logger.info("ActivitiesUtils", "activities, dealwith single text item");
						// The text items travel as a JSON string, which LoginDialog parses back
						// with ActivitiesUtils.parseActsTexts.
						params.put("actsTxtsContent", textJsonArray.toString());
						this.activitiesListener.onLoginActivities(params, this.openId, this.pkgName);
						return;
					} else {
						return;
					}
				} else {
					Logger.info("ActivitiesUtils", "activities, dealwith muti text item");
					ActsLoginPicture loginPicBean = activitiesDataBean.getPicItem();
					// Uses the same naming scheme as the exit picture, with a login suffix.
					String filePath = ActsPaths.CACHE_DIR
							+ ((TextUtils.isEmpty(this.pkgName)
									|| TextUtils.isEmpty(loginPicBean.getPicUrl())) ? "acts_login_pic.temp"
											: loginPicBean.getPicUrl().hashCode() + "_"
													+ this.pkgName.replace(".", "_") + "_acts_login_pic.temp");
					params.put("activityId", String.valueOf(loginPicBean.getActivityId()));
					if (new File(filePath).exists()) {
						activitiesDataBean.getPicItem().setActsLoginPicUri(filePath);
						// Every getter of the picture bean is copied into params. The listener is
						// called only if every getter succeeded.
						if (ActivitiesUtils.fillMapFromGetters(params, activitiesDataBean.getPicItem())) {
							this.activitiesListener.onLoginActivities(params, this.openId, this.pkgName);
							return;
						} else {
							return;
						}
					} else {
						ActivitiesUtils.clearExitPicCache(this.pkgName);
						RequestQueue requestQueue = Volley.newRequestQueue(context, null);
						// As with the exit download, this queue stops after its one request
						// finishes.
						requestQueue.addRequestFinishedListener(request -> requestQueue.stop());
						LoginPicLoadListener picListener = new LoginPicLoadListener(this, filePath, activitiesDataBean, params);
						ImageRequest imageRequest = new ImageRequest(loginPicBean.getPicUrl(),
								picListener, 0, 0, Bitmap.Config.ARGB_8888, picListener);
						requestQueue.add(imageRequest);
						return;
					}
				}
			}
		}
	}

	@Override
	public final void onFailure(RequestError error) {
	}
}
