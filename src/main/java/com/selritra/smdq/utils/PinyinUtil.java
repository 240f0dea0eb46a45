/*
 * Turns a Chinese string into tone-marked pinyin with pinyin4j, so 张三 becomes zhāng sān.
 */
package com.selritra.smdq.utils;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

public class PinyinUtil {
	/**
	 * Pinyin with tone marks, one syllable per character (the first reading of a polyphone),
	 * joined by spaces. A character without a reading is kept as it is.
	 */
	public static String getPinyin(String hz) {
		HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
		format.setToneType(HanyuPinyinToneType.WITH_TONE_MARK);
		// pinyin4j rejects tone marks unless ü is written as its Unicode letter, and throws
		// BadHanyuPinyinOutputFormatCombination otherwise.
		format.setVCharType(HanyuPinyinVCharType.WITH_U_UNICODE);
		StringBuilder sb = new StringBuilder();
		for (char c : hz.toCharArray()) {
			// A space goes before every syllable except the first.
			if (sb.length() > 0) {
				sb.append(' ');
			}
			String[] py = null;
			try {
				py = PinyinHelper.toHanyuPinyinStringArray(c, format);
			} catch (BadHanyuPinyinOutputFormatCombination e) {
				e.printStackTrace();
			}
			sb.append(py == null || py.length == 0 ? String.valueOf(c) : py[0]);
		}
		// pinyin4j marks the third tone with breves; pinyin's marks are carons.
		return sb.toString().replace('ĭ', 'ǐ').replace('ă', 'ǎ').replace('ĕ', 'ě')
				.replace('ŏ', 'ǒ').replace('ŭ', 'ǔ');
	}
}
