/*
 * Drives the tables of one shared main window, started once for the whole class. Before each test
 * a three-row file is opened (view order Beta, alpha, Gamma, where column 0 is the locator check,
 * column 1 the id and column 2 the META Name) and its frame and JTable are kept in fields. After
 * each test every table is closed. Each test works the table through menu items, toolbar buttons
 * or events dispatched on the UI thread, then reads the rows back through the names helper. Where
 * a message or dialog is expected, the answer or dialog catcher is set up before the action that
 * brings it up.
 */
package com.dratetro.metaedit.metatool.ui.mainwindow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.dratetro.metaedit.TestSupport;
import com.dratetro.metaedit.metatool.ui.enhancementtable.EnhancementTableFrame;
import com.dratetro.metaedit.metatool.util.i18n.EnhancementMessageI18n;
import com.dratetro.metaedit.metatool.util.i18n.UII18n;

import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.JTableHeader;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/** The table's jobs: selection, sort, sift, navigation, clipboard, duplicate, delete, locators, Window menu */
public class ManagerTableTest
{
	/**
	 * Reset by the per-test setup; tests that open another file point these at the newer table.
	 */
	private EnhancementTableFrame t;
	private JTable jtb;

	@BeforeClass
	public static void start() throws Exception
	{
		// Started once, so every test shares the same main window and its static toolbar buttons
		// and menu items.
		Manager.start();
	}

	@Before
	public void openThreeRows() throws Exception
	{
		// Row b's locator is this file's URI, so its row is expected to show as a valid file URL;
		// row a's URL points into a missing folder and row c's locator is not a URL, which gives
		// three different locator results.
		File page = Manager.file("page.htm");
		Manager.open(Manager.file("list.aeo", Manager.enh("b", "Beta", "Web", "", page.toURI().toString()),
				Manager.enh("a", "alpha", "ITV", "SMPTE-363M", "", "URL", "file:///gone/page.htm"),
				Manager.enh("c", "Gamma", "Web", "", "not a url")));
		t = Manager.table();
		jtb = t.getTable();
	}

	@After
	public void closeTables() throws Exception
	{
		Manager.closeAll();
	}

