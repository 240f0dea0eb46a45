/*
 * Wraps the library's Lunar date for one Calendar moment. It gives the month, day, year 干支 and 生肖
 * names the readings use, plus a printable date.
 */
package com.selritra.smdq.utils;

import java.util.Calendar;

import com.nlf.calendar.Solar;

/**
 * The lunar date of a solar moment, computed with cn.6tail:lunar.
 */
public class Lunar {
	static final String[] YUE = { "一", "二", "三", "四", "五", "六", "七", "八",
			"九", "十", "十一", "十二" };
	private final com.nlf.calendar.Lunar lunar;

	public Lunar(Calendar cal) {
		// Calendar.MONTH counts from 0, hence the + 1 before the fields are handed to Solar.
		lunar = Solar.fromYmdHms(cal.get(Calendar.YEAR),
				cal.get(Calendar.MONTH) + 1, cal.get(Calendar.DAY_OF_MONTH),
				cal.get(Calendar.HOUR_OF_DAY), cal.get(Calendar.MINUTE),
				cal.get(Calendar.SECOND)).getLunar();
	}

	/** The month name 一 … 十二; a leap month gives its month's name. */
	public String getYue() {
		// The library marks a leap month with a negative number, so a leap fourth month gives -4,
		// then 4 after abs, and YUE[3], which is 四.
		return YUE[Math.abs(lunar.getMonth()) - 1];
	}

	/** The day name 初一 … 三十. */
	public String getRi() {
		return lunar.getDayInChinese();
	}

	/** The 干支 of the lunar year. */
	public String cyclical() {
		return lunar.getYearInGanZhi();
	}

	/** The 生肖 of the lunar year. */
	public String animalsYear() {
		return lunar.getYearShengXiao();
	}

	/** For example 1990年五月初三, or 2020年闰四月初一 in a leap month. */
	@Override
	public String toString() {
		return lunar.getYear() + "年" + (lunar.getMonth() < 0 ? "闰" : "")
				+ getYue() + "月" + getRi();
	}
}
