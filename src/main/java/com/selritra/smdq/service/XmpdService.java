/*
 * Computes a Chinese name's five stroke-based grids (tiange, renge, dige, zongge, waige) and looks
 * up each grid's element and rating. xmcsBase and xmcsDetail both split the name into characters,
 * build a HanZi per character from the stroke, element and pinyin lookups, derive the grids from
 * the stroke counts, and return everything in one map keyed by short strings. fx selects whether
 * the surname is the first two characters or only the first. xmcsDetail adds each grid's yin-yang,
 * explanation and hint text, while xmcsBase adds a personality text. xmpd runs xmcsBase on two
 * names and turns the gaps between their grid ratings into a match score that is only written to
 * the log.
 */
package com.selritra.smdq.service;

import android.util.Log;

import com.selritra.smdq.App;
import com.selritra.smdq.db.BayiDao;
import com.selritra.smdq.db.BihuaDao;
import com.selritra.smdq.db.HzwhDao;
import com.selritra.smdq.db.SancaiDao;
import com.selritra.smdq.model.Bayi;
import com.selritra.smdq.model.HanZi;
import com.selritra.smdq.model.Sancai;
import com.selritra.smdq.utils.Function;
import com.selritra.smdq.utils.PinyinUtil;
import com.spreada.utils.chinese.ZHConverter;

import java.util.HashMap;

public class XmpdService {
	static final String TAG = "XmpdService";

	/**
	 * 匹配数据的初始化
	 */
	public static HashMap<String, Object> xmcsBase(String xm, boolean fx) {
		HashMap<String, Object> result = new HashMap<String, Object>();

		char[] xmc = xm.toCharArray();

		HanZi[] hanzi = new HanZi[xmc.length];
		BihuaDao bihuaDao = new BihuaDao(App.context);
		HzwhDao hzwhDao = new HzwhDao(App.context);

		String temp;
		// Each character is looked up on its own. Only the stroke count from BihuaDao feeds the
		// grid arithmetic below.
		for (int i = 0; i < xmc.length; i++) {
			temp = String.valueOf(xmc[i]);

			HanZi han = new HanZi();
			han.setJt(temp);
			han.setHt(ZHConverter.convert(temp, ZHConverter.TRADITIONAL));
			han.setBh(bihuaDao.getNum(han.getJt()));
			han.setWx(hzwhDao.getWH(temp));
			han.setPy(PinyinUtil.getPinyin(temp));

			hanzi[i] = han;

			Log.e(TAG, "简体：" + han.getJt() + "\t繁体：" + han.getHt() + "\t拼音："
					+ han.getPy() + "\t笔画：" + han.getBh() + "\t五行："
					+ han.getWx());
		}

		result.put("hanzi", hanzi);

		int zongge = 0, tiange, renge, waige, dige = 0;

		// Sized for four characters, so a name longer than four characters throws here. Unused
		// slots stay 0 and are read as 0 by the formulas below.
		int[] bh = new int[4];
		for (int i = 0; i < hanzi.length; i++) {
			bh[i] = hanzi[i].getBh();
			zongge += bh[i];
		}
		result.put("zongge", zongge);

		// Two-character surname, strokes 3, 4, 5 for a three-character name: zongge 12, tiange 7,
		// renge 9, waige 12 - 9 = 3.
		if (fx) {
			// 姓占前两字
			tiange = bh[0] + bh[1];
			renge = bh[1] + bh[2];

			result.put("tiange", tiange);
			result.put("renge", renge);

			waige = zongge - renge;

			// With a one-character given name, 1 is added as a virtual stroke to both dige and
			// waige. For 3, 4, 5 that gives dige 6 and waige 4.
			if (hanzi.length == 3) {
				dige = bh[2] + 1;
				result.put("dige", dige);

				waige += 1;
			} else if (hanzi.length == 4) {
				dige = bh[3] + bh[2];
				result.put("dige", dige);
			}
		} else {
			// 姓占首字
			tiange = bh[0] + 1;
			// One-character surname, strokes 7, 5, 8: tiange 8, renge 12, zongge 20.
			renge = bh[0] + bh[1];

			result.put("tiange", tiange);
			result.put("renge", renge);

			// The +1 is the surname's virtual stroke. For 7, 5, 8 this gives waige 9 and dige 13.
			waige = zongge - renge + 1;

			// For strokes 7, 5: zongge 12, waige 1 then 2, dige 6.
			if (hanzi.length == 2) {
				dige = bh[1] + 1;
				result.put("dige", dige);

				waige += 1;
			} else if (hanzi.length == 3) {
				dige = bh[2] + bh[1];
				result.put("dige", dige);
			}
		}

		BayiDao bayiDao = new BayiDao(App.context);

		result.put("waige", waige);

		// Each "..wx" value comes from Function.getsancai and each "..jx" value from
		// BayiDao.getJX. The three wx strings are reused for the personality lookup.
		result.put("tgwx", Function.getsancai(tiange));
		result.put("tgjx", bayiDao.getJX(tiange));

		result.put("rgjx", bayiDao.getJX(renge));
		result.put("rgwx", Function.getsancai(renge));

		// If the name length matched neither dige branch, dige is still 0 here. The rating and
		// element are then looked up for 0, although the map holds no "dige" key.
		result.put("dgjx", bayiDao.getJX(dige));
		result.put("dgwx", Function.getsancai(dige));

		result.put("zgjx", bayiDao.getJX(zongge));
		result.put("zgwx", Function.getsancai(zongge));

		result.put("wgjx", bayiDao.getJX(waige));
		result.put("wgwx", Function.getsancai(waige));

		Log.e(TAG, "天格->" + tiange + "(" + result.get("tgwx") + ")->("
				+ result.get("tgjx") + ")");

		Log.e(TAG, "人格->" + renge + "(" + result.get("rgwx") + ")->("
				+ result.get("rgjx") + ")");

		Log.e(TAG, "地格->" + dige + "(" + result.get("dgwx") + ")->("
				+ result.get("dgjx") + ")");

		Log.e(TAG, "总格->" + zongge + "(" + result.get("zgwx") + ")->("
				+ result.get("zgjx") + ")");

		Log.e(TAG, "外格->" + waige + "(" + result.get("wgwx") + ")->("
				+ result.get("wgjx") + ")");

		SancaiDao sancaiDao = new SancaiDao(App.context);
		// The key joins the tiange, renge and dige elements in that order, so swapping them
		// selects a different record.
		Sancai san = sancaiDao.query(result.get("tgwx").toString()
				+ result.get("rgwx").toString() + result.get("dgwx").toString());
		Log.e(TAG, "姓名蕴含的个性分析：" + san.getXg());
		result.put("gxfx", san.getXg());
		return result;
	}

