/*
 * Keeps the application context in a static field for other code, sets up the image cache, and
 * runs the startup initializer when the base context attaches.
 */
package com.selritra.smdq;

import android.app.Application;
import android.content.Context;

import com.selritra.smdq.asyncimage.AsyncImageUtil;

import app.startup.StartupApplication;

public class App extends Application {
	public static Context context;

	@Override
	public void onCreate() {
		context=this.getApplicationContext();
		AsyncImageUtil.initCache();
		
		super.onCreate();
	}

	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		StartupApplication.initialize(this);
	}
	
	
}
