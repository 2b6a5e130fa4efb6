/*
 * Receives a multipart HTTP upload into a directory and checks each saved file against a per-file
 * size limit and allowed or denied extension lists. A caller builds it with the directory and
 * optional limits, calls uploadFile once with the request, and only after it returns true reads
 * the parallel name, size and form-field arrays. Form values can be read once uploadFile has
 * parsed the request. If any file fails a check, every file the request saved is deleted and no
 * arrays are filled.
 */
package com.eldero.common.util;

import com.eldero.common.log.LogWriter;
import com.oreilly.servlet.MultipartRequest;

import java.io.File;
import java.util.Enumeration;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;


public class CommonUploadFile
{
	private String uploadDirectory = ".";

	/**
	 * Set by the two-argument constructor, then overwritten by uploadFile with the name of the
	 * last accepted file.
	 */
	private String m_strFileName = null;
	/**
	 * m_strAllFileName, m_strAllFileLen and m_strAllFileFormObjectName are parallel: index n in
	 * each describes the same file.
	 */
	private String[] m_strAllFileName = null;

	private long[] m_strAllFileLen = null;
	private String[] m_strAllFileFormObjectName = null;

	private long m_lnFileLength = 0;

	private String m_filetype = "";//允许上传的后缀

	private String m_notfiletype = ""; //不允许上传的后缀

	/**
	 * Cap in megabytes for the whole request, passed to MultipartRequest in bytes; the default 100
	 * becomes 104857600.
	 */
	private int m_nLimitsize = 100;

	private int m_nFilesize = 100; //单个文件大小限制 M

	/**
	 * Stays null until uploadFile runs, so getFormValue returns null before that.
	 */
	MultipartRequest m_mrequest = null;

	public CommonUploadFile(String strPath)
	{
		uploadDirectory = strPath;
	}

	public CommonUploadFile(String strPath, int limitsize, String filetype)
	{
		uploadDirectory = strPath;
		m_nLimitsize = limitsize;
		m_filetype = filetype;

	}

	public CommonUploadFile(String strPath, String strFile)
	{
		uploadDirectory = strPath;
		m_strFileName = strFile;
	}

	public void setM_nLimitsize(int limitsize)
	{
		m_nLimitsize = limitsize;
	}

	public void setM_nFilesize(int filesize)
	{
		m_nFilesize = filesize;
	}

	public void setM_filetype(String m_filetype)
	{
		this.m_filetype = m_filetype;
	}

	public void setM_Notfiletype(String m_notfiletype)
	{
		this.m_notfiletype = m_notfiletype;
	}


	public String getFileName()
	{
		return m_strFileName;
	}

	public long getFileSize()
	{
		return m_lnFileLength;
	}

	public String[] getAllFileFormObjectName()
	{
		// Returns a copy so callers cannot change the stored array; the array is only assigned by
		// a successful uploadFile.
		return m_strAllFileFormObjectName.clone();
	}

	public String[] getAllFileName()
	{
		return m_strAllFileName.clone();
	}

	public long[] getAllFileSize()
	{
		return m_strAllFileLen.clone();
	}

	public String getFormValue(String name)
	{
		String strValue = null;
		try
		{
			if (m_mrequest != null)
			{
				strValue = m_mrequest.getParameter(name);
			}
		}
		catch (Exception ex)
		{
			LogWriter.error("getFormValue Error:" + ex, CommonUploadFile.class);
		}
		return strValue;
	}

