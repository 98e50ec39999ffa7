/*
 * Tests the File menu of a Manager started once in this JVM: open, new, save, save as, import,
 * print, recent files, table activation and close. Each test writes its own files into Manager's
 * temporary folder and picks them by setting up the answer to the next file chooser before it
 * clicks the menu item. Errors come back as the text of the message dialog that Manager.answer
 * closes. After each test every table is closed without saving.
 */
package com.dratetro.metaedit.metatool.ui.mainwindow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.dratetro.metaedit.TestSupport;
import com.dratetro.metaedit.metatool.ui.enhancementtable.EnhancementTableFrame;
import com.dratetro.metaedit.metatool.util.i18n.UII18n;

import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

/** The File menu's jobs, on files opened in the Manager's window */
public class ManagerFileTest
{
	@BeforeClass
	public static void start() throws Exception
	{
		Manager.start();
	}

	@After
	public void closeTables() throws Exception
	{
		Manager.closeAll();
	}

	@Test
	public void openShowsTheFileAndGivesMissingIds() throws Exception
	{
		// The second row has no id and the first has a Rating, so opening fills in column 1 and
		// adds Rating as the last column.
		File f = Manager.file("open.aeo", Manager.enh("a", "First", "Web", "", "", "Rating", "5"), Manager.enh(null, "Second", "ITV", "", ""));
		Manager.open(f);
		EnhancementTableFrame t = Manager.table();
		assertEquals(f.toString(), t.getTitle());
		assertEquals(2, t.getTable().getRowCount());
		assertEquals("Rating", t.getTable().getColumnName(t.getTable().getColumnCount() - 1));
		assertFalse(((String) t.getTable().getValueAt(1, 1)).isEmpty());
		assertTrue(recent(f));

		// Opening a file that is already open is refused, and no second table appears.
		Manager.choose(f);
		assertEquals(UII18n.get("ERROR_FILE_OPEN"), Manager.answer("OK", Manager.frame.jMenuFileOpen));
		assertEquals(1, Manager.tables().size());
	}

	@Test
	public void openRefusesDuplicatedIds() throws Exception
	{
		// Two rows with id a make the open fail, and no table is left.
		File f = Manager.file("dup.aeo", Manager.enh("a", "First", "Web", "", ""), Manager.enh("a", "Second", "Web", "", ""));
		Manager.choose(f);
		assertEquals(UII18n.get("ERROR_GUID_NOT_UNIQUE"), Manager.answer("OK", Manager.frame.jMenuFileOpen));
		assertEquals(0, Manager.tables().size());
	}

	@Test
	public void newMakesAListThatSaveWritesThroughSaveAs() throws Exception
	{
		// File New opens the new-enhancement dialog; Enter creates a table titled meta, four
		// digits and .aeo, with Created by in column 8.
		Manager.run(Manager.frame.jMenuFileNew);
		assertEquals(UII18n.get("LABEL_TITLE_NEW_ENHANCEMENT"), Manager.dialog().getTitle());
		Manager.type("jchoName", "Brand new");
		Manager.enter("OK");
		EnhancementTableFrame t = Manager.table();
		assertTrue(t.getTitle(), t.getTitle().matches(".*meta\\d{4}\\.aeo"));
		assertEquals("Brand new", t.getTable().getValueAt(0, 2));
		assertEquals("Web", t.getTable().getValueAt(0, 3));
		assertEquals(System.getProperty("user.name"), t.getTable().getValueAt(0, 8));

		File saved = new File(Manager.dir, "saved.aeo");
		// The .aeo filter is picked by its description; saving a list that was never saved goes
		// through the save-as chooser, and the written XML has a space after value=.
		Manager.choose(saved, UII18n.get("LABEL_DLGBX_AEO") + " (.aeo)");
		Manager.run(Manager.frame.jMenuFileSave);
		assertTrue(Files.readString(saved.toPath()).contains("value= \"Brand new\""));
		assertEquals(saved.toString(), Manager.table().getTitle());
	}

