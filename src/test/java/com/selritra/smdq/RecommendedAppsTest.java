/*
 * Drives the recommended-apps list of AppFragment against an AppsServer on a free local port,
 * reached by every HTTP request through the JVM's proxy properties. setUp clears AppFragment's
 * static paging state and starts the server, and tearDown stops it and removes the properties.
 * open builds MainActivity, checks the apps menu entry and waits with settle, which joins the
 * loader threads and then idles the main looper. The server's answer field switches between rows
 * from its data and a fixed body, for refused or broken pages.
 */
package com.selritra.smdq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.selritra.smdq.asyncimage.AsyncImageUtil;

import java.io.File;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import apps.AppsServer;

/** The recommended apps, fetched through the proxy setting from the stand-in server in stubs/apps. */
@RunWith(RobolectricTestRunner.class)
public class RecommendedAppsTest {
	/**
	 * JUnit makes a new instance per test, so every test gets its own server.
	 */
	AppsServer server = new AppsServer();
	MainActivity ma;

	@Before
	public void setUp() throws Exception {
		AppFragment.apps = null;
		AppFragment.page = 0;
		AppFragment.isEnd = false;
		// Port 0 lets start pick a free port and return it, and the app's HTTP requests then go
		// through the local server as their proxy.
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.start(0)));
	}

	@After
	public void tearDown() {
		server.stop();
		// Removed so the proxy does not reach into tests that run later in the same JVM.
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
	}

	/** Opens the apps entry of the side menu and lets its loader finish. */
	private ListView open() throws InterruptedException {
		ma = Robolectric.buildActivity(MainActivity.class).setup().get();
		((RadioButton) ma.findViewById(R.id.f_menu_btn_app)).setChecked(true);
		ShadowLooper.idleMainLooper();
		settle();
		return (ListView) ma.findViewById(R.id.a_app_listview);
	}

	private static void settle() throws InterruptedException {
		for (Thread t : Thread.getAllStackTraces().keySet()) {
			// The loader is matched by the end of its thread's class name, a nested LoadAPPInfo;
			// each is joined for at most 5 seconds before the looper delivers what it posted.
			if (t.getClass().getName().endsWith("$LoadAPPInfo")) {
				t.join(5000);
			}
		}
		ShadowLooper.idleMainLooper();
	}

	/** Lets the icon loads started so far end and draw. */
	private static void loadImages() throws InterruptedException {
		CountDownLatch loaded = new CountDownLatch(1);
		// The serial executor runs tasks one after another, so this one counts down only after the
		// tasks queued before it have ended; the wait gives up after 5 seconds.
		AsyncTask.SERIAL_EXECUTOR.execute(loaded::countDown);
		loaded.await(5, TimeUnit.SECONDS);
		ShadowLooper.idleMainLooper();
	}

	private static String name(ListView list, int i) {
		View row = list.getAdapter().getView(i, null, list);
		return ((TextView) row.findViewById(R.id.d_app_txt_name)).getText().toString();
	}

	@Test
	public void listsAndPagesTheAppsAndOpensThem() throws Exception {
		ListView list = open();
		View more = ma.findViewById(R.id.load_more_txt);
		// Ten rows of the first page plus the load-more footer.
		assertEquals(10 + 1, list.getAdapter().getCount());
		assertFalse(list.getAdapter().isEnabled(10)); // a tap on the footer opens no item
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("万年历", name(list, 0));
		assertEquals("查看公历、农历和节气",
				((TextView) row.findViewById(R.id.d_app_txt_msg)).getText().toString());
		ImageView pic = (ImageView) row.findViewById(R.id.d_app_img_pic);
		// Polls up to 100 times 50 ms for the icon to arrive.
		for (int i = 0; i < 100 && pic.getDrawable() == null; i++) {
			Thread.sleep(50);
			ShadowLooper.idleMainLooper();
		}
		assertNotNull(pic.getDrawable());
		assertEquals(View.VISIBLE, ((View) more.getParent()).getVisibility());
		// A reused row whose new icon is cached keeps it when its old item's load ends.
		loadImages();
		// Deletes the cached icon files and then fetches row 0's icon alone, so row 1's icon must
		// still come from the server.
		AsyncImageUtil.initCache();
		for (File f : new File(ma.getCacheDir(), "images").listFiles()) {
			f.delete();
		}
		AsyncImageUtil.getImageFromNetwork(AppFragment.apps.get(0).getIcon()); // only row 0's icon cached
		View reused = list.getAdapter().getView(1, null, list); // its icon loading
		list.getAdapter().getView(0, reused, list);
		loadImages();
		// assertSame needs the very bitmap object held in the memory cache, not an equal copy.
		assertSame(AsyncImageUtil.getBitmapFromMemCache(AppFragment.apps.get(0).getIcon()),
				((BitmapDrawable) ((ImageView) reused.findViewById(R.id.d_app_img_pic)).getDrawable()).getBitmap());

		// A status 0 answer fails the page, and the footer stays so the same page can be asked for
		// again.
		server.answer = "{\"status\":0}";
		more.performClick();
		settle();
		assertEquals(View.VISIBLE, more.getVisibility()); // the failed page can be asked again
		server.answer = null;
		more.performClick();
		settle();
		// The second page adds rows 11 to 20, the third holds the last 3 of 23 rows, and with no
		// further page the footer's parent is hidden.
		assertEquals(20 + 1, list.getAdapter().getCount());
		assertEquals("唐诗三百首", name(list, 10));
		more.performClick();
		settle();
		assertEquals(23 + 1, list.getAdapter().getCount());
		assertEquals("起名参考", name(list, 22));
		assertEquals(View.GONE, ((View) more.getParent()).getVisibility());

		// Clicking item 22 opens its url with ACTION_VIEW, and the download icon of row 1 opens
		// its download link.
		list.performItemClick(null, 22, 22);
		Intent open = shadowOf(ma).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, open.getAction());
		assertEquals(Uri.parse("http://help.apps.example/apps/23.html"), open.getData());
		list.getAdapter().getView(1, null, list).findViewById(R.id.d_app_img_download).performClick();
		assertEquals(Uri.parse("http://help.apps.example/apps/2.apk"),
				shadowOf(ma).getNextStartedActivity().getData());
	}

	@Test
	public void badAnswersAndNoServerEachShowTheirMessage() throws Exception {
		server.answer = "{\"status\":0}";
		open();
		assertEquals("服务太累了，让它休息会儿吧！", ShadowToast.getTextOfLatestToast());
		server.answer = "<html>busy</html>";
		open();
		assertEquals("数据解析错误", ShadowToast.getTextOfLatestToast());
		// Clears the toasts so the last check cannot pass on an earlier message; with the server
		// stopped the connection fails and the same message as for status 0 is expected.
		ShadowToast.reset();
		server.stop();
		open();
		assertEquals("服务太累了，让它休息会儿吧！", ShadowToast.getTextOfLatestToast());
	}
}
