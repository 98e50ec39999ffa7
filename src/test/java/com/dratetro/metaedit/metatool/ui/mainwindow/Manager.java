package com.dratetro.metaedit.metatool.ui.mainwindow;

import com.dratetro.metaedit.TestSupport;
import com.dratetro.metaedit.metatool.MetaAppMain;
import com.dratetro.metaedit.metatool.ui.enhancementdialog.EnhancementDialogFrame;
import com.dratetro.metaedit.metatool.ui.enhancementtable.EnhancementTableFrame;

import java.awt.Frame;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import javax.swing.AbstractButton;
import javax.swing.JFileChooser;
import javax.swing.JComboBox;
import javax.swing.JInternalFrame;
import javax.swing.JTextField;
import javax.swing.filechooser.FileFilter;

/** The Manager started in this JVM as MetaSyncManager starts it, and what its user sees and does */
public class Manager
{
	/**
	 * Static: one Manager per test JVM, shared by the tests of a class.
	 */
	static MetaMainFrame frame;
	static File dir;

	static void start(String... args) throws Exception
	{
		dir = TestSupport.tempDir();
		// main runs on its own thread so that start can go on polling while the Manager starts.
		new Thread(() -> MetaAppMain.main(args)).start();
		long lEnd = System.currentTimeMillis() + 60000;
		// Startup is done once the enhancement dialog sits in the desktop. The wait is up to 60 s.
		while (dialog() == null && System.currentTimeMillis() < lEnd) {
			for (Frame f : Frame.getFrames())
				if (f instanceof MetaMainFrame && f.isShowing())
					frame = (MetaMainFrame) f;
			Thread.sleep(200);
		}
		// An empty job on the event thread returns only after the events queued before it are
		// handled.
		TestSupport.ui(() -> {});
	}

	static MetaMainController controller()
	{
		// The controller is taken as the first listener of File > New, so it must be registered
		// there first.
		return (MetaMainController) frame.jMenuFileNew.getActionListeners()[0];
	}

	static EnhancementDialogFrame dialog()
	{
		if (frame == null || frame.desktop == null)
			return null;
		for (JInternalFrame f : frame.desktop.getAllFrames())
			if (f instanceof EnhancementDialogFrame)
				return (EnhancementDialogFrame) f;
		return null;
	}

	static List<EnhancementTableFrame> tables()
	{
		List<EnhancementTableFrame> tables = new ArrayList<EnhancementTableFrame>();
		for (JInternalFrame f : frame.desktop.getAllFrames())
			if (f instanceof EnhancementTableFrame)
				tables.add((EnhancementTableFrame) f);
		return tables;
	}

	static EnhancementTableFrame table()
	{
		return controller().getActiveFrame();
	}

	/** One enhancement as the files hold it; custom attributes as type, value pairs */
	static String enh(String strId, String strName, String strType, String strSubType, String strLocator, String... custom)
	{
		StringBuilder sb = new StringBuilder("<enhancement>\n<core_attribute_list>\n");
		if (strId != null)
			sb.append("<id type=\"ID\" value=\"" + strId + "\"/>\n");
		String[][] core = { { "name", "META Name", strName }, { "type", "META Type", strType },
				{ "sub-type", "META Sub-type", strSubType }, { "MIME-type", "MIME Type", "" }, { "locator", "File Location", strLocator },
				{ "native", "Native Application", "" }, { "created_by", "Created by", "" }, { "created_on", "Created on", "" },
				{ "modified_by", "Modified by", "" }, { "modified_on", "Modified on", "" }, { "modified_from", "Modified from", "" } };
		for (String[] c : core)
			sb.append("<" + c[0] + " type=\"" + c[1] + "\" value=\"" + c[2] + "\"/>\n");
		sb.append("</core_attribute_list>\n");
		if (custom.length > 0) {
			sb.append("<custom_attribute_list>\n");
			// Custom values come as type, value pairs. An odd count throws
			// ArrayIndexOutOfBoundsException.
			for (int i = 0; i < custom.length; i += 2)
				sb.append("<attribute type=\"" + custom[i] + "\" value=\"" + custom[i + 1] + "\"/>\n");
			sb.append("</custom_attribute_list>\n");
		}
		return sb.append("</enhancement>\n").toString();
	}

