/*
 * Gives the full pinyin of a Chinese string for city search by passing it to CnToSpell, through
 * one shared instance created when the class loads.
 */
package com.eldero.weather;

import com.eldero.common.util.CnToSpell;

/**
 * 汉字转拼音，用于城市搜索；全拼由 CnToSpell（pinyin4j）得出：小写、不带声调
 *
 */
public class WeatherCharacterParser {

	private static WeatherCharacterParser characterParser = new WeatherCharacterParser();

	public static WeatherCharacterParser getInstance() {
		return characterParser;
	}

	/**
	 * 获取汉字串的全拼，非汉字原样保留
	 */
	public String getSelling(String chinese) {
		return CnToSpell.getFullSpell(chinese);
	}
}
