/*
 * Converts Chinese text to lowercase, toneless pinyin through pinyin4j, either as full syllables
 * or as their first letters only. getFullSpell and getFirstSpell both hand off to getSpell, which
 * copies every character outside the basic CJK range unchanged; getCnASCII separately renders a
 * string's bytes as hex.
 */
package com.eldero.common.util;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/** 
 * @description 将汉字转成拼音或简拼
 */
public class CnToSpell
{
	// 拼音输出格式：小写、不带声调、ü 输出为 v
	static HanyuPinyinCaseType caseType = HanyuPinyinCaseType.LOWERCASE;
	static HanyuPinyinToneType toneType = HanyuPinyinToneType.WITHOUT_TONE;
	static HanyuPinyinVCharType charType = HanyuPinyinVCharType.WITH_V;

	/**   
	 * 判断字符是否为汉字 
	 *   
	 * @param cn
	 * @return 
	 */
	private static boolean isCnChar(char cn)
	{
		// 匹配基本汉字区间 [\u4E00-\u9FA5]
		return Character.toString(cn).matches("[\\u4E00-\\u9FA5]+");
	}

	/**  
	 *  获取所有汉字的全拼
	 * @param cnStr  
	 * @return 
	 */
	public static String getFullSpell(String cnStr)
	{
		return getSpell(cnStr, true);
	}

	/**   获取所有汉字的简拼
	 *
	 * @param cnStr
	 * @return 
	 */
	public static String getFirstSpell(String cnStr)
	{
		return getSpell(cnStr, false);
	}

	/** 获取汉字的简拼或全拼 
	 * @param cnStr
	 * @param fullType false 简拼 true 全拼
	 * @return
	 */
	private static String getSpell(String cnStr, boolean fullType)
	{
		// Null and whitespace-only input are returned as given, not trimmed, so "  " comes back as
		// "  ".
		if (cnStr == null || "".equals(cnStr.trim()))
		{ // 为空直接返回源字符
			return cnStr;
		}
		char[] chars = cnStr.toCharArray();
		// 输出格式
		HanyuPinyinOutputFormat outputFormat = new HanyuPinyinOutputFormat();
		// 转换格式
		outputFormat.setCaseType(caseType);
		outputFormat.setToneType(toneType);
		outputFormat.setVCharType(charType);
		StringBuffer retuBuf = new StringBuffer();

		try
		{
			int len = chars.length;
			for (int i = 0; i < len; i++)
			{
				// 判断是否为汉字
				if (isCnChar(chars[i]))
				{
					// 转成汉语拼音
					String[] pinyin = PinyinHelper.toHanyuPinyinStringArray(chars[i], 
																			outputFormat);
					// For a character with several readings only pinyin[0], the first one pinyin4j
					// lists, is used; e.g. "中国" gives "zhongguo" in full mode and "zg" in
					// first-letter mode.
					if (fullType)
					{ // 全拼
						retuBuf.append(pinyin[0]);
					} 
					else
					{ // 简拼
						retuBuf.append(pinyin[0].charAt(0));
					}
				} 
				else
				{
					// Punctuation, spaces, Latin letters and digits are copied as is, so "中：A"
					// becomes "zhong：A".
					retuBuf.append(chars[i]);
				}
			}
		} 
		catch (BadHanyuPinyinOutputFormatCombination e)
		{
			// If the format is rejected the loop ends early and whatever was appended before the
			// exception is returned.
			e.printStackTrace();
		}
		cnStr = retuBuf.toString();
		return cnStr;
	}

	/** 
	 * 获取字符串按默认编码得到的字节的十六进制表示
	 * @param cnStr
	 * @return 
	 */
	public static String getCnASCII(String cnStr)
	{
		StringBuffer retuBuf = new StringBuffer();
		// getBytes uses the platform default charset, so the same Chinese text yields different
		// hex on machines with different defaults.
		byte[] bytes = cnStr.getBytes();
		for (int i = 0; i < bytes.length; i++)
		{
			// Masking with 0xff turns a negative byte into 0-255; toHexString does not pad, so
			// byte 0x0A yields "a" and the result is not fixed width per byte.
			retuBuf.append(Integer.toHexString(bytes[i] & 0xff));
		}
		return retuBuf.toString();
	}

	public static void main(String args[])
	{
		String str = "中華民國银行：自行车，内 容 管 理 系 统 中 的 自 定 义 栏 目！";
		System.out.println(CnToSpell.getFullSpell(str));
		System.out.println(CnToSpell.getFirstSpell(str));
		System.out.println(CnToSpell.getSpell(str,false));
	}

}
