/*
 * Static and instance helpers for converting strings, numbers and files, and for reading servlet
 * request parameters. The class has no fields, so instance methods keep no state between calls.
 * getValue is the shared normaliser: it turns null or "null" into "" and trims, and most other
 * methods pass their input through it. Two-dimensional text tables are stored as "[cell]" runs
 * with CRLF row ends: convertTwoArray and writeCompInfo write them, readCompInfo reads the bytes,
 * and convertOneArray rebuilds the array through getEditStringArray, getColumnNum and
 * setColumnData. The request getters set UTF-8 before reading a parameter, then apply the numeric
 * parsers, sql_inj and filterXSS as asked. Failures are mostly logged through LogWriter and turned
 * into null, empty or default results instead of being thrown.
 */
package com.eldero.common.util;

import com.eldero.common.log.LogWriter;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.lang.reflect.Array;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.Vector;
import java.util.regex.Pattern;

import javax.servlet.http.HttpServletRequest;

/**
 * ClassName: Convert
 * @Description: 数据格式转换工具类
 */
public class Convert {
	/**
	 * 
	 * @Description: 生成随机字母颜色
	 * @return 随机字母字符串
	 */
	public static String getRondomColor() {
		int iLength = 6;
		Random random = new Random();
		String strRandom = "";
		for (int i = 0; i < iLength; i++) {
			int iValue = random.nextInt(103);
			// Values below 103 are redrawn until one falls in 66–70, 98–102 or 49–56, because the
			// loop exits as soon as any one range test fails. Cast to char, these are 'B'–'F',
			// 'b'–'f' and '1'–'8', so the result is six characters from those sets.
			while ((iValue >= 71 || iValue <= 65)
					&& (iValue >= 103 || iValue <= 97)
					&& (iValue >= 57 || iValue <= 48)) {
				iValue = random.nextInt(103);
			}
			strRandom = strRandom + (char) iValue;
		}
		return strRandom;
	}

	/**
	 * 
	 * @Description: 根据参数生成随机数
	 * @param iLength
	 *            生成随机数的位数
	 * @return 随机数字符串
	 */
	public static String getRondomNumber(int iLength) {
		Random random = new Random();
		String strRandom = "";
		// Appends one decimal digit per position, so leading zeros are kept: iLength 3 can yield
		// "045". A zero or negative length gives an empty string.
		for (int i = 0; i < iLength; i++) {
			strRandom = strRandom + random.nextInt(10);
		}
		return strRandom;
	}

	/**
	 * 
	 * @Description: 把Vector中的值转换为String数组
	 * @param vector
	 *            字符串向量
	 * @return 字符串数组
	 */
	public static String[] getStringFromVector(Vector vector) {
		String[] strResult = null;
		// A null vector gives null rather than an empty array. Each element is cast to String, so
		// a non-String element throws ClassCastException.
		if (vector != null) {
			int nLen = vector.size();
			strResult = new String[nLen];
			for (int m = 0; m < nLen; m++) {
				strResult[m] = (String) vector.elementAt(m);
			}
			return strResult;
		}
		return strResult;
	}

	/**
	 * 
	 * @Description: 把二维字符串按要求格式存入字符串中
	 * @param strData
	 *            二位字符串
	 * @return 合成后的有分割位的字符串（分割位用"[]"表示）
	 */
	public static String convertTwoArray(String[][] strData) {
		String strResult = "";
		// Writes each cell as "[value]" and ends every row with CRLF, the layout convertOneArray
		// reads back. {{"a","b"},{"c"}} gives "[a][b]\r\n[c]\r\n", and a null cell is written as
		// "[null]".
		for (int m = 0; m < strData.length; m++) {
			for (int n = 0; n < strData[m].length; n++) {
				strResult = strResult + "[" + strData[m][n] + "]";
			}
			strResult = strResult + "\r\n";
		}
		return strResult;
	}

	/**
	 * 把有分割位的字符串转换为二维字符串
	 * 
	 * @param strData
	 *            文本（分割位用"[]"表示）
	 * @return 二维字符串
	 */
	public static String[][] convertOneArray(String strData) {
		String s;
		if (strData == null)
			s = "";
		else
			s = strData.trim();
		strData = s;
		// Null or blank input returns null here, which also means getEditStringArray below never
		// returns null.
		if (strData.length() == 0)
			return null;
		String[] strLine = getEditStringArray(strData);
		int nLine = 0;
		int nColumn = 0;
		int n;
		// The first pass counts non-blank lines and takes the column count from the first of them
		// only. Every later row must therefore hold no more cells than that first row, or
		// setColumnData writes past the row's end.
		for (n = 0; n < strLine.length; n++) {
			String strOneLine = strLine[n].trim();
			if (strOneLine.equals(""))
				continue;
			if (nColumn == 0)
				nColumn = getColumnNum(strOneLine, "[");
			nLine++;
		}

		int[] is = { nLine, nColumn };
		// The dimensions {nLine, nColumn} give a rectangular String[nLine][nColumn]. Rows with
		// fewer cells keep null in their trailing slots.
		String[][] strResult = (String[][]) Array.newInstance(
				java.lang.String.class, is);
		// 结果行号只计非空行
		int nRow = 0;
		for (n = 0; n < strLine.length; n++) {
			String strOneLine = strLine[n].trim();
			if (strOneLine.equals(""))
				continue;
			setColumnData(strResult, strOneLine, nRow++, "[", "]");
		}

		return strResult;
	}

	/**
	 * 
	 * @Description: 取得二维字符串中的某行数据
	 * @param strData
	 *            字符串
	 * @param strOneLine
	 *            文本行
	 * @param nLocadLine
	 *            所在行
	 * @param strLabel_F
	 *            开始标识符
	 * @param strLabel_T
	 *            结束标识符
	 */
	private static void setColumnData(String[][] strData, String strOneLine,
			int nLocadLine, String strLabel_F, String strLabel_T) {
		if (strData == null || strData.length == 0)
			return;
		// Labels are normalised with getValue. Cell text starts one position after the opening
		// label, so both labels are treated as single characters.
		strOneLine = getValue(strOneLine);
		strLabel_F = getValue(strLabel_F);
		strLabel_T = getValue(strLabel_T);
		if (strOneLine.trim().length() == 0 || strLabel_F.length() == 0)
			return;
		int nIndex_F = strOneLine.indexOf(strLabel_F);
		int nIndex_T = strOneLine.indexOf(strLabel_T);
		int nColumn = 0;
		while (nIndex_F != -1) {
			// Each pass takes the text between the first opening and the first closing label, then
			// drops everything through that closing label. "x[a]y[b]" yields "a" then "b", and
			// text outside the brackets is skipped.
			String strValue = strOneLine.substring(nIndex_F + 1, nIndex_T);
			strData[nLocadLine][nColumn++] = strValue;
			strOneLine = strOneLine.substring(nIndex_T + 1);
			nIndex_F = strOneLine.indexOf(strLabel_F);
			nIndex_T = strOneLine.indexOf(strLabel_T);
		}

	}

