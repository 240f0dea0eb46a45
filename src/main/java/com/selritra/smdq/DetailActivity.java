/*
 * Builds the reading screen for one person from the intent extras. The birth Date is split into
 * solar fields, turned into a lunar date and the four 八字 pillars, and all of these are kept in
 * public fields for the fragments to read. The header shows name, sex and birthday; a back button
 * finishes the screen, and a second button opens XsqyActivity with the surname. A ViewPager holds
 * the four reading fragments in the order of TABS. A page change checks the matching tab and a tab
 * click moves the pager, so the two stay in step.
 */
package com.selritra.smdq;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.nlf.calendar.EightChar;
import com.nlf.calendar.Solar;
import com.selritra.smdq.utils.Lunar;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * One reading: the header with name, sex and birthday, and the four readings in a pager kept in
 * step with the tab buttons. The fragments read the public fields.
 */
public class DetailActivity extends FragmentActivity {
	public String name;
	public int sex;
	/** true for a single surname. */
	public boolean issurname;
	/** The solar birth time; time is the hour 0-23. */
	public int year, month, day, time;
	public Lunar lunar;
	/** The branch of the birth hour. */
	public String hh2;
	/** The four pillars of the 八字 and their stems and branches. */
	public String ygz, mgz, dgz, tgz;
	public String yg1, yz1, mg1, mz1, dg1, dz1, tg1, tz1;

	ViewPager pager;
	RadioGroup btns;
	/**
	 * Index i of TABS is the button for pager page i; getItem, getCount, onPageSelected and the
	 * click loop all rely on that order.
	 */
	static final int[] TABS = { R.id.a_detail_btn_scbz, R.id.a_detail_btn_cglm,
			R.id.a_detail_btn_xmcs, R.id.a_detail_btn_xmpd };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		// A missing sex extra counts as 1, shown as 男, and a missing surname extra counts as a
		// single surname.
		sex = intent.getIntExtra("sex", 1);
		issurname = intent.getBooleanExtra("surname", true);
		name = intent.getStringExtra("name");
		Date date = (Date) intent.getSerializableExtra("date");

		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		year = cal.get(Calendar.YEAR);
		// Calendar.MONTH counts from 0, so May comes back as 4 and is stored as 5.
		month = cal.get(Calendar.MONTH) + 1;
		day = cal.get(Calendar.DAY_OF_MONTH);
		time = cal.get(Calendar.HOUR_OF_DAY);
		lunar = new Lunar(cal);

		// The pillars are computed from the full moment, minutes and seconds included, not only
		// from the hour kept in time.
		EightChar bazi = Solar.fromYmdHms(year, month, day, time,
				cal.get(Calendar.MINUTE), cal.get(Calendar.SECOND)).getLunar()
				.getEightChar();
		// 23点 is 子 hour of the next day, its day pillar too.
		bazi.setSect(1);
		ygz = bazi.getYear();
		mgz = bazi.getMonth();
		dgz = bazi.getDay();
		tgz = bazi.getTime();
		yg1 = bazi.getYearGan();
		yz1 = bazi.getYearZhi();
		mg1 = bazi.getMonthGan();
		mz1 = bazi.getMonthZhi();
		dg1 = bazi.getDayGan();
		dz1 = bazi.getDayZhi();
		tg1 = bazi.getTimeGan();
		tz1 = bazi.getTimeZhi();
		// hh2 is the same branch as tz1.
		hh2 = tz1;

		// The birthday line uses the pattern below, so a birth on 6 May 1990 at 08:00 shows as
		// 1990年05月06日08时.
		setContentView(R.layout.a_detail);
		((TextView) findViewById(R.id.a_detail_txt_name)).setText(name);
		((TextView) findViewById(R.id.a_detail_txt_sex)).setText(sex == 1 ? "男"
				: "女");
		((TextView) findViewById(R.id.a_detail_txt_birthday))
				.setText(new SimpleDateFormat("yyyy年MM月dd日HH时").format(date));
		findViewById(R.id.a_detail_btn_back).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						finish();
					}
				});
		findViewById(R.id.f_scbz_btn_xsqy).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent it = new Intent(DetailActivity.this,
								XsqyActivity.class);
						// The surname is the first character of name, or the first two characters
						// when issurname is false.
						it.putExtra("xing", name.substring(0, issurname ? 1 : 2));
						startActivity(it);
					}
				});

		pager = (ViewPager) findViewById(R.id.a_detail_vPager);
		btns = (RadioGroup) findViewById(R.id.a_detail_btns);
		pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
			@Override
			public Fragment getItem(int position) {
				switch (position) {
				case 0:
					return new ScbzFragment();
				case 1:
					return new CglmFragment();
				case 2:
					return new XmcsFragment();
				default:
					return new XmpdFragment();
				}
			}

			@Override
			public int getCount() {
				return TABS.length;
			}
		});
		pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				// Checking a button does not run its click listener, so setting the tab here never
				// sets the page again.
				btns.check(TABS[position]);
			}
		});
		// Clicks, not checked changes: RadioGroup also reports the button it unchecks.
		for (int i = 0; i < TABS.length; i++) {
			final int page = i;
			findViewById(TABS[i]).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// page is a copy of i taken for each listener, so each button keeps its own
					// page number.
					pager.setCurrentItem(page);
				}
			});
		}
		// Only the first tab needs checking by hand, because the pager already starts on page 0.
		btns.check(R.id.a_detail_btn_scbz);
	}
}
