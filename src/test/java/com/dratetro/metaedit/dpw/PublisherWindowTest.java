package com.dratetro.metaedit.dpw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dratetro.metaedit.TestSupport;
import com.dratetro.metaedit.dpw.ui.DPWMainFrame;
import com.dratetro.metaedit.dpw.util.FileViewer;
import com.dratetro.metaedit.dpw.util.i18n.DPWUI18n;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import javax.swing.JFileChooser;
import javax.swing.JTextArea;

import org.junit.Test;

public class PublisherWindowTest
{
	@Test
	public void extractFromTheWindow() throws Exception
	{
		// The messages are loaded before the frame is built, so the texts compared come from the
		// same bundle the frame uses.
		DPWUI18n.load("com.dratetro.metaedit.dpw.util.i18n.DPW_msg");
		DPWMainFrame frame = new DPWMainFrame();
		File dir = TestSupport.tempDir();
		File out = new File(dir, "out");
		out.mkdir();
		Files.writeString(new File(dir, "a.aaf").toPath(), "AAF");

		CompletableFuture<String> message = TestSupport.answer("OK");
		// Extract with no input file only shows a message.
		TestSupport.pressEnter(frame.jbtnExtract);
		assertEquals(DPWUI18n.get("MSG_ENTER_INPUT_FILE"), message.get(30, TimeUnit.SECONDS));

		CompletableFuture<Object> chosen = TestSupport.onDialog(d -> {
			JFileChooser chooser = TestSupport.find(d, JFileChooser.class);
			// gone.aaf and c.aaf do not exist, yet the list takes all three.
			chooser.setSelectedFiles(new File[] {new File(dir, "a.aaf"), new File(dir, "gone.aaf"), new File(dir, "c.aaf")});
			chooser.approveSelection();
			return chooser;
		});
		TestSupport.pressEnter(frame.jbtnAAFFileBrowse);
		chosen.get(30, TimeUnit.SECONDS);
		assertEquals(3, frame.arrList.size());
		// Index 2 is c.aaf. Removing it leaves one readable and one missing file.
		frame.jchoAAFiles.setSelectedIndex(2);
		TestSupport.pressEnter(frame.jbtnDelFile);
		assertEquals(2, frame.jchoAAFiles.getModel().getSize());

		// A ticked track box with no track name is refused.
		frame.jchkMetaTrack.setSelected(true);
		message = TestSupport.answer("OK");
		TestSupport.pressEnter(frame.jbtnExtract);
		assertEquals(DPWUI18n.get("ERROR_ENTER_TRACK_NAME"), message.get(30, TimeUnit.SECONDS));
		frame.jchkMetaTrack.setSelected(false);

		frame.jchkType.setSelected(true);
		frame.jtxtType.setText("ITV");
		frame.jtxtXMLDir.setText(out.toString());
		frame.jtxtLogFile.setText(dir + "/log.txt");
		// "View Log" on the summary opens the log in a FileViewer, which the second answerer reads
		// and closes.
		message = TestSupport.answer("View Log");
		CompletableFuture<String> log = TestSupport.onDialog(d -> {
			if (!(d instanceof FileViewer))
				return null;
			String text = TestSupport.find(d, JTextArea.class).getText();
			d.dispose();
			return text;
		});
		TestSupport.pressEnter(frame.jbtnExtract);
		// The missing file counts as failed and does not stop the readable one.
		assertEquals("Files extracted: 1\nFiles failed: 1\nPlease check the log file for details.", message.get(30, TimeUnit.SECONDS));
		String strLog = log.get(30, TimeUnit.SECONDS);
		assertTrue(strLog, strLog.contains(dir + "/gone.aaf: cannot be opened"));
		assertTrue(Files.readString(new File(out, "a.xml").toPath()).contains("type=\"ITV\""));

		// The count is taken first, so only the URL opened by Help is compared.
		int iOpened = TestSupport.opened().size();
		TestSupport.pressEnter(frame.jbtnHelp);
		assertEquals("file://" + System.getProperty("user.dir") + "/help/MetaSync.htm", TestSupport.openedAfter(iOpened));
	}
}
