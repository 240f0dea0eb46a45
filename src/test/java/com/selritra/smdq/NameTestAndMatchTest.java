/*
 * Drives the xmcs and xmpd tabs of DetailActivity and then XmpdActivity through Robolectric, and
 * calls XmpdService directly for the five grid numbers. detail builds DetailActivity from an
 * intent shaped like the one ContentFragment sends and clicks a tab. xmcs then moves the pager to
 * the xmcs page and waits for its background load before the text checks. The static fields of
 * XmcsFragment are cleared before each test, and the text and row helpers read views back as
 * strings, a row as its cells joined by bars.
 */
package com.selritra.smdq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.selritra.smdq.model.HanZi;
import com.selritra.smdq.service.XmpdService;

import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** 姓名测试 and 姓名配对 tabs of DetailActivity, and the match result screen. */
@RunWith(RobolectricTestRunner.class)
public class NameTestAndMatchTest {
	@Before
	public void resetCache() {
		// These fields are static and outlive a test, so values a previous test left would carry
		// into this one.
		XmcsFragment.data = null;
		XmcsFragment.name = "";
		XmcsFragment.issurname = false;
	}

	/** DetailActivity as ContentFragment starts it, on the given tab. */
	static DetailActivity detail(int sex, boolean single, String name, int tab) {
		// The single flag goes into the surname extra, so true means a single surname here. new
		// Date(90, 4, 6, 10, 0) counts years from 1900 and months from 0, giving 1990-05-06 10:00.
		Intent it = new Intent(App.context, DetailActivity.class).putExtra("sex", sex)
				.putExtra("surname", single).putExtra("name", name).putExtra("date", new Date(90, 4, 6, 10, 0));
		DetailActivity da = Robolectric.buildActivity(DetailActivity.class, it).setup().get();
		da.findViewById(tab).performClick();
		return da;
	}