	/** A file of enhancements in the test folder */
	static File file(String strName, String... enhancements) throws Exception
	{
		File f = new File(dir, strName);
		Files.writeString(f.toPath(), "<?xml version=\"1.0\"?>\n<enhancements version=\"1\">\n" + String.join("", enhancements) + "</enhancements>\n");
		return f;
	}

	/** Chooses the file in the next file dialog */
	static CompletableFuture<Object> choose(File f)
	{
		return choose(f, null);
	}

	/** Chooses the file, and the filter of the given description, in the next file dialog */
	static CompletableFuture<Object> choose(File f, String strFilter)
	{
		return TestSupport.onDialog(d -> {
			JFileChooser chooser = TestSupport.find(d, JFileChooser.class);
			if (chooser == null)
				return null;
			for (FileFilter filter : chooser.getChoosableFileFilters())
				if (filter.getDescription().equals(strFilter))
					chooser.setFileFilter(filter);
			chooser.setSelectedFile(f);
			chooser.approveSelection();
			return chooser;
		});
	}

	/** Clicks a menu item or toolbar button and waits until its job is done */
	static void run(AbstractButton item) throws Exception
	{
		// get returns once the click's listeners have returned. settle then waits for what they
		// queued.
		TestSupport.later(() -> item.doClick()).get(60, TimeUnit.SECONDS);
		settle();
	}

	/** Lets the events that the job queued, and the locator checks it started one after another, be done */
	static void settle() throws Exception
	{
		// The pause lets queued work show its checking dialog before idleness is measured.
		Thread.sleep(300);
		String strChecking = com.dratetro.metaedit.metatool.util.i18n.UII18n.get("MSG_CHECKING_LOCATOR");
		long lEnd = System.currentTimeMillis() + 60000;
		// Idle means two checks in a row, 100 ms apart, with no checking dialog showing. The loop
		// gives up after 60 s.
		for (int iIdle = 0; iIdle < 2 && System.currentTimeMillis() < lEnd; Thread.sleep(100)) {
			boolean bBusy = false;
			for (java.awt.Window w : java.awt.Window.getWindows())
				bBusy |= w.isShowing() && w instanceof javax.swing.JDialog && strChecking.equals(((javax.swing.JDialog) w).getTitle());
			iIdle = bBusy ? 0 : iIdle + 1;
		}
		TestSupport.ui(() -> {});
	}

	/** File > Open of a file */
	static void open(File f) throws Exception
	{
		CompletableFuture<Object> chosen = choose(f);
		run(frame.jMenuFileOpen);
		// Waits until the file dialog has been answered.
		chosen.get(10, TimeUnit.SECONDS);
	}

	/** Types a value into a field of the dialog */
	static void type(String strField, String strValue) throws Exception
	{
		JComboBox combo = TestSupport.field(dialog(), strField);
		TestSupport.ui(() -> {
			((JTextField) combo.getEditor().getEditorComponent()).setText(strValue);
			combo.setSelectedItem(strValue);
		});
	}

	/** Clicks the dialog's Enter button, answering the question it may ask */
	static String enter(String strButton) throws Exception
	{
		CompletableFuture<String> message = TestSupport.answer(strButton);
		TestSupport.press(dialog().jbtnEnter);
		settle();
		// When no question came, the future is cancelled, which counts as exceptional, so null is
		// returned.
		message.cancel(true);
		return message.isCompletedExceptionally() ? null : message.getNow(null);
	}

	/** Closes a table with its close box, answering the save question if it comes */
	static void close(EnhancementTableFrame t, String strButton) throws Exception
	{
		CompletableFuture<String> message = TestSupport.answer(strButton);
		// Closing through the default close action takes the same path as the user's close box.
		TestSupport.later(() -> t.doDefaultCloseAction()).get(60, TimeUnit.SECONDS);
		message.cancel(true);
	}

	/** Selects rows of a table as the user does */
	static void select(javax.swing.JTable jtb, int iFirst, int iLast) throws Exception
	{
		TestSupport.ui(() -> jtb.setRowSelectionInterval(iFirst, iLast));
		settle();
	}

	/** Closes every table without saving */
	static void closeAll() throws Exception
	{
		for (EnhancementTableFrame t : tables())
			close(t, "No");
	}

	/** Answers the next question with the button of the given text and gives its message */
	static String answer(String strButton, AbstractButton item) throws Exception
	{
		CompletableFuture<String> message = TestSupport.answer(strButton);
		run(item);
		return message.get(10, TimeUnit.SECONDS);
	}
}
