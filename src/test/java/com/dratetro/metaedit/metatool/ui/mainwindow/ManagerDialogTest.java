/*
 * Drives the enhancement dialog of a Manager started once in this JVM, through Manager's helpers
 * that click menu items, type into dialog fields found by name and answer the option dialogs that
 * appear. Before each test a two-row file is opened: Alpha, a Web row, and Beta, an ITV SMPTE-363M
 * row with URL and Expires attributes. After each test every table is closed without saving.
 * Selecting rows loads them into the dialog, and Manager.enter presses its Enter button and
 * returns the text of any message it answered. Tests that change user settings put them back
 * before they end.
 */
package com.dratetro.metaedit.metatool.ui.mainwindow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.dratetro.metaedit.TestSupport;
import com.dratetro.metaedit.metatool.data.enhancement.EnhancementModel;
import com.dratetro.metaedit.metatool.ui.enhancementdialog.EnhancementDialogFrame;
import com.dratetro.metaedit.metatool.ui.enhancementtable.EnhancementTableFrame;
import com.dratetro.metaedit.metatool.util.i18n.UII18n;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JTable;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/** The enhancement dialog's jobs */
public class ManagerDialogTest
{
	/**
	 * The table frame of the file opened before each test; a test that opens another file points
	 * jtb at that file's table instead.
	 */
	private EnhancementTableFrame t;
	private JTable jtb;

	/**
	 * Starting the Manager once per class waits up to a minute for the main window and its dialog.
	 */
	@BeforeClass
	public static void start() throws Exception
	{
		Manager.start();
	}

	@Before
	public void openTwoRows() throws Exception
	{
		// The ids a and b differ, so the open is not refused; Beta's Expires lies in 2030, so
		// later tests can read it as a date ahead of now.
		Manager.open(Manager.file("dialog.aeo", Manager.enh("a", "Alpha", "Web", "", ""),
				Manager.enh("b", "Beta", "ITV", "SMPTE-363M", "", "URL", "http://example.invalid/b", "Expires", "20301231T235959")));
		// Manager.table asks the controller for its active frame, which is the file just opened.
		t = Manager.table();
		jtb = t.getTable();
	}

	@After
	public void closeTables() throws Exception
	{
		// Answers No to every save question, so no test's edits are written to its file.
		Manager.closeAll();
	}

	private void select(int iFirst, int iLast) throws Exception
	{
		Manager.select(jtb, iFirst, iLast);
	}

	/**
	 * Reads a dialog combo box by its field name and gives its selected item, which is null once
	 * the field is cleared.
	 */
	private static Object shown(String strField)
	{
		return ((JComboBox) TestSupport.field(Manager.dialog(), strField)).getSelectedItem();
	}

	/**
	 * The model behind a row of the active table; core and custom attributes are read by display
	 * names such as META Name.
	 */
	private static EnhancementModel model(int iRow)
	{
		return Manager.table().getEnhTableModel().getEnhListModel().getEnhancementModel(iRow);
	}

	@Test
	public void newEnhancementIsAddedWithTheDefaultsAndANewId() throws Exception
	{
		// With no row selected, the dialog opens as a new-enhancement form filled with the
		// template defaults, here Web and text/html.
		Manager.run(Manager.frame.jMenuEnhancementNew);
		assertEquals(UII18n.get("LABEL_TITLE_NEW_ENHANCEMENT"), Manager.dialog().getTitle());
		assertEquals("Web", shown("jchoType"));
		assertEquals("text/html", shown("jchoMime"));
		Manager.type("jchoName", "Gamma");
		Manager.enter("OK");
		// The new row follows Alpha and Beta, so it is row 2; column 2 holds META Name.
		assertEquals(3, jtb.getRowCount());
		assertEquals("Gamma", jtb.getValueAt(2, 2));
		// No ID was typed, so a non-empty value shows that one was generated; Created by comes
		// from the user.name system property.
		assertNotEquals("", model(2).getCoreProperty("ID"));
		assertEquals(System.getProperty("user.name"), model(2).getCoreProperty("Created by"));
	}

	@Test
	public void editChangesTheSelectedRowsAndOnlyTheChangedFieldsOfSeveral() throws Exception
	{
		// A single selection edits that row, and Modified by is stamped with the user name.
		select(0, 0);
		Manager.type("jchoName", "Alpha 2");
		Manager.enter("OK");
		assertEquals("Alpha 2", jtb.getValueAt(0, 2));
		assertEquals(System.getProperty("user.name"), model(0).getCoreProperty("Modified by"));

		// With two rows selected, only the field typed into is written, and each row keeps its own
		// name.
		select(0, 1);
		Manager.type("jchoMime", "text/plain");
		Manager.enter("OK");
		assertEquals("text/plain", model(0).getCoreProperty("MIME Type"));
		assertEquals("text/plain", model(1).getCoreProperty("MIME Type"));
		assertEquals("Alpha 2", model(0).getCoreProperty("META Name"));
		assertEquals("Beta", model(1).getCoreProperty("META Name"));
	}

