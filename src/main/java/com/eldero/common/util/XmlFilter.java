/*
 * Replaces characters that are not allowed in XML text with spaces. The public entry either
 * filters any text, or in Word mode filters only when a regex finds markup typical of HTML pasted
 * from Word (a MsoNormal class or an mso- style). In Word mode, text without such markup is
 * returned unchanged. The main method prints both cases for sample strings.
 */
package com.eldero.common.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class XmlFilter {

	/**
	 * 过虑字符串中的非法字符
	 * @param strText
	 * @param onlyWord  是否只过虑Word相关的字符
	 * @return
	 * */
	public String filterIllegalCharacter(String strText, boolean onlyWord) {
		if (onlyWord) {
			//   只有正文Word用这个方式截取
			if (judgeWord(strText)) {
				strText = this.filter(strText);
			}
		} else {
			strText = filter(strText);
		}
		return strText;
	}

	/**
	 * 初步判断内容是否是Word
	 * @param strText
	 * @return
	 */
	private boolean judgeWord(String strText) {
		// Matches a tag whose attributes hold class MsoNormal or an mso- prefix; find() means one
		// such tag anywhere is enough.
		Pattern p = Pattern.compile("((?i)<\\w[^>]*(( class=\"?MsoNormal\"?)|(=\"mso-)|( mso-)))", Pattern.CASE_INSENSITIVE);
		Matcher m = p.matcher(strText);
		boolean found = m.find();
		return found;
	}

	/**
	 * 过虑Word内容
	 * @param strText
	 * @return
	 * */
	private String filter(String strText) {
		// Blank input, including whitespace-only text, comes back as an empty string.
		if (strText == null || strText.trim().length() == 0) {
			return "";
		}

		for (int i = 0; i < strText.length(); i++) {
			char ch = strText.charAt(i);
			if (!isChar(ch)) {
				// Swapping one char for one space keeps the length, so index i stays aligned. Each
				// UTF-16 unit is checked alone, so a character outside the BMP, stored as two
				// surrogates, becomes two spaces.
				strText = strText.substring(0, i) + " " + strText.substring(i + 1);
			}
		}

		return strText;
	}

	//   判断一个字符是否正确字符，true 正确；flase不正确
	/**
	 * 判断是否属于“Universal Character Set”字符
	 * @param ucs4char  Unicode(UCS-4)字符
	 * @return 判断一个字符是否正确字符
	 */
	private boolean isChar(int ucs4char) {
		// The accepted ranges follow the XML Char production: 0x20–0xD7FF, tab, LF, CR,
		// 0xE000–0xFFFD and 0x10000–0x10FFFF. For example, 0x0B or 0xFFFE fail.
		return ucs4char >= 32 && ucs4char <= 55295 ||   //   isBasicLatin || isBasicCjk || isExtendedCjk
				ucs4char == 10 ||                             //   换行
				ucs4char == 9 ||                             //   tab
				ucs4char == 13 ||                             //   回车
				(ucs4char >= 57344 && ucs4char <= 65533) ||       //   isPrivateUse || isFullwidthForms
				ucs4char >= 65536 && ucs4char <= 1114111;
	}

	/**
	 * 测试用例
	 * */
	public static void main(String[] args) {
		String strText = "1234567890qazws缩短非稳婆；拉丝。劝我那，缩短非全无婆娑万年；拉开路怕两三的子恩情万年理论局oiwnkld色哦瓦dcrfvtgbyhnujmik,lo.;p[/]";
		String strWord = "<h3 style=\"margin: 6pt 0cm 3pt; text-indent: 0cm\"><span style=\"mso-font-kerning: 1.0pt\"><font size=\"2\"><font face=\"宋体\"><span lang=\"EN-US\" /></font></font></span>&nbsp;</h3><h3 style=\"margin: 6pt 0cm 3pt; text-indent: 0cm\"><a name=\"_Toc213492517\"><span lang=\"EN-US\" style=\"mso-bidi-font-family: 宋体\"><span style=\"mso-list: Ignore\"><font face=\"宋体\" size=\"2\">1.1.1</font><span style=\"font: 7pt 'Times New Roman'\">&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp; </span></span></span><font face=\"宋体\" size=\"2\">信息管理调整</font></a></h3><p class=\"MsoNormal\" style=\"margin: 0cm 0cm 0pt 36pt\"><span style=\"mso-font-kerning: 1.0pt\"><font size=\"2\"><font face=\"宋体\">栏目不在有&ldquo;信息审核&rdquo;属性。信息管理中涉及审核的相关操作全部去掉：审核、审核不通过、撤销审核。其他与审核有关的操作上的调整的详细描述见具体操作的描述。<span lang=\"EN-US\" /></font></font></span></p>";
		XmlFilter xml = new XmlFilter();
		System.out.println(xml.filterIllegalCharacter(strText, true));
		System.out.println("===================================================");
		System.out.println(xml.filterIllegalCharacter(strWord, true));
	}
}
