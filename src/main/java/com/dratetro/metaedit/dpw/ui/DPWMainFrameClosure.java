/*
 * Ends the application when the main window is closing: prints a localized exit message, then
 * exits the JVM with status 0.
 */
package com.dratetro.metaedit.dpw.ui;

import com.dratetro.metaedit.dpw.util.i18n.DPWUI18n;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class DPWMainFrameClosure  extends WindowAdapter
{
	private final DPWMainFrame frame;
	   
	DPWMainFrameClosure(DPWMainFrame frame) {
		this.frame = frame;
	}

	public void windowClosing(WindowEvent e) 
	{
		
		System.out.println(DPWUI18n.get("DPW_TOOL_EXIT"));
		System.exit(0);
	}
}