	static String text(Activity root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	static String row(ViewGroup rows, int i) {
		ViewGroup row = (ViewGroup) rows.getChildAt(i);
		StringBuilder sb = new StringBuilder();
		// Every child of the row is cast to TextView, so a cell of another kind fails the helper.
		for (int c = 0; c < row.getChildCount(); c++) sb.append(((TextView) row.getChildAt(c)).getText()).append('|');
		return sb.toString();
	}

	/** Swipes to the 姓名测试 page, waits for the loader and returns the activity. */
	static DetailActivity xmcs(boolean single, String name) throws InterruptedException {
		DetailActivity da = detail(1, single, name, R.id.a_detail_btn_scbz);
		// Page 2 is the xmcs page, and the radio group is expected to follow the pager to its
		// button.
		da.pager.setCurrentItem(2);
		assertEquals(R.id.a_detail_btn_xmcs, da.btns.getCheckedRadioButtonId());
		View content = da.findViewById(R.id.f_xmcs_content);
		// Right after the swipe the loading view shows and the content is hidden; after the wait
		// both are expected the other way round.
		assertEquals(View.VISIBLE, da.findViewById(R.id.f_xmcs_loading).getVisibility());
		assertEquals(View.GONE, content.getVisibility());
		// Polls at most 1000 times 10 ms, about 10 seconds; the sleep gives the background work
		// time, and idling the main looper delivers what it posted.
		for (int i = 0; i < 1000 && content.getVisibility() != View.VISIBLE; i++) {
			Thread.sleep(10);
			ShadowLooper.idleMainLooper();
		}
		assertEquals(View.GONE, da.findViewById(R.id.f_xmcs_loading).getVisibility());
		assertEquals(View.VISIBLE, content.getVisibility());
		return da;
	}

	@Test
	public void nameTestTabShowsTheAnalysis() throws Exception {
		DetailActivity da = xmcs(true, "王小明");
		ViewGroup rows = (ViewGroup) da.findViewById(R.id.f_xmcs_lyt_names);
		assertEquals(3, rows.getChildCount());
		// Cells read character, second form, pinyin, strokes and element. 王4 小3 明8 give 天格 4+1=5,
		// 人格 4+3=7, 地格 3+8=11, 总格 15 and 外格 15-7+1=9.
		assertEquals("小|小|xiǎo|3|木|", row(rows, 1));
		assertEquals("明|明|míng|8|水|", row(rows, 2));
		assertEquals("天格->5(土)", text(da, R.id.f_xmcs_txt_tg));
		assertEquals("人格->7(金)", text(da, R.id.f_xmcs_txt_rg));
		assertEquals("地格->11(木)", text(da, R.id.f_xmcs_txt_dg));
		assertEquals("外格->9(水)", text(da, R.id.f_xmcs_txt_wg));
		assertEquals("总格->15(土)", text(da, R.id.f_xmcs_txt_zg));
		assertEquals("调和之数(吉)", text(da, R.id.f_xmcs_txt_tgjx_msg));
		assertEquals("孤寂之数(凶)", text(da, R.id.f_xmcs_txt_wgjx_msg));
		assertTrue(text(da, R.id.f_xmcs_txt_scpz).startsWith("您的姓名三才配置为：土金木。"));
		assertEquals("承荫驭下(半吉)", text(da, R.id.f_xmcs_txt_scpz_msg));
		assertEquals("凭己力，须苦干，吉", text(da, R.id.f_xmcs_txt_cgyx));
		assertEquals("意志坚强，独立果断", text(da, R.id.f_xmcs_txt_rgas_msg));
		assertEquals("姓名五格评分：88.5分", text(da, R.id.f_xmcs_txt_xmfs));
		assertTrue(text(da, R.id.f_xmcs_txt_zpyj).startsWith("你的名字取得不错"));

		// With a compound surname there are four rows, and 天格 is the sum of both surname strokes,
		// 8+6=14.
		da = xmcs(false, "欧阳小明");
		rows = (ViewGroup) da.findViewById(R.id.f_xmcs_lyt_names);
		assertEquals(4, rows.getChildCount());
		assertEquals("欧|歐|ōu|8|土|", row(rows, 0));
		assertEquals("天格->14(火)", text(da, R.id.f_xmcs_txt_tg));
		assertEquals("人格9有以下数理暗示", text(da, R.id.f_xmcs_txt_rgas));
		assertTrue(text(da, R.id.f_xmcs_txt_scpz).startsWith("您的姓名三才配置为：火水木。"));
		assertEquals("姓名五格评分：77.25分", text(da, R.id.f_xmcs_txt_xmfs));
		assertTrue(text(da, R.id.f_xmcs_txt_zpyj).startsWith("你的名字一般"));
	}

	@Test
	public void matchTabOpensTheMatchResult() {
		// For sex 1 the person's name and single surname fill the first slot, whose messages speak
		// of the 男生, and the second slot stays empty for the partner.
		DetailActivity da = detail(1, true, "王小明", R.id.a_detail_btn_xmpd);
		assertEquals("王小明", text(da, R.id.f_xmpd_edt_name1));
		assertEquals(R.id.f_xmpd_btn_single1, ((RadioGroup) da.findViewById(R.id.f_xmpd_btns_surname1)).getCheckedRadioButtonId());
		assertEquals("", text(da, R.id.f_xmpd_edt_name2));
		((TextView) da.findViewById(R.id.f_xmpd_edt_name2)).setText("欧阳娜");
		// The second slot's compound button must be set, or 欧阳娜 would be checked as a single
		// surname.
		da.findViewById(R.id.f_xmpd_btn_compound2).performClick();
		da.findViewById(R.id.f_xmpd_btn_submit).performClick();

		Intent it = shadowOf(da).getNextStartedActivity();
		assertEquals(XmpdActivity.class.getName(), it.getComponent().getClassName());
		XmpdActivity xa = Robolectric.buildActivity(XmpdActivity.class, it).setup().get();
		assertEquals("姓名：王小明 性别：男 ", text(xa, R.id.a_xmpd_txt_msg1));
		assertEquals("王|王|wáng|4|土|", row((ViewGroup) xa.findViewById(R.id.a_xmpd_lyt_names1), 0));
		assertEquals("天格->5(土)->(吉)", text(xa, R.id.a_xmpd_txt_tg1));
		assertEquals("刚毅果断，依赖心重", text(xa, R.id.a_xmpd_txt_content1));
		assertEquals("姓名：欧阳娜 性别：女 ", text(xa, R.id.a_xmpd_txt_msg2));
		assertEquals("阳|陽|yáng|6|土|", row((ViewGroup) xa.findViewById(R.id.a_xmpd_lyt_names2), 1));
		assertEquals("地格->10(水)->(凶)", text(xa, R.id.a_xmpd_txt_dg2));
		assertEquals("外格->9(水)->(凶)", text(xa, R.id.a_xmpd_txt_wg2));
		assertEquals("稳重守信，依赖心重", text(xa, R.id.a_xmpd_txt_content2));
		assertEquals("姓名缘份指数：88.0", text(xa, R.id.a_xmpd_txt_yfzs));
		assertTrue(text(xa, R.id.a_xmpd_txt_yfzs_msg).endsWith("你们的姓名五格相合程度相当棒！"));
	}

	/** Grids of a name: 天格, 人格, 地格, 总格, 外格 from the strokes 王4 小3 明8 李7 欧8 阳6. */
	@Test
	public void gridsFollowTheSurnameKindAndLength() {
		// Each case is a name, its compound flag and the expected 天格, 人格, 地格, 总格 and 外格; here true
		// marks a compound surname, the reverse of the surname extra. For the two-character given
		// names 外格 is 总格 minus 人格, plus one with a single surname: 15-7+1=9 for 王小明, 25-9=16 for
		// 欧阳小明.
		Object[][] cases = { { "李明", false, 8, 15, 9, 15, 2 }, { "王小明", false, 5, 7, 11, 15, 9 },
				{ "欧阳明", true, 14, 14, 9, 22, 9 }, { "欧阳小明", true, 14, 9, 11, 25, 16 } };
		for (Object[] c : cases) {
			String xm = (String) c[0];
			boolean fx = (Boolean) c[1];
			// xmcsBase and xmcsDetail must agree on all five numbers, and the name is the
			// assertion message, so a failure shows which case broke.
			for (HashMap<String, Object> m : Arrays.asList(XmpdService.xmcsBase(xm, fx), XmpdService.xmcsDetail(xm, fx))) {
				assertEquals(xm, Arrays.asList(c).subList(2, 7), Arrays.asList(m.get("tiange"), m.get("renge"),
						m.get("dige"), m.get("zongge"), m.get("waige")));
				// One HanZi per character of the name, surname included.
				assertEquals(xm.length(), ((HanZi[]) m.get("hanzi")).length);
			}
		}
	}

	@Test
	public void matchFormRejectsBadNames() {
		// Sex 0 puts the person into the second slot, and single=false sets its compound button.
		DetailActivity da = detail(0, false, "欧阳娜", R.id.a_detail_btn_xmpd);
		assertEquals("欧阳娜", text(da, R.id.f_xmpd_edt_name2));
		assertEquals(R.id.f_xmpd_btn_compound2, ((RadioGroup) da.findViewById(R.id.f_xmpd_btns_surname2)).getCheckedRadioButtonId());
		assertEquals("", text(da, R.id.f_xmpd_edt_name1));
		// name1, compound1, name2, compound2, message
		Object[][] cases = { { "", false, "欧阳娜", true, "男生姓名不能为空" },
				{ "Tom", false, "欧阳娜", true, "男生姓名必须是汉字，否则无法测算" },
				{ "王", false, "欧阳娜", true, "单姓时男生姓名长度不能小于2" },
				{ "王小明明", false, "欧阳娜", true, "单姓时男生姓名长度不能大于3" },
				{ "欧阳", true, "欧阳娜", true, "复姓时男生姓名长度不能小于3" },
				{ "欧阳小明明", true, "欧阳娜", true, "复姓时男生姓名长度不能大于4" },
				{ " 王小明 ", false, " ", true, "女生姓名不能为空" },
				{ "王小明", false, "Amy", true, "女生姓名必须是汉字，否则无法测算" },
				{ "王小明", false, "欧阳", true, "复姓时女生姓名长度不能小于3" },
				{ "王小明", false, "欧阳娜娜娜", true, "复姓时女生姓名长度不能大于4" },
				{ "王小明", false, "李", false, "单姓时女生姓名长度不能小于2" },
				{ "王小明", false, "李娜娜娜", false, "单姓时女生姓名长度不能大于3" } };
		// The first slot is checked before the second: cases with a bad first name keep a valid
		// second one. " 王小明 " passes while a lone space counts as empty, so surrounding spaces are
		// expected to be ignored.
		for (Object[] c : cases) {
			((TextView) da.findViewById(R.id.f_xmpd_edt_name1)).setText((String) c[0]);
			da.findViewById((Boolean) c[1] ? R.id.f_xmpd_btn_compound1 : R.id.f_xmpd_btn_single1).performClick();
			((TextView) da.findViewById(R.id.f_xmpd_edt_name2)).setText((String) c[2]);
			da.findViewById((Boolean) c[3] ? R.id.f_xmpd_btn_compound2 : R.id.f_xmpd_btn_single2).performClick();
			da.findViewById(R.id.f_xmpd_btn_submit).performClick();
			assertEquals(c[4], ShadowToast.getTextOfLatestToast());
			// Checked after every case, so a submit that got through is caught at its own case.
			assertNull(shadowOf(da).getNextStartedActivity());
		}
	}
}