	public boolean uploadFile(HttpServletRequest request)
	{
		try
		{
			// Constructing the MultipartRequest parses the request and writes the uploaded files
			// into uploadDirectory before any check below runs, which is why a rejection has to
			// delete them afterwards.
			m_mrequest = new MultipartRequest(request, uploadDirectory,
									 m_nLimitsize * 1024 * 1024, "UTF-8");
			Enumeration em = m_mrequest.getFileNames();
			Vector vFileNames = new Vector();
			Vector vFileSizes = new Vector();
			Vector vFileFormObjectName = new Vector();
			boolean check = true;
			while (em.hasMoreElements())
			{
				String fileName = (String) em.nextElement();
				File file = m_mrequest.getFile(fileName);
				if (file == null)
				{
					// A file input left empty in the form yields no File and is skipped.
					continue;
				}
				// 文件大小是否符合规定
				if (file.length() > m_nFilesize * 1024 * 1024L)
				{
					// The L suffix makes the limit long arithmetic; with the default 100 MB, a
					// file over 104857600 bytes fails the whole upload.
					check = false;
					break;
				}
				//取后缀名
				String	ex=file.getName().substring(file.getName().lastIndexOf(".")+1);

				// 标识文件只能上传特定类型的文件
				if (m_filetype != null && !m_filetype.equals("")
					&& (file.getName().lastIndexOf(".") == -1
						|| !containsType(m_filetype, ex.toLowerCase())))
				{
					// With no dot the extracted extension is the whole name, so an allow list also
					// demands a dot; "photo.JPG" is checked as "jpg" after lowercasing.
					check = false;
					break;
				}
				// 判断文件类型是否能上传
				if (m_notfiletype != null && !m_notfiletype.equals("")
					&& containsType(m_notfiletype, ex.toLowerCase()))
				{
					// The deny list is checked only after the allow list passes and uses the same
					// whole-token match.
					check = false;
					break;
				}
				vFileNames.add(file.getName());
				vFileSizes.add(new Long(file.length()));
				vFileFormObjectName.add(fileName);
				m_strFileName = file.getName();
				m_lnFileLength = file.length();
			}

			//每个文件都符合规定才上传，否则删除已上传的文件
			if (!check)
			{
				// A fresh enumeration walks all saved files again, including those that passed, so
				// a rejected upload leaves none of them on disk.
				em = m_mrequest.getFileNames();
				while (em.hasMoreElements())
				{
					String fileName = (String) em.nextElement();
					File file = m_mrequest.getFile(fileName);
					if (file != null && file.exists())
					{
						try
						{
							file.delete();
						}
						catch (Exception e)
						{
							LogWriter.error("uploadFile delete file error",
											CommonUploadFile.class);
						}
					}
				}
				return false;
			}
			// The vectors are copied into arrays only when every file passed.
			int nLen = vFileNames.size();
			m_strAllFileName = new String[nLen];
			m_strAllFileLen = new long[nLen];
			m_strAllFileFormObjectName = new String[nLen];
			for (int n = 0; n < nLen; n++)
			{
				m_strAllFileName[n] = (String) vFileNames.get(n);
				m_strAllFileLen[n] = ( (Long) vFileSizes.get(n)).longValue();
				m_strAllFileFormObjectName[n] = (String) vFileFormObjectName.
					get(n);
			}

			return true;

		}
		catch (Exception ex)
		{
			LogWriter.error(" uploadFile error!" + ex.getMessage(),
							CommonUploadFile.class);
			return false;
		}
	}

	private static boolean containsType(String types, String ext)
	{
		// An empty extension, as from a name ending in a dot, never matches.
		if (ext.length() == 0)
		{
			return false;
		}
		// types is read as tokens separated by any non-letter, non-digit; a hit counts only if
		// both neighbours are separators or string ends. For types "jpg,png" and ext "pg", hits at
		// 1 and 5 follow 'j' and 'n', so the result is false, while "png" at 4 follows ',' and
		// ends the string, so it matches.
		int i = types.indexOf(ext);
		while (i != -1)
		{
			int end = i + ext.length();
			boolean startOk = i == 0 || !Character.isLetterOrDigit(types.charAt(i - 1));
			boolean endOk = end == types.length() || !Character.isLetterOrDigit(types.charAt(end));
			if (startOk && endOk)
			{
				return true;
			}
			i = types.indexOf(ext, i + 1);
		}
		return false;
	}
	


}