	@Test
	public void saveRaisesTheVersionAndSaveAsRenamesOrMakesATemplate() throws Exception
	{
		File f = Manager.file("save.aeo", Manager.enh("b", "Beta", "Web", "", "", "R&amp;D", "1"), Manager.enh("a", "Alpha", "Web", "", ""));
		Manager.open(f);
		// Save stays off until the list changes. Saving after a Duplicate raises version 1 to 2,
		// writes three rows in table order and turns the toolbar Save off again.
		assertFalse(Manager.frame.jMenuFileSave.isEnabled());
		Manager.run(Manager.frame.jMenuEditDuplicate);
		Manager.run(Manager.frame.jMenuFileSave);
		String xml = Files.readString(f.toPath());
		assertTrue(xml, xml.contains("<enhancements version=\"2\">"));
		assertEquals(3, xml.split("<enhancement>").length - 1);
		assertTrue(xml.indexOf("Beta") < xml.indexOf("Alpha"));
		assertFalse(AppToolBar.jbtnSave.isEnabled());

		File renamed = new File(Manager.dir, "renamed.aeo");
		Manager.choose(renamed, UII18n.get("LABEL_DLGBX_AEO") + " (.aeo)");
		Manager.run(Manager.frame.jMenuFileSaveAs);
		assertEquals(renamed.toString(), Manager.table().getTitle());
		assertTrue(Files.readString(renamed.toPath()).contains("Alpha"));
		assertTrue(recent(renamed));

		// A name with no extension under the .atp filter gets .atp added and is written as a
		// template starting with a ColumnOrder property; the parser reads back its three
		// enhancements.
		File template = new File(Manager.dir, "mine");
		Manager.choose(template, UII18n.get("LABEL_DLGBX_ATP") + " (.atp)");
		Manager.run(Manager.frame.jMenuFileSaveAs);
		String atp = Files.readString(new File(Manager.dir, "mine.atp").toPath());
		assertTrue(atp, atp.startsWith("<?xml version=\"1.0\"?>\n<template>\n<property type= \"ColumnOrder\" value=\"Row:ID:"));
		assertTrue(atp.contains("Alpha"));
		assertEquals(3, new com.dratetro.metaedit.metatool.parser.XMLEnhancementParser()
				.createEnhancementListModel(new File(Manager.dir, "mine.atp")).getEnhancementCount());
	}

	private static boolean recent(File f)
	{
		// Looks through the first four items of the recent-files menu.
		for (int i = 0; i < 4; i++)
			if (Manager.frame.jMenuFileRecentFile.getItem(i).getText().equals(f.toString()))
				return true;
		return false;
	}

	@Test
	public void importWritesTheAeoBesideAndOpensIt() throws Exception
	{
		// Importing an .xml writes third.aeo beside it, opens it and fills the missing id.
		File xml = Manager.file("third.xml", Manager.enh(null, "Imported", "Web", "", ""));
		Manager.choose(xml);
		Manager.run(Manager.frame.jMenuFileImport);
		File aeo = new File(Manager.dir, "third.aeo");
		assertTrue(Files.readString(aeo.toPath()).contains("Imported"));
		assertEquals(aeo.toString(), Manager.table().getTitle());
		assertFalse(((String) Manager.table().getTable().getValueAt(0, 1)).isEmpty());

		Manager.choose(aeo);
		// Importing the .aeo, which is now open, shows MSG_FILE_OPEN; importing a template shows
		// MSG_ERROR_IMPORT_TEMPLATE.
		assertEquals(UII18n.get("MSG_FILE_OPEN"), Manager.answer("OK", Manager.frame.jMenuFileImport));
		Manager.choose(new File(Manager.dir, "mine.atp"));
		assertEquals(UII18n.get("MSG_ERROR_IMPORT_TEMPLATE"), Manager.answer("OK", Manager.frame.jMenuFileImport));
	}