	@Test
	public void editOfSeveralKeepsTheAttributesThatTheyDoNotShare() throws Exception
	{
		// Rows 0 and 1 share Rating 5, while rows 2 and 3 hold 1 and 2.
		Manager.open(Manager.file("shared.aeo", Manager.enh("1", "One", "Web", "", "", "Rating", "5"),
				Manager.enh("2", "Two", "Web", "", "", "Rating", "5"), Manager.enh("3", "Three", "Web", "", "", "Rating", "1"),
				Manager.enh("4", "Four", "Web", "", "", "Rating", "2")));
		jtb = Manager.table().getTable();
		// Selecting rows 0-1 first loads their shared Rating into the dialog before the selection
		// moves to rows 2-3; Enter must then write only the MIME type and leave both Ratings as
		// they were.
		select(0, 1);
		select(2, 3);
		Manager.type("jchoMime", "text/plain");
		Manager.enter("OK");
		assertEquals("text/plain", model(3).getCoreProperty("MIME Type"));
		assertEquals("1", model(2).getCustomProperty("Rating"));
		assertEquals("2", model(3).getCustomProperty("Rating"));
	}

	@Test
	public void enterRefusesAnEmptyTypeOrAnItvWithoutUrl() throws Exception
	{
		select(0, 0);
		Manager.type("jchoType", "");
		// Enter returns the error text it answered with OK; an empty Type is refused even on a Web
		// row.
		assertEquals(UII18n.get("ERROR_CANNOT_HAVE_EMPTY_TYPE"), Manager.enter("OK"));
		select(1, 1);
		// Beta is ITV, so an empty URL is refused and its stored URL stays as it was.
		Manager.type("jchoUrl", "");
		assertEquals(UII18n.get("ERROR_CANNOT_HAVE_EMPTY_URL"), Manager.enter("OK"));
		assertEquals("http://example.invalid/b", model(1).getCustomProperty("URL"));
	}

	/** Selects the first row and types a custom attribute Rating 5 into the dialog */
	private JTable ratingOfTheFirstRow() throws Exception
	{
		select(0, 0);
		// The first column of the custom-attribute table holds the type and the second holds the
		// value.
		JTable custom = TestSupport.field(Manager.dialog(), "jtbCustom");
		TestSupport.ui(() -> {
			custom.setValueAt("Rating", 0, 0);
			custom.setValueAt("5", 0, 1);
		});
		return custom;
	}

	@Test
	public void aNewCustomAttributeBecomesAColumn() throws Exception
	{
		EnhancementDialogFrame d = Manager.dialog();
		JTable custom = ratingOfTheFirstRow();
		Manager.enter("OK");
		assertEquals("5", model(0).getCustomProperty("Rating"));
		// An attribute no row had before becomes a new column at the right end of the table.
		assertEquals("Rating", jtb.getColumnName(jtb.getColumnCount() - 1));

		// Add appends an empty custom row; giving it a type but no value makes Enter refuse it.
		TestSupport.press(TestSupport.field(d, "jbtnAdd"));
		TestSupport.ui(() -> custom.setValueAt("Half", custom.getRowCount() - 1, 0));
		assertEquals(UII18n.get("ERROR_EMPTY_CUSTOM_TYPE-SUBTYPE"), Manager.enter("OK"));
		TestSupport.ui(() -> custom.setValueAt("Rating", custom.getRowCount() - 1, 0));
		TestSupport.ui(() -> custom.setValueAt("6", custom.getRowCount() - 1, 1));
		// Naming the new row Rating, the type the first row already has, is refused as a duplicate
		// even with another value.
		assertEquals(UII18n.get("ERROR_DUPLICATE_CUSTOM_ATTRIBUTE"), Manager.enter("OK"));
	}

