/*
 * Static helpers for the activity feature. They save and load bitmaps in the cache directory, name
 * and clear per-package SharedPreferences, prune cached picture files, send the activities
 * request, copy getter values into a map and parse text items. Preference keys are prefixed with
 * the package name. Cached picture names end in "_<package with underscores>_acts_login_pic.temp"
 * or "_..._acts_exit_pic.temp".
 */
package com.vivo.sdkplugin.activities.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.text.TextUtils;

import com.vivo.sdkplugin.activities.bean.ActsText;
import com.vivo.unionsdk.Constants;
import com.vivo.unionsdk.DeviceUtils;
import com.vivo.unionsdk.JsonUtils;
import com.vivo.unionsdk.Logger;
import com.vivo.unionsdk.PayModeUtils;
import com.vivo.unionsdk.SdkUtils;
import com.vivo.unionsdk.net.RequestHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 关于解析创建数据实体的方法
 */
public final class ActivitiesUtils {
	/**
	 * Writes bmp as a PNG to path, creating temppath and its parents first and replacing any
	 * existing file. It returns false for a null bitmap or an IOException.
	 */
	public static boolean saveBitmap(String temppath, String path, Bitmap bmp) {
		if (bmp == null) {
			return false;
		}

		File temp = new File(temppath);
		if (!temp.exists()) {
			temp.mkdirs();
		}

		File f = new File(path);
		// The old file is deleted first so that createNewFile starts a new, empty file.
		if (f.exists()) {
			f.delete();
		}
		try {
			f.createNewFile();
			// The stream is closed even when compress or flush throws.
			FileOutputStream fOut = new FileOutputStream(f);
			try {
				bmp.compress(Bitmap.CompressFormat.PNG, 100, fOut);
				fOut.flush();
			} finally {
				fOut.close();
			}
			return true;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * Returns null for an empty path or when BitmapFactory can't decode the file.
	 */
	public static Bitmap loadBitmap(String path) {
		Bitmap bm = null;
		if (!TextUtils.isEmpty(path)) {
			bm = BitmapFactory.decodeFile(path);
		}
		return bm;
	}

	/**
	 * 清除活动数据标志位
	 */
	public static void clearActivityCache(Context context, String pkgName) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				getPrefsName(pkgName), Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = sharedPreferences.edit();
		edit.remove(pkgName + ".activityId");
		edit.remove(pkgName + ".exit.actspath");
		edit.remove(pkgName + "detailUrl");
		edit.remove(pkgName + "activityTypeDesc");
		edit.remove(pkgName + "endTime");
		edit.commit();
		// Every cache file is deleted except those whose names contain this package's login
		// picture suffix.
		File cacheFile = new File(ActsPaths.CACHE_DIR);
		deleteStaleFiles(cacheFile,
				buildPicFileName(pkgName, "acts_login_pic.temp"));
	}

	public static void clearExitPicCache(String pkgName) {
		File cacheFile = new File(ActsPaths.CACHE_DIR);
		deleteStaleFiles(cacheFile,
				buildPicFileName(pkgName, "acts_exit_pic.temp"));
	}

	/**
	 * For example, "com.a.b" with "acts_login_pic.temp" gives "_com_a_b_acts_login_pic.temp". An
	 * empty package name gives the default name alone.
	 */
	private static String buildPicFileName(String pkgName, String defaultName) {
		String fileName = defaultName;
		if (!TextUtils.isEmpty(pkgName)) {
			fileName = "_" + pkgName.replace(".", "_") + "_" + fileName;
		}
		return fileName;
	}

	/**
	 * Walks the tree recursively and deletes each file whose name doesn't contain excludeFile. A
	 * directory is deleted once nothing is left in it, and this includes the starting directory.
	 */
	private static void deleteStaleFiles(File file, String excludeFile) {
		if (file == null) {
			return;
		} else if (file.exists()) {
			if (file.isFile()) {
				if (file.getName().contains(excludeFile)) {
					return;
				} else {
					file.delete();
					return;
				}
			} else if (file.isDirectory()) {
				File[] files = file.listFiles();
				if (files != null) {
					for (int i = 0; i < files.length; i += 1) {
						deleteStaleFiles(files[i], excludeFile);
					}
				}
				// The directory is listed again after its children are processed, so it is deleted
				// only if no kept file remains.
				File[] remaining = file.listFiles();
				if (remaining == null || remaining.length == 0) {
					file.delete();
				}
			}
		}
	}

	public static void fetchActivities(Context context, String pkgName,
			String openIds, String sdkVersion, ActivitiesListener listener) {
		Map<String, String> requestParams = new HashMap<String, String>();
		requestParams.put("version", "1.0.0");
		requestParams.put("model", Build.MODEL);
		requestParams.put("imei",
				DeviceUtils.getImei(context));
		requestParams.put("u", DeviceUtils.getUdid());
		requestParams.put("appid",
				PayModeUtils.getAppId(context, pkgName));
		requestParams.put("openid", openIds);
		requestParams.put("sdkversion", sdkVersion);
		requestParams.put("origin",
				SdkUtils.isOverseas(context) ? "1" : "0");
		ActivitiesDataParser parser = new ActivitiesDataParser(context);
		// The reply goes through ActivitiesDataParser and then ActivitiesResponseListener, which
		// passes openIds on as the openId given to the listener.
		ActivitiesResponseListener responseListener = new ActivitiesResponseListener(
				listener, context, pkgName, openIds);
		RequestHelper.request(context, 1, Constants.ACTIVITIES_URL, requestParams, responseListener, parser);
	}

	@SuppressLint("DefaultLocale")
	public static boolean fillMapFromGetters(Map<String, String> map, Object obj) {
		if (map == null || obj == null) {
			return false;
		}
		Class cls = obj.getClass();
		boolean isSuccess = true;
		Method[] methods = cls.getDeclaredMethods();
		for (Method m : methods) {
			try {
				if (m.getName().startsWith("get")) {
					String bName = m.getName();
					bName = bName.substring(bName.indexOf("get") + 3);
					// The rest of the name has its first letter lowercased. For example,
					// "getPicUrl" gives "PicUrl" and then "picUrl". A method named just "get"
					// throws here, and so does a getter that takes arguments, when it is invoked.
					// Both are caught and make the result false.
					bName = bName.toLowerCase().charAt(0) + bName.substring(1);
					Object v = m.invoke(obj);
					map.put(bName, v == null ? "" : v.toString());
				}
			} catch (Exception e) {
				Logger.warn("ActivitiesUtils", e.toString());
				e.printStackTrace();
				isSuccess = false;
			}
		}
		return isSuccess;
	}

	public static ArrayList<ActsText> parseActsTexts(String actsTxtsContent)
			throws JSONException {
		// Empty input returns null rather than an empty list.
		if (TextUtils.isEmpty(actsTxtsContent)) {
			return null;
		}
		JSONArray actsTextsJSONArray = new JSONArray(actsTxtsContent);
		ArrayList<ActsText> acts = new ArrayList();
		for (int i = 0; i < actsTextsJSONArray.length(); i += 1) {
			ActsText actsText = new ActsText();
			// A malformed array, or an element that isn't an object, throws JSONException to the
			// caller.
			JSONObject jSONActsObj = actsTextsJSONArray.getJSONObject(i);
			actsText.setActivityId(JsonUtils.getLong(jSONActsObj,
					"activityId"));
			actsText.setDate(JsonUtils.getString(jSONActsObj, "date"));
			actsText.setDesc(JsonUtils.getString(jSONActsObj, "desc"));
			actsText.setObject(JsonUtils.getString(jSONActsObj, "object"));
			actsText.setTitle(JsonUtils.getString(jSONActsObj, "title"));
			actsText.setDetailUri(JsonUtils.getString(jSONActsObj,
					"detailUrl"));
			actsText.setActivityType(JsonUtils.getInt(jSONActsObj, "activityType"));
			acts.add(actsText);
		}
		return acts;
	}

	/**
	 * For example, "com.a.b" gives "com_a_bunionapk_acts_shef".
	 */
	public static String getPrefsName(String pkgName) {
		if (TextUtils.isEmpty(pkgName)) {
			return "";
		}
		return pkgName.replace(".", "_") + "unionapk_acts_shef";
	}

	public static String nullToEmpty(String content) {
		if (content == null) {
			return "";
		}
		return content;
	}
}
