/*
 * Cache folder for activity pictures under external storage, fixed when the class loads.
 */
package com.vivo.sdkplugin.activities.util;

import android.os.Environment;

final class ActsPaths {
	static final String CACHE_DIR = Environment.getExternalStorageDirectory().getPath()
			+ "/.vivounion/acts/";
}
