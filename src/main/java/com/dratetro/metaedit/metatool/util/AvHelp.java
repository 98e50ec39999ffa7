package com.dratetro.metaedit.metatool.util;

import com.dratetro.metaedit.metatool.util.i18n.UII18n;

import edu.stanford.ejalbert.BrowserLauncher;

import java.io.File;
import java.io.IOException;

import javax.swing.JOptionPane;

/**
 * Opens a page of the help folder of the working directory in the web browser
 */
public class AvHelp
{
	public static void DoHelp(String strHelpFile)
	{
		try
		{
			File oHelpFile = new File(new File(System.getProperty("user.dir"), "help"), strHelpFile);
			BrowserLauncher.openURL("file://localhost" + oHelpFile.toURI().getRawPath());
		}
		catch(IOException e)
		{
			JOptionPane.showMessageDialog(new IconFrame(), UII18n.get("ERROR_LAUNCHING_BROWSER"),
					UII18n.get("LABEL_TITLE_METATOOL"), JOptionPane.ERROR_MESSAGE);
		}
	}
}
