package com.dratetro.metaedit.dpw.util;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * File filter of the file dialogs: accepts the folders and the files of one extension
 */
public class AppFileFilter extends FileFilter
{
	private String strExtension;
	private String strDescription;
	
	public AppFileFilter(String strExtension, String strDescription)
	{
		this.strExtension = strExtension;
		this.strDescription = strDescription;
	}
	
	public boolean accept(File oFile)
	{
		return oFile.isDirectory() || oFile.getName().toLowerCase().endsWith("." + strExtension.toLowerCase());
	}
	
	public String getDescription()
	{
		return strDescription;
	}
}
