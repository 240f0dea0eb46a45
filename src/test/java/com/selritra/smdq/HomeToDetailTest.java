/*
 * Drives the home form of MainActivity through Robolectric and follows the intents it starts into
 * DetailActivity and NotKnowActivity. Every test begins in start(), which clears the static
 * ContentFragment.date and keeps the fragment and its DatePopupWindow. The helpers build on each
 * other. pick turns one picker, and openAndPick opens the window and sets year, month, day and
 * hour in that order. submit adds the name, OK and the submit button and returns the intent that
 * was started, and detail builds DetailActivity from that intent.
 */
package com.selritra.smdq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.selritra.smdq.db.HistoryDao;

import net.simonvt.numberpicker.NumberPicker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/** The home form, the date picker, the 生辰八字 and 称骨论命 tabs, the unknown-hour screen. */
@RunWith(RobolectricTestRunner.class)
public class HomeToDetailTest {
	MainActivity ma;
	ContentFragment cf;
	DatePopupWindow w;

	@Before
	public void start() {
		// ContentFragment.date is static and outlives a test, so without this a date picked in one
		// test would reach the next one and formRejectsBadInput could not see an empty date.
		ContentFragment.date = null;
		ma = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The window is read once from the fragment in content_frame, so every helper acts on that
		// same popup.
		cf = (ContentFragment) ma.getSupportFragmentManager().findFragmentById(R.id.content_frame);
		w = cf.window;
	}

