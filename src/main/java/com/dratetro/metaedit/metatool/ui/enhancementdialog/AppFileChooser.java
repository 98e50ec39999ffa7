/*
 * Shows a modal file dialog from its constructor and keeps the approved file for
 * getSelectedFileURL. The first constructor installs one filter per extension and turns off the
 * accept-all filter, while the second keeps the default filters. Both then call showFileDialog,
 * which stores the selection only on approval.
 */
package com.dratetro.metaedit.metatool.ui.enhancementdialog;

import com.dratetro.metaedit.dpw.util.AppFileFilter;
import com.dratetro.metaedit.metatool.util.IconFrame;

import java.io.File;

import javax.swing.JFileChooser;

/**
 * File dialog of the Manager: one file, with a filter "description (.extension)" for each extension
 */
public class AppFileChooser extends JFileChooser
{
	private File oFile = null;
	
	public AppFileChooser(String[] strExtension, String[] strDescription, int iDialogType, File oSelectedFile,
			boolean bMultiSelection, String strTitle)
	{
		setAcceptAllFileFilterUsed(false);
		// Extensions and descriptions are paired by index, so strDescription needs at least as
		// many entries as strExtension.
		for(int iCount = 0; iCount < strExtension.length; iCount++)
		{
			addChoosableFileFilter(new AppFileFilter(strExtension[iCount],
					strDescription[iCount] + " (." + strExtension[iCount] + ")"));
		}
		setMultiSelectionEnabled(bMultiSelection);
		showFileDialog(iDialogType, oSelectedFile, strTitle);
	}
	
	public AppFileChooser(int iDialogType, File oSelectedFile, String strTitle)
	{
		showFileDialog(iDialogType, oSelectedFile, strTitle);
	}
	
	private void showFileDialog(int iDialogType, File oSelectedFile, String strTitle)
	{
		setDialogType(iDialogType);
		setDialogTitle(strTitle);
		setSelectedFile(oSelectedFile);
		// A new frame owns each dialog and is disposed after any answer.
		IconFrame oOwner = new IconFrame();
		if(showDialog(oOwner, null) == JFileChooser.APPROVE_OPTION)
		{
			oFile = getSelectedFile();
		}
		oOwner.dispose();
	}
	
	/** The chosen file; null on cancel */
	public File getSelectedFileURL()
	{
		return oFile;
	}
}