	@Test
	public void aCustomAttributeIsRemovedAfterTheQuestion() throws Exception
	{
		EnhancementDialogFrame d = Manager.dialog();
		JTable custom = ratingOfTheFirstRow();
		TestSupport.press(TestSupport.field(d, "jbtnAdd"));
		// Two rows now: the typed Rating and the empty row that Add appended.
		assertEquals(2, custom.getRowCount());
		TestSupport.ui(() -> custom.setRowSelectionInterval(0, 0));
		// The answer is set up before Delete is pressed, so the confirmation is caught when it
		// appears; Yes removes the selected row.
		CompletableFuture<String> question = TestSupport.answer("Yes");
		TestSupport.press(TestSupport.field(d, "jbtnDelete"));
		assertEquals(UII18n.get("MSG_CONFIRM_CUSTOM_ATTR_DELETE"), question.get(10, TimeUnit.SECONDS));
		assertEquals(1, custom.getRowCount());
	}

	@Test
	public void browsePutsTheFilesUrlInTheField() throws Exception
	{
		select(0, 0);
		java.io.File page = Manager.file("chosen page.htm");
		// The chooser answer is set up before Browse opens it; the field then shows the UNC form
		// of the chosen file's name.
		Manager.choose(page);
		TestSupport.press(TestSupport.field(Manager.dialog(), "jbtnLocationBrowse"));
		assertEquals(com.dratetro.metaedit.metatool.util.FileHandle.getUNCFileName(page), shown("jchoLocation"));
	}

	@Test
	public void typingListsTheKnownValuesThatBeginWithTheText() throws Exception
	{
		JComboBox name = TestSupport.field(Manager.dialog(), "jchoName");
		javax.swing.JTextField editor = (javax.swing.JTextField) name.getEditor().getEditorComponent();
		TestSupport.ui(() -> {
			// setText alone sends no key event, so a key release of l is sent as well, to make the
			// combo refill its list as it does after real typing.
			editor.setText("Al");
			editor.dispatchEvent(new java.awt.event.KeyEvent(editor, java.awt.event.KeyEvent.KEY_RELEASED, System.currentTimeMillis(), 0,
					java.awt.event.KeyEvent.VK_L, 'l'));
		});
		// Every listed value must start with the typed prefix, at least one must be listed, and
		// the editor must keep exactly the typed text.
		for (int i = 0; i < name.getItemCount(); i++)
			assertTrue(name.getItemAt(i).toString(), name.getItemAt(i).toString().startsWith("Al"));
		assertTrue(name.getItemCount() > 0);
		assertEquals("Al", editor.getText());
	}

	@Test
	public void clearAllEmptiesAndDefaultFillsTheUsersDefaults() throws Exception
	{
		select(0, 0);
		// Clear All empties the fields, so the name reads null; Default then fills the name from
		// the user setting made just before, not from the row.
		TestSupport.press(Manager.dialog().jbtnClearAll);
		assertEquals(null, shown("jchoName"));
		com.dratetro.metaedit.metatool.data.config.UserModel.setProperty("META Name", "From options");
		TestSupport.press(Manager.dialog().jbtnDefault);
		assertEquals("From options", shown("jchoName"));
	}

	@Test
	public void collapseHidesAndExpandShowsThePanels() throws Exception
	{
		EnhancementDialogFrame d = Manager.dialog();
		JPanel core = TestSupport.field(d, "jpnlCore");
		// Each press of the header button toggles the core panel.
		TestSupport.press(TestSupport.field(d, "jbtnCore"));
		assertFalse(core.isVisible());
		TestSupport.press(TestSupport.field(d, "jbtnCore"));
		assertTrue(core.isVisible());
	}

	@Test
	public void smpteExpiryIsStoredAsItsDate() throws Exception
	{
		select(1, 1);
		EnhancementDialogFrame d = Manager.dialog();
		// Beta's SMPTE-363M subtype shows the SMPTE panel; the first year box holds 2030 from
		// 20301231T235959, and changing it to 2031 changes only the year of the stored date.
		assertTrue(((JPanel) TestSupport.field(d, "jpnlSmpte")).isVisible());
		assertEquals("2030", ((JComboBox) TestSupport.field(d, "jchoYear1")).getSelectedItem());
		TestSupport.ui(() -> ((JComboBox) TestSupport.field(d, "jchoYear1")).setSelectedItem("2031"));
		Manager.enter("OK");
		assertEquals("20311231T235959", model(1).getCustomProperty("Expires"));

		// Set up to catch any question while the selection moves between rows; it must stay
		// unanswered, since switching rows alone asks nothing.
		CompletableFuture<String> none = TestSupport.answer("No");
		select(0, 0);
		assertEquals("Web", shown("jchoType"));
		assertFalse(((JPanel) TestSupport.field(d, "jpnlSmpte")).isVisible());
		select(1, 1);
		assertEquals("ITV", shown("jchoType"));
		assertEquals("SMPTE-363M", shown("jchoSubType"));
		assertFalse(none.isDone());
		none.cancel(true);

		// Changing the type of the ITV SMPTE row to Web asks for confirmation, and No puts ITV
		// back.
		CompletableFuture<String> question = TestSupport.answer("No");
		Manager.type("jchoType", "Web");
		assertEquals(UII18n.get("MSG_CONFIRM_ENH_CHANGE"), question.get(10, TimeUnit.SECONDS));
		assertEquals("ITV", shown("jchoType"));
	}

