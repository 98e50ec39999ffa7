package com.dratetro.metaedit.metatool.ui.mainwindow;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Hands the main window's close box to the frame
 */
class MetaMainFrameClosure extends WindowAdapter
{
	private final MetaMainFrame frame;
	
	MetaMainFrameClosure(MetaMainFrame frame)
	{
		this.frame = frame;
	}
	
	public void windowClosing(WindowEvent e)
	{
		frame.thisWindowClosing(e);
	}
}
