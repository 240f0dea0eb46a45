// Stand-in for the spreada simplified/traditional converter: hands on to the served zhconverter.
package com.spreada.utils.chinese;

import com.github.nobodxbodon.zhconverter.简繁转换类;

public class ZHConverter {
	public static final int TRADITIONAL = 0;

	/** Converts text to traditional characters for TRADITIONAL, else to simplified ones. */
	public static String convert(String text, int converterType) {
		return 简繁转换类.转换(text, converterType == TRADITIONAL ? 简繁转换类.目标.繁体
				: 简繁转换类.目标.简体);
	}
}