	@Test
	public void playOpensTheUrlsOfTheItvSmpteEnhancements() throws Exception
	{
		select(1, 1);
		// opened lists every URL opened so far, so openedAfter with that count reads only the ones
		// opened afterwards.
		int iOpened = TestSupport.opened().size();
		Manager.run(Manager.frame.jMenuEnhancementPlay);
		assertEquals("http://example.invalid/b", TestSupport.openedAfter(iOpened));

		// Duplicate inserts a copy of Beta at row 2. Play on rows 1-2 is clicked on the event
		// thread and must return within two seconds, while both URLs still open.
		Manager.run(Manager.frame.jMenuEditDuplicate);
		select(1, 2);
		long lStart = System.currentTimeMillis();
		TestSupport.ui(() -> Manager.frame.jMenuEnhancementPlay.doClick());
		assertTrue("the window waits for the preview", System.currentTimeMillis() - lStart < 2000);
		assertEquals("http://example.invalid/b", TestSupport.openedAfter(iOpened + 1));
		assertEquals("http://example.invalid/b", TestSupport.openedAfter(iOpened + 2));

		select(1, 1);

		// Enter is given text that is not a URL; the ITV show item then reports ERROR_INVALID_URL
		// followed by " : " and that text.
		Manager.type("jchoUrl", "not a url");
		Manager.enter("OK");
		assertEquals(UII18n.get("ERROR_INVALID_URL") + " : not a url", Manager.answer("OK", Manager.frame.jMenuEnhancementITVShow));
	}

	@Test
	public void helpOpensThePagesOfTheHelpFolder() throws Exception
	{
		// Help pages open as file URLs under the help folder of the working directory; the menu
		// opens the main page, and F1 on the dialog opens the enhancement dialog's page.
		String strHelp = "file://" + System.getProperty("user.dir") + "/help/";
		int iOpened = TestSupport.opened().size();
		Manager.run(Manager.frame.jMenuHelpMetaTool);
		assertEquals(strHelp + "MetaSync.htm", TestSupport.openedAfter(iOpened));
		TestSupport.ui(() -> Manager.dialog().dispatchEvent(new java.awt.event.KeyEvent(Manager.dialog(),
				java.awt.event.KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, java.awt.event.KeyEvent.VK_F1, java.awt.event.KeyEvent.CHAR_UNDEFINED)));
		assertEquals(strHelp + "IDH_New_Edit_Enhancement.htm", TestSupport.openedAfter(iOpened + 1));

		// Catches the next dialog, closes it and gives its title, so the About box does not stay
		// open.
		CompletableFuture<String> about = TestSupport.onDialog(d -> {
			String strTitle = d.getTitle();
			d.dispose();
			return strTitle;
		});
		Manager.run(Manager.frame.jMenuHelpAbout);
		assertEquals(UII18n.get("LABEL_TITLE_METATOOL_HELP"), about.get(10, TimeUnit.SECONDS));
	}

