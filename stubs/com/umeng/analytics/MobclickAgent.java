// Stand-in for the umeng analytics service: session calls are accepted and nothing is sent.
package com.umeng.analytics;

import android.content.Context;

/**
 * Both bodies are empty, so unlike the real analytics agent no session is recorded.
 */
public class MobclickAgent {
	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}
}
