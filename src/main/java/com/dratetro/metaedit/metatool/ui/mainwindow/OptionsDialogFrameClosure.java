package com.dratetro.metaedit.metatool.ui.mainwindow;

import com.dratetro.metaedit.metatool.util.AvHelp;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * Opens the Options help page on F1 (the Help key on Mac)
 */
class OptionsDialogFrameClosure extends KeyAdapter
{
	private final OptionsDialogFrame dialog;
	
	OptionsDialogFrameClosure(OptionsDialogFrame dialog)
	{
		this.dialog = dialog;
	}
	
	public void keyPressed(KeyEvent e)
	{
		int iHelpKey = System.getProperty("os.name").equals("Mac OS X") ? KeyEvent.VK_HELP : KeyEvent.VK_F1;
		if(e.getKeyCode() == iHelpKey)
		{
			AvHelp.DoHelp(dialog.HelpFile_OptionsDialog);
		}
	}
}
