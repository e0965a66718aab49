/*
 * Receives the exit picture download from Volley. A bitmap goes to a new BitmapSaveThread together
 * with this listener, whose package-visible fields hold the file path, preferences editor and exit
 * activity. A failed download is only logged, so nothing is saved.
 */
package com.vivo.sdkplugin.activities.util;

import android.content.SharedPreferences;
import android.graphics.Bitmap;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.vivo.sdkplugin.activities.bean.ActsExitPicture;
import com.vivo.unionsdk.Logger;

/**
 * Saves the downloaded exit picture, with its activity, through BitmapSaveThread.
 */
final class ExitPicLoadListener implements Response.Listener<Bitmap>, Response.ErrorListener {
	final ActivitiesResponseListener responseListener;
	final String filePath;
	final SharedPreferences.Editor editor;
	final ActsExitPicture exitPicture;

	ExitPicLoadListener(ActivitiesResponseListener responseListener, String filePath,
			SharedPreferences.Editor editor, ActsExitPicture exitPicture) {
		this.responseListener = responseListener;
		this.filePath = filePath;
		this.editor = editor;
		this.exitPicture = exitPicture;
	}

	@Override
	public final void onResponse(Bitmap bitmap) {
		// Saving runs on its own thread rather than the one Volley calls back on, which is the
		// main thread by default.
		new BitmapSaveThread(this, bitmap).start();
	}

	@Override
	public final void onErrorResponse(VolleyError error) {
		Logger.warn("ActivitiesUtils", "exit picture not loaded: " + error);
	}
}
