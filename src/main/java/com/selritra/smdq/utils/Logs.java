/*
 * Logs a value at error level under the tag smdq, and only in debug builds; a null value is
 * written as the text null.
 */
package com.selritra.smdq.utils;

import android.util.Log;

import com.selritra.smdq.BuildConfig;

public class Logs {
	static final String TAG = "smdq";

	public static void e(Object obj) {
		if (BuildConfig.DEBUG) {
			Log.e(TAG, String.valueOf(obj));
		}
	}
}