	/**
	 * 匹配算法核心：比较两个姓名各格的吉凶评分，计算并输出姓名缘份指数
	 */
	public static void xmpd(String xm1, boolean fx1, String xm2, boolean fx2) {
		// 获得姓名一的匹配数据
		HashMap<String, Object> result = XmpdService.xmcsBase(xm1, fx1);
		// 获得姓名二的匹配数据
		HashMap<String, Object> result2 = XmpdService.xmcsBase(xm2, fx2);

		// 核心匹配算法
		double rgjx = Math.abs(Function.getpf(result.get("rgjx").toString())
				- Function.getpf(result2.get("rgjx").toString()));

		// Function.getpf turns each rating text into a number, and only the absolute gap counts.
		// Swapping the two names therefore gives the same score.
		double dgjx = Math.abs(Function.getpf(result.get("dgjx").toString())
				- Function.getpf(result2.get("dgjx").toString()));

		double zgjx = Math.abs(Function.getpf(result.get("zgjx").toString())
				- Function.getpf(result2.get("zgjx").toString()));

		double tgjx = Math.abs(Function.getpf(result.get("tgjx").toString())
				- Function.getpf(result2.get("tgjx").toString()));

		double wgjx = Math.abs(Function.getpf(result.get("wgjx").toString())
				- Function.getpf(result2.get("wgjx").toString()));

		// 计算总分
		double score = rgjx + dgjx + zgjx + ((tgjx + wgjx) / 5);
		// tiange and waige weigh a fifth as much as the other grids. For gaps of 10, 5, 0, 10 and
		// 5 (renge, dige, zongge, tiange, waige) the total is 15 + 3 = 18, giving a score of 82.
		score = Math.round(100 - score);

		Log.e(TAG, "姓名缘份指数：" + score);
		// The bands are tested upward, so each score takes the first band whose bound it is under.
		// Because gaps are never negative, the score never exceeds 100. Large gaps can push it
		// below zero, and such scores land in this first band.
		if (score < 60) {
			Log.e(TAG,
					"本站是按中国民俗学的一些测算方法来计算的，暂时不支持同性缘份的测试" + "\n"
							+ "你们的姓名五格可能不是太合，不过八字配合所起的作用更大，另外彼此的努力也会让你们改善关系，记住：事在人为！");
		} else if (score < 70) {
			Log.e(TAG,
					"本站是按中国民俗学的一些测算方法来计算的，暂时不支持同性缘份的测试" + "\n"
							+ "你们的姓名五格相合程度马马虎虎，不过八字配合所起的作用更大，继续努力改善关系，会对你们的关系有帮助的！ ");
		} else if (score < 80) {
			Log.e(TAG, "本站是按中国民俗学的一些测算方法来计算的，暂时不支持同性缘份的测试" + "\n" + "你们的姓名五格相合程度还不错哟！");
		} else if (score < 90) {
			Log.e(TAG,
					"本站是按中国民俗学的一些测算方法来计算的，暂时不支持同性缘份的测试" + "\n"
							+ "你们的姓名五格相合程度相当棒！");
		} else if (score <= 100) {
			Log.e(TAG,
					"本站是按中国民俗学的一些测算方法来计算的，暂时不支持同性缘份的测试" + "\n"
							+ "你们的姓名五格相合程度太棒了！！恭喜！");
		}
	}

