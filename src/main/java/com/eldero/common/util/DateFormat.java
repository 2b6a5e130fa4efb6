/*
 * Formats and parses dates with SimpleDateFormat patterns, offering pattern constants and helpers
 * for the current time, string-to-Date parsing and reformatting. Each call builds its own
 * SimpleDateFormat, and a null or empty pattern falls back to LONG_DATE_TIME in each public helper
 * that takes a pattern. Parse failures are logged rather than thrown.
 */
package com.eldero.common.util;

import com.eldero.common.log.LogWriter;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 显示时间日期类
 */
public class DateFormat
{
	public static final String DAY = "dd";
	public static final String MONTH = "MM";
	public static final String YEAR = "yyyy";

	public static final String DATE_TIME = "yyyy-MM-dd HH:mm";
	public static final String DATE_DAY = "yyyy-MM-dd";
	public static final String DATE_MONTH = "yyyy-MM";

	public static final String SHORT_DATE_TIME = "MM-dd HH:mm";
	public static final String SHORT_DATE = "MM-dd";

	public static final String LONG_DATE_TIME = "yyyy-MM-dd HH:mm:ss";

	public static final String LONG_TIME = "HH:mm:ss";
	public static final String SHORT_TIME = "HH:mm";
	public static final String LONGSTRING = "yyyyMMddHHmmss";

	/**
	 * 取得当前系统时间，格式为 yyyy-MM-dd HH:mm:ss
	 * @return 当前时间字符串
	 */
	public static String getStrCurrentDate()
	{
		Date current = new Date();
		// Uses the same pattern as LONG_DATE_TIME; a new formatter per call keeps calls
		// independent because SimpleDateFormat instances are not thread-safe.
		SimpleDateFormat formatter = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss");
		String strCurrenttime = formatter.format(current);
		return strCurrenttime;
	}
	
	
	
	/**
	 * 取当前日期或时间
	 * @param strStyle 转换的格式
	 * @return 返回转换好的日期或时间
	 */
	private static String getCurrent(String strStyle)
	{
		Date current = new Date();
		// strStyle is not checked here; callers pass only the YEAR, MONTH and DAY constants, so
		// getCurrentMonth returns a two-digit month such as "03".
		SimpleDateFormat formatter = new SimpleDateFormat(strStyle);
		String strCurrent = formatter.format(current);
		return strCurrent;
	}

	public static String getCurrentYear(){
		String strReturn = getCurrent(YEAR);
		return strReturn;
	}
	
	public static String getCurrentMonth(){
		String strReturn = getCurrent(MONTH);
		return strReturn;
	}	
		
	public static String getCurrentDay(){
		String strReturn = getCurrent(DAY);
		return strReturn;
	}	
	
	
	
	/**
	 * 将String时间转化成java.util.Date类型
	 * @param strDate 带转换的时间
	 * @param strStyle 转换的格式
	 * @return java.util.Date 返回转换后的时间
	 */
	public static Date getDate(String strDate, String strStyle)
	{
		if (strDate == null)
		{
			strDate = "";
		}
		// Null is treated as blank, so both null and whitespace-only input return null without
		// building a formatter.
		if (strDate.trim().length() == 0)
		{
			return null;
		}
		if (strStyle == null)
		{
			strStyle = "";
		}
		if (strStyle.trim().length() == 0)
		{
			strStyle = LONG_DATE_TIME;
		}
		SimpleDateFormat formatter = new SimpleDateFormat(strStyle.trim());
		Date date = null;
		try
		{
			// Input is trimmed before parsing; parse reads from the start and may stop before the
			// end, so trailing text after a full match is ignored, while an unparsable string is
			// logged and yields null.
			date = formatter.parse(strDate.trim());
		}
		catch (Exception e)
		{
			LogWriter.error(" getDate Exception! " + e.toString(),DateFormat.class);
		}
		return date;
	}


	/**
	 * 返回当前时间并转换为自定义格式
	 * @param strStyle  转换的格式
	 * @return 返回转换好的日期或时间（String类型）
	 */
	public static String getStrCurrentDate(String strStyle)
	{
		if (strStyle == null)
		{
			strStyle = "";
		}
		if (strStyle.trim().length() == 0)
		{
			strStyle = LONG_DATE_TIME;
		}
		Date current = new Date();
		SimpleDateFormat formatter = new SimpleDateFormat(strStyle.trim());
		String strCurrenttime = formatter.format(current);
		return strCurrenttime;
	}
	
	/**
	 * 将String时间转化成自定义格式
	 * @param strDate 待转换的时问
	 * @param strStyle 待转换成的格式
	 * @return 转换后的时间字符串，解析失败时返回原字符串
	 */
	public static String formatDate(String strDate, String strStyle)
	{
		if (strDate == null)
		{
			return "";
		}
		if (strDate.trim().length() == 0)
		{
			return "";
		}
		if (strStyle == null)
		{
			strStyle = "";
		}
		if (strStyle.trim().length() == 0)
		{
			strStyle = LONG_DATE_TIME;
		}
		SimpleDateFormat formatter = new SimpleDateFormat(strStyle.trim());
		Date date = null;
		try
		{
			// Parsing and formatting with the same pattern normalises the text, e.g. a one-digit
			// hour under "HH" is written back with two digits; any failure returns the original
			// string untouched.
			date = formatter.parse(strDate);
			return formatter.format(date);
		}
		catch (Exception e)
		{
			LogWriter.error(" formatDate Exception! " + e.toString(),
					DateFormat.class);
			return strDate;
		}
	}


	/**
	 * 将Date类型的时间转化成自定义格式
	 * @param dateTime 待转换的时间
	 * @param strStyle 待转换成的格式
	 * @return 转换后的时间字符串
	 */
	public static String formatDate(Date dateTime, String strStyle)
	{
		String strDate = "";
		if (dateTime == null)
		{
			return strDate;
		}
		if (strStyle == null)
		{
			strStyle = "";
		}
		// Unlike the other helpers this checks length without trimming, so a pattern made of
		// spaces goes to SimpleDateFormat as is.
		if (strStyle.length() == 0)
		{
			strStyle = LONG_DATE_TIME;
		}
		SimpleDateFormat formatter = new SimpleDateFormat(strStyle);
		try
		{
			strDate = formatter.format(dateTime);
		}
		catch (Exception e)
		{
			LogWriter.error(" formatDate Exception! " + e.toString(),
					DateFormat.class);
		}
		// Returns "" for a null date or when formatting throws.
		return strDate;
	}	
	public static void main(String[] args)
	{
	

	}
}
