/*
 * Runs under Robolectric against the database built from the assets. It first spot-checks two
 * DAOs, then queries every key a reading can ask for. need collects missing or blank answers, so
 * the single assert at the end lists all of them at once instead of stopping at the first.
 */
package com.selritra.smdq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;

import com.nlf.calendar.Lunar;
import com.selritra.smdq.db.BayiDao;
import com.selritra.smdq.db.Chenggu1Dao;
import com.selritra.smdq.db.ChengguDao;
import com.selritra.smdq.db.RgnmDao;
import com.selritra.smdq.db.RysmnDao;
import com.selritra.smdq.db.SancaiDao;
import com.selritra.smdq.db.SmtfDao;
import com.selritra.smdq.model.Bayi;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The bundled database that DBHelper builds from the asset smdq.sql. */
@RunWith(RobolectricTestRunner.class)
public class DataTest {
	/**
	 * The stem, branch, 五行 and numeral characters from which the keys below are built.
	 */
	static final String G = "甲乙丙丁戊己庚辛壬癸", Z = "子丑寅卯辰巳午未申酉戌亥", WX = "木火土金水",
			N = "一二三四五六七八九十";
	final Context c = RuntimeEnvironment.getApplication();
	final List<String> missing = new ArrayList<>();

	void need(String key, String value) {
		if (value == null || value.trim().isEmpty()) {
			missing.add(key);
		}
	}

	@Test
	public void daoAnswersFromTheBuiltDatabase() {
		Bayi b = new BayiDao(c).query(1);
		assertFalse(b.getYy().isEmpty());
		assertEquals("吉", b.getJx());
		assertFalse(new Chenggu1Dao(c).query("1984").getWeight().isEmpty());
	}

	@Test
	public void everyKeyFamilyIsThere() {
		SmtfDao smtf = new SmtfDao(c);
		RgnmDao rgnm = new RgnmDao(c);
		for (int i = 0; i < 60; i++) {
			// Stem and branch advance together, so i = 10 gives 甲戌 and the 60 values are the 60
			// day pillars.
			String day = "" + G.charAt(i % 10) + Z.charAt(i % 12);
			need("rgnm " + day, rgnm.query(day).getRgxx());
			// 五鼠遁: the hour stems start at 甲, 丙, 戊, 庚, 壬 for day stems 甲己, 乙庚, 丙辛, 丁壬, 戊癸.
			for (int h = 0; h < 12; h++) {
				// For the day 乙丑, where i = 1, the hour stems start at index 2, so the 子 hour is
				// 丙子.
				String hour = "" + G.charAt((i % 5 * 2 + h) % 10) + Z.charAt(h);
				need("smtf " + day + hour, smtf.query(day, hour).getTf1());
			}
		}
		SancaiDao sancai = new SancaiDao(c);
		for (int i = 0; i < 125; i++) {
			// i counts in base 5 over 木火土金水, so i = 7 gives the digits 0, 1 and 2 and the key 木火土.
			String t = "" + WX.charAt(i / 25) + WX.charAt(i / 5 % 5) + WX.charAt(i % 5);
			need("sancai " + t, sancai.query(t).getContent());
		}
		Chenggu1Dao chenggu1 = new Chenggu1Dao(c);
		for (int y = 1900; y < 2020; y++) {
			need("chenggu1 " + y, chenggu1.query(y + "").getWeight());
		}
		ChengguDao chenggu = new ChengguDao(c);
		for (int w = 21; w <= 72; w++) {
			need("chenggu " + w, chenggu.query(w + "").getContent());
		}
		RysmnDao rysmn = new RysmnDao(c);
		for (int m = 1; m <= 12; m++) {
			// Months 11 and 12 become 十一 and 十二.
			String yue = m <= 10 ? N.substring(m - 1, m) : "十" + N.charAt(m - 11);
			need("rysmn " + yue + "月", rysmn.query(yue).getMingmi());
		}
		for (int d = 1; d <= 30; d++) {
			// The day names come from the same library that Lunar.getRi uses, so the keys match
			// what a reading asks for.
			String ri = Lunar.fromYmd(2023, 2, d).getDayInChinese();
			need("rysmn " + ri + "日", rysmn.queryr(ri).getMingmi());
		}
		for (int h = 0; h < 12; h++) {
			need("rysmn " + Z.charAt(h) + "时", rysmn.queryh(Z.substring(h, h + 1)).getMingmi());
		}
		assertEquals("[]", missing.toString());
	}
}