	String text(android.app.Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** Turns a picker as a user would: the value, then the window's listener. */
	void pick(NumberPicker p, int v) {
		// The old value must be read before setValue, since afterwards getValue already returns v
		// and the listener would see no change.
		int old = p.getValue();
		p.setValue(v);
		w.onValueChange(p, old, v);
	}

	void click(int id) {
		w.getContentView().findViewById(id).performClick();
	}

	/**
	 * Year and month are set before the day because the day picker's range follows them; a day
	 * picked first could be clamped by a shorter month picked after it.
	 */
	void openAndPick(int y, int m, int d, int h) {
		ma.findViewById(R.id.f_main_edt_datetime).performClick();
		assertTrue(w.isShowing());
		pick(w.num_year, y);
		pick(w.num_month, m);
		pick(w.num_day, d);
		pick(w.num_time, h);
	}

	Intent submit(String name, int y, int m, int d, int h) {
		((EditText) ma.findViewById(R.id.f_main_edt_name)).setText(name);
		openAndPick(y, m, d, h);
		click(R.id.pop_date_btn_ok);
		ma.findViewById(R.id.f_main_btn_submit).performClick();
		// getNextStartedActivity hands each started intent back once and drops it, so a later call
		// sees only newer starts, and null means none.
		return shadowOf(ma).getNextStartedActivity();
	}

	@Test
	public void formSavesHistoryAndOpensDetail() {
		ma.findViewById(R.id.f_main_btn_compound).performClick();
		((RadioGroup) ma.findViewById(R.id.f_main_btns_sex)).getChildAt(1).performClick();
		Intent it = submit("欧阳娜娜", 1990, 5, 27, 8);
		assertEquals("公历 1990年05月27日08时", text(ma, R.id.f_main_edt_datetime));
		assertEquals(DetailActivity.class.getName(), it.getComponent().getClassName());
		assertEquals("欧阳娜娜", it.getStringExtra("name"));
		// The defaults passed here are the opposite of the expected values, so a missing extra
		// fails the check instead of passing by chance.
		assertEquals(0, it.getIntExtra("sex", 1));
		assertFalse(it.getBooleanExtra("surname", true));
		assertEquals("1990-05-27 08:00", new SimpleDateFormat("yyyy-MM-dd HH:mm")
				.format((Date) it.getSerializableExtra("date")));
		// The submit also wrote a history row, and the first one queryAll returns must carry the
		// submitted name.
		assertEquals("欧阳娜娜", new HistoryDao(ma).queryAll().get(0).getName());
	}

	DetailActivity detail(int y, int m, int d, int h) {
		DetailActivity da = Robolectric.buildActivity(DetailActivity.class,
				submit("李小龙", y, m, d, h)).setup().get();
		// Runs what DetailActivity posted to the main looper while it was set up, so the tab texts
		// are filled before they are read.
		ShadowLooper.idleMainLooper();
		return da;
	}

	String texts(android.app.Activity a, int... ids) {
		String s = "";
		for (int id : ids) {
			// Each text gets a trailing bar, the last one too, so an empty field or a text that
			// moved to a neighbouring field changes the joined string: "a" and "" give "a||".
			s += text(a, id) + "|";
		}
		return s;
	}

	@Test
	public void scbzTabShowsTheBirthAndItsTexts() {
		DetailActivity da = detail(1990, 5, 27, 8);
		assertEquals("1990年|5月|27日|8点|庚午年|五月|初四|辰时|庚午|辛巳|壬辰|甲辰|金火|金火|水土|木土|"
				+ "路旁土|白蜡金|长流水|覆灯火|", texts(da, R.id.f_scbz_txt_gong1,
				R.id.f_scbz_txt_gong2, R.id.f_scbz_txt_gong3, R.id.f_scbz_txt_gong4,
				R.id.f_scbz_txt_nong1, R.id.f_scbz_txt_nong2, R.id.f_scbz_txt_nong3,
				R.id.f_scbz_txt_nong4, R.id.f_scbz_txt_bazi1, R.id.f_scbz_txt_bazi2,
				R.id.f_scbz_txt_bazi3, R.id.f_scbz_txt_bazi4, R.id.f_scbz_txt_wux1,
				R.id.f_scbz_txt_wux2, R.id.f_scbz_txt_wux3, R.id.f_scbz_txt_wux4,
				R.id.f_scbz_txt_nayin1, R.id.f_scbz_txt_nayin2, R.id.f_scbz_txt_nayin3,
				R.id.f_scbz_txt_nayin4));
		// The counts follow the four wux texts above: 金火, 金火, 水土 and 木土 hold 金 twice, 火 twice, 土
		// twice, 水 once and 木 once.
		assertEquals("八字五行个数 : 2个金，1个木，1个水，2个火，2个土\n本命属马，路旁土命。日主天干为水，"
				+ "生于夏季。（同类水、金；异类木、火、土)", text(da, R.id.f_scbz_txt_bzwxgs));
		assertEquals("日主天干水生于夏季，水克时令而耗力，宜得帮扶（囚）。|壬水生于巳月，孟夏耗力于月，喜水金。|"
				+ "如江河，聪明好奔放。|水主智，方位北，色黑，性聪而柔。|时上食神\n衣食丰|五月生|热情直爽，行动力强。|"
				+ "初四日生|踏实肯干，注重实际。|辰时生|志向远大，有进取心。|", texts(da,
				R.id.f_scbz_txt_sijiys, R.id.f_scbz_txt_qtbj, R.id.f_scbz_txt_rgxx,
				R.id.f_scbz_txt_wxzx, R.id.f_scbz_txt_smth, R.id.f_scbz_txt_month_title,
				R.id.f_scbz_txt_month_content, R.id.f_scbz_txt_day_title,
				R.id.f_scbz_txt_day_content, R.id.f_scbz_txt_time_title,
				R.id.f_scbz_txt_time_content));
		assertTrue(text(da, R.id.f_scbz_txt_sxgx).endsWith("属马者热情奔放，爱好自由。与羊六合，与狗虎三合，与鼠相冲。"));
	}

	@Test
	public void birthAt23IsTheNextDaysZiHour() {
		// The test expects 23 o'clock to count as the 子 hour of the next day, so the day and hour
		// pillars are checked together, with the smth text that goes with them.
		DetailActivity da = detail(1992, 5, 3, 23);
		assertEquals("壬申|甲辰|庚辰|丙子|", texts(da, R.id.f_scbz_txt_bazi1, R.id.f_scbz_txt_bazi2,
				R.id.f_scbz_txt_bazi3, R.id.f_scbz_txt_bazi4));
		assertEquals("时上七杀\n多磨砺", text(da, R.id.f_scbz_txt_smth));
	}

	@Test
	public void cglmTabShowsTheBoneWeightAndItsText() {
		// 1990-02-02 8点 is 正月初七: 0.9 + 0.6 + 0.8 + 0.9 adds up to 3.1999999999999997.
		DetailActivity da = detail(1990, 2, 2, 8);
		// The pager keeps the 称骨论命 page beside the first one ready.
		assertTrue(text(da, R.id.f_cglm_txt_gz).contains("李小龙") && text(da, R.id.f_cglm_txt_gz).contains("3.2 两"));
		assertEquals("为人勤恳，家业渐兴，晚景安乐。|骨重三两二钱，平稳之格。|",
				texts(da, R.id.f_cglm_txt_shi, R.id.f_cglm_txt_msjs));
	}

	@Test
	public void formRejectsBadInput() {
		// Each case passes every check before the one it fails, so the cases follow the order of
		// the submit checks: empty, not Chinese characters, too short, too long, and last the
		// date, which start() left null.
		String[][] cases = { { "", "姓名不能为空" }, { "Li", "姓名必须是汉字，否则无法测算" },
				{ "李", "单姓时姓名长度不能小于2" }, { "李小小龙", "单姓时姓名长度不能大于3" },
				{ "李小龙", "出生日期不能为空，请选择" } };
		for (String[] c : cases) {
			((EditText) ma.findViewById(R.id.f_main_edt_name)).setText(c[0]);
			ma.findViewById(R.id.f_main_btn_submit).performClick();
			assertEquals(c[1], ShadowToast.getTextOfLatestToast());
		}
		// The compound button moves the length limits from 2 to 3 characters to 3 to 4.
		ma.findViewById(R.id.f_main_btn_compound).performClick();
		((EditText) ma.findViewById(R.id.f_main_edt_name)).setText("欧阳");
		ma.findViewById(R.id.f_main_btn_submit).performClick();
		assertEquals("复姓时姓名长度不能小于3", ShadowToast.getTextOfLatestToast());
		((EditText) ma.findViewById(R.id.f_main_edt_name)).setText("欧阳小小龙");
		ma.findViewById(R.id.f_main_btn_submit).performClick();
		assertEquals("复姓时姓名长度不能大于4", ShadowToast.getTextOfLatestToast());
		((EditText) ma.findViewById(R.id.f_main_edt_name)).setText("欧阳龙");
		// 86400000 ms is one day, so the date lies in the future; it goes straight into the static
		// field, past the picker.
		ContentFragment.date = new Date(System.currentTimeMillis() + 86400000L);
		ma.findViewById(R.id.f_main_btn_submit).performClick();
		assertEquals("出生日期不能大于当前日期", ShadowToast.getTextOfLatestToast());
		// None of the rejected submits may have started an activity.
		assertEquals(null, shadowOf(ma).getNextStartedActivity());
	}

	@Test
	public void pickerWritesLunarOnOkAndNothingOnCancel() {
		ma.findViewById(R.id.f_main_edt_datetime).performClick();
		click(R.id.pop_date_btn_ok); // today, as the pickers show it
		// OK stored the date in the static field; only its year and day are compared with the
		// pickers.
		Calendar today = Calendar.getInstance();
		today.setTime(ContentFragment.date);
		assertEquals(w.num_year.getValue(), today.get(Calendar.YEAR));
		assertEquals(w.num_day.getValue(), today.get(Calendar.DAY_OF_MONTH));
		openAndPick(2012, 5, 30, 10);
		// Switching to lunar converts the picked solar date, and OK then writes it as lunar text
		// with the hour and its 时 name, here 10 o'clock as 巳时.
		click(R.id.pop_date_btn_nong);
		click(R.id.pop_date_btn_ok);
		assertEquals("农历 2012年闰四月初十日10点(巳时)", text(ma, R.id.f_main_edt_datetime));
		openAndPick(1990, 3, 3, 3);
		// Cancel closes the window and keeps the form text of the last OK, although new values
		// were picked.
		click(R.id.pop_date_btn_cancel);
		assertFalse(w.isShowing());
		assertEquals("农历 2012年闰四月初十日10点(巳时)", text(ma, R.id.f_main_edt_datetime));
	}

	@Test
	public void pickerConvertsLeapMonthsAndKeepsBounds() {
		// In lunar mode a leap month is a value of its own right after its month: in 2012 value 5
		// shows 闰4, so getValue() - 1 indexes the displayed names.
		openAndPick(2012, 5, 21, 8);
		click(R.id.pop_date_btn_nong); // 2012-05-21 is 闰四月初一
		assertEquals(2012, w.num_year.getValue());
		assertEquals("闰4", w.num_month.getDisplayedValues()[w.num_month.getValue() - 1]);
		assertEquals(1, w.num_day.getValue());
		assertEquals(29, w.num_day.getMaxValue());
		pick(w.num_month, 4); // 四月 has 30 days
		assertEquals(30, w.num_day.getMaxValue());
		pick(w.num_month, 5);
		pick(w.num_day, 10);
		click(R.id.pop_date_btn_gong); // 闰四月初十 is 2012-05-30
		assertEquals(2012, w.num_year.getValue());
		assertEquals(5, w.num_month.getValue());
		assertEquals(30, w.num_day.getValue());
		click(R.id.pop_date_btn_nong);
		pick(w.num_year, 2017); // 四月 of 2017, whose leap month is the 6th
		assertEquals("闰6", w.num_month.getDisplayedValues()[6]);
		// The month left in 2012 was 闰四月, value 5; 2017 has no 闰四月, so the picker is expected on
		// the plain 4th month, value 4.
		assertEquals("4月", w.num_month.getDisplayedValues()[w.num_month.getValue() - 1]);
		pick(w.num_year, 2011);
		pick(w.num_month, 1);
		pick(w.num_day, 30);
		pick(w.num_year, 2005); // 正月 of 2005 has 29 days
		assertEquals(29, w.num_day.getMaxValue());
		pick(w.num_month, 12);
		pick(w.num_day, 20);
		// 腊月二十 of 2019 lies past the last allowed solar date, so a toast names the limit and the
		// day falls back to 初六, the last lunar day inside it.
		pick(w.num_year, 2019);
		assertEquals("日期选择最大有效时间为公历2019年12月31日,超出无效!", ShadowToast.getTextOfLatestToast());
		assertEquals(6, w.num_day.getValue());
		click(R.id.pop_date_btn_gong); // 腊月初六 is 2019-12-31
		assertEquals(31, w.num_day.getValue());
		pick(w.num_year, 2000);
		pick(w.num_month, 2);
		pick(w.num_day, 29);
		// In solar mode a year change clamps the day too: 2000-02-29 becomes the 28th in 1999.
		pick(w.num_year, 1999); // no 29th of February
		assertEquals(28, w.num_day.getMaxValue());
		assertEquals(28, w.num_day.getValue());
		// 1900-01-15 lies before the earliest allowed date, so the day is raised to the 31st.
		pick(w.num_year, 1900);
		pick(w.num_month, 1);
		pick(w.num_day, 15);
		assertEquals("日期选择最小有效时间为公历1900年1月31日,超出无效!", ShadowToast.getTextOfLatestToast());
		assertEquals(31, w.num_day.getValue());
	}

	@Test
	public void notKnowShowsItsTextAndGoesBack() {
		ma.findViewById(R.id.f_main_btn_not).performClick();
		Intent it = shadowOf(ma).getNextStartedActivity();
		// Robolectric only records the started intent, so the test builds NotKnowActivity from it.
		NotKnowActivity nk = Robolectric.buildActivity(NotKnowActivity.class, it).setup().get();
		java.util.ArrayList<android.view.View> found = new java.util.ArrayList<>();
		// Collects views whose text contains the not_know string; exactly one must show it.
		nk.getWindow().getDecorView().findViewsWithText(found, ma.getString(R.string.not_know),
				android.view.View.FIND_VIEWS_WITH_TEXT);
		assertEquals(1, found.size());
		nk.findViewById(R.id.a_notknow_btn_back).performClick();
		assertTrue(nk.isFinishing());
	}
}