	/**
	 * 取得某行数据中有多少个列(分割位用"[]"表示)
	 * 
	 * @param strData
	 *            字符串
	 * @param strLabel_F
	 *            开始标识符
	 * @return 有多少个列
	 */
	private static int getColumnNum(String strData, String strLabel_F) {
		int nResult = 0;
		strData = getValue(strData);
		strLabel_F = getValue(strLabel_F);
		if (strData.length() == 0 || strLabel_F.length() == 0)
			return nResult;
		// Only opening labels are counted, and closing labels are not checked, so "[a][b]" gives
		// 2.
		for (int nIndex_F = strData.indexOf(strLabel_F); nIndex_F != -1;) {
			nResult++;
			strData = strData.substring(nIndex_F + 1);
			nIndex_F = strData.indexOf(strLabel_F);
		}

		return nResult;
	}

	/**
	 * 
	 * @Description: 替换字符串中的某个特定字符串
	 * @param strData
	 *            源字符串
	 * @param strFrom
	 *            要替换的源字符(区分大小写)
	 * @param strTo
	 *            用来替换的字符(区分大小写)
	 * @return 替换后的字符串
	 */
	public static String replaceString(String strData, String strFrom,
			String strTo) {
		// Null or whitespace-only data returns "" rather than the input.
		if (strData == null || strData.trim().length() == 0) {
			strData = "";
		} else {
			if (strFrom == null)
				strFrom = "";
			if (strTo == null)
				strTo = "";
			// From and to strings are trimmed unless they are exactly tab, CR, LF, backspace or
			// form feed, so those single control characters can still be matched and inserted. Any
			// other value is trimmed, so " x " becomes "x".
			if (!strFrom.equals("\t") && !strFrom.equals("\r")
					&& !strFrom.equals("\n") && !strFrom.equals("\b")
					&& !strFrom.equals("\f"))
				strFrom = strFrom.trim();
			if (!strTo.equals("\t") && !strTo.equals("\r")
					&& !strTo.equals("\n") && !strTo.equals("\b")
					&& !strTo.equals("\f"))
				strTo = strTo.trim();
			// Nothing changes when the pattern is empty or equals its replacement. Matching runs
			// left to right on the shrinking remainder without overlap, and inserted text is never
			// rescanned: "a-b-c" with "-" and "+" gives "a+b+c".
			if (strFrom.length() != 0 && !strFrom.equals(strTo)) {
				String strResult = "";
				int nIndex = strData.indexOf(strFrom);
				for (; nIndex != -1; nIndex = strData.indexOf(strFrom)) {
					strResult = strResult + strData.substring(0, nIndex)
							+ strTo;
					strData = strData.substring(strFrom.length() + nIndex);
				}

				strResult = strResult + strData;
				strData = strResult;
			}
		}
		return strData;
	}

	/**
	 * 替换http请求前缀
	 */
	public static String replaceDomain(HttpServletRequest request,
			String strContent) {
		// Blank content returns "" before any header is read.
		String value = getValue(strContent);
		if (value.length() == 0)
			return "";

		String strHostDomain = getValue(request
				.getHeader("X-Forwarded-Host"));
		String stServerDomain = getValue(request
				.getHeader("X-Forwarded-Server"));
		if (!"".equals(strHostDomain))
			value = replaceStringNoCase(value, "http://" + strHostDomain, "");
		if (!"".equals(stServerDomain))
			value = replaceStringNoCase(value, "http://" + stServerDomain, "");
		return value;
	}

	/**
	 * 
	 * @Description: 替换字符串中的某个特定字符串
	 * @param strData
	 *            源字符串
	 * @param strFrom
	 *            要替换的源字符(不区分大小写)
	 * @param strTo
	 *            用来替换的字符
	 * @return 替换后的字符串
	 */
	public static String replaceStringNoCase(String strData, String strFrom,
			String strTo) {
		// Null or blank data becomes "". Null from and to values become "" through getValue, which
		// also trims them.
		if (strData == null || strData.trim().length() == 0)
			strData = "";
		strFrom = getValue(strFrom);
		strTo = getValue(strTo);
		// Returns the data untouched when pattern and replacement are equal ignoring case, so
		// replacing "Http" with "http" does nothing.
		if (strFrom.toLowerCase().trim()
				.equals(strTo.toLowerCase().trim()))
			return strData;
		if (strFrom.length() == 0)
			return strData;
		String strResult = "";
		// Positions are found in upper-cased copies but cut from the original, which keeps the
		// source's own case in the unmatched parts. The cut length is the pattern's length, so
		// this relies on upper-casing keeping lengths unchanged.
		int nIndex = strData.toUpperCase().indexOf(strFrom.toUpperCase());
		for (; nIndex != -1; nIndex = strData.toUpperCase().indexOf(
				strFrom.toUpperCase())) {
			strResult = strResult + strData.substring(0, nIndex) + strTo;
			strData = strData.substring(strFrom.length() + nIndex);
		}

		strResult = strResult + strData;
		strData = strResult;
		return strData;
	}

	/**
	 * 把字符串转换成数组(用特征字符串分割)
	 */
	public String[] convertStringToArray(String strData, String strDev) {
		// Blank data or a blank separator gives null. The checks use trimmed copies, but counting
		// and splitting use the raw data and separator.
		String[] strResult = null;
		int nLen = 0;
		String strDataF = getValue(strData);
		int nDevLen = getValue(strDev).length();
		if (strDataF.length() == 0 || nDevLen == 0)
			return strResult;
		strDataF = strData;
		int n;
		// The first pass counts separators so the array can be sized to count + 1, and the second
		// pass fills it in the same order. "a,,b" with "," counts 2 and yields {"a", "", "b"}, and
		// "a," leaves a final empty piece.
		for (; strDataF.indexOf(strDev) != -1; strDataF = strDataF
				.substring(n + nDevLen)) {
			n = strDataF.indexOf(strDev);
			nLen++;
		}

		nLen++;
		strResult = new String[nLen];
		int m = 0;
		int n1;
		for (; strData.indexOf(strDev) != -1; strData = strData.substring(n1
				+ nDevLen)) {
			n1 = strData.indexOf(strDev);
			strResult[m++] = strData.substring(0, n1);
		}

		strResult[m] = strData;
		return strResult;
	}

