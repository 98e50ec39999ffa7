/*
 * File helpers used by the dialogs: open a stream, write text, and check that a path can be read
 * or written. Each failure is reported through a localized error dialog plus a console line.
 */
package com.dratetro.metaedit.dpw.util;

import com.dratetro.metaedit.dpw.util.i18n.DPWUI18n;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.net.MalformedURLException;

import javax.swing.JOptionPane;

public class FileHandle {
	public FileHandle() 
	{}
	
public static InputStream read(File inFileName)
	{
		InputStream xmlInput=null;
              
           // Returns null when the file is not readable or after a failed open; otherwise the
           // caller receives an open stream and must close it.
           try
		{	File xmlFile=inFileName;
			boolean bReadcheck = xmlFile.canRead();
            if(bReadcheck==false)
			{ return xmlInput; }
			
		xmlInput=new FileInputStream(inFileName);          
          } 
             catch (IOException e)
              {
			JOptionPane.showMessageDialog(new IconFrame(),DPWUI18n.get("ERROR_HANDLING_INPUT_1"), "DPW",JOptionPane.ERROR_MESSAGE);
			      System.out.println(DPWUI18n.get("ERROR_HANDLING_INPUT_1"));
			}
	
	return xmlInput;
	}
	
	
	
	/**
	 * Replaces the file's contents with the buffer text in the platform default encoding, and
	 * closes the stream after printing.
	 */
	public static void write(File outFilename, StringBuffer inStrBuffer)
	{
		try
		{
			PrintStream psOut = new PrintStream(new BufferedOutputStream(new FileOutputStream(outFilename)));
			psOut.print(inStrBuffer.toString());
			psOut.close();
		}
		catch(IOException e)
		{
			JOptionPane.showMessageDialog(new IconFrame(),DPWUI18n.get("ERROR_HANDLING_OUTPUT_1"), "DPW",JOptionPane.ERROR_MESSAGE);
			System.out.println(DPWUI18n.get("ERROR_HANDLING_OUTPUT_1"));
		}
	}
	/**
	 * Returns true only for an existing regular file that is readable; a missing path and an
	 * unreadable file each get their own message.
	 */
	public static boolean validateFileRead(String strInfileName)
	{
		File FInFile = new File(strInfileName);
		boolean bIsFileChk = FInFile.isFile();

		if(! bIsFileChk)
		{
		JOptionPane.showMessageDialog(new IconFrame(),DPWUI18n.get("ERROR_INPUT_FILE_NOTPRESENT") + strInfileName,"DPW",JOptionPane.ERROR_MESSAGE);
			System.out.println(DPWUI18n.get("ERROR_INPUT_FILE_NOTPRESENT")+ strInfileName);
		}
		if(bIsFileChk)
		{
		if (! FInFile.canRead())
		{
		JOptionPane.showMessageDialog(new IconFrame(),DPWUI18n.get("ERROR_INPUT_FILE_2") + strInfileName,"DPW",JOptionPane.ERROR_MESSAGE);
			System.out.println(DPWUI18n.get("ERROR_INPUT_FILE_2")+ strInfileName);
		}
		return( FInFile.canRead() );		
		}
		return false;
	}

	public static boolean validateFileWrite(String strInfileName)
	{
		// Probes with a sibling name carrying an extra 'a', so out.xml is tested as out.xmla. The
		// result is false only when creating that file throws IOException, and an already existing
		// probe file is left in place and counts as writable.
		strInfileName += "a";
		File FInFile = new File(strInfileName);
		try
		{
			// Only remove the probe file if it was created here
			if (FInFile.createNewFile())
				FInFile.delete();
		}
		catch(IOException e)
		{
		JOptionPane.showMessageDialog(new IconFrame(),DPWUI18n.get("ERROR_OUTPUT_FILE_2") + strInfileName,"DPW",JOptionPane.ERROR_MESSAGE);
			System.out.println(DPWUI18n.get("ERROR_OUTPUT_FILE_2")+ strInfileName);
			return false;
		}
		return true;
	}	
	
	public static String getUNCFileName(File oFile)
	{
	StringBuffer sbTemp=null;
	try
	{
		sbTemp = new StringBuffer( oFile.toURL().toString() );
		if (sbTemp.substring(0,4).equals("file")) 
			sbTemp.replace(0, 6, "file:///");
	}
	catch (MalformedURLException me)
	{
		JOptionPane.showMessageDialog(new IconFrame(),DPWUI18n.get("ERROR_MALFORMED_URL") + me, "DPW", JOptionPane.ERROR_MESSAGE);
		System.out.println(DPWUI18n.get("ERROR_MALFORMED_URL") + me);
	}
	return sbTemp.toString();
	}
}
