/*
 * Runs the application in a separate process through a driver class, giving it a one-entry
 * enhancements file, and checks from the captured output and the files left behind that the main
 * window opened the file in a table and then exited on its close box. Closing must have saved the
 * file and written a properties file that holds a RecentFile entry.
 */
package com.dratetro.metaedit.metatool.ui.mainwindow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dratetro.metaedit.TestSupport;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

/** The Manager started with a file, then closed with the main window's close box */
public class ManagerStartTest
{
	@Test
	public void startsWithTheFileAndTheCloseBoxSavesAndStoresTheProperties() throws Exception
	{
		File dir = TestSupport.tempDir();
		File f = new File(dir, "start.aeo");
		Files.writeString(f.toPath(), "<?xml version=\"1.0\"?>\n<enhancements version=\"1\">\n" + Manager.enh("s", "Started", "Web", "", "") + "</enhancements>\n");
		String strUser = System.getProperty("user.name");
		File properties = new File("c:\\Documents and Settings\\" + strUser + "\\" + strUser + ".properties");
		// The properties file is deleted first, so the RecentFile check can only pass on a copy
		// written by this run.
		properties.delete();

		String out = TestSupport.run("", "com.dratetro.metaedit.metatool.ui.mainwindow.ManagerExitDriver", f.toString());
		assertTrue(out, out.contains("MENUS File Edit View Enhancement Window Help"));
		assertTrue(out, out.contains("TABLE " + f + " 1"));
		assertFalse(out, out.contains("STILL RUNNING"));
		// Counting pieces minus one counts occurrences, and the opening "<enhancements version"
		// tag is not counted because ">" must follow "enhancement". For example, a file with two
		// entries splits into three pieces, so the saved file must hold two entries, one more than
		// was written.
		assertEquals(out, 2, Files.readString(f.toPath()).split("<enhancement>").length - 1);
		assertTrue(Files.readString(properties.toPath()).contains("RecentFile"));
	}
}
