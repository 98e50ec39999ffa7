package com.dratetro.metaedit.dpw.ui;

import com.dratetro.metaedit.dpw.DPWAppMain;
import com.dratetro.metaedit.dpw.aaffilter.AAFExtractorContext;
import com.dratetro.metaedit.dpw.aaffilter.AAFFilter;
import com.dratetro.metaedit.dpw.util.AppFileChooser;
import com.dratetro.metaedit.dpw.util.AvHelp;
import com.dratetro.metaedit.dpw.util.FileHandle;
import com.dratetro.metaedit.dpw.util.FileViewer;
import com.dratetro.metaedit.dpw.util.IconFrame;
import com.dratetro.metaedit.dpw.util.i18n.DPWUI18n;

import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Date;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

/**
 * Handles the main frame's buttons and filter checkboxes. Pressing Enter on a button does the same
 * work as clicking it.
 */
public class DPWMainController implements ActionListener, KeyListener,
		ItemListener {

	private DPWMainFrame oDPWMainFrame = null;

	/**
	 * This name is looked up in the dtd folder and quoted in the missing-DTD warning.
	 */
	public String DTD_NAME_VERSION = "dpw_1_0.dtd";

	private String HelpFile = "MetaSync.htm";

	/**
	 * The AAF list selection taken before a browse, copied to the front of iNewSel.
	 */
	private int[] iPrevSel = null;

	private int[] iNewSel = null;

	/**
	 * Index of the slot last written in iNewSel. It is incremented before each write.
	 */
	private int iCountOfNewSel = 0;

	private static String tempSeparator = File.separator;

	private static String OSName = System.getProperty("os.name");

	public DPWMainController(DPWMainFrame oDPWFrame) {
		this.oDPWMainFrame = oDPWFrame;
	}

	public void actionPerformed(ActionEvent ae) {

		Object oSource = null;
		oSource = ae.getSource();
		File[] oFile = null;
		// A click is acted on only while the source button holds focus. Enter on a focused button
		// is handled in keyPressed instead.
		if (oSource.equals(this.oDPWMainFrame.jbtnAAFFileBrowse)
				&& this.oDPWMainFrame.jbtnAAFFileBrowse.hasFocus()) {
			// handle the AAF file browse button click event
			oFile = ActionEvent_Browse(oSource);
			if (oFile != null) {
				this.iPrevSel = this.oDPWMainFrame.jchoAAFiles
						.getSelectedIndices();
				// Sized for the old selection, one slot per chosen file and five spare; unwritten
				// slots stay -1. checkUniqueItem increments iCountOfNewSel before each write, so
				// with 2 old selections and 3 files the array has 10 slots, the new indices land
				// in slots 3 to 5, and slots 2 and 6 to 9 keep -1.
				this.iNewSel = new int[this.iPrevSel.length + oFile.length + 5];
				this.iCountOfNewSel = this.iPrevSel.length;
				for (int iIndexOfprevSel = 0; iIndexOfprevSel < this.iPrevSel.length
						+ oFile.length + 5; iIndexOfprevSel++) {
					if (iIndexOfprevSel < this.iPrevSel.length)
						this.iNewSel[iIndexOfprevSel] = this.iPrevSel[iIndexOfprevSel];
					else {
						this.iNewSel[iIndexOfprevSel] = -1;
					}
				}
				for (int iCntAAFFiles = 0; iCntAAFFiles < oFile.length; iCntAAFFiles++) {
					File oFile1 = oFile[iCntAAFFiles];
					if (oFile1 != null) {
						addItem(this.oDPWMainFrame.arrList, oFile1);
					}
				}
				this.oDPWMainFrame.jchoAAFiles
						.setListData(this.oDPWMainFrame.arrList.toArray());
				this.oDPWMainFrame.jchoAAFiles.setSelectedIndices(this.iNewSel);
			}
		}

		else if (oSource.equals(this.oDPWMainFrame.jbtnDelFile)
				&& this.oDPWMainFrame.jbtnDelFile.hasFocus())
			// handles the Delete AAF file button click event
			ActionEvent_Remove();
		else if (oSource.equals(this.oDPWMainFrame.jbtnLogFileBrowse)
				&& this.oDPWMainFrame.jbtnLogFileBrowse.hasFocus()) {
			// handles the LOg file browse button click event
			oFile = ActionEvent_Browse(oSource);
			if (oFile != null) {
				File oFile1 = oFile[0];
				// The chosen entry is treated as a folder and "log.txt" is appended, so a choice
				// of "/logs" gives "/logs/log.txt".
				if (oFile1 != null)
					this.oDPWMainFrame.jtxtLogFile.setText(oFile1.toString()
							+ tempSeparator + "log.txt");
			}
		} else if (oSource.equals(this.oDPWMainFrame.jbtnXMLDirBrowse)
				&& this.oDPWMainFrame.jbtnXMLDirBrowse.hasFocus()) {
			// handles the XML file browse button click event
			oFile = ActionEvent_Browse(oSource);
			if (oFile != null) {
				File oFile1 = oFile[0];
				if (oFile1 != null)
					this.oDPWMainFrame.jtxtXMLDir.setText(oFile1.toString());
			}
		}

		else if (oSource.equals(this.oDPWMainFrame.jbtnExtract)
				&& this.oDPWMainFrame.jbtnExtract.hasFocus()) {
			// handles the extract button click event
			try {
				ActionEvent_Extract();
			} catch (Exception e) {
				System.out.println(e.getMessage());
			}
		} else if (oSource.equals(this.oDPWMainFrame.jbtnCancel)
				&& this.oDPWMainFrame.jbtnCancel.hasFocus()) {
			// handles the Cancel button click event
			System.out.println(DPWUI18n.get("DPW_TOOL_EXIT"));
			System.exit(0);
		} else if (oSource.equals(this.oDPWMainFrame.jbtnHelp)
				&& this.oDPWMainFrame.jbtnHelp.hasFocus()) {
			// handles the help button click event
			AvHelp.DoHelp(this.HelpFile);
		}

	}

	// adds the file to the list unless it is already there
	private void addItem(ArrayList arrList, File oFile) {
		checkUniqueItem(arrList, oFile);
	}

	public File[] ActionEvent_Browse(Object oSource) {
		// file filter for AAF Files
		final String[] strAAFFileFilter = new String[1];
		strAAFFileFilter[0] = "aaf";
		final String[] strAAFFileFilterDesc = new String[1];
		strAAFFileFilterDesc[0] = "AAF Files";
		// file filter for Log Files
		final String[] strLogFileFilter = new String[1];
		strLogFileFilter[0] = "txt";
		final String[] strLogFileFilterDesc = new String[1];
		strLogFileFilterDesc[0] = "Text Files";

		AppFileChooser oAppFileChooser = null;
		File oSelectedFile = null;

		if (oSource.equals(this.oDPWMainFrame.jbtnXMLDirBrowse)) {
			// sets the file chooser for opening XML DIr
			if (!DPWAppMain.LAST_XML_USER_DIR.equals(""))
				oSelectedFile = new File(DPWAppMain.LAST_XML_USER_DIR);
			oAppFileChooser = new AppFileChooser(strAAFFileFilter,
					strAAFFileFilterDesc, JFileChooser.FILES_ONLY,
					oSelectedFile, false, true, DPWUI18n.get("OPEN_OUTPUT_DIR"));

		} else if (oSource.equals(this.oDPWMainFrame.jbtnLogFileBrowse)) {
			// sets the file chooser for opening Log file
			if (!DPWAppMain.LAST_LOG_USER_DIR.equals(""))
				oSelectedFile = new File(DPWAppMain.LAST_LOG_USER_DIR);
			oAppFileChooser = new AppFileChooser(strLogFileFilter,
					strLogFileFilterDesc, JFileChooser.FILES_ONLY,
					oSelectedFile, false, true, DPWUI18n.get("OPEN_LOG_FILE"));

		} else if (oSource.equals(this.oDPWMainFrame.jbtnAAFFileBrowse)) {
			// sets the file chooser for opening AAF file
			if (!DPWAppMain.LAST_AAF_USER_DIR.equals(""))
				oSelectedFile = new File(DPWAppMain.LAST_AAF_USER_DIR);
			oAppFileChooser = new AppFileChooser(strAAFFileFilter,
					strAAFFileFilterDesc, JFileChooser.FILES_ONLY,
					oSelectedFile, true, false, DPWUI18n.get("OPEN_AAF_FILE"));

		}

		// Callers treat a null result as nothing chosen. The log and XML choosers read only
		// element 0.
		File[] oFile = oAppFileChooser.getSelectedFileURL();
		return oFile;
	}

	public void keyPressed(KeyEvent e) {
		int keyCode = e.getKeyCode();
		// The source is cast without a check, so this listener may only be registered on JButtons.
		JButton oSource = (JButton) e.getSource();
		File[] oFile = null;
		if (keyCode == KeyEvent.VK_ENTER) {
			if (oSource.equals(this.oDPWMainFrame.jbtnAAFFileBrowse)) {
				// handle the AAF file browse button click event
				oFile = ActionEvent_Browse(oSource);
				if (oFile != null) {
					this.iPrevSel = this.oDPWMainFrame.jchoAAFiles
							.getSelectedIndices();
					// Same sizing as the click handler: old selection, one slot per file, five
					// spare, the rest left at -1.
					this.iNewSel = new int[this.iPrevSel.length + oFile.length
							+ 5];
					this.iCountOfNewSel = this.iPrevSel.length;
					for (int iIndexOfprevSel = 0; iIndexOfprevSel < this.iPrevSel.length
							+ oFile.length + 5; iIndexOfprevSel++) {
						if (iIndexOfprevSel < this.iPrevSel.length)
							this.iNewSel[iIndexOfprevSel] = this.iPrevSel[iIndexOfprevSel];
						else {
							this.iNewSel[iIndexOfprevSel] = -1;
						}
					}
					for (int iCntAAFFiles = 0; iCntAAFFiles < oFile.length; iCntAAFFiles++) {
						File oFile1 = oFile[iCntAAFFiles];
						if (oFile1 != null) {
							addItem(this.oDPWMainFrame.arrList, oFile1);
						}
					}
					this.oDPWMainFrame.jchoAAFiles
							.setListData(this.oDPWMainFrame.arrList.toArray());
					this.oDPWMainFrame.jchoAAFiles
							.setSelectedIndices(this.iNewSel);
				}
			}

			else if (oSource.equals(this.oDPWMainFrame.jbtnDelFile))
				// handles the Delete AAF file button click event
				ActionEvent_Remove();
			else if (oSource.equals(this.oDPWMainFrame.jbtnLogFileBrowse)) {
				// handles the LOg file browse button click event
				oFile = ActionEvent_Browse(oSource);
				if (oFile != null) {
					File oFile1 = oFile[0];
					if (oFile1 != null)
						this.oDPWMainFrame.jtxtLogFile.setText(oFile1
								.toString()
								+ tempSeparator
								+ "log.txt");
				}
			} else if (oSource.equals(this.oDPWMainFrame.jbtnXMLDirBrowse)) {
				// handles the XML file browse button click event
				oFile = ActionEvent_Browse(oSource);
				if (oFile != null) {
					File oFile1 = oFile[0];
					if (oFile1 != null)
						this.oDPWMainFrame.jtxtXMLDir
								.setText(oFile1.toString());
				}
			}

			else if (oSource.equals(this.oDPWMainFrame.jbtnExtract)) {
				// handles the extract button click event
				try {
					ActionEvent_Extract();
				} catch (Exception e1) {
					System.out.println(e1.getMessage());
				}
			} else if (oSource.equals(this.oDPWMainFrame.jbtnCancel)) {
				// handles the Cancel button click event
				System.out.println(DPWUI18n.get("DPW_TOOL_EXIT"));
				System.exit(0);
			} else if (oSource.equals(this.oDPWMainFrame.jbtnHelp)) {
				// handles the help button click event
				AvHelp.DoHelp(this.HelpFile);
			}
		}
	}

	public void keyTyped(KeyEvent e) {
	}

	public void keyReleased(KeyEvent e) {
	}

	public void itemStateChanged(ItemEvent e) {
		Object source = e.getItemSelectable();
		if (source == this.oDPWMainFrame.jchkMetaTrack) {
			if (this.oDPWMainFrame.jchkMetaTrack.isSelected()) {
				this.oDPWMainFrame.jlblMetaTrack.setEnabled(true);
				this.oDPWMainFrame.jtxtMetaTrack.setEnabled(true);
				// Clearing All Tracks fires its handler, which runs setPrevState while Meta Track
				// is already ticked, so the track field stays enabled.
				this.oDPWMainFrame.jchkAllTracks.setSelected(false);

			} else {
				this.oDPWMainFrame.jlblMetaTrack.setEnabled(false);
				this.oDPWMainFrame.jtxtMetaTrack.setEnabled(false);
			}
		} else if (source == this.oDPWMainFrame.jchkAllTracks) {
			// This is to clear all other options on check and restore them
			// on unchecking
			if (this.oDPWMainFrame.jchkAllTracks.isSelected()) {
				// Each filter box that was ticked fires its own handler as disableAll clears it.
				disableAll();
			} else {
				// setPrevState enables fields from the boxes ticked at this moment. When another
				// box's handler clears All Tracks, that box is already ticked. When the user
				// clears it directly, disableAll has already unticked the others.
				setPrevState();
			}

		} else if (source == this.oDPWMainFrame.jchkTypeSubType) {
			if (this.oDPWMainFrame.jchkTypeSubType.isSelected()) {
				// Clearing the Type box fires its handler first, which disables the type fields;
				// the lines below then enable them again, so this call must come first.
				this.oDPWMainFrame.jchkType.setSelected(false);
				this.oDPWMainFrame.jlblType.setEnabled(true);
				this.oDPWMainFrame.jlblSubType.setEnabled(true);
				this.oDPWMainFrame.jtxtType.setEnabled(true);
				this.oDPWMainFrame.jtxtSubType.setEnabled(true);
				this.oDPWMainFrame.jchkAllTracks.setSelected(false);
			} else {
				this.oDPWMainFrame.jlblType.setEnabled(false);
				this.oDPWMainFrame.jlblSubType.setEnabled(false);
				this.oDPWMainFrame.jtxtType.setEnabled(false);
				this.oDPWMainFrame.jtxtSubType.setEnabled(false);
			}
		} else if (source == this.oDPWMainFrame.jchkType) {
			if (this.oDPWMainFrame.jchkType.isSelected()) {
				// Clearing the other box fires its own item event at once, which disables all four
				// type fields, so the enabling lines below must stay after this call.
				this.oDPWMainFrame.jchkTypeSubType.setSelected(false);
				this.oDPWMainFrame.jlblType.setEnabled(true);
				this.oDPWMainFrame.jlblSubType.setEnabled(false);
				this.oDPWMainFrame.jtxtType.setEnabled(true);
				this.oDPWMainFrame.jtxtSubType.setEnabled(false);
				this.oDPWMainFrame.jchkAllTracks.setSelected(false);

			} else {
				this.oDPWMainFrame.jlblType.setEnabled(false);
				this.oDPWMainFrame.jlblSubType.setEnabled(false);
				this.oDPWMainFrame.jtxtType.setEnabled(false);
				this.oDPWMainFrame.jtxtSubType.setEnabled(false);
			}
		}
	}

	private void disableAll() {

		this.oDPWMainFrame.jchkType.setEnabled(true);
		this.oDPWMainFrame.jchkType.setSelected(false);
		this.oDPWMainFrame.jchkTypeSubType.setEnabled(true);
		this.oDPWMainFrame.jchkTypeSubType.setSelected(false);

		this.oDPWMainFrame.jlblType.setEnabled(false);
		this.oDPWMainFrame.jlblSubType.setEnabled(false);
		this.oDPWMainFrame.jtxtType.setEnabled(false);
		this.oDPWMainFrame.jtxtSubType.setEnabled(false);

		this.oDPWMainFrame.jchkMetaTrack.setEnabled(true);
		this.oDPWMainFrame.jchkMetaTrack.setSelected(false);

		this.oDPWMainFrame.jlblMetaTrack.setEnabled(false);
		this.oDPWMainFrame.jtxtMetaTrack.setEnabled(false);

	}

	private void setPrevState() {
		// enabling the required fields

		this.oDPWMainFrame.jchkType.setEnabled(true);
		this.oDPWMainFrame.jchkTypeSubType.setEnabled(true);

		if (this.oDPWMainFrame.jchkTypeSubType.isSelected()) {
			this.oDPWMainFrame.jlblType.setEnabled(true);
			this.oDPWMainFrame.jlblSubType.setEnabled(true);
			this.oDPWMainFrame.jtxtType.setEnabled(true);
			this.oDPWMainFrame.jtxtSubType.setEnabled(true);
		} else if (this.oDPWMainFrame.jchkType.isSelected()) {
			this.oDPWMainFrame.jlblType.setEnabled(true);
			this.oDPWMainFrame.jtxtType.setEnabled(true);
		} else {
			this.oDPWMainFrame.jlblType.setEnabled(false);
			this.oDPWMainFrame.jlblSubType.setEnabled(false);
			this.oDPWMainFrame.jtxtType.setEnabled(false);
			this.oDPWMainFrame.jtxtSubType.setEnabled(false);
		}
		this.oDPWMainFrame.jchkMetaTrack.setEnabled(true);
		if (this.oDPWMainFrame.jchkMetaTrack.isSelected()) {
			this.oDPWMainFrame.jlblMetaTrack.setEnabled(true);
			this.oDPWMainFrame.jtxtMetaTrack.setEnabled(true);
		} else {
			this.oDPWMainFrame.jlblMetaTrack.setEnabled(false);
			this.oDPWMainFrame.jtxtMetaTrack.setEnabled(false);
		}
	}

	private void ActionEvent_Remove() {
		// The indices come back in ascending order, which the backward removal below relies on.
		int[] iCurrSeln = this.oDPWMainFrame.jchoAAFiles.getSelectedIndices();
		int iCntOfSelFiles = this.oDPWMainFrame.arrList.size();
		// remove from the end so the remaining indices stay valid
		for (iCntOfSelFiles = iCurrSeln.length - 1; iCntOfSelFiles >= 0; iCntOfSelFiles--) {
			this.oDPWMainFrame.arrList.remove(iCurrSeln[iCntOfSelFiles]);
		}
		this.oDPWMainFrame.jchoAAFiles
				.setListData(this.oDPWMainFrame.arrList.toArray());
	}

	public boolean ActionEvent_Extract() {

		boolean bSuccessDump = false;
		AAFExtractorContext oMyContextObj = new AAFExtractorContext();
		Cursor orig_cursor = this.oDPWMainFrame.getCursor();
		Cursor wait_cursor = new Cursor(Cursor.WAIT_CURSOR);
		// Every return below restores the original cursor first.
		this.oDPWMainFrame.setCursor(wait_cursor);
		try {
			int iNoOfAAFFiles = 0;
			File oLogFile = null;
			iNoOfAAFFiles = this.oDPWMainFrame.arrList.size(); // no. of files
																// in the list
			if (iNoOfAAFFiles == 0) {
				JOptionPane.showMessageDialog(new IconFrame(), DPWUI18n
						.get("MSG_ENTER_INPUT_FILE"), DPWUI18n
						.get("Frame_Title"), JOptionPane.ERROR_MESSAGE);
				System.out
						.println(DPWUI18n.get("MSG_ENTER_INPUT_FILE"));
				this.oDPWMainFrame.setCursor(orig_cursor);
				return (false);
			}
			// The context must be filled first, because the log checks below read the log name
			// from it.
			boolean bSuccess = Set_ExtractorContext(oMyContextObj);
			if (!bSuccess) {
				this.oDPWMainFrame.setCursor(orig_cursor);
				return (bSuccess);
			}
			if (this.oDPWMainFrame.jtxtXMLDir.getText() != null
					&& !this.oDPWMainFrame.jtxtXMLDir.getText().equals("")) {

				if (!validateDirectory(
						this.oDPWMainFrame.jtxtXMLDir.getText())) {
					this.oDPWMainFrame.setCursor(orig_cursor);
					return (false);
				}
			}
			try {
				// A null log name throws here and is reported by the NullPointerException handler
				// below.
				if (!oMyContextObj.getLogFileName().endsWith(".txt")) {
					JOptionPane.showMessageDialog(new IconFrame(), DPWUI18n
							.get("ERROR_SPECIFY_VALID_LOG"), DPWUI18n
							.get("Frame_Title"), JOptionPane.ERROR_MESSAGE);
					System.out.println(DPWUI18n.get("ERROR_SPECIFY_VALID_LOG"));
					this.oDPWMainFrame.setCursor(orig_cursor);
					return (false);
				}

				oLogFile = new File(oMyContextObj.getLogFileName());
				String strParentDir = oLogFile.getParent(); // the parent
															// directory
															// of the
															// Log file
				if (strParentDir == null || strParentDir.equals("")) {
					JOptionPane.showMessageDialog(new IconFrame(), DPWUI18n
							.get("ERROR_SPECIFY_VALID_LOG_PATH"), DPWUI18n
							.get("Frame_Title"), JOptionPane.ERROR_MESSAGE);
					this.oDPWMainFrame.setCursor(orig_cursor);
					return false;
				}
			} catch (NullPointerException e) {
				JOptionPane.showMessageDialog(new IconFrame(), DPWUI18n
						.get("ERROR_LOG_CREATE"), DPWUI18n.get("Frame_Title"),
						JOptionPane.ERROR_MESSAGE);
				System.out.println(DPWUI18n.get("ERROR_LOG_CREATE")
						+ e.getMessage());
				this.oDPWMainFrame.setCursor(orig_cursor);
				return (false);

			}
			try {
				String strParentDir = oLogFile.getParent(); // the parent
															// directory
															// of the
															// Log file
				if (!validateDirectory(strParentDir)) {
					System.out.println(DPWUI18n.get("ERROR_SPECIFY_VALID_LOG"));
					this.oDPWMainFrame.setCursor(orig_cursor);
					return (false);
				}

				// Open the log file for appending
				FileWriter oFileWriter = new FileWriter(oLogFile.getPath(),
						true);
				Date oDate = new Date();
				oFileWriter.write("Log Created On: ");
				oFileWriter.write(oDate.toString());
				oFileWriter.write("\n");

				// Close the output stream
				oFileWriter.close();
			} catch (IOException e) {
				JOptionPane.showMessageDialog(new IconFrame(),
						DPWUI18n.get("ERROR_LOG_CREATE")
						+ "\n"
						+ DPWUI18n.get("ERROR_DIR_INACCESSIBLE"), DPWUI18n
						.get("Frame_Title"), JOptionPane.ERROR_MESSAGE);
				System.out.println(DPWUI18n.get("ERROR_LOG_CREATE")
						+ e.getMessage());
				this.oDPWMainFrame.setCursor(orig_cursor);
				return (false);

			} catch (SecurityException e) {
				JOptionPane.showMessageDialog(new IconFrame(), DPWUI18n
						.get("ERROR_SECURITY"), DPWUI18n.get("Frame_Title"),
						JOptionPane.ERROR_MESSAGE);
				System.out.println(DPWUI18n.get("ERROR_LOG_CREATE")
						+ e.getMessage());
				this.oDPWMainFrame.setCursor(orig_cursor);
				return (false);
			}

			int iSuccessDump = 0;
			int iFailureDump = 0;
			// A missing DTD only raises a warning, and extraction still goes ahead.
			if (!this.verifyDTD()) {
				String strTemp = DPWUI18n.get("WARNING_DTD_NOT_FOUND") + " \""
						+ this.DTD_NAME_VERSION + "\"\n"
						+ DPWUI18n.get("MSG_DUMPING_XML") + "\n"
						+ DPWUI18n.get("MSG_XML_VERIFY") + " \"" + this.DTD_NAME_VERSION
						+ "\"\n";
				JOptionPane.showMessageDialog(new IconFrame(), strTemp, DPWUI18n
						.get("MSG_XML_VERIFY"), JOptionPane.WARNING_MESSAGE);
			}

			for (int iCount = 0; iCount < iNoOfAAFFiles; iCount++) {
				bSuccessDump = false;
				String strAAFFileName = getFileName(iCount);
				String strXMLFileName = "";
				// Only the last extension is replaced, so "clip.aaf" becomes "clip.xml". A name
				// with no dot gets ".xml" appended.
				int iIndex = strAAFFileName.lastIndexOf('.');
				if (iIndex == -1) {
					strXMLFileName = strAAFFileName + ".xml";
				} else {
					strXMLFileName = strAAFFileName.substring(0, iIndex)
							+ ".xml";
				}
				if (this.oDPWMainFrame.jtxtXMLDir.getText() != null
						&& (!this.oDPWMainFrame.jtxtXMLDir.getText().equals(""))) {
					// The kept tail starts at the separator, so "/in/clip.xml" with the output
					// folder "/out" becomes "/out/clip.xml".
					int iIndex1 = strXMLFileName.lastIndexOf(tempSeparator);
					String strXMLFile = strXMLFileName.substring(iIndex1,
							strXMLFileName.length());
					strXMLFileName = this.oDPWMainFrame.jtxtXMLDir.getText()
							+ strXMLFile;
				}
				try {
					bSuccessDump = AAFFilter.ExtractAAFToXML(strXMLFileName,
							strAAFFileName, oMyContextObj);
				} catch (UnsatisfiedLinkError e) {
					this.oDPWMainFrame.setCursor(orig_cursor);
					return (false);
				} catch (Exception e) {
					bSuccessDump = false;
				}
				if (bSuccessDump) {
					iSuccessDump++;
				} else
					iFailureDump++;

				// The summary dialog is shown once, after the last file.
				if (iCount == iNoOfAAFFiles - 1) {
					if (iSuccessDump == iNoOfAAFFiles) {
						String strTemp = new String(iSuccessDump
								+ DPWUI18n.get("MSG_SUCCESS_DUMP"));

						showDumpStatusDialog(strTemp, oMyContextObj, true);

					} else if (iFailureDump > 0 && iSuccessDump > 0) {

						String strTemp = new String(DPWUI18n
								.get("MSG_SUCCESSFUL_FILES")
								+ " "
								+ iSuccessDump
								+ "\n"
								+ DPWUI18n.get("MSG_FAILURE_FILES")
								+ " "
								+ iFailureDump
								+ "\n" + DPWUI18n.get("MSG_CHECK_LOG"));
						showDumpStatusDialog(strTemp, oMyContextObj, false);
					} else {
						String strTemp = new String(DPWUI18n
								.get("MSG_FAILURE_DUMP"));
						showDumpStatusDialog(strTemp, oMyContextObj, false);
					}
				}

			}
		} catch (Exception e) {
			bSuccessDump = false;
		}
		this.oDPWMainFrame.setCursor(orig_cursor);
		// The result reflects only the last file processed. An unexpected exception anywhere makes
		// it false.
		return bSuccessDump;
	}

	private void showDumpStatusDialog(String strMessage,
			AAFExtractorContext oMyContextObj, boolean bSuccess) {
		Object[] oOptions = { DPWUI18n.get("OPTION_OK"),
				DPWUI18n.get("OPTION_VIEW_LOG") };
		int iMessageType = -1;
		if (bSuccess)
			iMessageType = JOptionPane.INFORMATION_MESSAGE;
		else
			iMessageType = JOptionPane.ERROR_MESSAGE;
		int iOption = JOptionPane.showOptionDialog(new IconFrame(), strMessage,
				DPWUI18n.get("Frame_Title"), JOptionPane.YES_NO_OPTION,
				iMessageType, null, oOptions, oOptions[0]);
		// The custom options replace Yes and No, so 1 is the second button, the log viewer.
		// Closing the dialog returns -1 and opens nothing.
		if (iOption == 1) {
			String strLogFileName = oMyContextObj.getLogFileName();
			FileViewer viewer = new FileViewer();
			viewer.displayFile(new File(strLogFileName));
		}
	}

	private boolean verifyDTD() {
		// The DTD is looked for in the dtd folder under the working directory, for example
		// "<user.dir>/dtd/dpw_1_0.dtd".
		String strDTDPath = System.getProperty("user.dir") + tempSeparator
				+ "dtd" + tempSeparator + DTD_NAME_VERSION;

		File oFile = new File(strDTDPath);
		return (oFile.exists());

	}

	/**
	 * Returns true for an existing directory and false for an existing non-directory. A missing
	 * path is created only after a Yes answer, and a relative one is shown resolved against the
	 * working directory. A SecurityException while checking leaves both flags false, so the path
	 * is treated as missing.
	 */
	private boolean validateDirectory(String strDirName) {
		File oFile = new File(strDirName);
		boolean bFileExists = false, bIsDirectory = false;
		try {
			bFileExists = oFile.exists();
			bIsDirectory = oFile.isDirectory();
		} catch (SecurityException e) {
			JOptionPane.showMessageDialog(new IconFrame(), DPWUI18n
					.get("ERROR_DIR_VALIDATE"), DPWUI18n.get("Frame_Title"),
					JOptionPane.ERROR_MESSAGE);
		}
		if (!bIsDirectory && bFileExists) {
			JOptionPane.showMessageDialog(new IconFrame(), DPWUI18n
					.get("MSG_PROVIDE_VALID_DIR"), DPWUI18n.get("Frame_Title"),
					JOptionPane.ERROR_MESSAGE);
			System.out.println(DPWUI18n.get("MSG_PROVIDE_VALID_DIR"));
			return (false);
		}
		if (!bFileExists && !bIsDirectory) {

			String strParentDir = oFile.getParent();
			String strAbsPath = strDirName;
			if (strParentDir == null || strParentDir.equals(""))
				strAbsPath = System.getProperty("user.dir") + tempSeparator
						+ strDirName;
			int n = JOptionPane.showConfirmDialog(new IconFrame(), strAbsPath
					+ ":" + DPWUI18n.get("ERROR_DIR_NOT_FOUND"),
					DPWUI18n.get("Frame_Title"), JOptionPane.YES_NO_OPTION);
			if (n == JOptionPane.YES_OPTION) {
				boolean bIsDirCreated = false;
				try {
					bIsDirCreated = oFile.mkdirs();
				} catch (SecurityException e) {
					bIsDirCreated = false;
					return bIsDirCreated;
				} finally {
					// This also runs after the SecurityException return above, because finally
					// runs before the method leaves.
					if (!bIsDirCreated) {
						String strMsg = DPWUI18n.get("ERROR_CANNOT_CREATE_DIR")
								+ strDirName
								+ "\n"
								+ DPWUI18n.get("MSG_PROVIDE_VALID_DIR");

						JOptionPane.showMessageDialog(new IconFrame(), strMsg,
								DPWUI18n.get("Frame_Title"),
								JOptionPane.ERROR_MESSAGE);
						System.out.println(strMsg);
					}
				}
				return (bIsDirCreated);
			} else {
				JOptionPane.showMessageDialog(new IconFrame(), DPWUI18n
						.get("MSG_PROVIDE_DIR"), DPWUI18n.get("Frame_Title"),
						JOptionPane.PLAIN_MESSAGE);
				System.out.println(DPWUI18n.get("MSG_PROVIDE_DIR"));
				return (false);
			}
		}
		return (true);
	}

	/**
	 * Entries are compared case-insensitively by their UNC form. A duplicate is not added again,
	 * but its existing index is queued for selection. A null or empty path does nothing and writes
	 * no slot. Every other call writes one slot of iNewSel, so the browse handlers must size that
	 * array first.
	 */
	private void checkUniqueItem(ArrayList arrList, File oFile) {
		if (oFile == null || oFile.toString().equals(""))
			return;
		int iCount = arrList.size();
		for (int iIndex = 0; iIndex < iCount; iIndex++) {
			if (arrList.get(iIndex).toString().equalsIgnoreCase(
					FileHandle.getUNCFileName(oFile))) {
				this.iCountOfNewSel++;
				this.iNewSel[this.iCountOfNewSel] = iIndex;
				return;
			}
		}
		arrList.add(FileHandle.getUNCFileName(oFile));
		this.iCountOfNewSel++;
		this.iNewSel[this.iCountOfNewSel] = iCount;
	}

	/**
	 * List entries are URL strings. A malformed one is printed and yields an empty name.
	 */
	private String getFileName(int iCountOfAAFFile) {
		String strAAFFileName = ""; // the String variable to hold the name of
									// the AAF file as it will be passed to the
									// dump functions

		// the list entry is a URL string; it is turned into a File to get
		// the absolute pathname of the AAF file
		String strAAFFile;

		strAAFFile = this.oDPWMainFrame.arrList.get(iCountOfAAFFile).toString();

		try {

			File oAAFFile = null;
			oAAFFile = new File(new URL(strAAFFile).getFile());
			strAAFFileName = oAAFFile.getAbsolutePath();

		} catch (MalformedURLException e) {
			System.out.println(e.getMessage());
		}

		return strAAFFileName;

	}

	/**
	 * A checkbox counts only when it is both selected and enabled. A false return, after its
	 * message, stops the extraction.
	 */
	private boolean Set_ExtractorContext(AAFExtractorContext oMyContextObj) {

		// Setting the Track Name for extractor
		if (this.oDPWMainFrame.jchkMetaTrack.isSelected()
				&& this.oDPWMainFrame.jchkMetaTrack.isEnabled()) {
			if (this.oDPWMainFrame.jtxtMetaTrack.getText() == null
					|| this.oDPWMainFrame.jtxtMetaTrack.getText().equals("")) {
				JOptionPane.showMessageDialog(new IconFrame(), DPWUI18n
						.get("ERROR_ENTER_TRACK_NAME"), DPWUI18n
						.get("Frame_Title"), JOptionPane.ERROR_MESSAGE);
				System.out.println(DPWUI18n.get("ERROR_ENTER_TRACK_NAME"));
				return (false);
			}
			oMyContextObj.setTrackName(this.oDPWMainFrame.jtxtMetaTrack
					.getText());

		} else
			oMyContextObj.setTrackName("");

		// Setting the Type SubType for the extractor
		if (this.oDPWMainFrame.jchkTypeSubType.isSelected()
				&& this.oDPWMainFrame.jchkTypeSubType.isEnabled()) {
			// Type plus SubType is checked before the Type-only box, so it wins if both are
			// ticked.
			if (this.oDPWMainFrame.jtxtType.getText() == null
					|| this.oDPWMainFrame.jtxtType.getText().equals("")
					|| this.oDPWMainFrame.jtxtSubType.getText() == null
					|| this.oDPWMainFrame.jtxtSubType.getText().equals("")) {
				JOptionPane.showMessageDialog(new IconFrame(), DPWUI18n
						.get("ERROR_ENTER_TYPE_SUBTYPE"), DPWUI18n
						.get("Frame_Title"), JOptionPane.ERROR_MESSAGE);
				System.out.println(DPWUI18n.get("ERROR_ENTER_TYPE_SUBTYPE"));
				return (false);
			}
			oMyContextObj.setEnhancementExtraction(this.oDPWMainFrame.jtxtType
					.getText(), this.oDPWMainFrame.jtxtSubType.getText());

		} else if (this.oDPWMainFrame.jchkType.isSelected()
				&& this.oDPWMainFrame.jchkType.isEnabled()) {
			if (this.oDPWMainFrame.jtxtType.getText() == null
					|| this.oDPWMainFrame.jtxtType.getText().equals("")) {
				JOptionPane.showMessageDialog(new IconFrame(), DPWUI18n
						.get("ERROR_ENTER_TYPE"), DPWUI18n.get("Frame_Title"),
						JOptionPane.ERROR_MESSAGE);
				System.out.println(DPWUI18n.get("ERROR_ENTER_TYPE"));
				return (false);
			}

			oMyContextObj.setEnhancementExtraction(this.oDPWMainFrame.jtxtType
					.getText(), "");
		} else
			oMyContextObj.setEnhancementExtraction("", "");

		// Setting the LOG file name
		if (this.oDPWMainFrame.jtxtLogFile.getText().equals("")) {

			// Any OS name other than exactly "Mac OS X" gets the Windows-style default path.
			if (OSName.equals("Mac OS X")) {
				oMyContextObj.setLogFileName("/Users/"
						+ System.getProperty("user.name") + "/Documents/"
						+ "log.txt");
			} else {
				oMyContextObj.setLogFileName("c:\\Documents and Settings\\"
						+ System.getProperty("user.name") + "\\My Documents\\"
						+ "log.txt");
			}
		} else
			oMyContextObj.setLogFileName(this.oDPWMainFrame.jtxtLogFile
					.getText());

		// SetUp the verbose option
		if (this.oDPWMainFrame.jchkVerbose.isSelected()) {
			oMyContextObj.setVerbose();

		}

		// Set for extract ALL option

		if (this.oDPWMainFrame.jchkAllTracks.isSelected()
				&& this.oDPWMainFrame.jchkAllTracks.isEnabled()) {
			oMyContextObj.setExtractAll();
		}
		// no filter chosen: ask whether everything should be extracted
		if ((!this.oDPWMainFrame.jchkMetaTrack.isSelected() || !this.oDPWMainFrame.jchkMetaTrack
				.isEnabled())
				&& (!this.oDPWMainFrame.jchkTypeSubType.isSelected() || !this.oDPWMainFrame.jchkTypeSubType
						.isEnabled())
				&& (!this.oDPWMainFrame.jchkType.isSelected() || !this.oDPWMainFrame.jchkType
						.isEnabled())
				&& (!this.oDPWMainFrame.jchkAllTracks.isSelected() || !this.oDPWMainFrame.jchkAllTracks
						.isEnabled()))
		{
			// When no filter is chosen, Yes extracts everything and No stops the run.
			String strTemp = new String(DPWUI18n.get("ERROR_NO_FILTER"));
			int n = JOptionPane.showConfirmDialog(new IconFrame(), strTemp,
					DPWUI18n.get("Frame_Title"), JOptionPane.YES_NO_OPTION);
			if (n != JOptionPane.YES_OPTION) {
				JOptionPane.showMessageDialog(new IconFrame(), DPWUI18n
						.get("MSG_PROVIDE_FILTER"), DPWUI18n
						.get("Frame_Title"), JOptionPane.ERROR_MESSAGE);
				System.out.println(DPWUI18n.get("MSG_PROVIDE_FILTER"));
				return (false);
			} else {
				oMyContextObj.setExtractAll();

			}
		}
		return (true);
	}

}