	/**
	 * 测算数据的初始化，含各格的阴阳、详解和暗示
	 */
	public static HashMap<String, Object> xmcsDetail(String xm, boolean fx) {
		HashMap<String, Object> result = new HashMap<String, Object>();

		char[] xmc = xm.toCharArray();

		HanZi[] hanzi = new HanZi[xmc.length];
		BihuaDao bihuaDao = new BihuaDao(App.context);
		HzwhDao hzwhDao = new HzwhDao(App.context);

		String temp;
		for (int i = 0; i < xmc.length; i++) {
			temp = String.valueOf(xmc[i]);

			HanZi han = new HanZi();
			han.setJt(temp);
			han.setHt(ZHConverter.convert(temp, ZHConverter.TRADITIONAL));
			han.setBh(bihuaDao.getNum(han.getJt()));
			han.setWx(hzwhDao.getWH(temp));
			han.setPy(PinyinUtil.getPinyin(temp));

			hanzi[i] = han;

			Log.e(TAG, "简体：" + han.getJt() + "\t繁体：" + han.getHt() + "\t拼音："
					+ han.getPy() + "\t笔画：" + han.getBh() + "\t五行："
					+ han.getWx());
		}

		result.put("hanzi", hanzi);

		int zongge = 0, tiange, renge, waige, dige = 0;

		// The grid arithmetic matches xmcsBase case for case, so any change to one copy must be
		// made in the other as well.
		int[] bh = new int[4];
		for (int i = 0; i < hanzi.length; i++) {
			bh[i] = hanzi[i].getBh();
			zongge += bh[i];
		}
		result.put("zongge", zongge);

		if (fx) {
			// 姓占前两字
			tiange = bh[0] + bh[1];
			renge = bh[1] + bh[2];

			result.put("tiange", tiange);
			result.put("renge", renge);

			waige = zongge - renge;

			if (hanzi.length == 3) {
				dige = bh[2] + 1;
				result.put("dige", dige);

				waige += 1;
			} else if (hanzi.length == 4) {
				dige = bh[3] + bh[2];
				result.put("dige", dige);
			}
		} else {
			// 姓占首字
			tiange = bh[0] + 1;
			renge = bh[0] + bh[1];

			result.put("tiange", tiange);
			result.put("renge", renge);

			waige = zongge - renge + 1;

			if (hanzi.length == 2) {
				dige = bh[1] + 1;
				result.put("dige", dige);

				waige += 1;
			} else if (hanzi.length == 3) {
				dige = bh[2] + bh[1];
				result.put("dige", dige);
			}
		}

		BayiDao bayiDao = new BayiDao(App.context);

		Bayi bayi;

		// One BayiDao record per grid supplies the rating, yin-yang, explanation and hint. tiange
		// stores no hint ("tgas"), unlike the other four grids.
		bayi = bayiDao.query(tiange);
		result.put("waige", waige);

		result.put("tgwx", Function.getsancai(tiange));
		result.put("tgjx", bayi.getJx());
		result.put("tgyy", bayi.getYy());
		result.put("tgxj", bayi.getContent());

		bayi = bayiDao.query(renge);
		result.put("rgjx", bayi.getJx());
		result.put("rgwx", Function.getsancai(renge));
		result.put("rgyy", bayi.getYy());
		result.put("rgxj", bayi.getContent());
		result.put("rgas", bayi.getAs());

		bayi = bayiDao.query(dige);
		result.put("dgjx", bayi.getJx());
		result.put("dgwx", Function.getsancai(dige));
		result.put("dgyy", bayi.getYy());
		result.put("dgxj", bayi.getContent());
		result.put("dgas", bayi.getAs());

		bayi = bayiDao.query(zongge);
		result.put("zgjx", bayi.getJx());
		result.put("zgwx", Function.getsancai(zongge));
		result.put("zgyy", bayi.getYy());
		result.put("zgxj", bayi.getContent());
		result.put("zgas", bayi.getAs());

		bayi = bayiDao.query(waige);
		result.put("wgjx", bayi.getJx());
		result.put("wgwx", Function.getsancai(waige));
		result.put("wgyy", bayi.getYy());
		result.put("wgxj", bayi.getContent());
		result.put("wgas", bayi.getAs());

		Log.e(TAG, "天格->" + tiange + "(" + result.get("tgwx") + ")->("
				+ result.get("tgjx") + ")");

		Log.e(TAG, "人格->" + renge + "(" + result.get("rgwx") + ")->("
				+ result.get("rgjx") + ")");

		Log.e(TAG, "地格->" + dige + "(" + result.get("dgwx") + ")->("
				+ result.get("dgjx") + ")");

		Log.e(TAG, "总格->" + zongge + "(" + result.get("zgwx") + ")->("
				+ result.get("zgjx") + ")");

		Log.e(TAG, "外格->" + waige + "(" + result.get("wgwx") + ")->("
				+ result.get("wgjx") + ")");

		// Unlike xmcsBase, this map holds no personality text from SancaiDao.
		return result;
	}
}