	@Test
	public void optionsCheckThePreviewTimeAndLoadATemplate() throws Exception
	{
		// The template puts META Name right after Row, and its one enhancement has type Audio;
		// once it is loaded, a new file's column 1 is META Name and a new enhancement defaults to
		// Audio.
		java.io.File template = Manager.file("other.atp");
		java.nio.file.Files.writeString(template.toPath(), "<?xml version=\"1.0\"?>\n<template>\n<property type=\"ColumnOrder\" value=\"Row:META Name:ID:META Type:META Sub-type:MIME Type:File Location:Native Application:Created by:Created on:Modified by:Modified on:Modified from\"/>\n<enhancements version=\"1\">\n"
				+ Manager.enh("", "", "Audio", "", "") + "</enhancements>\n</template>\n");
		String strDefault = com.dratetro.metaedit.metatool.data.config.UserModel.getProperty("Template");
		CompletableFuture<javax.swing.JDialog> options = TestSupport.onDialog(d -> d instanceof OptionsDialogFrame ? d : null);
		// The click runs through later and is awaited only after OK, because the options dialog
		// stays open in between.
		CompletableFuture<Void> done = TestSupport.later(() -> Manager.frame.jMenuEnhancementOptions.doClick());
		javax.swing.JDialog d = options.get(30, TimeUnit.SECONDS);
		// A preview time that is not a number makes Apply show ERROR_ENTER_NUMBERS.
		TestSupport.ui(() -> ((javax.swing.JTextField) TestSupport.field(d, "txtPreview")).setText("soon"));
		CompletableFuture<String> message = TestSupport.answer("OK");
		TestSupport.press(TestSupport.field(d, "btnApply"));
		assertEquals(UII18n.get("ERROR_ENTER_NUMBERS"), message.get(10, TimeUnit.SECONDS));
		TestSupport.ui(() -> {
			((javax.swing.JTextField) TestSupport.field(d, "txtPreview")).setText("2");
			((javax.swing.JTextField) TestSupport.field(d, "txtTemplate")).setText(template.toString());
		});
		TestSupport.press(TestSupport.field(d, "btnOk"));
		done.get(30, TimeUnit.SECONDS);
		// OK stores both settings, the template as an absolute path.
		assertEquals("2", com.dratetro.metaedit.metatool.data.config.UserModel.getProperty("PreviewTime"));
		assertEquals(template.getAbsolutePath(), com.dratetro.metaedit.metatool.data.config.UserModel.getProperty("Template"));

		Manager.open(Manager.file("columns.aeo", Manager.enh("c", "Cols", "Web", "", "")));
		assertEquals("META Name", Manager.table().getTable().getColumnName(1));
		Manager.run(Manager.frame.jMenuEnhancementNew);
		assertEquals("Audio", shown("jchoType"));

		// Restores the user's template and its default values, so later tests get Web defaults
		// again.
		com.dratetro.metaedit.metatool.data.config.UserModel.setProperty("Template", strDefault);
		com.dratetro.metaedit.metatool.data.config.TemplateModel.loadTemplate(new java.io.File(strDefault));
		TestSupport.ui(() -> Manager.controller().loadDefaultTemplateValues());
	}

	@Test
	public void anExpiryInATimeFromNowRoundTripsAndSkipKeepsIt() throws Exception
	{
		// With ExpiresAt false, the SMPTE expiry shows as time left in the second set of boxes;
		// the finally block restores both settings.
		com.dratetro.metaedit.metatool.data.config.UserModel.setProperty("ExpiresAt", "false");
		try {
			select(1, 1);
			EnhancementDialogFrame d = Manager.dialog();
			// The time left uses the same yyyyMMddTHHmmss layout as a date, so its first four
			// characters are years and the next two months.
			String strLeft = com.dratetro.metaedit.metatool.ui.enhancementdialog.DateDiff.calculateDateDiff("20301231T235959");
			assertEquals(strLeft.substring(0, 4), ((JComboBox) TestSupport.field(d, "jchoYear2")).getSelectedItem());
			assertEquals(strLeft.substring(4, 6), ((JComboBox) TestSupport.field(d, "jchoMonth2")).getSelectedItem());
			// Enter turns the time left back into a date. Seconds pass between showing and
			// writing, so the stored Expires may be 0 to 29 seconds after 2030-12-31 23:59:59.
			Manager.enter("OK");
			String strExpires = model(1).getCustomProperty("Expires");
			long lDrift = java.time.Duration.between(java.time.LocalDateTime.of(2030, 12, 31, 23, 59, 59), java.time.LocalDateTime.parse(strExpires,
					java.time.format.DateTimeFormatter.ofPattern("yyyyMMdd'T'HHmmss"))).getSeconds();
			assertTrue(strExpires, lDrift >= 0 && lDrift < 30);

			// With Skip on, Expires is not rewritten even though a year box changed; reselecting
			// row 0 and then row 1 reloads the dialog first.
			com.dratetro.metaedit.metatool.data.config.UserModel.setProperty("Skip", "true");
			select(0, 0);
			select(1, 1);
			TestSupport.ui(() -> ((JComboBox) TestSupport.field(d, "jchoYear2")).setSelectedIndex(1));
			Manager.type("jchoName", "Skipped");
			Manager.enter("OK");
			assertEquals("Skipped", model(1).getCoreProperty("META Name"));
			assertEquals(strExpires, model(1).getCustomProperty("Expires"));
		} finally {
			com.dratetro.metaedit.metatool.data.config.UserModel.setProperty("ExpiresAt", "true");
			com.dratetro.metaedit.metatool.data.config.UserModel.setProperty("Skip", "false");
		}
	}
}
