/*
 * Saves a downloaded exit picture to the cache on its own thread. After a successful save it
 * records the exit activity's metadata and file path through the listener's editor. When the save
 * fails, it clears the package's activity cache instead.
 */
package com.vivo.sdkplugin.activities.util;

import android.graphics.Bitmap;

final class BitmapSaveThread extends Thread {
	final ExitPicLoadListener listener;
	final Bitmap bitmap;
	
	BitmapSaveThread(ExitPicLoadListener listener, Bitmap bitmap) {
		this.listener = listener;
		this.bitmap = bitmap;
	}

	@Override
	public final void run() {
		// All metadata keys are written again because ActivitiesResponseListener cleared them
		// before the download. ".exit.actspath" is set only after the file exists, and ExitDialog
		// uses that key to load the image.
		if (ActivitiesUtils.saveBitmap(ActsPaths.CACHE_DIR, listener.filePath, this.bitmap)) {
			listener.editor.putString(listener.responseListener.pkgName + ".activityId", String.valueOf(listener.exitPicture.getActivityId()));
			listener.editor.putString(listener.responseListener.pkgName + "detailUrl", listener.exitPicture.getDetailUri());
			listener.editor.putString(listener.responseListener.pkgName + "activityTypeDesc", listener.exitPicture.getActivityButton());
			listener.editor.putLong(listener.responseListener.pkgName + "endTime", listener.exitPicture.getEndTime());
			listener.editor.putString(listener.responseListener.pkgName + ".exit.actspath", listener.filePath);
			listener.editor.commit();
			return;
		} else {
			ActivitiesUtils.clearActivityCache(listener.responseListener.context, listener.responseListener.pkgName);
			return;
		}
	}
}
