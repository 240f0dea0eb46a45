/*
 * Opens XsqyActivity both as a reading's detail screen does and from its own intent, then checks
 * the surname message, the search box and the back button. fromDetail builds DetailActivity,
 * clicks its surname button and returns the started intent, which open builds into XsqyActivity.
 * search types into the box, presses search and returns the message text.
 */
package com.selritra.smdq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import java.util.GregorianCalendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** 姓氏起源: the surname screen and its search box. */
@RunWith(RobolectricTestRunner.class)
public class XsqyTest {
	/** The intent the surname button of a reading's detail screen starts. */
	static Intent fromDetail(String name, boolean single) {
		Intent it = new Intent(RuntimeEnvironment.getApplication(), DetailActivity.class)
				.putExtra("sex", 1).putExtra("surname", single).putExtra("name", name)
				.putExtra("date", new GregorianCalendar(1990, 4, 27, 8, 0).getTime());
		DetailActivity da = Robolectric.buildActivity(DetailActivity.class, it).setup().get();
		da.findViewById(R.id.f_scbz_btn_xsqy).performClick();
		// Robolectric records the started intent instead of launching it, so the caller builds the
		// activity itself.
		return shadowOf(da).getNextStartedActivity();
	}

	static XsqyActivity open(Intent it) {
		return Robolectric.buildActivity(XsqyActivity.class, it).setup().get();
	}

	static String search(XsqyActivity a, String xing) {
		((EditText) a.findViewById(R.id.a_xsqy_edt_xing)).setText(xing);
		a.findViewById(R.id.a_xsqy_btn_search).performClick();
		return ((TextView) a.findViewById(R.id.a_xsqy_txt_msg)).getText().toString();
	}

	@Test
	public void surnameOpensItsOriginSearchAndBack() {
		Intent it = fromDetail("张三", true);
		assertEquals(XsqyActivity.class.getName(), it.getComponent().getClassName());
		XsqyActivity a = open(it);
		String msg = ((TextView) a.findViewById(R.id.a_xsqy_txt_msg)).getText().toString();
		// The message must hold the simplified and traditional character and the pinyin; msg is
		// the assertion message, to show what came.
		assertTrue(msg, msg.contains("张") && msg.contains("張") && msg.contains("zhāng"));
		assertFalse(((TextView) a.findViewById(R.id.a_xsqy_txt_content)).getText().toString().isEmpty());
		assertEquals("未查询到该姓氏的相关信息", search(a, "一一"));
		a.findViewById(R.id.a_xsqy_btn_back).performClick();
		assertTrue(a.isFinishing());
	}

	@Test
	public void compoundSurnameTakesTwoCharacters() {
		// A false surname extra means a compound surname, so the xing extra takes the first two
		// characters of the name.
		assertEquals("欧阳", fromDetail("欧阳修", false).getStringExtra("xing"));
	}

	@Test
	public void searchRefusesEmptyNonHanziAndLongSurnames() {
		XsqyActivity a = open(new Intent(RuntimeEnvironment.getApplication(), XsqyActivity.class)
				.putExtra("xing", "张"));
		String found = ((TextView) a.findViewById(R.id.a_xsqy_txt_msg)).getText().toString();
		String[][] cases = { { " ", "请输入姓氏" }, { "张a", "姓氏必须是汉字，否则无法测算" },
				{ "诸葛亮", "姓氏长度不能大于于2" } };
		for (String[] c : cases) {
			// A rejected search leaves the message found for 张 unchanged and only the toast
			// reports the error; c[0] labels the failing case.
			assertEquals(found, search(a, c[0]));
			assertEquals(c[0], c[1], ShadowToast.getTextOfLatestToast());
		}
	}
}
