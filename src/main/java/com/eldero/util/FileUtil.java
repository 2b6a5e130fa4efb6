/*
 * Static helpers for saving images and streams under hashed file names, writing and reading small
 * text files, copying files, sizing and deleting directory trees, and resolving a gallery URI to a
 * File. Image file names come from changeUrltoPath, which MD5-hashes a string and renders the
 * digest through getString. The URL overload of savePic opens a network stream and passes it to
 * the stream overload, which writes the file and closes the stream. saveTxtFile and readTxtFile
 * round-trip text: println appends a line end on write, and the read side strips one trailing
 * "\n".
 */
package com.eldero.util;

import android.app.Activity;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 文件存储工具类
 */
public class FileUtil {

	private final static String TAG = "FileUtil";

	/** 将流转换成字节数组 **/
	public static byte[] inputStreamToByte(InputStream inStream) throws IOException {
		// Reads 1024-byte chunks until end of stream. The input stream is not closed here, so the
		// caller must close it; an empty stream yields a zero-length array.
		byte[] buffer = new byte[1024];
		int len = -1;
		ByteArrayOutputStream outStream = new ByteArrayOutputStream();

		while ((len = inStream.read(buffer)) != -1) {
			outStream.write(buffer, 0, len);
		}
		return outStream.toByteArray();
	}

	public static String getArticle(int resid, String infoId) {
		// For resid 3 and infoId "42", this gives the article root plus "/res3/info42/42.html".
		return Constant.SYSTEM_ARTICLEPATH + "/res" + resid + "/info" + infoId + "/" + infoId + ".html";
	}

