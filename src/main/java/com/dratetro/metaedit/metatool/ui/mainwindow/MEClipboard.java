/*
 * Listeners hear of a change only when fireClipboardChange is called, since setting contents alone
 * does not call them.
 */
package com.dratetro.metaedit.metatool.ui.mainwindow;

import java.awt.datatransfer.Clipboard;
import java.util.ArrayList;

/**
 * The Manager's own clipboard, which tells its listeners when its contents change
 */
public class MEClipboard extends Clipboard
{
	private ArrayList arrListeners = new ArrayList();
	
	public MEClipboard(String strName)
	{
		super(strName);
	}
	
	public void addClipboardListener(ClipboardListener oListener)
	{
		arrListeners.add(oListener);
	}
	
	public void fireClipboardChange()
	{
		// One event, with this clipboard as source, goes to the listeners in the order they were
		// added.
		ClipboardEvent oEvent = new ClipboardEvent(this);
		for(int iCount = 0; iCount < arrListeners.size(); iCount++)
		{
			((ClipboardListener) arrListeners.get(iCount)).clipboardChanged(oEvent);
		}
	}
}
