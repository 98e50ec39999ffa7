/*
 * Checks the locator and file checks. validateURL returns an empty string for an http URL or for
 * an existing file given in its UNC form. Otherwise it returns a message text, a space and either
 * the missing path or the input. validateFileRead refuses a missing file and a folder.
 * validateFileWrite accepts a new file in an existing folder but refuses a missing parent folder
 * or a folder as the target.
 */
package com.dratetro.metaedit.metatool.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dratetro.metaedit.TestSupport;
import com.dratetro.metaedit.metatool.util.i18n.EnhancementMessageI18n;

import java.io.File;

import org.junit.BeforeClass;
import org.junit.Test;

/** The locator and file checks that the table's Row column, Play and the file jobs rest on */
public class FileHandleTest
{
	@BeforeClass
	public static void load() throws Exception
	{
		// Loaded once, before any expected text is read from it.
		EnhancementMessageI18n.load("com.dratetro.metaedit.metatool.util.i18n.emsg");
	}

	@Test
	public void validateUrlAcceptsUrlsAndExistingFilesOnly() throws Exception
	{
		File dir = TestSupport.tempDir();
		File page = new File(dir, "a page.htm");
		page.createNewFile();
		assertEquals("", FileHandle.validateURL(FileHandle.getUNCFileName(page)));
		assertEquals("", FileHandle.validateURL("http://example.invalid/x"));
		// The not-found message shows the plain path joined with "/", not the UNC form that was
		// passed in.
		assertEquals(EnhancementMessageI18n.get("FILE_NOT_FOUND") + " " + dir + "/gone.htm", FileHandle.validateURL(FileHandle.getUNCFileName(new File(dir, "gone.htm"))));
		assertEquals(EnhancementMessageI18n.get("INVALID_URL") + " plain words", FileHandle.validateURL("plain words"));
		assertEquals(EnhancementMessageI18n.get("INVALID_URL") + " x", FileHandle.validateURL("x"));
	}

	@Test
	public void readAndWriteChecksLookAtTheFileOrItsFolder() throws Exception
	{
		File dir = TestSupport.tempDir();
		assertFalse(FileHandle.validateFileRead(new File(dir, "new.aeo").toString()));
		assertFalse(FileHandle.validateFileRead(dir.toString()));
		assertTrue(FileHandle.validateFileWrite(new File(dir, "new.aeo").toString()));
		assertFalse(FileHandle.validateFileWrite(new File(dir, "no/such/dir.aeo").toString()));
		assertFalse(FileHandle.validateFileWrite(dir.toString()));
	}
}
