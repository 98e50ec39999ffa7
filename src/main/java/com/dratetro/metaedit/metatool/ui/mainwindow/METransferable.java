/*
 * Wraps a list of enhancements for a clipboard: it offers only the string flavour, yet hands back
 * the list itself, not text.
 */
package com.dratetro.metaedit.metatool.ui.mainwindow;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Contents of the Manager's clipboard: a list of enhancements
 */
public class METransferable implements Transferable
{
	private ArrayList arrEnhancements;
	
	public METransferable(ArrayList arrEnhancements)
	{
		// The list is kept as given, so later changes to it show in what the clipboard hands back.
		this.arrEnhancements = arrEnhancements;
	}
	
	public DataFlavor[] getTransferDataFlavors()
	{
		return new DataFlavor[] { DataFlavor.stringFlavor };
	}
	
	public boolean isDataFlavorSupported(DataFlavor oFlavor)
	{
		return DataFlavor.stringFlavor.equals(oFlavor);
	}
	
	public Object getTransferData(DataFlavor oFlavor) throws UnsupportedFlavorException, IOException
	{
		if(!isDataFlavorSupported(oFlavor))
		{
			throw new UnsupportedFlavorException(oFlavor);
		}
		return arrEnhancements;
	}
}
