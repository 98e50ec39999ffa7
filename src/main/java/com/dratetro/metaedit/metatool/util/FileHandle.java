package com.dratetro.metaedit.metatool.util;

import com.dratetro.metaedit.metatool.parser.EnhancementParserException;
import com.dratetro.metaedit.metatool.util.i18n.EnhancementMessageI18n;
import com.dratetro.metaedit.metatool.util.i18n.UII18n;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.URI;
import java.net.URISyntaxException;

/**
 * File access of the Manager: no dialogs, the callers show and log the failures
 */
public class FileHandle
{
	public FileHandle()
	{
	}
	
	/** Opens a file for reading; null when it cannot be read */
	public static InputStream read(File oFile)
	{
		try
		{
			// A missing or unreadable file gives null, not an exception. FileNotFoundException is
			// an IOException, so a file that vanishes after the check also gives null.
			return oFile.canRead() ? new FileInputStream(oFile) : null;
		}
		catch(IOException e)
		{
			return null;
		}
	}
	
	/** Writes the text to the file in UTF-8 */
	public static void write(File oFile, StringBuffer sbText) throws EnhancementParserException
	{
		// The writer is closed on success and on failure. An IOException becomes an
		// EnhancementParserException with the file appended to the message.
		try(Writer oWriter = new OutputStreamWriter(new FileOutputStream(oFile), "UTF-8"))
		{
			oWriter.write(sbText.toString());
		}
		catch(IOException e)
		{
			throw new EnhancementParserException(UII18n.get("ERROR_FILE_SAVE") + oFile);
		}
	}
	
	/** Whether the name is a readable file */
	public static boolean validateFileRead(String strFileName)
	{
		File oFile = new File(strFileName);
		return oFile.isFile() && oFile.canRead();
	}
	
	/** Whether the file can be written: the file itself, or else its folder */
	public static boolean validateFileWrite(String strFileName)
	{
		// The path is made absolute so that a bare name such as "a.txt" has a parent, the working
		// directory. Without this, getParentFile would return null and the name would be refused.
		File oFile = new File(strFileName).getAbsoluteFile();
		if(oFile.exists())
		{
			return oFile.isFile() && oFile.canWrite();
		}
		File oParent = oFile.getParentFile();
		return oParent != null && oParent.isDirectory() && oParent.canWrite();
	}
	
	/** The file's URL, file:///path */
	public static String getUNCFileName(File oFile)
	{
		return "file:///" + oFile.getAbsoluteFile().toURI().toString().substring("file:/".length());
	}
	
	/**
	 * Checks a locator: a URL, or the URL of an existing file
	 * @return "" when it is valid, else the defect
	 */
	public static String validateURL(String strURL)
	{
		try
		{
			URI oURI = new URI(strURL.trim());
			// && binds before ||. The locator is refused when it has no scheme, or when it is a
			// file URI with no path, such as the opaque "file:x".
			if(oURI.getScheme() == null || oURI.getPath() == null && oURI.getScheme().equalsIgnoreCase("file"))
			{
				return EnhancementMessageI18n.get("INVALID_URL") + " " + strURL;
			}
			// getPath is already decoded, so "%20" is looked up as a space.
			if(oURI.getScheme().equalsIgnoreCase("file") && !new File(oURI.getPath()).exists())
			{
				return EnhancementMessageI18n.get("FILE_NOT_FOUND") + " " + oURI.getPath();
			}
			return "";
		}
		catch(URISyntaxException e)
		{
			return EnhancementMessageI18n.get("INVALID_URL") + " " + strURL;
		}
	}
}
