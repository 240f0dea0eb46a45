/*
 * Small lookups for the readings: a verdict's score, the 五行 of a grid number or of a stem or
 * branch, the 纳音 of a pair through the lunar library, and the season of a month.
 */
package com.selritra.smdq.utils;

import android.content.Context;

import com.nlf.calendar.util.LunarUtil;

public class Function {
	/** Score of a verdict: 吉 10, 半吉 5, anything else 0. */
	public static int getpf(String jx) {
		if ("吉".equals(jx)) {
			return 10;
		} else if ("半吉".equals(jx)) {
			return 5;
		}
		return 0;
	}

	/** 五行 of a grid number by its last digit: 1-2 木, 3-4 火, 5-6 土, 7-8 金, 9 and 0 水. */
	public static String getsancai(int num) {
		// 23 leaves 3, so it gives 火; a negative number leaves a negative remainder that no case
		// lists, so it gets 水.
		switch (num % 10) {
		case 1:
		case 2:
			return "木";
		case 3:
		case 4:
			return "火";
		case 5:
		case 6:
			return "土";
		case 7:
		case 8:
			return "金";
		default:
			return "水";
		}
	}

	/** 五行 of a heavenly stem or an earthly branch, "" for anything else. */
	public static String tgdzwh(String gz) {
		// contains matches any substring, so a two-character input such as 寅卯 also gives 木.
		if ("甲乙寅卯".contains(gz)) {
			return "木";
		} else if ("丙丁巳午".contains(gz)) {
			return "火";
		} else if ("戊己辰戌丑未".contains(gz)) {
			return "土";
		} else if ("庚辛申酉".contains(gz)) {
			return "金";
		} else if ("壬癸亥子".contains(gz)) {
			return "水";
		}
		return "";
	}

	/** 纳音 of a 干支 pair, such as 海中金 for 甲子. */
	public static String layin(Context context, String gz) {
		// The value comes from the library's NAYIN table, keyed by the two-character pair.
		return LunarUtil.NAYIN.get(gz);
	}

	/** Season of a solar month: 2-4 春, 5-7 夏, 8-10 秋, 11-1 冬. */
	public static String siji(int month) {
		if (month >= 2 && month <= 4) {
			return "春";
		} else if (month >= 5 && month <= 7) {
			return "夏";
		} else if (month >= 8 && month <= 10) {
			return "秋";
		}
		// Months 1, 11 and 12, and any value outside 1 to 12, fall through to 冬.
		return "冬";
	}
}