	/**
	 * Joins the column 2 values of the visible rows in view order, for example "Beta alpha Gamma"
	 * right after opening; rows hidden by a sift are left out.
	 */
	private String names()
	{
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < jtb.getRowCount(); i++)
			sb.append(jtb.getValueAt(i, 2)).append(' ');
		return sb.toString().trim();
	}

	private void select(int iFirst, int iLast) throws Exception
	{
		Manager.select(jtb, iFirst, iLast);
	}

	/**
	 * Reads the text of the status bar's JLabel that is held in the named field.
	 */
	private static String status(String strLabel)
	{
		StatusBar bar = TestSupport.find(Manager.frame.getContentPane(), StatusBar.class);
		return ((JLabel) TestSupport.field(bar, strLabel)).getText();
	}

	@Test
	public void selectionShowsInTheDialogAndTheStatusBar() throws Exception
	{
		// Selecting only row 2 puts its name into the dialog's name box; selecting all three
		// updates both counters, each shown as its label, a space and the number.
		select(2, 2);
		assertEquals("Gamma", ((JComboBox) TestSupport.field(Manager.dialog(), "jchoName")).getSelectedItem());
		select(0, 2);
		assertEquals(UII18n.get("LABEL_STATUS_TOTAL") + " 3", status("jlblTotal"));
		assertEquals(UII18n.get("LABEL_STATUS_SELECTED") + " 3", status("jlblSelected"));
	}

	/**
	 * Sends a two-click MOUSE_CLICKED event five pixels inside the named column's header, on the
	 * UI thread. Modifiers pass through unchanged, so CTRL_DOWN_MASK gives a control double-click.
	 */
	private void doubleClickHeader(String strColumn, int iModifiers) throws Exception
	{
		JTableHeader header = jtb.getTableHeader();
		TestSupport.ui(() -> {
			Rectangle r = header.getHeaderRect(jtb.getColumnModel().getColumnIndex(strColumn));
			header.dispatchEvent(new MouseEvent(header, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), iModifiers,
					r.x + 5, r.y + 5, 2, false));
		});
	}

	@Test
	public void doubleClickOnAHeaderSortsAndKeepsTheSelection() throws Exception
	{
		// Starts with no selection, so the first sort is checked without a selected row to follow.
		TestSupport.ui(() -> jtb.clearSelection());
		// The orders are as follows. A plain double-click gives "Beta Gamma alpha", with capitals
		// before lower case. A second one reverses it to "alpha Gamma Beta". A control
		// double-click gives "alpha Beta Gamma", ignoring case. After each sort the selection
		// stays on alpha, wherever that row moves, and sorting enables Save.
		doubleClickHeader("META Name", 0);
		assertEquals("Beta Gamma alpha", names());
		assertTrue(AppToolBar.jbtnSave.isEnabled());
		select(2, 2);
		doubleClickHeader("META Name", 0);
		assertEquals("alpha Gamma Beta", names());
		assertEquals("alpha", jtb.getValueAt(jtb.getSelectedRow(), 2));
		doubleClickHeader("META Name", MouseEvent.CTRL_DOWN_MASK);
		assertEquals("alpha Beta Gamma", names());
		assertEquals("alpha", jtb.getValueAt(jtb.getSelectedRow(), 2));
	}

	/** Opens the Custom Sift dialog from the toolbar and asks for the rows whose META Type contains the text */
	private JDialog sift(String strText) throws Exception
	{
		// The catcher is set up before the click and keeps only a Custom Sift dialog. The click is
		// queued, not waited for, so this thread can go on to wait up to 30 seconds for the
		// dialog.
		CompletableFuture<JDialog> dialog = TestSupport.onDialog(d -> d instanceof CustomSiftDialogFrame ? d : null);
		TestSupport.later(() -> AppToolBar.jbtnCustomSift.doClick());
		JDialog d = dialog.get(30, TimeUnit.SECONDS);
		return fill(d, strText);
	}

	private JDialog fill(JDialog d, String strText) throws Exception
	{
		// Only the first entry of each upper criterion array is set: the Contains criterion, the
		// META Type range and the text.
		TestSupport.ui(() -> {
			((JComboBox[]) TestSupport.field(d, "choCriterionUpper"))[0].setSelectedItem(UII18n.get("LABEL_CMBX_CONTAINS"));
			((JComboBox[]) TestSupport.field(d, "choRangeUpper"))[0].setSelectedItem("META Type");
			((JTextField[]) TestSupport.field(d, "txtTextUpper"))[0].setText(strText);
		});
		return d;
	}

	@Test
	public void siftLeavesTheMatchingRowsUntilViewAll() throws Exception
	{
		// Sifting on "Web" leaves Beta and Gamma and puts the controller into sift mode. Painting
		// onto an 800 by 200 image, type 1 being TYPE_INT_RGB, renders the sifted table off
		// screen.
		TestSupport.press(TestSupport.field(sift("Web"), "btnOk"));
		assertEquals("Beta Gamma", names());
		assertTrue(t.getEnhTableController().isSift());
		TestSupport.ui(() -> jtb.paint(new java.awt.image.BufferedImage(800, 200, 1).createGraphics()));

		// A text that matches nothing brings up a message made of two joined texts. Cancel then
		// leaves the earlier sift in place.
		JDialog d = sift("nothing");
		CompletableFuture<String> message = TestSupport.answer("OK");
		TestSupport.press(TestSupport.field(d, "btnApply"));
		assertEquals(UII18n.get("MSG_NO_MATCH_ENH_FOUND") + UII18n.get("MSG_SPECIFY_DIFF_CRITERIA"), message.get(30, TimeUnit.SECONDS));
		TestSupport.press(TestSupport.field(d, "btnCancel"));
		assertEquals("Beta Gamma", names());

		// View All brings back all three rows in their first order.
		Manager.run(AppToolBar.jbtnViewAll);
		assertEquals("Beta alpha Gamma", names());

		// Clear empties the reopened dialog before it is filled again, and "ITV" then leaves only
		// alpha.
		d = sift("");
		TestSupport.press(TestSupport.field(d, "btnClear"));
		TestSupport.press(TestSupport.field(fill(d, "ITV"), "btnOk"));
		assertEquals("alpha", names());
	}

	@Test
	public void siftOverAnyColumnLooksIntoTheCustomAttributes() throws Exception
	{
		// Row n has an empty name and "gem" only in its custom Note value, so a sift over the Any
		// range must search custom attributes. The match is then checked by its id in column 1.
		Manager.open(Manager.file("any.aeo", Manager.enh("n", "", "Web", "", "", "Note", "a gem"), Manager.enh("o", "Other", "Web", "", "")));
		jtb = Manager.table().getTable();
		JDialog d = sift("gem");
		TestSupport.ui(() -> ((JComboBox[]) TestSupport.field(d, "choRangeUpper"))[0].setSelectedItem(UII18n.get("LABEL_CMBX_ANY")));
		TestSupport.press(TestSupport.field(d, "btnOk"));
		assertEquals(1, jtb.getRowCount());
		assertEquals("n", jtb.getValueAt(0, 1));
	}

	/** Custom columns change while the sift hides a row: the hidden row keeps its values */
	@Test
	public void editingUnderASiftKeepsTheHiddenRowsCustomValues() throws Exception
	{
		// Row x has custom values Old=1 and Kept=2, and row y has Kept=3 and Only=4. Sifting on
		// "Web" hides y while Old is renamed to New through x's custom attribute table. After View
		// All, the Old column must be gone, x must show 1 under New, and the hidden row must still
		// hold 3 and 4.
		Manager.open(Manager.file("custom.aeo", Manager.enh("x", "Shown", "Web", "", "", "Old", "1", "Kept", "2"),
				Manager.enh("y", "Hidden", "ITV", "", "", "Kept", "3", "Only", "4")));
		t = Manager.table();
		jtb = t.getTable();
		TestSupport.press(TestSupport.field(sift("Web"), "btnOk"));
		assertEquals("Shown", names());
		select(0, 0);
		JTable custom = TestSupport.field(Manager.dialog(), "jtbCustom");
		TestSupport.ui(() -> {
			for (int i = 0; i < custom.getRowCount(); i++)
				if ("Old".equals(custom.getValueAt(i, 0)))
					custom.setValueAt("New", i, 0);
		});
		Manager.enter("OK");
		Manager.run(AppToolBar.jbtnViewAll);
		assertEquals("Shown Hidden", names());
		javax.swing.table.TableModel m = jtb.getModel();
		assertFalse(hasColumn("Old"));
		assertEquals("1", m.getValueAt(0, jtb.getColumnModel().getColumnIndex("New")));
		assertEquals("3", m.getValueAt(1, jtb.getColumnModel().getColumnIndex("Kept")));
		assertEquals("4", m.getValueAt(1, jtb.getColumnModel().getColumnIndex("Only")));
	}

	/**
	 * Compares the view's column names one by one for an exact match.
	 */
	private boolean hasColumn(String strName)
	{
		for (int i = 0; i < jtb.getColumnCount(); i++)
			if (jtb.getColumnName(i).equals(strName))
				return true;
		return false;
	}

	/**
	 * Over three visible rows, starting at 0: Next goes to 1, Last to 2, Previous to 1 and First
	 * back to 0.
	 */
	@Test
	public void toolbarMovesOverTheVisibleRows() throws Exception
	{
		select(0, 0);
		Manager.run(AppToolBar.jbtnNext);
		assertEquals(1, jtb.getSelectedRow());
		Manager.run(AppToolBar.jbtnLast);
		assertEquals(2, jtb.getSelectedRow());
		Manager.run(AppToolBar.jbtnPrevious);
		assertEquals(1, jtb.getSelectedRow());
		Manager.run(AppToolBar.jbtnFirst);
		assertEquals(0, jtb.getSelectedRow());
	}

	/**
	 * Cutting every row is refused with a message and all three rows stay. Copy enables Paste, and
	 * Paste appends Beta as row 3 under a new id. Cutting Gamma then replaces the clipboard, so
	 * pasting into the newly opened file appends Gamma after Other, also under a new id.
	 */
	@Test
	public void cutCopyAndPasteGoThroughTheClipboardWithNewIds() throws Exception
	{
		select(0, 2);
		assertEquals(UII18n.get("ERROR_CANNOT_CUT_ALL_ENH"), Manager.answer("OK", Manager.frame.jMenuEditCut));
		assertEquals(3, jtb.getRowCount());

		select(0, 0);
		Manager.run(Manager.frame.jMenuEditCopy);
		assertTrue(Manager.frame.jMenuEditPaste.isEnabled());
		Manager.run(Manager.frame.jMenuEditPaste);
		assertEquals(4, jtb.getRowCount());
		assertEquals("Beta", jtb.getValueAt(3, 2));
		assertNotEquals("b", jtb.getValueAt(3, 1));

		select(2, 2);
		Manager.run(Manager.frame.jMenuEditCut);
		assertEquals("Beta alpha Beta", names());

		Manager.open(Manager.file("other.aeo", Manager.enh("o", "Other", "Web", "", "")));
		Manager.run(Manager.frame.jMenuEditPaste);
		JTable other = Manager.table().getTable();
		assertEquals("Gamma", other.getValueAt(1, 2));
		assertNotEquals("c", other.getValueAt(1, 1));
	}

	/**
	 * Duplicating alpha and Gamma appends copies in the same order at the end. The copies get ids
	 * that differ from the original and from each other.
	 */
	@Test
	public void duplicateCopiesTheSelectionWithNewIds() throws Exception
	{
		select(1, 2);
		Manager.run(Manager.frame.jMenuEditDuplicate);
		assertEquals("Beta alpha Gamma alpha Gamma", names());
		assertNotEquals("a", jtb.getValueAt(3, 1));
		assertNotEquals(jtb.getValueAt(3, 1), jtb.getValueAt(4, 1));
	}

	/**
	 * Answering No keeps all three rows, and Yes removes Beta. With every row selected the delete
	 * is refused. The Delete key removes Gamma after a Yes, and on the one row left it brings up
	 * the last-row error.
	 */
	@Test
	public void deleteAsksAndKeepsAtLeastOneRow() throws Exception
	{
		select(0, 0);
		assertEquals(UII18n.get("MSG_CONFIRM_ENH_DELETE"), Manager.answer("No", Manager.frame.jMenuEnhancementDelete));
		assertEquals(3, jtb.getRowCount());
		Manager.answer("Yes", Manager.frame.jMenuEnhancementDelete);
		assertEquals("alpha Gamma", names());
		select(0, 1);
		assertEquals(UII18n.get("ERROR_ALL_ENH_DELETE"), Manager.answer("OK", Manager.frame.jMenuEnhancementDelete));

		select(1, 1);
		CompletableFuture<String> message = TestSupport.answer("Yes");
		pressDelete();
		message.get(10, TimeUnit.SECONDS);
		assertEquals("alpha", names());
		message = TestSupport.answer("OK");
		pressDelete();
		assertEquals(UII18n.get("ERROR_LAST_ENH_DELETE"), message.get(10, TimeUnit.SECONDS));
	}

	/**
	 * The key press is queued and this thread waits up to 30 seconds for it to be handled before
	 * settling. A message it brings up is answered by the catcher set up beforehand.
	 */
	private void pressDelete() throws Exception
	{
		TestSupport.later(() -> jtb.dispatchEvent(new KeyEvent(jtb, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0,
				KeyEvent.VK_DELETE, KeyEvent.CHAR_UNDEFINED))).get(30, TimeUnit.SECONDS);
		Manager.settle();
	}

	/**
	 * Each row shows its own result in column 0: the valid file URL, the not-found message with
	 * the missing path, and the invalid URL message followed by its text. The Check Locator menu
	 * item turns the toolbar toggle off and empties the column, and the toggle turns the check
	 * back on. A double-click on row 2's locator cell then brings up its invalid URL message.
	 */
	@Test
	public void checkLocatorMarksEachRowUntilToggledOff() throws Exception
	{
		assertEquals(EnhancementMessageI18n.get("VALID_FILE_URL"), jtb.getValueAt(0, 0));
		assertTrue((String) jtb.getValueAt(1, 0), ((String) jtb.getValueAt(1, 0)).contains(EnhancementMessageI18n.get("FILE_NOT_FOUND") + " /gone/page.htm"));
		assertTrue(((String) jtb.getValueAt(2, 0)).startsWith(EnhancementMessageI18n.get("INVALID_URL") + " not a url"));
		Manager.run(Manager.frame.jMenuEnhancementCheckLocator);
		assertFalse(AppToolBar.jbtnLocator.isSelected());
		assertNull(jtb.getValueAt(0, 0));
		Manager.run(AppToolBar.jbtnLocator);
		assertTrue(AppToolBar.jbtnLocator.isSelected());
		assertEquals(EnhancementMessageI18n.get("VALID_FILE_URL"), jtb.getValueAt(0, 0));

		CompletableFuture<String> message = TestSupport.answer("OK");
		TestSupport.ui(() -> {
			Rectangle r = jtb.getCellRect(2, 0, true);
			jtb.dispatchEvent(new MouseEvent(jtb, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0, r.x + 2, r.y + 2, 2, false));
		});
		assertTrue(message.get(10, TimeUnit.SECONDS).startsWith(EnhancementMessageI18n.get("INVALID_URL")));
	}

	@Test
	public void anIconifiedTableGoesToTheDesktopsCorner() throws Exception
	{
		TestSupport.ui(() -> {
			// setIcon throws a checked exception, which the lambda can't pass on, so it is
			// wrapped.
			try { t.setIcon(true); } catch (Exception e) { throw new RuntimeException(e); }
		});
		Rectangle icon = t.getDesktopIcon().getBounds();
		// The ints are compared as doubles with a margin of 60. For example, with a desktop 800
		// wide the expected value is 740, so icon.x must lie between 630 and 750, which keeps the
		// icon near the right edge.
		assertEquals(Manager.frame.desktop.getWidth() - 60, icon.x + 50, 60);
		assertTrue(icon.y > Manager.frame.desktop.getHeight() / 2);
	}

	@Test
	public void windowMenuArrangesAndBringsFramesToFront() throws Exception
	{
		// A second file is opened so that arranging has two frames to place.
		Manager.open(Manager.file("second.aeo", Manager.enh("s", "Second", "Web", "", "")));
		WindowMenu menu = TestSupport.find(Manager.frame.getJMenuBar(), WindowMenu.class);
		// The menu's items are rebuilt by calling its menuSelected directly. Item 0 must be
		// Cascade, and item 1 must make every table as wide as the desktop.
		TestSupport.ui(() -> menu.menuSelected(null));
		assertEquals(UII18n.get("LABEL_WINDOW_MENU_CASCADE"), menu.getItem(0).getText());
		Manager.run(menu.getItem(1));
		for (EnhancementTableFrame table : Manager.tables())
			assertEquals(Manager.frame.desktop.getWidth(), table.getWidth());
		TestSupport.ui(() -> menu.menuSelected(null));
		javax.swing.JMenuItem first = null;
		// JMenu.getItem returns null for separators, so those are skipped. The last item whose
		// text equals the first table's title is kept, and choosing it must bring that frame to
		// the front and select it.
		for (int i = 0; i < menu.getItemCount(); i++)
			if (menu.getItem(i) != null && t.getTitle().equals(menu.getItem(i).getText()))
				first = menu.getItem(i);
		Manager.run(first);
		assertEquals(t, Manager.table());
		assertTrue(t.isSelected());
	}
}
