/*
 * Drives MainActivity under Robolectric through the side menu. It checks the history list,
 * HistoryDao's row rules, how the menu hides when an entry is tapped, and the help page. Readings
 * are made through the home form with ContentFragment.date set directly. The main looper is idled
 * after every step whose fragment transaction or list update must land before the check.
 */
package com.selritra.smdq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.selritra.smdq.db.HistoryDao;
import com.selritra.smdq.model.HistoryInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Date;
import java.util.List;

/** The history and help screens reached from the side menu. */
@RunWith(RobolectricTestRunner.class)
public class HistoryAndHelpTest {
	MainActivity ma;

	@Before
	public void setUp() {
		// The history database and the static date outlast a single test, so both are reset first.
		new HistoryDao(RuntimeEnvironment.getApplication()).deleteAll();
		ContentFragment.date = null;
		ma = Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	void open(int entry) {
		ma.getMenu().group.check(entry);
		// Checking the entry runs the menu's listener, and idling lets the queued transaction
		// replace the page.
		shadowOf(Looper.getMainLooper()).idle();
	}

	void submit(String name, boolean man, Date date) {
		((EditText) ma.findViewById(R.id.f_main_edt_name)).setText(name);
		RadioGroup sex = (RadioGroup) ma.findViewById(R.id.f_main_btns_sex);
		sex.getChildAt(man ? 0 : 1).performClick();
		ContentFragment.date = date;
		ma.findViewById(R.id.f_main_btn_submit).performClick();
		// Taking the started DetailActivity intent here keeps it from being returned later as the
		// next one.
		shadowOf(ma).getNextStartedActivity();
		// A minute passes between readings, since the list's order depends on each reading's date.
		SystemClock.sleep(60000);
	}

	String row(ListView list, int i, int id) {
		shadowOf(Looper.getMainLooper()).idle();
		// Rows are read from the ListView's children, so index 0 is the first visible row.
		return ((TextView) list.getChildAt(i).findViewById(id)).getText().toString();
	}

	AlertDialog longPress(ListView list, int i) {
		assertTrue(list.getChildAt(i).performLongClick());
		// The long press's menu is taken to be the latest AlertDialog shown.
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	@Test
	public void historyListsOpensDeletesAndClears() {
		// The deprecated constructor counts years from 1900 and months from 0, so d1 is 6 May 1990
		// 08:00 and d2 is 2 January 1995 13:00.
		Date d1 = new Date(90, 4, 6, 8, 0), d2 = new Date(95, 0, 2, 13, 0);
		submit("张三", true, d1);
		submit("李四", false, d2);
		open(R.id.f_menu_btn_history);
		ListView list = (ListView) ma.findViewById(R.id.f_history_listview);
		assertEquals(2, list.getCount());
		// 李四 was read last, so that row heads the list.
		assertEquals("李四", row(list, 0, R.id.d_history_txt_name));
		assertEquals("性别:女", row(list, 0, R.id.d_history_txt_sex));
		assertEquals("生日:1995年01月02日13时", row(list, 0, R.id.d_history_txt_birthday));
		assertTrue(row(list, 0, R.id.d_history_txt_msg).startsWith("测算时间:"));
		assertEquals("张三", row(list, 1, R.id.d_history_txt_name));

		list.performItemClick(list.getChildAt(0), 0, 0);
		Intent it = shadowOf(ma).getNextStartedActivity();
		assertEquals(DetailActivity.class.getName(), it.getComponent().getClassName());
		// These are the extras DetailActivity reads: name, sex, surname and date.
		assertEquals("李四", it.getStringExtra("name"));
		assertEquals(0, it.getIntExtra("sex", -1));
		assertTrue(it.getBooleanExtra("surname", false));
		assertEquals(d2, it.getSerializableExtra("date"));

		AlertDialog menu = longPress(list, 1);
		assertEquals(3, menu.getListView().getCount());
		// The three items read 查看, 删除 and 取消, two characters each.
		for (int i = 0; i < 3; i++)
			assertEquals("查看删除取消".substring(2 * i, 2 * i + 2), menu.getListView().getAdapter().getItem(i).toString());
		// Item 0 opens the long-pressed row, 张三; item 2 then cancels and leaves the count
		// unchanged, and item 1 deletes the row.
		shadowOf(menu).clickOnItem(0);
		assertEquals("张三", shadowOf(ma).getNextStartedActivity().getStringExtra("name"));
		shadowOf(longPress(list, 1)).clickOnItem(2);
		assertEquals(2, list.getCount());
		shadowOf(longPress(list, 1)).clickOnItem(1);
		assertEquals(1, list.getCount());
		assertEquals("李四", row(list, 0, R.id.d_history_txt_name));

		ma.findViewById(R.id.f_history_btn_back).performClick();
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("您确定要清空所有的历史记录吗?", shadowOf(confirm).getMessage().toString());
		// 取消 leaves the one row in place; the second try confirms and empties the list.
		confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, list.getCount());
		ma.findViewById(R.id.f_history_btn_back).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, list.getCount());
	}

