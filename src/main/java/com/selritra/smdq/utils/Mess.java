/*
 * Shows msg as a short toast through App.context, so no activity is needed to call it.
 */
package com.selritra.smdq.utils;

import android.widget.Toast;

import com.selritra.smdq.App;

public class Mess {
	public static void Show(String msg) {
		Toast.makeText(App.context, msg, Toast.LENGTH_SHORT).show();
	}
}