	@Test
	public void printDrawsTheTable() throws Exception
	{
		Manager.open(Manager.file("print.aeo", Manager.enh("a", "Printed", "Web", "", "")));
		// A letter-size page in points. Page 0 exists, page 1 does not, and a non-black pixel at
		// 100, 80 on the black image shows that something was drawn.
		BufferedImage page = new BufferedImage(612, 792, BufferedImage.TYPE_INT_RGB);
		int[] result = new int[2];
		TestSupport.ui(() -> {
			try {
				result[0] = Manager.table().print(page.createGraphics(), new PageFormat(), 0);
				result[1] = Manager.table().print(page.createGraphics(), new PageFormat(), 1);
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		});
		assertEquals(Printable.PAGE_EXISTS, result[0]);
		assertEquals(Printable.NO_SUCH_PAGE, result[1]);
		assertNotEquals(0, page.getRGB(100, 80) & 0xffffff);
	}

	@Test
	public void recentFilesReopenAndTellWhenGone() throws Exception
	{
		File f = Manager.file("recent.aeo", Manager.enh("a", "Again", "Web", "", ""));
		Manager.open(f);
		Manager.close(Manager.table(), "No");
		javax.swing.JMenuItem item = null;
		for (int i = 0; i < 4; i++)
			if (Manager.frame.jMenuFileRecentFile.getItem(i).getText().equals(f.toString()))
				item = Manager.frame.jMenuFileRecentFile.getItem(i);
		// The recent-files item reopens the closed file; once the file is deleted, the same item
		// reports ERROR_FILE_NONEXISTANT.
		Manager.run(item);
		assertEquals(f.toString(), Manager.table().getTitle());
		Manager.close(Manager.table(), "No");
		f.delete();
		assertEquals(UII18n.get("ERROR_FILE_NONEXISTANT"), Manager.answer("OK", item));
	}

	@Test
	public void activatingATableMakesItsFileActive() throws Exception
	{
		File one = Manager.file("one.aeo", Manager.enh("1", "One", "Web", "", ""));
		File two = Manager.file("two.aeo", Manager.enh("2", "Two", "Web", "", ""));
		Manager.open(one);
		Manager.open(two);
		// Selecting the first table's frame makes it the controller's active table and loads its
		// row into the dialog.
		EnhancementTableFrame first = Manager.tables().stream().filter(t -> t.getTitle().equals(one.toString())).findFirst().get();
		TestSupport.ui(() -> {
			try { first.setSelected(true); } catch (Exception e) { throw new RuntimeException(e); }
		});
		assertEquals(first, Manager.table());
		assertEquals("One", ((javax.swing.JComboBox) TestSupport.field(Manager.dialog(), "jchoName")).getSelectedItem());
	}

	@Test
	public void closeAsksToSaveAnEditedList() throws Exception
	{
		File f = Manager.file("close.aeo", Manager.enh("a", "Kept", "Web", "", ""));
		Manager.open(f);
		Manager.run(Manager.frame.jMenuEditDuplicate);
		// Cancel at the save question keeps the table; No closes it without writing, and with no
		// table left the dialog returns to new-enhancement.
		Manager.close(Manager.table(), "Cancel");
		assertEquals(1, Manager.tables().size());
		Manager.close(Manager.table(), "No");
		assertEquals(0, Manager.tables().size());
		assertEquals(1, Files.readString(f.toPath()).split("<enhancement>").length - 1);
		assertEquals(UII18n.get("LABEL_TITLE_NEW_ENHANCEMENT"), Manager.dialog().getTitle());

		Manager.open(f);
		Manager.run(Manager.frame.jMenuEditDuplicate);
		// Yes writes the duplicated row before closing.
		Manager.close(Manager.table(), "Yes");
		assertEquals(2, Files.readString(f.toPath()).split("<enhancement>").length - 1);

		Manager.open(f);
		Manager.run(Manager.frame.jMenuEditDuplicate);
		// A folder in the file's place makes the save fail; the error dialog is caught and closed,
		// and the table stays open with its edits still marked.
		f.delete();
		f.mkdir();
		java.util.concurrent.CompletableFuture<Object> error = TestSupport.onDialog(d -> {
			javax.swing.JOptionPane pane = TestSupport.find(d, javax.swing.JOptionPane.class);
			if (pane == null || !String.valueOf(pane.getMessage()).startsWith(UII18n.get("ERROR_FILE_SAVE")))
				return null;
			d.dispose();
			return pane;
		});
		Manager.close(Manager.table(), "Yes");
		error.get(10, java.util.concurrent.TimeUnit.SECONDS);
		assertEquals(1, Manager.tables().size());
		assertTrue(Manager.table().getEnhTableModel().getEnhListModel().isEdited());
	}
}