	@Test
	public void historyDaoKeepsOneRowPerNameNewestFirst() {
		HistoryDao dao = new HistoryDao(ma);
		// After these four inserts, three rows remain, newest date first: 李四 at 400, 张三 at 300,
		// then the row dated 200.
		dao.insert(new HistoryInfo("张三", true, 100, 5000, 1));
		dao.insert(new HistoryInfo("李四", false, 200, 6000, 0));
		dao.insert(new HistoryInfo("张三", true, 300, 5000, 1));
		dao.insert(new HistoryInfo("李四", false, 400, 7000, 0));
		List<HistoryInfo> all = dao.queryAll();
		assertEquals(3, all.size());
		assertEquals(400, all.get(0).getDate());
		assertEquals("张三", all.get(1).getName());
		assertEquals(300, all.get(1).getDate());
		assertEquals(200, all.get(2).getDate());
		// A fifth insert for 李四, dated 500, leaves two rows: 李四 at 500 ahead of 张三.
		dao.insert(new HistoryInfo("李四", false, 500, 6000, 0));
		all = dao.queryAll();
		assertEquals(2, all.size());
		assertEquals(500, all.get(0).getDate());
		assertEquals("张三", all.get(1).getName());
	}

	@Test
	public void tappingTheShownPagesEntryHidesTheMenuAndKeepsThePage() {
		View menu = ma.findViewById(R.id.menu_frame);
		for (int entry : new int[] { R.id.f_menu_btn_home, R.id.f_menu_btn_history,
				R.id.f_menu_btn_app, R.id.f_menu_btn_help }) {
			ma.findViewById(entry).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			// The first click opens the entry's page. The second click, made with the menu shown,
			// must hide the menu and leave that same fragment in place.
			Fragment page = ma.getSupportFragmentManager().findFragmentById(R.id.content_frame);
			ma.showMenu();
			ma.findViewById(entry).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals(View.GONE, menu.getVisibility());
			assertSame(page, ma.getSupportFragmentManager().findFragmentById(R.id.content_frame));
		}
	}

	@Test
	public void helpShowsTextMenuAndGoesBack() {
		open(R.id.f_menu_btn_help);
		// The text view is found by position, as the first child of the second child of the layout
		// two levels above the menu button.
		ViewGroup root = (ViewGroup) ma.findViewById(R.id.f_help_btn_menu).getParent().getParent();
		TextView text = (TextView) ((ViewGroup) root.getChildAt(1)).getChildAt(0);
		assertTrue(text.getText().toString().contains("称骨论命"));
		View menu = ma.findViewById(R.id.menu_frame);
		// Opening help through the menu hid the menu; the menu button shows it again.
		assertEquals(View.GONE, menu.getVisibility());
		ma.findViewById(R.id.f_help_btn_menu).performClick();
		assertEquals(View.VISIBLE, menu.getVisibility());
		ma.findViewById(R.id.f_help_btn_back).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Back returns to the home form in content_frame, with the menu still hidden.
		assertTrue(ma.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof ContentFragment);
		assertNotNull(ma.findViewById(R.id.f_main_edt_name));
		assertEquals(View.GONE, menu.getVisibility());
	}
}
