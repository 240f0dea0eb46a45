/*
 * Starts MainActivity through Robolectric, checks that the home form's name field and submit
 * button exist and that the menu button shows the hidden menu frame.
 */
package com.selritra.smdq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The app starts from its manifest and MainActivity shows the home form. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
	@Test
	public void mainActivityShowsTheHomeForm() {
		MainActivity ma = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertNotNull(ma.findViewById(R.id.f_main_edt_name));
		assertNotNull(ma.findViewById(R.id.f_main_btn_submit));
		// The frame starts GONE, so the later VISIBLE check proves the click changed it.
		assertEquals(View.GONE, ma.findViewById(R.id.menu_frame).getVisibility());
		ma.findViewById(R.id.f_main_btn_menu).performClick();
		assertEquals(View.VISIBLE, ma.findViewById(R.id.menu_frame).getVisibility());
	}
}