	/**
	 * 分割文本
	 */
	public static String[] getEditStringArray(String strData) {
		String[] strResult = null;
		int nLen = 0;
		String strDataF = getValue(strData);
		if (strDataF.length() == 0)
			return strResult;
		strDataF = strData;
		int n;
		// Splits on CRLF only, so a bare LF stays inside a line. "a\r\nb\r\n" gives {"a","b",""},
		// text without CRLF yields one element, and null or blank text returns null.
		for (; strDataF.indexOf("\r\n") != -1; strDataF = strDataF
				.substring(n + 2)) {
			n = strDataF.indexOf("\r\n");
			nLen++;
		}

		nLen++;
		strResult = new String[nLen];
		int m = 0;
		int n1;
		for (; strData.indexOf("\r\n") != -1; strData = strData.substring(n1 + 2)) {
			n1 = strData.indexOf("\r\n");
			strResult[m++] = strData.substring(0, n1);
		}

		strResult[m] = strData;
		return strResult;
	}

	/**
	 * 把文档中的文本返回成字符串数组
	 */
	public String[] getStringArrayFromFile(String strFile) {
		String[] strResult = null;
		try {
			// A missing file makes readByteStream return null. The String constructor then throws,
			// and the catch leaves the result null.
			byte byteData[] = readByteStream(strFile);
			String strData = new String(byteData, "UTF-8");
			strResult = getEditStringArray(strData);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return strResult;
	}
	/**
	 * 
	 * @Description: 写二维字符串到文件
	 * @param filename
	 *            文件名
	 * @param str
	 *            二维字符串
	 * @return
	 */
	public boolean writeCompInfo(String filename, String str[][]) {
		// String.getBytes() here uses the platform default charset, while readCompInfo decodes the
		// file as UTF-8. An empty table produces "", so writeByteStream returns false without
		// writing.
		String strResult = convertTwoArray(str);
		boolean bResult = writeByteStream(filename, strResult.getBytes());
		return bResult;
	}
	/**
	 * 写字节流
	 * 
	 * @param filename
	 *            文件名
	 * @param byteArray
	 *            字节数组
	 * @return true:写成功,false:写失败。
	 */
	public boolean writeByteStream(String filename, byte byteArray[]) {
		// A null or empty filename or an empty array returns false without creating the file.
		boolean result = false;
		if (filename == null)
			filename = "";
		if (filename.length() == 0)
			return result;
		if (byteArray == null || byteArray.length == 0)
			return result;
		FileOutputStream output = null;
		
		
		try {
			
			// Overwrites any existing file. result turns true only after both write and close
			// succeed, and the finally close covers the path where write throws.
			output= new FileOutputStream(filename);
			 output.write(byteArray);
			 output.close();
			 result = true;
			
		}catch (Exception e) {
			result = false;
			String sExp = " writeByteStream Exception! \n" + e.toString();
			LogWriter.error(sExp, Convert.class);
		}finally{
			if(null!=output){
				try {
					output.close();
				} catch (Exception e) {
				}
			}
			
		}
	
		return result;
	}

	/**
	 * 
	 * @Description: 读二维字符串文件
	 * @param filename
	 *            文件名
	 * @return 二维字符串
	 */
	public String[][] readCompInfo(String filename) {
		// If the file is absent, byteData is null and the decode throws and is logged. strData
		// then stays "", and convertOneArray turns that into null.
		byte byteData[] = readByteStream(filename);
		String strData = "";
		try {
			strData = new String(byteData, "UTF-8");
		} catch (Exception e) {
			if (LogWriter.getLevel() == LogWriter.DEBUG) {
				e.printStackTrace();
			}
			String sExp = " readCompInfo Exception! \n" + e.toString();
			LogWriter.error(sExp, Convert.class);
		}
		String strResult[][] = convertOneArray(strData);
		return strResult;
	}

	/**
	 * 读文件成字符串
	 * 
	 * @param strInFile
	 *            源文件
	 * @return 文件中的文本
	 */
	public String readInputStream(String strInFile, String strCharType) {
		// A blank path returns "". A missing path or a directory logs a warning and returns "". A
		// blank charset defaults to UTF-8.
		String content;
		if (strInFile == null)
			strInFile = "";
		else
			strInFile = strInFile.trim();
		if (strInFile.length() == 0) {
			return "";
		} else {
			BufferedReader    in = null;
			InputStreamReader charReader = null;
			FileInputStream   fileIn = null;		
			 
			StringBuffer  strBuffer = new StringBuffer();
			File fp = new File(strInFile);
			if (fp.exists() && fp.isFile()) {
				if (strCharType == null)
					strCharType = "";
				if (strCharType.length() == 0)
					strCharType = "UTF-8";
				int iCharNum = 0;				
				try {
					fileIn       = new FileInputStream(strInFile);
					charReader   = new InputStreamReader(fileIn,strCharType);				    
					in		     = new BufferedReader(charReader);
				 	// Reads one char at a time until read returns -1. content is built after the
				 	// catch, so on a read error the text collected so far is still returned.
				 	while (true) {						
						int ch = in.read();												
						if (ch <= -1){							
							break;
						}
						iCharNum++;
						strBuffer.append((char)ch);
					}	
					in.close();
					charReader.close();
					fileIn.close();
				} catch (Exception e) {
					String sExp = " readInputStream Exception! \n"
							+ e.toString();
					LogWriter.error(sExp, Convert.class);
				}finally{	
					
					if(null!=in){
						try {
							in.close();
						} catch (Exception e) {
						}
					}	
					if(null!=charReader){
						try {
							charReader.close();
						} catch (SecurityException e) {
						}catch (Exception e) {
						}
					}
					if(null!=fileIn){
						try {
							fileIn.close();
						} catch (SecurityException e) {
						}catch (Exception e) {
						}
					}
					
					
				}
				content = strBuffer.toString();				
				return content;
			} else {
				String sExp = " readInputStream 文件不存在: " + strInFile;
				LogWriter.warning(sExp, Convert.class);
				return "";
			}
		}
	}

	/**
	 * 复制文件(复制文件内容,如存在则改写,否则建立)
	 * 
	 * @param strInFile
	 *            原文件(路径)
	 * @param strOutFile
	 *            目标文件(路径)
	 * @return true复制成功，否则失败。
	 */
	public boolean copyFile(String strInFile, String strOutFile) {
		// Delegates through the three-argument overload, which ends in the four-argument copy with
		// a 1 KB buffer.
		return copyFile(strInFile, strOutFile, null);
	}

	public boolean copyFile(String strInFile, String strOutFile,
			String strCharType) {
		return copyFile(strInFile, strOutFile, null, 1);
	}

	/**
	 * 复制文件(复制文件内容,如存在则改写,否则建立)
	 * 
	 * @param strInFile
	 *            原文件（路径）
	 * @param strOutFile
	 *            目标文件（路径）
	 * @param Kb
	 *            缓冲区的大小单位KB
	 * @return
	 */
	public boolean copyFile(String strInFile, String strOutFile,
			String strCharType, int Kb) {
		// Blank paths return false. The charset is only normalised, because the copy moves raw
		// bytes.
		boolean bResult = false;
		if (strInFile == null)
			strInFile = "";
		else
			strInFile = strInFile.trim();
		if (strOutFile == null)
			strOutFile = "";
		else
			strOutFile = strOutFile.trim();
		
		if (strCharType == null)
			strCharType = "";
		else
			strCharType = strCharType.trim();
		if (strInFile.length() == 0 || strOutFile.length() == 0) {
			return bResult;
		} else {
			File fp = new File(strInFile);
			if (fp.exists() && fp.isFile()) {
				int bytesum = 0;
				int byteread = 0;
				// Non-positive buffer sizes fall back to 1, so Kb 4 gives a 4096-byte buffer and
				// Kb 0 a 1024-byte one.
				if (Kb <= 0)
					Kb = 1;
				InputStream inStream = null;
				FileOutputStream fs = null;
				try {
					inStream = new FileInputStream(strInFile);					
					fs = new FileOutputStream(strOutFile);
					byte[] buffer = new byte[Kb * 1024]; 
					
					// Writes exactly the bytes read on each pass, so a short final read copies no
					// leftover buffer data. bResult becomes true only after both streams close
					// without error.
					while ((byteread = inStream.read(buffer)) != -1) {
						bytesum += byteread;
						fs.write(buffer, 0, byteread);
					}
					fs.close();
					inStream.close();
					bResult = true;
				} catch (IOException e) {
					String sExp = " copyFile Exception! \n " + e.getMessage();
					LogWriter.error(sExp, Convert.class);
				}finally{					
					if(null!=fs){
						try {
							fs.close();
						} catch (Exception e) {
						}
					}	
					if(null!=inStream){
						try {
							inStream.close();
						} catch (Exception e) {
						}
					}				
				}
			} else {
				String sExp = " copyFile 文件不存在: " + strInFile;
				LogWriter.warning(sExp, Convert.class);
			}
		}
		return bResult;
	}

	/**
	 * 读字节流
	 * 
	 * @param filename
	 *            文件名
	 * @return 字节数组
	 */
	public byte[] readByteStream(String filename) {
		// Returns null when the path does not exist; a null name becomes "", which does not exist
		// either. The buffer is sized from File.length cast to int and filled by one read call,
		// and on an exception the allocated buffer is still returned.
		if (filename == null) {
			filename = "";
		}
		byte buff[] = null;
		FileInputStream in = null;
		buff = (byte[]) null;
		File fp = new File(filename);
		if (fp.exists()) {
			try {
				buff = new byte[(int) fp.length()];
				in = new FileInputStream(filename);
				in.read(buff);
				in.close();
			} catch (Exception e) {
				String sExp = " readByteStream Exception! \n "
						+ e.getMessage();
				LogWriter.error(sExp, Convert.class);
			}  
			finally{
				if(null!=in)
				try {
					in.close();
				} catch (Exception e) {
					
				}
			}
		}
		return buff;
	}

	/**
	 * <p>
	 * 将源目录中的所有文件（含子目录）拷贝到目标目录中，目标目录不存在时自动建立
	 * </p>
	 * 
	 * @param file1
	 *            目标目录
	 * @param file2
	 *            源目录
	 */
	@SuppressWarnings("resource")
	public void copyDirectiory(String file1, String file2) {
		// file1 is the target and file2 the source. Blank arguments log at debug level and return.
		// The target tree is created before the source is checked, so an invalid source still
		// leaves an empty target directory.
		String dir1 = getValue(file1);
		String dir2 = getValue(file2);
		if (dir1.length() == 0 || dir2.length() == 0) {
			LogWriter.debug("copyDirectiory:参数有误!", Convert.class);
			return;
		}
		// 新建目标目录
		(new File(dir1)).mkdirs();
		// 获取源文件夹当下的文件或目录
		File f2 = new File(dir2);
		if (!f2.exists() || !f2.isDirectory()) {
			LogWriter.debug("copyDirectiory:" + dir2 + "不存在或不是目录!",
					Convert.class);
			return;
		}
		File[] file = f2.listFiles();
		FileInputStream input = null;
		FileOutputStream output = null;
		int i = 0;
		try {
			// Subdirectories recurse with matching child paths on both sides, so the whole tree is
			// mirrored. Files keep their names in the target and overwrite existing ones.
			while (null != file && i < file.length) {
				// 源文件
				if (file[i].isFile()) {
					input = new FileInputStream(file[i]);
					// 目标文件
					output = new FileOutputStream(dir1 + "/" + (file[i].getName()));
					// Each file is copied in 5 KB chunks, writing only the bytes actually read.
					byte[] b = new byte[1024 * 5];
					int len;
					while ((len = input.read(b)) != -1) {
						output.write(b, 0, len);
					} 
					output.flush();
					output.close();
					input.close();
				}
				if (file[i].isDirectory()) {
					copyDirectiory(dir1 + "/" + file[i].getName(), dir2 + "/"
							+ file[i].getName());
				}
				i++;
			} 
		
		} catch (Exception e) {
			// Any exception stops copying the remaining entries at this level. The finally block
			// closes only the streams of the last file opened.
			String sExp = " copyDirectiory error! " + e.getMessage();
			LogWriter.error(sExp, Convert.class);
		}finally{
			if(null!=output){
				try {
					
					output.close();
				} catch (Exception e) {
					
				}
			}
			
			if(null!=input){
				try {
					input.close();
				} catch (Exception e) {
					
				}
			}
			
			
		}
	}

	/**
	 * 建立目录
	 * 
	 * @param strPath
	 *            文件路径
	 */
	public static void createDirectory(String strPath) {
		// Creates missing parent directories too; an existing path is left alone.
		File path = new File(strPath);
		if (!path.exists())
			path.mkdirs();
	}

	/**
	 * 删除文件
	 * 
	 * @param strFilePath
	 *            文件路径
	 */
	public static void deleteFile(String strFilePath) {
		// Only regular files are deleted. Directories and missing paths are ignored, and the
		// delete result is discarded.
		File file = new File(strFilePath);
		if (file.exists() && file.isFile())
			file.delete();
	}

	/**
	 * 将字符串转化为int型
	 * 
	 * @param str
	 *            字符串
	 * @return int型数据 默认0
	 */
	public static int getStringValueInt(String str) {
		// Null, exactly "null" and blank text give 0. Unparsable text also gives 0 and is logged
		// at debug level: " 42 " gives 42 and "4.2" gives 0.
		int i = 0;
		if (str != null)
			try {
				if (!str.equals("null") && str.trim().length() != 0)
					i = Integer.parseInt(str.trim());
			} catch (Exception e) {
				LogWriter
						.debug(" number format int  error!", Convert.class);
			}
		return i;
	}

	/**
	 * 将字符串转化为float型
	 * 
	 * @param str
	 *            字符串
	 * @return float型数据 默认0
	 */
	public static float getStringValueFloat(String str) {
		// Follows the same rules as the int version: "1.5" gives 1.5f and "abc" gives 0.
		float f = 0.0F;
		if (str != null)
			try {
				if (!str.equals("null") && str.trim().length() != 0)
					f = Float.parseFloat(str.trim());
			} catch (Exception e) {
				LogWriter
						.debug(" number format int  error!", Convert.class);
			}
		return f;
	}

	/**
	 * 将字符串转化为Double型
	 * 
	 * @param str
	 *            字符串
	 * @return Double型数据 默认0
	 */
	public static double getStringValueDouble(String str) {
		// Follows the same null, "null", blank and failure rules, parsing with Double.parseDouble.
		double d = 0;
		if (str != null)
			try {
				if (!str.equals("null") && !str.trim().equals(""))
					d = Double.parseDouble(str.trim());
			} catch (Exception e) {
				LogWriter.debug(" number format double error!",
						Convert.class);
			}
		return d;
	}

	/**
	 * 
	 * @Description: 计算字符串中的字节数（中文占2个字节）
	 * @param str
	 *            字符串
	 * @return 字节数
	 */
	public int getStringByteLen(String str) {
		// Counts 2 for every char above 256 and 1 otherwise, so "ab中" gives 4. Null input throws
		// NullPointerException at toCharArray.
		int nLen = 0;
		char[] charStr = str.toCharArray();
		for (int n = 0; n < charStr.length; n++) {
			if (charStr[n] > 256)
				nLen += 2;
			else
				nLen++;
		}

		return nLen;
	}

	public static String removeHTMLTag(String tmp)
	{
		// Removes anything from < to the next >. Where no > follows, it removes a "</" plus one
		// character instead. Form feed, newline, CR and tab are removed too, so "<b>Hi</b>\n"
		// becomes "Hi".
		String regEx = "<[^>]+>|</[^>]|[\f\n\r\t]";
		Pattern p = Pattern.compile(regEx);
		String s = p.matcher(tmp).replaceAll("");
		return s;
	}

	/**
	 * 
	 * @Description: 找出字符串中有多少个与它相等的字符
	 * @param strData
	 *            字符串
	 * @param strFlag
	 *            特征字符串
	 * @return 相等的字符串个数
	 */
	public int getSubstringNum(String strData, String strFlag) {
		// Both strings are trimmed, and matches are counted without overlap, so "aaaa" with "aa"
		// gives 2. Null or blank inputs give 0.
		if (strData == null) {
			strData = "";
		} else {
			strData = strData.trim();
		}
		if (strFlag == null) {
			strFlag = "";
		} else {
			strFlag = strFlag.trim();
		}
		int nCount = 0;
		if ((strData.length() != 0) && (strFlag.length() != 0)) {
			int nIndex = strData.indexOf(strFlag);
			for (; nIndex != -1; nIndex = strData.indexOf(strFlag)) {
				nCount++;
				strData = strData.substring(strFlag.length() + nIndex);
			}
		}
		return nCount;
	}

	/**
	 * 
	 * @Description: 将字符串按ISO-8859-1取字节后以UTF-8重新解码，返回两者中较短的一个
	 * @param str8
	 *            字符串
	 * @return 解码后的字符串
	 */
	public String getHashCode8(String str8) {
		String s = "";
		if (str8 != null) {
			try {
				// Turns the chars back into ISO-8859-1 bytes and decodes them as UTF-8, keeping
				// whichever string is shorter. Text whose UTF-8 bytes were read as Latin-1
				// shrinks: three chars for one multi-byte character become one. Plain ASCII keeps
				// equal lengths, so the original is kept. Null gives "".
				String str9 = new String(str8.getBytes("ISO-8859-1"), "UTF-8");
				int m8 = str8.length();
				int m9 = str9.length();
				s = m8 > m9 ? str9 : str8;
			} catch (Exception e) {
				s = "";
			}
		}
		return s;
	}

	/**
	 * 
	 * @Description: 得到字符串
	 * @param request
	 *            请求request
	 * @param id
	 *            参数名
	 * @return 字符串
	 */
	public static String getParameter(HttpServletRequest request, String id) {
		String strResult = null;
		try {
			// The encoding is set before reading, because the servlet API ignores it once
			// parameters have been parsed. A missing value or "null" comes back as "", and every
			// value is trimmed.
			request.setCharacterEncoding("UTF-8");
			strResult = request.getParameter(id);
		} catch (Exception e) {
			String sExp = "getParameter " + e.toString();
			LogWriter.error(sExp, Convert.class);
		}
		return getValue(strResult);
	}

	/**
	 * getParameterNoTrim:得到字符串并判断是否注入
	 * 
	 * @param request
	 *            请求request
	 * @param id
	 *            参数名
	 * @param checkSql
	 *            是否注入
	 * @param checkXSS
	 *            是否含有XSS
	 * @return
	 */
	public static String getParameterNoTrim(HttpServletRequest request,
			String id, boolean checkSql, boolean checkXSS) {
		// Unlike getParameter, the value keeps its surrounding spaces.
		String strResult = null;
		try {
			request.setCharacterEncoding("UTF-8");
			strResult = request.getParameter(id);
		} catch (Exception e) {
			String sExp = "getParameter " + e.toString();
			LogWriter.error(sExp, Convert.class);
		}
		// SQL handling runs before escaping. With checkXSS, < and > become &#60; and &#62;, and so
		// do %3C and %3E in any case. replaceString turns a null or blank value into "" here.
		if (checkSql) {
			strResult = sql_inj(strResult);
		}
		if (checkXSS) {
			strResult = replaceStringNoCase(
					replaceStringNoCase(
							replaceString(replaceString(strResult, "<", "&#60;"),
									">", "&#62;"), "%3C", "&#60;"), "%3E",
					"&#62;");
		}
		// The result is never null, and the exact text "null" also becomes "".
		if (strResult == null) {
			strResult = "";
		}
		if ("null".equals(strResult)) {
			strResult = "";
		}
		return strResult;
	}

	/**
	 * 
	 * @Description: 得到字符串
	 * @param request
	 *            请求request
	 * @param id
	 *            参数名
	 * @param strDefault
	 *            为空的默认值
	 * @return 字符串
	 */
	public static String getParameter(HttpServletRequest request, String id,
			String strDefault) {
		// A blank or missing value gives strDefault as given, even when that is null. If the
		// encoding call throws, strResult stays null.
		String strResult = null;
		try {
			request.setCharacterEncoding("UTF-8");
			strResult = request.getParameter(id);
			strResult = getValue(strResult);
			if (strResult.trim().length() == 0) {
				strResult = strDefault;
			}
		} catch (Exception e) {
			String sExp = "getParameter " + e.toString();
			LogWriter.error(sExp, Convert.class);
		}
		return strResult;
	}

	/**
	 * 
	 * @Description: 得到int型数据
	 * @param request
	 *            请求request
	 * @param id
	 *            参数名
	 * @return int型数据
	 */
	public static int getParameterInt(HttpServletRequest request, String id) {
		// Missing, blank or malformed values all give 0 through getStringValueInt.
		int nResult = 0;
		try {
			request.setCharacterEncoding("UTF-8");
			String strResult = request.getParameter(id);
			nResult = getStringValueInt(strResult);
		} catch (Exception e) {
			String sExp = "getParameter " + e.toString();
			LogWriter.error(sExp, Convert.class);
		}
		return nResult;
	}

	/**
	 * 读取整型数据得到空时的默认值
	 * 
	 * @param request
	 *            请求request
	 * @param id
	 *            参数名
	 * @param nDefault
	 *            为空时候的默认值
	 * @return int型数据
	 */
	public static int getParameterInt(HttpServletRequest request, String id,
			int nDefault) {
		// The default applies only when the parameter is missing or blank. A malformed value such
		// as "abc" still gives 0, not nDefault.
		int nResult = 0;
		try {
			request.setCharacterEncoding("UTF-8");
			String strResult = request.getParameter(id);
			if (strResult != null && strResult.trim().length() != 0)
				nResult = getStringValueInt(strResult);
			else
				nResult = nDefault;
		} catch (Exception e) {
			String sExp = "getParameter " + e.toString();
			LogWriter.error(sExp, Convert.class);
		}
		return nResult;
	}

	/**
	 * getParameter:获取表单页面参数值
	 * 
	 * @param request
	 *            请求request
	 * @param id
	 *            参数名
	 * @param strDefault
	 *            默认值
	 * @param checkSql
	 *            是否处理sql注入
	 * @param checkXSS
	 *            是否处理XSS攻击
	 * @return
	 */
	public static String getParameter(HttpServletRequest request, String id,
			String strDefault, boolean checkSql, boolean checkXSS) {
		// The steps run in order: trimmed read, then sql_inj, then filterXSS, then the default
		// check on the filtered text. "'a'" becomes "''a''" before escaping, and a blank value
		// returns strDefault unfiltered.
		String strReturn = "";
		try {
			strReturn = getParameter(request, id);
			if (checkSql) {
				strReturn = sql_inj(strReturn);
			}
			if (checkXSS) {
				strReturn = filterXSS(strReturn);
			}
			if (strReturn.trim().length() == 0) {
				strReturn = strDefault;
			}
		} catch (Exception e) {
			if (LogWriter.getLevel() == LogWriter.DEBUG) {
				e.printStackTrace();
			}
			String sExp = "[getParameter]:" + e.getMessage();
			LogWriter.debug(sExp, Convert.class);
		}
		return strReturn;
	}

	/**
	 * 根据一个分隔符将一个字符串分隔为字符串数组
	 * 
	 * @param s
	 *            需分隔的字符串
	 * @param delimiter
	 *            分隔符
	 * @return 包含分隔后的数据的字符串数组，如果出现异常返回空数组<br>
	 *         例:<br>
	 *         split("a,b,c,d",",")将返回数组["a","b","c","d"]<br>
	 *         split("a,b,,c",",")将返回数组["a","b","","c"]
	 */
	public static String[] split(String s, String delimiter) {
		String[] sResult;
		if (s == null || delimiter == null) {
			sResult = new String[0];
			return sResult;
		}
		// Null inputs give an empty array. The trimmed text gets a trailing delimiter when it
		// lacks one, so the loop also catches the last piece. Text that already ends with the
		// delimiter gets no empty last element, so "a,b," gives {"a","b"}. Blank text reduces to
		// the delimiter alone and gives an empty array.
		s = s.trim();
		if (!s.endsWith(delimiter)) {
			s += delimiter;
		}
		if (s.equals(delimiter)) {
			sResult = new String[0];
			return sResult;
		}

		List<String> nodeValues = new ArrayList<String>();
		// For "\n" or "\r", lines are read with BufferedReader.readLine, which breaks on LF, CR or
		// CRLF alike, whichever of the two was given.
		if (delimiter.equals("\n") || delimiter.equals("\r")) {
			try {
				BufferedReader br = new BufferedReader(new StringReader(s));
				String line = null;
				while ((line = br.readLine()) != null) {
					nodeValues.add(line);
				}
				br.close();
			} catch (IOException ioe) {
				if (LogWriter.getLevel() == LogWriter.DEBUG) {
					ioe.printStackTrace();
				}
				String sExp = "[split]:" + ioe.getMessage();
				LogWriter.debug(sExp, Convert.class);
			}
		} else {
			// Otherwise scans with indexOf from the last offset, so adjacent delimiters keep an
			// empty piece between them.
			int offset = 0;
			int pos = s.indexOf(delimiter, offset);
			String value = null;
			while (pos != -1) {
				value = s.substring(offset, pos);
				nodeValues.add(value);
				offset = pos + delimiter.length();
				pos = s.indexOf(delimiter, offset);
			}
		}

		sResult = nodeValues.toArray(new String[0]);

		return sResult;
	}
	/**
	 * sql_inj:处理表单页面 sql注入
	 * 
	 * @param str
	 * @return
	 */
	private static String sql_inj(String str) {
		// Doubles single quotes and replaces "%2B" and "+" with a full-width plus sign, so "a'b+c"
		// gives "a''b＋c". Null or blank input is returned unchanged.
		if (str != null && str.trim().length() != 0) {
			str = replaceStringNoCase(str, "'", "''");
			str = replaceStringNoCase(str, "%2B", "＋");
			str = replaceStringNoCase(str, "+", "＋");
		}
		return str;
	}

	/**
	 * 过滤sql注入
	 * 
	 * @param strSql
	 * @return
	 */
	public static String filterSQL(String strSql) {
		// Wraps sql_inj in getValue, so the result is never null and is trimmed.
		String strResult = getValue(sql_inj(strSql));
		return strResult;
	}

	/**
	 * 过滤XSS攻击语句
	 * 
	 * @param strContent
	 * @return
	 */
	public static String filterXSS(String strContent) {
		String strResult = getValue(strContent);
		strResult = replaceString(strResult, "/**/", "");
		strResult = replaceString(strResult, "<", "&#60;");
		strResult = replaceString(strResult, ">", "&#62;");
		strResult = replaceStringNoCase(strResult, "%3C", "&#60;");
		strResult = replaceStringNoCase(strResult, "%3E", "&#62;");
		strResult = replaceStringNoCase(strResult, "expression", "ｅｘｐｒｅｓｓｉｏｎ");
		strResult = replaceStringNoCase(strResult, "javascript", "ｊａｖａｓｃｒｉｐｔ");
		return strResult;
	}

	/**
	 * 读取单精度浮点类型的值
	 * 
	 * @param request
	 *            请求
	 * @param id
	 *            参数名
	 * @param nDefault
	 *            参数默认值
	 * @return 单精度浮点类型的值
	 */
	public static float getParameterFloat(HttpServletRequest request,
			String id, float nDefault) {
		// The default applies only when the parameter is missing or blank. Malformed text gives 0
		// through getStringValueFloat.
		float nResult = 0;
		try {
			request.setCharacterEncoding("UTF-8");
			String strResult = request.getParameter(id);
			if (strResult != null && strResult.trim().length() != 0)
				nResult = getStringValueFloat(strResult);
			else
				nResult = nDefault;

		} catch (Exception e) {
			String sExp = "getParameter " + e.toString();
			LogWriter.error(sExp, Convert.class);
		}

		return nResult;

	}

	/**
	 * 读取双精度类型的值
	 * 
	 * @param request
	 *            请求
	 * @param id
	 *            参数名
	 * @param nDefault
	 *            参数默认值
	 * @return 双精度类型的值
	 */
	public static double getParameterDouble(HttpServletRequest request,
			String id, double nDefault) {
		// The default applies only when the parameter is missing or blank. Malformed text gives 0
		// through getStringValueDouble.
		double nResult = 0;
		try {
			request.setCharacterEncoding("UTF-8");
			String strResult = request.getParameter(id);
			if (strResult != null && strResult.trim().length() != 0)
				nResult = getStringValueDouble(strResult);
			else
				nResult = nDefault;

		} catch (Exception e) {
			String sExp = "getParameter " + e.toString();
			LogWriter.error(sExp, Convert.class);
		}

		return nResult;
	}

	/**
	 * 读取客户端ip
	 * 
	 * @param request
	 * @return 客户端ip地址
	 */
	public static String getIp(HttpServletRequest request) {
		String ip_for;
		// Prefers the x-forwarded-for header as given, then the http_client_ip header, then the
		// socket's remote address. A header that is null, blank or "unknown" in any case is
		// skipped. A null request gives "".
		if (request == null) {
			ip_for = "";
		} else {
			ip_for = request.getHeader("x-forwarded-for");
			String ip_client = request.getHeader("http_client_ip");
			String un = "unknown";
			if (ip_for == null || ip_for.equalsIgnoreCase(un) || (ip_for.trim().length() <= 0)) {
				if (ip_client == null || ip_client.equalsIgnoreCase(un) || (ip_client.trim().length() <= 0)) {
					ip_for = request.getRemoteAddr();
				} else {
					ip_for = ip_client;
				}
			}
		}
		return ip_for;
	}

	/**
	 * 
	 * @Description: 将null或"null"转换为空字符串，并去掉首尾空白
	 * @param strValue
	 *            字符串
	 * @return 格式化后符合条件的字符串
	 */
	public static String getValue(String strValue) {
		if (strValue == null)
			strValue = "";
		// The "null" test runs before trimming, so " null " comes back as "null" while "NULL"
		// becomes "".
		if (strValue.toLowerCase().equals("null"))
			strValue = "";
		return strValue.trim();
	}

	public static int getStringValueInt(String str, int nDefault) {
		try {
			// Returns nDefault for null, "null", blank or unparsable text: "7x" gives nDefault and
			// " 7 " gives 7.
			if (str != null && !str.equals("null")
					&& str.trim().length() != 0) {
				int nResult = Integer.parseInt(str.trim());
				nDefault = nResult;
			}
		} catch (Exception e) {
			LogWriter
					.debug(" number format int  error!", Convert.class);
		}

		return nDefault;
	}

	/**
	 * getAlterScript:显示的提示信息
	 * 
	 * @param strAlter
	 * @return
	 */
	public static String getAlterScript(String strAlter) {
		String value = getValue(strAlter);
		String strReturn = "";
		// Wraps the trimmed text in a script element, with HTML comment markers around it on their
		// own lines. Blank text gives "".
		if (value.trim().length() > 0) {
			strReturn = "<script language='javascript'>\n";
		
			strReturn += "<!--\n";
			strReturn += value + "\n";
			strReturn += "//-->\n";
			strReturn += "</script>\n";
		}
		return strReturn;
	}

	/**
	 * 
	 * @Description: 实现字符串长度的限制, 如果字符串的长度大于toCount,则截断
	 * @param str
	 *            字符串
	 * @param toCount
	 *            截取的字符串长度
	 * @param charset
	 *            字符串编码
	 * @return 字符串
	 */
	public static String limitLen(String str, int toCount, String charset) {
		int reInt = 0;
		String reStr = "";
		if (str == null || str.length() <= 0)
			return reStr;
		if (charset == null || charset.length() == 0)
			charset = "UTF-8";
		try {
			// When the whole string exceeds toCount bytes in charset, chars are added only while
			// their running byte total stays below toCount. The result is therefore strictly under
			// the limit: "abcdef" with toCount 4 gives "abc". Per-char sizes always use UTF-8,
			// whatever charset says.
			if (str.getBytes(charset).length > toCount) {
				char[] tempChar = str.toCharArray();
				byte b[];
				for (int kk = 0; kk < tempChar.length; kk++) {
					b = String.valueOf(tempChar[kk]).getBytes("UTF-8");
					reInt += b.length;
					if (reInt >= toCount)
						return reStr;
					else
						reStr += tempChar[kk];
				}
			} else {
				reStr = str;
			}
		} catch (Exception e) {
			LogWriter.error("截取字符串长度时发生异常!", Convert.class);
		}
		return reStr;
	}

	/**
	 * 
	 * @Description: 实现字符串长度的限制, 如果字符串的长度大于toCount,则截断在字符串后补上strTag
	 * @param str
	 *            字符串
	 * @param toCount
	 *            截取的字符串长度
	 * @param charset
	 *            字符串编码
	 * @param strTag
	 *            限制后追加的字符串
	 * @return 字符串
	 */
	public static String limitLen(String str, int toCount, String charset,
			String strTag) {
		String value = getValue(strTag);
		int reInt = 0;
		String reStr = "";
		if (str == null || str.length() <= 0)
			return reStr;
		if (charset == null || charset.length() == 0)
			charset = "UTF-8";
		try {
			// The truncation is the same, and the tag is then appended without being counted.
			// "abcdef" with 4 and tag "..." gives "abc...". Strings within the limit are returned
			// whole, without the tag.
			if (str.getBytes(charset).length > toCount) {
				char[] tempChar = str.toCharArray();
				byte b[];
				for (int kk = 0; kk < tempChar.length; kk++) {
					b = String.valueOf(tempChar[kk]).getBytes("UTF-8");
					reInt += b.length;
					if (reInt >= toCount)
						break;
					else
						reStr += tempChar[kk];
				}
				reStr += value;
			} else {
				reStr = str;
			}
		} catch (Exception e) {
			LogWriter.error("截取字符串长度时发生异常!", Convert.class);
		}
		return reStr;
	}

	/**
	 * 
	 * @Description: 去掉字符串中的换行符
	 * @param strValue
	 *            字符串
	 * @return 去掉换行符的字符串
	 */
	public static String replaceEnterTag(String strValue) {
		// Trims first through getValue, then removes every LF and CR. The patterns are regexes,
		// but these single characters match literally.
		strValue = getValue(strValue);
		strValue = strValue.replaceAll("\n", "");
		strValue = strValue.replaceAll("\r", "");
		return strValue;
	}

	/**
	 * 
	 * @Description: 去掉字符串中的换行符 回车符 制表符
	 * @param strValue
	 *            字符串
	 * @return 去掉换行符 回车符 制表符 字符串
	 */
	public static String replaceCommonTag(String strValue) {
		// Besides removing LF, CR and tab after trimming, this turns every double quote into a
		// single quote.
		strValue = getValue(strValue);
		strValue = strValue.replaceAll("\n", "");
		strValue = strValue.replaceAll("\r", "");
		strValue = strValue.replaceAll("\t", "");
		strValue = strValue.replaceAll("\"", "'");
		return strValue;
	}

	/**
	 * 
	 * @Description: 把html代码转换为文本
	 * @param text
	 *            html文本
	 * @return 替换后的文本
	 */
	public static String replaceHTMLcode(String text) {
		StringBuffer StrUrl = new StringBuffer(512);
		if (text == null || text.equals("")) {
			return "";
		}
		// Escapes the five characters <, >, &, double quote and single quote one char at a time.
		// Existing entities are escaped again, so "&lt;" becomes "&amp;lt;". Null or empty text
		// gives "".
		for (int i = 0; i < text.length(); i++) {
			switch (text.charAt(i)) {
			case '<':
				StrUrl.append("&lt;");
				break;
			case '>':
				StrUrl.append("&gt;");
				break;
			case '&':
				StrUrl.append("&amp;");
				break;
			case '"':
				StrUrl.append("&quot;");
				break;
			case '\'':
				StrUrl.append("&apos;");
				break;
			default:
				StrUrl.append(text.charAt(i));
			}
		}
		return StrUrl.toString();
	}

	public static String convertString(Object obj) {
		String s = "";
		if (obj == null) {
			s = "";
		} else {
			// Only a String passes the cast. Anything else throws ClassCastException, which is
			// caught, so an Integer 5 gives "" rather than "5".
			try {
				s = (String) obj;
			} catch (Exception e) {
				s = "";
			}
		}
		return s;
	}

	public static void main(String[] arg) throws Exception {
		// Manual check that prints a file's text, the URL-encoded form of one literal and the
		// URL-decoded form of another.
		Convert cc = new Convert();
		String str = cc.readInputStream("d:/init.sql", "UTF-8");
		System.out.println(URLEncoder.encode("放到<>", "UTF-8"));
		String a = "demo123%40mail.example";
		System.out.println(URLDecoder.decode(a,"UTF-8"));
		System.out.println(str);
	}
}