	/**
	 * Writes the bitmap as JPEG at quality 80 to picPath/<hash of picUrl>.jpg, creating picPath
	 * first. A null bitmap still leaves an empty file behind.
	 */
	public static void savePic(Bitmap finalBitmap, String picPath, String picUrl) {
		File myCaptureFile = null;
		BufferedOutputStream bos = null;
		try {
			File file1 = new File(picPath);
			if (!file1.exists()) {
				file1.mkdirs();
			}
			String str2 = changeUrltoPath(picUrl);
			myCaptureFile = new File(picPath + "/" + str2 + ".jpg");

			bos = new BufferedOutputStream(new FileOutputStream(myCaptureFile), 2048);
			if (finalBitmap != null) {
				finalBitmap.compress(Bitmap.CompressFormat.JPEG, 80, bos);
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} finally {
			try {
				if (bos != null) {
					bos.flush();
				}
				bos.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * MD5-hashes the url's bytes in the platform default charset; a null url throws
	 * NullPointerException.
	 */
	public static String changeUrltoPath(String url) {
		String hashkey = "";
		try {
			MessageDigest digest = MessageDigest.getInstance("MD5");
			digest.update(url.getBytes());
			// The 16-byte digest is turned into text by getString.
			hashkey = getString(digest.digest());
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		return hashkey;
	}

	/** 获取图片名称的md5值 */
	public static String getPicNameMd5(String imgurl) {
		// Hashes only the part after the last "/", so "a/b/c.png" and "x/c.png" map to the same
		// name. With no "/", lastIndexOf gives -1 and the whole string is hashed.
		return FileUtil.changeUrltoPath(imgurl.substring(imgurl.lastIndexOf("/") + 1, imgurl.length()));
	}

	private static String getString(byte[] bytes) {
		StringBuffer stringBuffer = new StringBuffer();
		for (int i = 0; i < bytes.length; i++) {
			// Each byte is appended as a signed decimal, so {-1, 16} becomes "-116". A 16-byte
			// digest therefore yields 16 to 64 characters, which may include '-'.
			stringBuffer.append(bytes[i]);
		}
		return stringBuffer.toString();
	}

	/** 请求结果判断 */
	public static String requestResult(String text) {
		// Null is tested first so that contains is never called on null. Null, empty or
		// error-bearing responses all collapse to the sentinel "outime".
		if (text == null || text.contains("errorCode") || "".equals(text)) {
			return "outime";
		} else {
			return text.trim();
		}
	}

	/**
	 * Writes the whole stream to picPath/imageName, replacing any existing content. The stream is
	 * always closed in the finally block, even on failure.
	 */
	public static void savePic(InputStream myInputStream, String picPath, String imageName) {

		File filePath = new File(picPath);
		if (!filePath.exists()) {
			// Directory creation is done under the class lock so that concurrent savers do not
			// race on mkdirs.
			synchronized (FileUtil.class) {
				filePath.mkdirs();
			}
		}

		File myCaptureFile = new File(filePath, imageName);
		try {
			if (!myCaptureFile.exists()) {
				myCaptureFile.createNewFile();
			}
			FileOutputStream fos;
			fos = new FileOutputStream(myCaptureFile);

			byte[] buffer = new byte[1024];
			int len = -1;
			while ((len = myInputStream.read(buffer)) != -1) {
				fos.write(buffer, 0, len);
			}
			fos.flush();
			fos.close();

		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			myCaptureFile.delete();// 当发生错误时删掉这个已经建立的文件
			e.printStackTrace();
		} finally {
			try {
				if (myInputStream != null) {
					myInputStream.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

	}

	@SuppressWarnings("deprecation")
	public static double getDirSize(File dir) {
		double size = 0;
		if (dir.exists()) {
			if (dir.isDirectory()) {
				File[] children = dir.listFiles();
				size = 0;
				for (File child : children) {
					size += getDirSize(child);
				}
			} else {
				size = dir.length();
				size = size / 1024 / 1024;
			}
		}
		return size;
	}

	/**
	 * 相册和文件管理器里面获取路径的情况
	 * 
	 * @param activity
	 * @param uri
	 * @return
	 */
	@SuppressWarnings("deprecation")
	public static File changeTheUri2File(Activity activity, Uri uri) {
		Uri originalUri = uri;
		String[] proj = { MediaStore.Images.ImageColumns.DATA };
		// managedQuery ties the cursor's lifecycle to the activity. Only the first row's DATA
		// column is read.
		Cursor cursor = activity.managedQuery(originalUri, proj, null, null, null);
		int actual_image_column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.DATA);
		cursor.moveToFirst();
		String img_path = cursor.getString(actual_image_column_index);
		// Removes the dot from hidden path segments, e.g. "/sdcard/.thumbs/a.jpg" becomes
		// "/sdcard/thumbs/a.jpg".
		img_path = img_path.replace("/.", "/");
		File file = new File(img_path);
		System.out.println("图片存储路径=======>" + file);
		return file;
	}

	/**
	 * Unlike its neighbours this is an instance method. It deletes depth-first, because
	 * File.delete fails on a non-empty directory, so children must go before their parent.
	 */
	public void delFile(String delpath) {
		File file = new File(delpath);
		if (file != null && file.exists()) {
			if (file.isFile()) {// 判断路径是文件还是文件夹，如果是文件，直接删除
				file.delete();
			} else if (file.isDirectory()) {// 如果是文件夹，先遍历文件夹的子文件夹和文件
				File[] tps = file.listFiles();
				if (tps != null && tps.length != 0) {// 遍历文件夹中的子文件夹和文件
					for (File tp : tps) {// 递归删除子文件夹和文件
						delFile(tp.getAbsolutePath());
					}
					file.delete();// 遍历完删除这个文件夹
				} else {
					file.delete();// 如果是空文件夹，删除它
				}
			}
		}
	}

	/**
	 * Returns the written file, or null when content is null or empty, or when the file cannot be
	 * opened. PrintStream uses the default charset, and println appends a line separator.
	 */
	public static File saveTxtFile(String content, String filepath, String filename) {
		File outputFile = null;
		if (TextUtils.isEmpty(content)) {
			Log.e(TAG, "保存内容不能为空");
		} else {
			File dir = new File(filepath);
			if (dir != null && !dir.exists()) {
				dir.mkdirs();
			}

			outputFile = new File(dir, filename);

			PrintStream out;
			try {
				out = new PrintStream(outputFile);
				out.println(content);
				out.flush();
				out.close();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
				outputFile = null;
			}
		}

		return outputFile;
	}
	
	/**
	 * description 拷贝单个文件
	 * 
	 * @param sourceFile原文件路径
	 * @param targetFile目标文件路径
	 * @return boolean
	 */
	public static boolean copyFile(File sourceFile,File targetFile) {
		// Overwrites targetFile and returns true on success. Any exception, including a missing
		// parent directory for the target, is logged and yields false. Both streams are closed in
		// finally either way.
		BufferedInputStream inBuff = null;
		BufferedOutputStream outBuff = null;
		try {
			// 新建文件输入流并对它进行缓冲
			inBuff = new BufferedInputStream(new FileInputStream(sourceFile));

			// 新建文件输出流并对它进行缓冲
			outBuff = new BufferedOutputStream(new FileOutputStream(targetFile));

			// 缓冲数组
			byte[] b = new byte[1024 * 5];
			int len;
			while ((len = inBuff.read(b)) != -1) {
				outBuff.write(b, 0, len);
			}
			// 刷新此缓冲的输出流
			outBuff.flush();
			Log.i(TAG, "复制文件成功!");
			return true;
		} catch (Exception e) {
			Log.w(TAG, "复制单个文件操作出错!");
			e.printStackTrace();
			return false;
		} finally {
			// 关闭流
			try {
				if (inBuff != null)
					inBuff.close();
				if (outBuff != null)
					outBuff.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	

	/**
	 * The text saved by saveTxtFile, without its trailing line separator; "" when there is no such
	 * file.
	 */
	public static String readTxtFile(String path) {
		File file = new File(path);
		// A missing path or a directory both return "", as does any read error below.
		if (!file.isFile()) {
			return "";
		}
		try {
			FileInputStream in = new FileInputStream(file);
			String text = new String(inputStreamToByte(in), "UTF-8");
			in.close();
			// Decodes as UTF-8 and strips only one trailing "\n", which is the line end that
			// saveTxtFile's println adds.
			return text.endsWith("\n") ? text.substring(0, text.length() - 1) : text;
		} catch (IOException e) {
			return "";
		}
	}

	/**
	 * Downloads url into dir/fileName.
	 */
	public static void savePic(String url, String dir, String fileName) {
		try {
			// The URL is passed through HttpUtil.encodeUrl before opening. The opened stream is
			// closed by the stream overload, and failures to connect are only logged.
			savePic(new java.net.URL(com.eldero.util.httpRequest.HttpUtil.encodeUrl(url)).openStream(), dir, fileName);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
