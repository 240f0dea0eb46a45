// Stand-in for the tvimobile calendar helper: the solar/lunar calls the date picker makes,
// handed on to cn.6tail:lunar.
package com.tvimobile.lichvansufree.helper;

import com.nlf.calendar.Lunar;
import com.nlf.calendar.LunarMonth;
import com.nlf.calendar.LunarYear;
import com.nlf.calendar.Solar;
import com.nlf.calendar.util.SolarUtil;

public class MyDateHelper {
	/** The leap month of a lunar year, or 0 when it has none. */
	public static int isLunarLeapYear(int year) {
		return LunarYear.fromYear(year).getLeapMonth();
	}

	public static int countLunarDates(int month, int year) {
		return LunarMonth.fromYm(year, month).getDayCount();
	}

	/** Days of the year's leap month. */
	public static int countLunarLeapDates(int year) {
		return LunarMonth.fromYm(year, -isLunarLeapYear(year)).getDayCount();
	}

	public static int countSolarDates(int month, int year) {
		return SolarUtil.getDaysOfMonth(year, month);
	}

	/** {day, month, year, leap flag} of a solar date; the flag is 1 in a leap month. */
	public static int[] convertSolar2Lunar(int day, int month, int year) {
		Lunar lunar = Solar.fromYmd(year, month, day).getLunar();
		return new int[] { lunar.getDay(), Math.abs(lunar.getMonth()),
				lunar.getYear(), lunar.getMonth() < 0 ? 1 : 0 };
	}

	/** {day, month, year} of a lunar date; leap picks the leap copy of the month. */
	public static int[] convertLunar2Solar(int day, int month, int year,
			boolean leap) {
		Solar solar = Lunar.fromYmd(year, leap ? -month : month, day).getSolar();
		return new int[] { solar.getDay(), solar.getMonth(), solar.getYear() };
	}
}
