/*
 * Acts as the controller of the editor's main window. Each toolbar and menu action arrives through
 * actionPerformed, which hands it to a handler method. File handlers open, import and save
 * enhancement files through XMLEnhancementParser and keep their working state in shared fields:
 * oFile, oEnhListModel and iMenuFlag. entryStartUI and entryEnhancementDialog read that state
 * after the caller has set it. The controller observes EnhancementFileHolder, but it detaches
 * itself while it sends its own notifications. The single dialog frame comes from
 * createEnhancementDialog, which must run before update or any handler that touches the dialog.
 * Three inner classes carry out cut, copy and paste through the shared MEClipboard.
 */
package com.dratetro.metaedit.metatool.ui.mainwindow;

import com.dratetro.metaedit.metatool.data.config.EnhancementFileHolder;
import com.dratetro.metaedit.metatool.data.config.LogFile;
import com.dratetro.metaedit.metatool.data.config.MDIMessage;
import com.dratetro.metaedit.metatool.data.config.TemplateModel;
import com.dratetro.metaedit.metatool.data.config.UserModel;
import com.dratetro.metaedit.metatool.data.enhancement.EnhancementListModel;
import com.dratetro.metaedit.metatool.data.enhancement.EnhancementMessage;
import com.dratetro.metaedit.metatool.data.enhancement.EnhancementModel;
import com.dratetro.metaedit.metatool.parser.EnhancementParserException;
import com.dratetro.metaedit.metatool.parser.XMLEnhancementParser;
import com.dratetro.metaedit.metatool.ui.enhancementdialog.AppFileChooser;
import com.dratetro.metaedit.metatool.ui.enhancementdialog.EnhancementDialogFrame;
import com.dratetro.metaedit.metatool.ui.enhancementtable.EnhancementTableController;
import com.dratetro.metaedit.metatool.ui.enhancementtable.EnhancementTableFrame;
import com.dratetro.metaedit.metatool.ui.enhancementtable.EnhancementTableModel;
import com.dratetro.metaedit.metatool.ui.enhancementtable.SiftMap;
import com.dratetro.metaedit.metatool.util.ActionPerformer;
import com.dratetro.metaedit.metatool.util.AvHelp;
import com.dratetro.metaedit.metatool.util.FileHandle;
import com.dratetro.metaedit.metatool.util.GUID;
import com.dratetro.metaedit.metatool.util.IconFrame;
import com.dratetro.metaedit.metatool.util.autocomp.AutoCompListHandler;
import com.dratetro.metaedit.metatool.util.i18n.EnhancementMessageI18n;
import com.dratetro.metaedit.metatool.util.i18n.UII18n;

import edu.stanford.ejalbert.BrowserLauncher;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FileDialog;
import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.beans.PropertyVetoException;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Enumeration;
import java.util.GregorianCalendar;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Observable;
import java.util.Observer;

import javax.swing.DefaultDesktopManager;
import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;

/**
* This class is the controller class for the Meta Sync Manager tool. It has been
* implemented as the Controller class of the MVC-S(Subject) architecture
* used in the tool. It also has listeners for menu events, button events and 
* key events. It also relays information onto related components about various
* changes in the data or UI that warrant some action from their part.
* It communicates among the View, the Model the Conttrollers of the Child 
* JInternalFrames
*/

public class MetaMainController implements ActionListener ,
	MenuListener,Observer, KeyListener{

	/* Variable declarations */
	private static String Separator = File.separator;
	/**
	 * Read once when the controller is built. keyPressed compares it exactly with "Mac OS X" to
	 * choose the Help key over F1.
	 */
	private String OSName = System.getProperty("os.name");
	private String HelpFile_EnhDialog = "IDH_New_Edit_Enhancement.htm";

	/**
	 * Holds the timestamp of a key event that a child frame has already handled. keyPressed skips
	 * an event whose getWhen equals it and then resets it to 0, so one stamp can suppress at most
	 * one matching event.
	 */
	private long childKeyEventTimeStamp = 0L;
	static FileOutputStream f;
	/**
	 * Preview pause in seconds, used when PreviewTime is unset or "0". It is multiplied by 1000
	 * before playTrigger waits.
	 */
	public static int SLEEP_TIME = 5;
	/**
	 * The three iMAINMENU values select what ActionEvent_EnterInDialog does with the dialog
	 * contents. NEW builds a new file, NEWENH adds to the active file, and EDITENH updates the
	 * selected enhancement.
	 */
	public static int iMAINMENU_NEW = 1;	
	public static int iMAINMENU_NEWENH = 2;
	public static int iMAINMENU_EDITENH = 3;
	/**
	 * Compared ignoring case with the "META Sub-type" core property in playTrigger. Only
	 * enhancements with this sub-type and type ITV are launched.
	 */
	public static String SMPTE = "SMPTE-363M";

	/**
	 * Shared by the cut, copy and paste performers through getClipboard. The Listener registered
	 * on it repaints the toolbar after each change.
	 */
	private MEClipboard oMEClipboard;
	/**
	 * Replaced with a fresh performer on each Cut or Copy action. The field keeps only the last
	 * one.
	 */
	private ActionPerformer cutcopyActionPerformer;
	private ActionPerformer pasteActionPerformer;
	private Listener listener;
	private FileHandle oFileHandle = new FileHandle();
	/**
	 * The file currently being opened, imported, saved or created. entryStartUI and
	 * entryEnhancementDialog read it, so callers assign it before calling them.
	 */
	private File oFile;
	/**
	 * Set only by createEnhancementTable and passed to every EnhancementTableFrame built
	 * afterwards. It stays null until that method runs.
	 */
	private String strGuid;
	private MetaMainFrame oMetaMainFrame;
	/**
	 * List model of the file being worked on. It is reassigned when a file is selected, opened,
	 * imported or created, and again before duplicate, delete, play and show.
	 */
	private EnhancementListModel oEnhListModel;
	private EnhancementFileHolder oEnhFileHolder;
	private EnhancementDialogFrame oEnhDialogFrame;
	/**
	 * Starts in NEW mode, so pressing Enter before any file is open creates a new file.
	 */
	private int iMenuFlag = iMAINMENU_NEW;
	private String strHelpFileLoc = "MetaSync.htm";
	private String strImport_String = "1";
	/**
	 * The status bar shows this icon while no sift filter is applied; SiftIcon below replaces it
	 * while a filter is on.
	 */
	private ImageIcon SiftOffIcon = new ImageIcon(getClass().getResource(
	    "/com/dratetro/metaedit/metatool/ui/mainwindow/images/sift_not.gif"));
	private ImageIcon SiftIcon = new ImageIcon(getClass().getResource(
	    "/com/dratetro/metaedit/metatool/ui/mainwindow/images/sift.gif"));
	/**
	* Constructs a 'MetaMainController' given an EnhancementFileHolder object
	* and a MetaMainFrame object 
	*/
	public MetaMainController(EnhancementFileHolder oEnhFileHolder, 
		MetaMainFrame oMetaMainFrame){
		// Registering as observer routes the holder's MDIMessage notifications to update.
		this.oEnhFileHolder = oEnhFileHolder;
		this.oEnhFileHolder.addObserver(this);
		this.oMetaMainFrame = oMetaMainFrame;
		/* Instantiates an object of MEClipboard to be used as a Clipboard
		   by the Meta Sync tool*/
		oMEClipboard = new MEClipboard(UII18n.get("LABEL_TITLE_METATOOL"));
		/* Instantiates 	a Listener Object to detect state changes in the 
		   Clipboard*/
   		listener = new Listener();
   		oMEClipboard.addClipboardListener(listener);
		// Lets the main frame's key presses reach keyPressed for the Help shortcut.
		oMetaMainFrame.addKeyListener(this);
	}
	public void setTimeStampForChildKeyEvent(long childKeyEventTimeStamp){
    	this.childKeyEventTimeStamp=childKeyEventTimeStamp;
	}
	public long getTimeStampForChildKeyEvent(){
    	return childKeyEventTimeStamp;
	}
	public void keyPressed(KeyEvent e) {
		// An event stamped with the child's timestamp was already handled in the child frame, so
		// Help is not opened twice for one key press.
		if(e.getWhen()!=getTimeStampForChildKeyEvent()){
			int keyCode = e.getKeyCode();
			if (OSName.equals("Mac OS X")){
				if (keyCode == KeyEvent.VK_HELP){
					AvHelp.DoHelp(strHelpFileLoc);
				}
			} else {
				if (keyCode == KeyEvent.VK_F1){
					AvHelp.DoHelp(strHelpFileLoc);
				}
			}
			// Cleared on both branches, so a stale stamp cannot suppress a later, unrelated key
			// event.
			childKeyEventTimeStamp = 0L;
    	}
    	else {
    		childKeyEventTimeStamp = 0L;
    	}
    }
	public void keyTyped(KeyEvent e) {
    }
	public void keyReleased(KeyEvent e) {
    }
	/**
	* Observes the Observable EnhancementFileHolder for changes
	* If an intimation from the source of a particular event type is received
	* then it is acted upon in this method to perform the desired action.
	*@param o Observable object
	*@param arg Object intimated to MetaMainController
	*/
	public void update(Observable o, Object arg){
        // Every notification argument is cast to MDIMessage; any other argument type would throw
        // ClassCastException here.
        int iMessageType = ((MDIMessage)arg).getMessageType();
		if(iMessageType == MDIMessage.SELECT_ENHANCEMENT_FILE ){
			// The newly selected file's model becomes the working model. The dialog then observes
			// it, so its fields follow that file's selection.
			oEnhListModel =
				((EnhancementFileHolder)o).getActiveModel();
			// oEnhDialogFrame must already exist, so createEnhancementDialog has to run before the
			// holder sends this message.
			oEnhDialogFrame.oEnhDialogController.
				ObserveEnhancement(oEnhListModel);
			// Selecting a file's table puts the dialog in edit mode, so Enter updates the selected
			// enhancement.
			iMenuFlag = iMAINMENU_EDITENH;
			// The status bar icon mirrors the sift state kept by that file's table controller.
			if(getActiveFrame().getEnhTableController().isSift()){
				StatusBar.setSift(SiftIcon);
			} else {
				StatusBar.setSift(SiftOffIcon);
			}
		}
		else if(iMessageType == MDIMessage.SELECT_ENHANCEMENT_DIALOG ){
			// An icon built from no image data paints nothing, which blanks the sift indicator
			// while the dialog itself is selected.
			StatusBar.setSift(new ImageIcon(new byte[0]));
			// Selecting the dialog resets it to new-file mode with template defaults.
			ActionEvent_New();
		}
		else if(iMessageType == MDIMessage.OPEN_ENHANCEMENT_FILE ) {
		}
		else if(iMessageType == MDIMessage.CLOSE_ENHANCEMENT_FILE ){
		}
		else if(iMessageType == MDIMessage.REPLACE_ENHANCEMENT_FILE ){
		}
	}
	/**
	* Performs an action based on an even generated by clicking a toolbar
	* button or selecting a menu element. It then delegates call to an action
	* specific method.
	*@param ae ActionEvent object
	*/
	public void actionPerformed(ActionEvent ae){
		// Matches the event source against the static toolbar buttons and the frame's menu items
		// in order, and the first match wins. A source that matches none is ignored.
		Object oSource = ae.getSource();
		if(oSource.equals(AppToolBar.jbtnNew) ||
		   oSource.equals(oMetaMainFrame.jMenuFileNew))
			ActionEvent_New();
		else if ( oSource.equals(AppToolBar.jbtnOpen) ||
				oSource.equals(oMetaMainFrame.jMenuFileOpen))
			ActionEvent_Open();
		else if (oSource.equals(oMetaMainFrame.jMenuFileClose))
			ActionEvent_Close();
		else if ( oSource.equals(AppToolBar.jbtnSave) ||
				oSource.equals(oMetaMainFrame.jMenuFileSave))
			ActionEvent_Save();
		else if ( oSource.equals(oMetaMainFrame.jMenuFileSaveAs) ) 
			ActionEvent_SaveAs();
		else if ( oSource.equals(AppToolBar.jbtnImport) ||
				  oSource.equals(oMetaMainFrame.jMenuFileImport))
			ActionEvent_Import();
	else if ( oSource.equals(AppToolBar.jbtnPrint) ||
				  oSource.equals(oMetaMainFrame.jMenuFilePrint))
			ActionEvent_Print();
		else if ( oSource.equals(oMetaMainFrame.jMenuFileExit) )
			ActionEvent_Exit();
		else if ( oSource.equals(AppToolBar.jbtnCut) ||
					oSource.equals(oMetaMainFrame.jMenuEditCut))
			ActionEvent_Cut();
		else if ( oSource.equals(AppToolBar.jbtnCopy) ||
					oSource.equals(oMetaMainFrame.jMenuEditCopy))
			ActionEvent_Copy();
		else if ( oSource.equals(AppToolBar.jbtnPaste) ||
					oSource.equals(oMetaMainFrame.jMenuEditPaste))
			ActionEvent_Paste();
		else if ( oSource.equals(AppToolBar.jbtnDuplicate) ||
 					oSource.equals(oMetaMainFrame.jMenuEditDuplicate))
			ActionEvent_Duplicate();
		else if ( oSource.equals(AppToolBar.jbtnFirst))
			ActionEvent_First();
		else if ( oSource.equals(AppToolBar.jbtnPrevious))
			ActionEvent_Previous();
		else if ( oSource.equals(AppToolBar.jbtnNext))
			ActionEvent_Next();
		else if ( oSource.equals(AppToolBar.jbtnLast))
			ActionEvent_Last();
		else if ( oSource.equals(AppToolBar.jbtnCustomSift) ||
					oSource.equals(oMetaMainFrame.jMenuViewSift))
			ActionEvent_Sift();
		else if ( oSource.equals(AppToolBar.jbtnViewAll) ||
					oSource.equals(oMetaMainFrame.jMenuViewViewAll))
			ActionEvent_ViewAll();
		else if ( oSource.equals(oMetaMainFrame.jMenuEnhancementNew))
			ActionEvent_NewEnhancement();
		else if ( oSource.equals(AppToolBar.jbtnDelete) ||
					oSource.equals(oMetaMainFrame.jMenuEnhancementDelete))
			ActionEvent_Delete();
		else if ( oSource.equals(AppToolBar.jbtnPlay) ||
					oSource.equals(oMetaMainFrame.jMenuEnhancementPlay))
			// Played off the event thread, which the preview waits would block
			new Thread(new Runnable(){ public void run(){ ActionEvent_Play(); } }).start();
		else if (oSource.equals(AppToolBar.jbtnITVShow) ||
					oSource.equals(oMetaMainFrame.jMenuEnhancementITVShow))
			new Thread(new Runnable(){ public void run(){ ActionEvent_ITVShow(); } }).start();
		else if (oSource.equals(oMetaMainFrame.jMenuEnhancementOptions))
			ActionEvent_Options();
		else if ( oSource.equals(AppToolBar.jbtnLocator) ||
					oSource.equals(oMetaMainFrame.jMenuEnhancementCheckLocator))
			ActionEvent_CheckLocator();
		else if ( ae.getSource().equals(oMetaMainFrame.jMenuHelpMetaTool))
			ActionEvent_MetaToolHelp();
		else if ( ae.getSource().equals(oMetaMainFrame.jMenuHelpAbout))
			ActionEvent_About();
		else if (ae.getSource().equals(oMetaMainFrame.jMenuFileRecentFile1))
			ActionEvent_RecentFile(oMetaMainFrame.jMenuFileRecentFile1);
		else if (ae.getSource().equals(oMetaMainFrame.jMenuFileRecentFile2))
			ActionEvent_RecentFile(oMetaMainFrame.jMenuFileRecentFile2);
		else if (ae.getSource().equals(oMetaMainFrame.jMenuFileRecentFile3))
			ActionEvent_RecentFile(oMetaMainFrame.jMenuFileRecentFile3);
		else if (ae.getSource().equals(oMetaMainFrame.jMenuFileRecentFile4))
			ActionEvent_RecentFile(oMetaMainFrame.jMenuFileRecentFile4);
	}
	/**
	* Action performed on selecting the File Menu->New/New Toolbar button
	*/
	private void ActionEvent_New(){
		// The mode is set before the dialog is cleared, so a later Enter builds a whole new file
		// rather than adding to the active one.
		iMenuFlag = iMAINMENU_NEW;
		oEnhDialogFrame.repaintTitle( EnhancementDialogFrame.NEW_ENHANCEMENT_MODE);
		oEnhDialogFrame.clearAll();
		oEnhDialogFrame.hideSmpte();
		oEnhDialogFrame.fillTemplateDefaults();
		try {
			// A vetoed selection is swallowed here, so focus is still moved to the name combo
			// below.
			oEnhDialogFrame.setSelected(true);
		}
		catch(Exception e) { }
		// Passes false, the opposite of the true that entryEnhancementDialog passes once a file is
		// open.
		AppToolBar.repaintToolbar(false);
	    oEnhDialogFrame.setFocusToCombo(oEnhDialogFrame.jchoName);
	}
	/**
	* Action performed on selecting the File Menu->Open/Open Toolbar button
	*/
	private void ActionEvent_Open(){
		// Only .aeo files are offered in the open dialog.
		String[] strExtension = { "aeo" };
		String[] strFilter = { UII18n.get("LABEL_DLGBX_AEO") };
		AppFileChooser oAppFileChooser =
			new AppFileChooser( strExtension,strFilter,
								FileDialog.LOAD ,null,false,
		                        UII18n.get("FILE_DIALOG_TITLE_OPEN") );
		// Null when the chooser is cancelled, in which case nothing happens.
		oFile = oAppFileChooser.getSelectedFileURL();
		if(oFile != null){
			String strFile = oFile.toString();
			// With no dot the extension is added, so "show" opens "show.aeo". "show.xml" is
			// rejected, and "SHOW.AEO" is accepted because the match ignores case.
			int iIndex = strFile.lastIndexOf(".");
			if(iIndex == -1 ){
				strFile = strFile + ".aeo";
				oFile = new File(strFile);
			}
			else if( !strFile.substring(iIndex+1).equalsIgnoreCase("aeo")){
				JOptionPane.showMessageDialog(
						new IconFrame(),
						UII18n.get("ERROR_INVALID_ENH_FILE"),
						UII18n.get("LABEL_TITLE_METATOOL"),
						JOptionPane.ERROR_MESSAGE);
				LogFile.write(oFile.toString() + " "+
						UII18n.get("ERROR_INVALID_ENH_FILE"));
				return;
			}
			// Only a file that passes the read check is parsed; otherwise an error is shown.
			boolean bValid = oFileHandle.validateFileRead(oFile.toString()) ;
			if ( bValid ) {
				// The holder's table is keyed by File, so a file already open is found by
				// File.equals on its path and is not opened a second time.
				Hashtable oHashtable = oEnhFileHolder.getAll();
				if (oHashtable.containsKey(oFile)){
					JOptionPane.showMessageDialog(
								new IconFrame(),
					        	UII18n.get("ERROR_FILE_OPEN"),
								UII18n.get("LABEL_TITLE_METATOOL"),
								JOptionPane.INFORMATION_MESSAGE);
				}
				else
					entryStartUI();
			}
			else {
				JOptionPane.showMessageDialog(
							  new IconFrame(),
				  			  UII18n.get("ERROR_CANNOT_OPEN_FILE"),
							  UII18n.get("LABEL_TITLE_METATOOL"),
							  JOptionPane.ERROR_MESSAGE);
			}
		}
	}
	/**
	* Action performed on selecting the Window menu ->close button
	*/
	private void ActionEvent_Close(){
		// Closes the first internal frame in getAllFrames order that is not the enhancement
		// dialog, then stops. With frames [dialog, A, B], only A is closed, and the dialog itself
		// is never closed here.
		DefaultDesktopManager manager =
			(DefaultDesktopManager)oMetaMainFrame.desktop.getDesktopManager();
		JInternalFrame[] jint = oMetaMainFrame.desktop.getAllFrames();
		for ( int iCount = 0 ;
			iCount < jint.length ;
			iCount++ ){
			if(!(jint[iCount] instanceof EnhancementDialogFrame)){
				manager.closeFrame(jint[iCount]);
	      		return;
			}
		}
	}
	/**
	* Action performed on selecting the File Menu->Save/Save Toolbar button
	*/
	private void ActionEvent_Save(){
		// Saves to the active file. If that file cannot be read, for example a new metaNNNN.aeo
		// not yet on disk, it goes through Save As instead.
		oFile = oEnhFileHolder.getActive();
		boolean bValid = oFileHandle.validateFileRead(oFile.toString()) ;
		if (!bValid){
			ActionEvent_SaveAs();
		}
		else{
			// A file that exists but cannot be written is reported, and nothing is saved.
			if (!oFileHandle.validateFileWrite(oFile.toString())) {
				JOptionPane.showMessageDialog(
							  new IconFrame(),
				  			  UII18n.get("ERROR_FILE_SAVE_SECURITY"),
							  UII18n.get("LABEL_TITLE_METATOOL"),
							  JOptionPane.ERROR_MESSAGE);
				  return;
			}
			XMLEnhancementParser oParser = new XMLEnhancementParser();
			try {
				// The version is raised on the working model and copied onto the sorted copy that
				// is written, so the file and the model carry the same number.
				oEnhListModel.incrementVersion();
				// The written order follows the table's view order, not the model's insertion
				// order; see getSortedEnhList.
				EnhancementListModel oEnhListModel_New = getSortedEnhList();
				oEnhListModel_New.setVersion(oEnhListModel.getVersion());
				oParser.generateEnhancementsXML(oEnhListModel_New,oFile);
				// The change flag and the Save button are cleared only after
				// generateEnhancementsXML returns without throwing.
				oEnhListModel.clearEnhancementChange();
				AppToolBar.repaintSave(false);
				LogFile.write(EnhancementMessageI18n.get("MSG_FILE_GENERATED")+
							   " " + oFile);
			} catch(EnhancementParserException ex) {
				JOptionPane.showMessageDialog(
							  new IconFrame(),
				  			  UII18n.get("ERROR_FILE_SAVE")+
				  			  oFile,
							  UII18n.get("LABEL_TITLE_METATOOL"),
							  JOptionPane.ERROR_MESSAGE);
				LogFile.write(UII18n.get("ERROR_FILE_SAVE")+ oFile);
			}
		}
	}
	/**
	* Action performed on selecting the File Menu->Save As button
	*/
	private void ActionEvent_SaveAs(){
		// Save As writes either a template (.atp) or an enhancement file (.aeo), depending on the
		// filter chosen.
		String[] strExtension = { "atp","aeo" };
		String[] strFilter = { UII18n.get("LABEL_DLGBX_ATP"),
							   UII18n.get("LABEL_DLGBX_AEO") };
		// The old active file is the chooser's starting point and also the key that
		// replaceFileName swaps for the new name.
		File oldFile = oEnhFileHolder.getActive();
		AppFileChooser oAppFileChooser =
			new AppFileChooser( strExtension,strFilter,
								FileDialog.SAVE ,oldFile,false,
								UII18n.get("FILE_DIALOG_TITLE_SAVE_AS") );
		File newFile = oAppFileChooser.getSelectedFileURL();
		if(newFile != null){
			if (!oFileHandle.validateFileWrite(newFile.toString())) {
				JOptionPane.showMessageDialog(
							  new IconFrame(),
				  			  UII18n.get("ERROR_FILE_SAVE_SECURITY"),
							  UII18n.get("LABEL_TITLE_METATOOL"),
							  JOptionPane.ERROR_MESSAGE);
				  return;
			}
			String strFilterType;
			// The chosen filter's description decides the format. It is matched against the label
			// followed by " (.aeo)" or " (.atp)", and a description in any other form matches
			// neither branch, so nothing is written.
			strFilterType =
				oAppFileChooser.getFileFilter().getDescription();
			String strFile = newFile.toString();
			// With the .aeo filter, "clip" gives lastIndexOf -1 and substring(0) "clip", so the
			// name becomes "clip.aeo". "clip.atp" becomes "clip.atp.aeo".
			int iIndex = strFile.lastIndexOf(".");
			if(strFilterType.equals(UII18n.get("LABEL_DLGBX_AEO") + " (.aeo)")){
				if(!strFile.substring(iIndex+1).equalsIgnoreCase("aeo")){
					strFile = strFile + ".aeo";
				}
			}
			else
			if(strFilterType.equals(UII18n.get("LABEL_DLGBX_ATP") + " (.atp)")){
				if(!strFile.substring(iIndex+1).equalsIgnoreCase("atp")){
					strFile = strFile + ".atp";
				}
			}
			newFile = new File(strFile);
			// An existing target needs an explicit Yes. No, Cancel or closing the prompt all abort
			// before anything is written.
			boolean bValid = oFileHandle.validateFileRead(newFile.toString()) ;
			if( bValid ) {
				int iRetValue = JOptionPane.showConfirmDialog(
									      new IconFrame(),
					                      UII18n.get("MSG_FILE_EXISTS"),
					                      UII18n.get("LABEL_TITLE_METATOOL"),
										  JOptionPane.YES_NO_CANCEL_OPTION) ;
				if( iRetValue != JOptionPane.YES_OPTION)
					return;
			}
			XMLEnhancementParser oParser = new XMLEnhancementParser();
			try {
				if(strFilterType.equals(UII18n.get("LABEL_DLGBX_AEO") +
										 " (.aeo)")){
					// A newly written .aeo restarts its version at 1 on the working model.
					oParser.generateEnhancementsXML(getSortedEnhList(),newFile);
					oEnhListModel.setVersion(1);
					oEnhListModel.clearEnhancementChange();
					AppToolBar.repaintSave(false);
					LogFile.write(EnhancementMessageI18n.get("MSG_FILE_GENERATED")
										+ " " + newFile);
					// The controller is detached around replaceFileName and the REPLACE
					// notification, so its own update does not run for them while other observers
					// still do.
					oEnhFileHolder.deleteObserver(this);
					oEnhFileHolder.replaceFileName(oldFile,newFile);
					MDIMessage oMDIMessage =
						new MDIMessage(MDIMessage.REPLACE_ENHANCEMENT_FILE);
					oEnhFileHolder.notifyObservers(oMDIMessage);
					oEnhFileHolder.addObserver(this);
					// Only .aeo saves are added to the recent-file menu.
					oMetaMainFrame.addFileToRecentFileMenu(newFile);
				}
				else
				if(strFilterType.equals(UII18n.get("LABEL_DLGBX_ATP") +
										" (.atp)")){
					// The template is built from the active table's model, view-to-model map and
					// sift array. The active file, its version and its change flag are left
					// untouched.
					TemplateModel.
						storeTemplate(getActiveFrame().getEnhTableModel(),
									   newFile,
									   getActiveFrame().getEnhTableController().
									   getEnhListViewToModelMap(),
									   getActiveFrame().getEnhTableModel().
									   getSiftArray());
				}
			} catch(EnhancementParserException ex) {
				JOptionPane.showMessageDialog(
							  new IconFrame(),
				  			  UII18n.get("ERROR_FILE_SAVE")+
				              newFile,
							  UII18n.get("LABEL_TITLE_METATOOL"),
							  JOptionPane.ERROR_MESSAGE);
				LogFile.write(UII18n.get("ERROR_FILE_SAVE")+ newFile);
			}
		}
	}
	/**
	* Action performed on selecting the File Menu->Import button
	*/
	private void ActionEvent_Import(){

		// This chooser applies no extension filter, so any file may be picked for import.
		AppFileChooser oAppFileChooser =
			new AppFileChooser( FileDialog.LOAD , null, UII18n.get("FILE_DIALOG_TITLE_IMPORT") );
		oFile = oAppFileChooser.getSelectedFileURL();
		if(oFile != null){
			// Made absolute so the .aeo file derived below lands in the same folder as the source.
			oFile = oFile.getAbsoluteFile();
			String strFile = oFile.toString();
			int iIndex = strFile.lastIndexOf(".");
			// An .aeo file is refused with a message pointing to Open, and an .atp template cannot
			// be imported either.
			if(strFile.substring(iIndex+1).equalsIgnoreCase("aeo")){
				JOptionPane.showMessageDialog(
								new IconFrame(),
								UII18n.get("MSG_FILE_OPEN"),
								UII18n.get("LABEL_TITLE_METATOOL"),
								JOptionPane.INFORMATION_MESSAGE);
				return;
			}
			else
			if(strFile.substring(iIndex+1).equalsIgnoreCase("atp")){
				JOptionPane.showMessageDialog(
								new IconFrame(),
								UII18n.get("MSG_ERROR_IMPORT_TEMPLATE"),
								UII18n.get("LABEL_TITLE_METATOOL"),
								JOptionPane.INFORMATION_MESSAGE);
				return;
			}
			boolean bValid = oFileHandle.validateFileRead(oFile.toString()) ;
			if (!bValid){
				JOptionPane.showMessageDialog(
				     new IconFrame(),
				  			  UII18n.get("ERROR_FILE_IMPORT"),
							  UII18n.get("LABEL_TITLE_METATOOL"),
							  JOptionPane.ERROR_MESSAGE);
				return;
			}
			// The source must also be writable, or the import stops with a security message.
			if (!oFileHandle.validateFileWrite(oFile.toString())) {
				JOptionPane.showMessageDialog(
							  new IconFrame(),
				  			  UII18n.get("ERROR_FILE_IMPORT_SECURITY"),
							  UII18n.get("LABEL_TITLE_METATOOL"),
							  JOptionPane.ERROR_MESSAGE);
				  return;
			}
			XMLEnhancementParser oXMLEnhancementParser = new XMLEnhancementParser();
			try {
				// Imported enhancements receive GUIDs through GUID.addUniqueGUID before anything
				// is written.
				oEnhListModel = oXMLEnhancementParser.createEnhancementListModel(oFile);
				GUID.addUniqueGUID(oEnhListModel);
				// Derives the output name from the source: "C:\in\list.txt" becomes
				// "C:\in\list.aeo", and a name with no dot just gets ".aeo" appended.
				iIndex = strFile.lastIndexOf(".");
				if ( iIndex == -1 )
					iIndex = strFile.length();
				String strBaseFile = strFile.substring(0,iIndex);
				strBaseFile = strBaseFile + ".aeo";
				oFile = new File(strBaseFile);
				// Repeats until the target does not exist or the user accepts overwriting it. No
				// asks for another name and checks that one again. Cancel, or cancelling the
				// chooser, returns with nothing written. Closing the prompt matches no branch, so
				// the same question is asked again.
				while(oFile != null) {
					boolean bValid2 = oFileHandle.validateFileRead(oFile.toString()) ;
					if( bValid2 ) {
						int iRetValue = JOptionPane.showConfirmDialog(
											  new IconFrame(),
											  UII18n.get("MSG_FILE_EXISTS"),
											  UII18n.get("LABEL_TITLE_METATOOL"),
											  JOptionPane.YES_NO_CANCEL_OPTION);
						if( iRetValue == JOptionPane.YES_OPTION )
							break;
						else if( iRetValue == JOptionPane.CANCEL_OPTION ){
							return;
						}
						else if( iRetValue == JOptionPane.NO_OPTION ){
							String[] strExtension = { "aeo" };
							String[] strFilter = { UII18n.get("LABEL_DLGBX_AEO") };
							oAppFileChooser =
								new AppFileChooser( strExtension,strFilter,
													FileDialog.SAVE ,
													null,false,
													UII18n.get("FILE_DIALOG_TITLE_SAVE_AS") );
							oFile = oAppFileChooser.getSelectedFileURL();
							if(oFile != null){
								strFile = oFile.toString();
								iIndex = strFile.lastIndexOf(".");
								if(!strFile.substring(iIndex+1).equalsIgnoreCase("aeo")){
									strFile = strFile + ".aeo";
									oFile = new File(strFile);
								}
							}
							else
								return;
						}
					}
					else
						break;
				}

				// The converted list is written to disk first and then opened as a normal window.
				oXMLEnhancementParser.generateEnhancementsXML(oEnhListModel,oFile);
				LogFile.write(EnhancementMessageI18n.get("MSG_FILE_GENERATED") +
							   " " + oFile);
				oMetaMainFrame.addFileToRecentFileMenu(oFile);
				entryEnhancementDialog();
			} catch(EnhancementParserException ex) {
				JOptionPane.showMessageDialog(
					 new IconFrame(),
					 ex.strMessage,
	     			 UII18n.get("LABEL_TITLE_METATOOL"),
	 				 JOptionPane.ERROR_MESSAGE);
				LogFile.write(ex.strMessage);
			}
		}
	}
	/**
	* Action performed on selecting the File Menu->Print button
	*/
	private void ActionEvent_Print(){
		// Prints the table of the active file's frame.
		getActiveFrame().printTable();
	}
	/**
	* Action performed on selecting File Menu->Recent File
	*/
	private void ActionEvent_RecentFile(JMenuItem jMenuItem){
		// The menu item's text is taken as the file path, with surrounding spaces trimmed.
		String strFile = jMenuItem.getText().trim();
		oFile = new File(strFile);
		if(oFile != null){
			Hashtable oHashtable = oEnhFileHolder.getAll();
			// A file that is already open only produces a message; it is not opened a second time.
			if (oHashtable.containsKey(oFile)){
					JOptionPane.showMessageDialog(
								new IconFrame(),
					        	UII18n.get("ERROR_FILE_OPEN"),
								UII18n.get("LABEL_TITLE_METATOOL"),
								JOptionPane.INFORMATION_MESSAGE);
				}
			else {
				// A recent entry whose file is gone or unreadable is reported instead of opened.
				boolean bValid = oFileHandle.validateFileRead(oFile.toString()) ;
				if ( bValid )
					entryStartUI();
				else
					JOptionPane.showMessageDialog(
								new IconFrame(),
								UII18n.get("ERROR_FILE_NONEXISTANT"),
								UII18n.get("LABEL_TITLE_METATOOL"),
								JOptionPane.INFORMATION_MESSAGE);
			}
		}
	}
	/**
	* Action performed on selecting the File Menu->Exit
	*/
	private void ActionEvent_Exit(){
		metaMainFrameClosing();
	}
	/**
	* Action performed on selecting the Edit Menu->Cut/Cut Toolbar button
	*/
	private void ActionEvent_Cut(){
		// Cut and Copy share one performer class, told apart by the action string.
		cutcopyActionPerformer = new CutCopyActionPerformer();
		cutcopyActionPerformer.performAction("Cut");
	}
	/**
	* Action performed on selecting the Edit Menu->Copy/Copy Toolbar button
	*/
	private void ActionEvent_Copy(){
		cutcopyActionPerformer = new CutCopyActionPerformer();
		cutcopyActionPerformer.performAction("Copy");
	}
	/**
	* Action performed on selecting the Edit Menu->Paste/Paste Toolbar button
	*/
	private void ActionEvent_Paste(){
		pasteActionPerformer = new PasteActionPerformer();
		pasteActionPerformer.performAction("Paste");
	}
	/**
	* Action performed on selecting the Selection Menu->First/First Toolbar 
	* button
	*/
	private void ActionEvent_First(){
		int iActive;
		// getSelectedRow returns -1 when nothing is selected, and that also passes the non-zero
		// test below.
		iActive = getActiveFrame().getTable().getSelectedRow();
		if( iActive != 0 ){
			EnhancementTableController oEnhTableController =
			    getActiveFrame().getEnhTableController();
			EnhancementTableModel oEnhTableModel =
					getActiveFrame().getEnhTableModel();
			int[] iEnhListViewToModelMap =
					oEnhTableController.getEnhListViewToModelMap();
			// Two lookups turn view row 0 into a model index. The sift array maps the row to a map
			// slot, then the view-to-model map gives the model. For example, sift[0]=3 and
			// map[3]=7 make model 7 active.
			int iIndex = ((Integer)oEnhTableModel.
					getSiftArray().get(0)).intValue();
			int[] iNewActive = new int[1];
			iNewActive[0] = iEnhListViewToModelMap[iIndex];
			oEnhListModel.setActiveEnhancementModels(iNewActive);
			EnhancementMessage oEnhMessage =
				new EnhancementMessage(
					EnhancementMessage.iENHANCEMENTMODEL_SELECTIONCHANGE);
			// Observers of the list model, such as the table and the dialog, move their selection
			// in response to this message.
			oEnhListModel.notifyObservers(oEnhMessage);
		}
	}
	/**
	* Action performed on selecting the Selection Menu->Previous/Previous 
	* Toolbar button
	*/
	private void ActionEvent_Previous(){
		int iActive;
		iActive = getActiveFrame().getTable().getSelectedRow();
		if( iActive != 0 ){
			EnhancementTableController oEnhTableController =
			    getActiveFrame().getEnhTableController();
			EnhancementTableModel oEnhTableModel =
					getActiveFrame().getEnhTableModel();
			int[] iEnhListViewToModelMap =
					oEnhTableController.getEnhListViewToModelMap();
			// Uses the row just above the first selected row, with the same two-step lookup as
			// First.
			int iIndex = ((Integer)oEnhTableModel.
				getSiftArray().get(iActive-1)).intValue();
			int[] iNewActive = new int[1];
			iNewActive[0] = iEnhListViewToModelMap[iIndex];
			oEnhListModel.setActiveEnhancementModels(iNewActive);
			EnhancementMessage oEnhMessage =
				new EnhancementMessage(
					EnhancementMessage.iENHANCEMENTMODEL_SELECTIONCHANGE);
			oEnhListModel.notifyObservers(oEnhMessage);
		}
	}
	/**
	* Action performed on selecting the Selection Menu->Next/Next Toolbar 
	* button
	*/
	private void ActionEvent_Next(){
		int[] iActive;
		iActive = getActiveFrame().getTable().getSelectedRows();
		int iRowCount = getActiveFrame().getTable().getRowCount();
		// Works from the last selected row and moves only if that row is before the final row.
		if(iActive[iActive.length-1] < (iRowCount-1)){
			int iIndex = iActive[iActive.length-1] + 1;
			EnhancementTableController oEnhTableController =
			    getActiveFrame().getEnhTableController();
			EnhancementTableModel oEnhTableModel =
					getActiveFrame().getEnhTableModel();
			int[] iEnhListViewToModelMap =
				oEnhTableController.getEnhListViewToModelMap();
			// The next row, plus one, goes through the sift array and the view-to-model map to
			// reach a model index.
			iIndex = ((Integer)oEnhTableModel.getSiftArray().
					get(iIndex)).intValue();
			int[] iNewActive = new int[1];
			iNewActive[0] = iEnhListViewToModelMap[iIndex];
			oEnhListModel.setActiveEnhancementModels(iNewActive);
			EnhancementMessage oEnhMessage =
				new EnhancementMessage(
				EnhancementMessage.iENHANCEMENTMODEL_SELECTIONCHANGE);
			oEnhListModel.notifyObservers(oEnhMessage);
		}
	}
	/**
	* Action performed on selecting the Selection Menu->Last/Last Toolbar button
	*/
	private void ActionEvent_Last(){
		int[] iActive;
		iActive = getActiveFrame().getTable().getSelectedRows();
		int iRowCount = getActiveFrame().getTable().getRowCount();
		if(iActive[iActive.length-1] < (iRowCount-1)){
			EnhancementTableController oEnhTableController =
				getActiveFrame().getEnhTableController();
			EnhancementTableModel oEnhTableModel =
					getActiveFrame().getEnhTableModel();
			int[] iEnhListViewToModelMap =
					oEnhTableController.getEnhListViewToModelMap();
			// Uses the final table row, iRowCount-1, through the same two-step lookup.
			int iIndex = ((Integer)oEnhTableModel.
					getSiftArray().get(iRowCount-1)).intValue();
			int[] iNewActive = new int[1];
			iNewActive[0] = iEnhListViewToModelMap[iIndex];
			oEnhListModel.setActiveEnhancementModels(iNewActive);
			EnhancementMessage oEnhMessage =
				new EnhancementMessage(
				EnhancementMessage.iENHANCEMENTMODEL_SELECTIONCHANGE);
			oEnhListModel.notifyObservers(oEnhMessage);
		}
	}
	/**
	* Action performed on selecting the Edit Menu->Duplicate/Duplicate Toolbar
	* button
	*/
	private void ActionEvent_Duplicate(){
		// Reads the list from the dialog controller, so the duplicates land in the file the dialog
		// is observing.
		oEnhListModel =
			oEnhDialogFrame.oEnhDialogController.getEnhancementListModel();
		int[] iActive = oEnhListModel.getActiveEnhancementModels();
		for(int iCount=0; iCount < iActive.length; iCount++){
			EnhancementModel oEnhModel =
				oEnhListModel.getEnhancementModel(iActive[iCount]);
			// Each selected enhancement gets a new model with every core and custom property
			// copied. The original is left unchanged.
			EnhancementModel oDupEnhModel = new EnhancementModel();
			Enumeration oEnumCore = oEnhModel.getCorePropertyTypes();
			while	(oEnumCore.hasMoreElements()){
				String strCore = oEnumCore.nextElement().toString();
				oDupEnhModel.setCoreProperty(strCore,
										     oEnhModel.getCoreProperty(strCore));
			}
			Enumeration oEnumCustom = oEnhModel.getCustomPropertyTypes();
			while	(oEnumCustom.hasMoreElements()){
				String strCustom = oEnumCustom.nextElement().toString();
				oDupEnhModel.setCustomProperty(strCustom,
											   oEnhModel.getCustomProperty(strCustom));
			}
			// The copied ID is overwritten, so the duplicate does not share the original's GUID.
			oDupEnhModel.setCoreProperty("ID",GUID.genGUID());
			oEnhDialogFrame.oEnhDialogController.
				addEnhancementModel(oDupEnhModel);
		}
		// Marks the file as changed so Save becomes active.
		AppToolBar.repaintSave(true);
	}
	/**
	* Action performed on selecting the Enhancement Menu->New on the Menu bar
	*/
	private void ActionEvent_NewEnhancement(){
		// NEWENH mode makes the next Enter add the enhancement to the open file instead of
		// starting a new file.
		iMenuFlag = iMAINMENU_NEWENH;
		oEnhDialogFrame.repaintTitle( EnhancementDialogFrame.NEW_ENHANCEMENT_MODE);
		oEnhDialogFrame.clearAll();
		oEnhDialogFrame.hideSmpte();
		oEnhDialogFrame.fillTemplateDefaults();
		try {
			oEnhDialogFrame.setSelected(true);
			// Focus is moved inside the try, so a vetoed selection is only logged and focus is not
			// moved.
			oEnhDialogFrame.setFocusToCombo(oEnhDialogFrame.jchoName);
		}
		catch(PropertyVetoException e) {
			LogFile.write("PropertyVetoException " + e);
		}
	}
	/**
	* Switches the dialog into edit mode by setting the value of the iMenuFlag
	* and the dialog title.
	*/
	private void ActionEvent_EditEnhancement(){
		// Only the mode and the title change; the dialog fields keep their contents.
		iMenuFlag = iMAINMENU_EDITENH;
		oEnhDialogFrame.repaintTitle( EnhancementDialogFrame.EDIT_ENHANCEMENT_MODE);
	}
	/**
	* Action performed on selecting the Enhancement Menu->Options on the Menu bar
	*/
	private void ActionEvent_Options()
	{
		// The options dialog receives this controller so it can call back into it.
		new OptionsDialogFrame(this,oMetaMainFrame);
	}
	/**
	* Toggles the check locator state of the active table, the toolbar button
	* and the menu item
	*/
	private void ActionEvent_CheckLocator(){
		// The new state is the opposite of the table controller's current one. The button, the
		// menu check mark and the table are then set to match it.
		boolean bState = !getActiveFrame().getEnhTableController().
			getCheckLocatorStatus();
		AppToolBar.jbtnLocator.setSelected(bState);
		oMetaMainFrame.jMenuEnhancementCheckLocator.setState(bState);
		getActiveFrame().getEnhTableController().checkLocator(bState);
	}
	/**
	* Action performed on selecting the Selection Menu->Sift/Sift Toolbar 
	* button
	*/
	private void ActionEvent_Sift()
	{

		EnhancementTableFrame EnhTableFrame = null;
		int iCount ;
		// Acts only when there is more than the dialog frame, meaning at least one table is open.
		JInternalFrame[] jint = oMetaMainFrame.desktop.getAllFrames() ;
		if (jint.length > 1) {
			String strFileHolder =
					oEnhFileHolder.getActive().toString() ;

			for ( iCount = 0 ;  iCount < jint.length ;	iCount++ ) {
				String strTitle = jint[iCount].getTitle() ;
				// The active table is the internal frame whose title equals the active file's
				// path, compared ignoring case.
				if (strTitle.equalsIgnoreCase(strFileHolder) ) {// Active Table
					EnhTableFrame =
						(EnhancementTableFrame)jint[iCount];
					break;
				}
			}
			// The dialog starts from the table's current sift map, so the filter last applied can
			// be edited.
			SiftMap oSiftMap_Old = EnhTableFrame.getEnhTableController().
				getSiftMap();
			new CustomSiftDialogFrame
			                	(this,oSiftMap_Old,
				EnhTableFrame.getTable(),oMetaMainFrame);
			return;
		}
	}
	/**
	 * Applies a sift map chosen in the dialog. When sift() reports no match, a message is shown
	 * and, if the dialog is no longer visible, it is reopened for new criteria. On a match, the
	 * table's sift flag is set.
	 */
	public void ActionEvent_Sift(SiftMap oSiftMap,boolean bVisible){
		EnhancementTableFrame oEnhTableFrame = getActiveFrame() ;
		oEnhTableFrame.getEnhTableController().setSiftMap(oSiftMap);
		boolean bValue = oEnhTableFrame.getEnhTableController().sift();
		if(!bValue){
		JOptionPane.showMessageDialog(new IconFrame(),
					UII18n.get("MSG_NO_MATCH_ENH_FOUND") +
					UII18n.get("MSG_SPECIFY_DIFF_CRITERIA"),
					UII18n.get("LABEL_TITLE_METATOOL"),
					JOptionPane.INFORMATION_MESSAGE);
		if(!bVisible)
			ActionEvent_Sift();
		}
		else {
			oEnhTableFrame.getEnhTableController().setSift(true);
		}
	}
	/**
	* Action performed on selecting the Selection Menu->View 
	* All/View All Toolbar 
	* button
	*/
	public void ActionEvent_ViewAll(){
		// Removes the filter: all rows are shown, the map and the flag are cleared, the first row
		// is selected and the status icon is turned off.
		EnhancementTableFrame oEnhTableFrame = getActiveFrame();
		oEnhTableFrame.getEnhTableModel().showAll();
		oEnhTableFrame.getEnhTableController().setSiftMap(null);
		oEnhTableFrame.getEnhTableController().setSift(false);
		oEnhTableFrame.setSelectedRow(0);
		StatusBar.setSift(SiftOffIcon);
	}
	/**
	* Action performed on selecting the Help Menu->About on the Menu Bar
	*/
	private void ActionEvent_About(){
		// The dialog is modal, so setVisible below blocks until it is closed.
		JDialog dialog = new JDialog(new IconFrame(), 
		UII18n.get("LABEL_TITLE_METATOOL_HELP"), true);
		JLabel jlblImage = new JLabel(new ImageIcon(getClass()
		    .getResource("/com/dratetro/metaedit/metatool/ui/mainwindow/images/MS_Manager_splash.jpg")));
		JLabel jlblVersion = new JLabel(UII18n.get("APPLICATION_VERSION"));
		dialog.getContentPane().add(jlblImage, BorderLayout.CENTER);
		dialog.getContentPane().add(jlblVersion, BorderLayout.NORTH);
		jlblVersion.setForeground(Color.white);
		dialog.getContentPane().setBackground(Color.black);
		dialog.pack();
		Toolkit tk = Toolkit.getDefaultToolkit();
		// Centres the dialog on the screen: with a screen 1920 wide and a dialog 400 wide, x =
		// (1920-400)/2 = 760.
		int x = (tk.getScreenSize().width - dialog.getWidth()) / 2;
		int y = (tk.getScreenSize().height - dialog.getHeight()) / 2;
		dialog.setLocation(x, y);
		dialog.setResizable(false);
		dialog.setVisible(true);
		//show a dialog with splash image for MetaSync Manager Tool
	}
	/**
	* Action performed on selecting the Help Menu->Contents on the Menu Bar
	*/
	private void ActionEvent_MetaToolHelp(){
		AvHelp.DoHelp(strHelpFileLoc);
	}
	/**
	* Action performed on selecting the Enhancement Menu->Delete/
	* Delete Enhancement Toolbar
	* button
	*/
	private void ActionEvent_Delete(){
		// Reads the list from the dialog controller, so the delete works on the file the dialog
		// observes.
		oEnhListModel =
			oEnhDialogFrame.oEnhDialogController.getEnhancementListModel();
		int[] iActive = oEnhListModel.getActiveEnhancementModels();
		// At least one row must remain. With 5 rows, selecting all 5 shows an error, while
		// selecting 4 asks for confirmation. The count is of the table's rows.
		if(getActiveFrame().getTable().getRowCount()>iActive.length){
			int iRetValue =
				JOptionPane.showConfirmDialog(
										new IconFrame(),
						                UII18n.get("MSG_CONFIRM_ENH_DELETE"),
						                UII18n.get("LABEL_TITLE_METATOOL"),
			                            JOptionPane.YES_NO_OPTION) ;
			if ( iRetValue == JOptionPane.YES_OPTION ) {
				oEnhListModel.setActiveEnhancementModels(iActive);
				oEnhListModel.deleteMultipleEnhancementModel(iActive);
				EnhancementMessage oEnhMessage =
					new EnhancementMessage(EnhancementMessage.iENHANCEMENTMODEL_DELETE);
				// A DELETE message tells the list's observers to drop the removed rows.
				oEnhListModel.notifyObservers(oEnhMessage);
				AppToolBar.repaintSave(true);
			}
		}
		else {
			JOptionPane.showMessageDialog(
					  new IconFrame(),
					  UII18n.get("ERROR_ALL_ENH_DELETE"),
					  UII18n.get("LABEL_TITLE_METATOOL"),
					  JOptionPane.ERROR_MESSAGE);
		}
	}
	/**
	* Action performed on pressing the Return Key
	*/
	public void ActionEvent_EnterInDialog(){
		// In edit mode with several table rows selected, Enter updates all of them together
		// instead of a single enhancement.
		if((iMenuFlag == iMAINMENU_EDITENH) &&
			getActiveFrame().getTable().getSelectedRows().length > 1){
			Dialog_MultipleSelection();
			return;
		}
		// The dialog returns null when its input is not accepted, and then Enter changes nothing.
		EnhancementModel oEnhModel = oEnhDialogFrame.getEnhancement(iMenuFlag);
		if(oEnhModel == null)
			return;
		GregorianCalendar oCalender = new GregorianCalendar();
		// Calendar.MONTH counts from 0, hence the +1. There is no zero padding, so month index 0
		// and day 5 give "1/5/" followed by the year.
		String strDate =
			(Integer.toString(oCalender.get(Calendar.MONTH)+1)) + "/" +
			(Integer.toString(oCalender.get(Calendar.DATE))) + "/" +
			 Integer.toString(oCalender.get(Calendar.YEAR)) ;
		String strUser = System.getProperty("user.name");
		if( iMenuFlag == iMAINMENU_NEW ){
			// The remembered name must look like metaNNNN.aeo: 12 characters, starting with
			// "meta", with digits in positions 4 to 7. Anything else restarts the numbering from
			// meta0000.aeo.
			String strFile = UserModel.getProperty("LastSavedFile");
			if(strFile == null || strFile.length() != 12){
				strFile = "meta0000.aeo";
			} else if (!strFile.startsWith("meta")){
				strFile = "meta0000.aeo";
			} else {
				try {
					Integer.parseInt(strFile.substring(4,8));
				} catch (NumberFormatException e) {
					strFile = "meta0000.aeo";
				}
			}

			int iNumber;
			String strAbsoluteFileName = null;
			
			// Find the next "metaNNNN.aeo" name that does not exist yet
			while (true) {
				// Adds one and rebuilds the name. The inner loop counts the digits after the
				// first, and 3 minus that count gives the zeros needed for a 4-digit width. For
				// example, 41 becomes 42, one extra digit, two zeros, "meta0042.aeo", and 5 gives
				// "meta0005.aeo".
				iNumber = Integer.parseInt(strFile.substring(4,8)) + 1;
				int iNumberOfPads = 0;
				int iCheckNumber = iNumber;
				while (true) {
					iCheckNumber = iCheckNumber / 10;
					if (iCheckNumber < 1) {
						break;
					}
					iNumberOfPads++;
				}
				// Past 9999 the count turns negative and no zeros are added, so 10000 gives a
				// 13-character name that the length check above rejects on the next run.
				iNumberOfPads = 3 - iNumberOfPads;
				strFile = "meta";
				if (iNumberOfPads > 0) {
					for (int iCount = 0; iCount < iNumberOfPads; iCount++) {
						strFile = strFile + "0";
					}
				}
				strFile = strFile + iNumber + ".aeo";
				strAbsoluteFileName = UserModel.getProperty("LastOpenDir") + 
					Separator + strFile;
				
				// Stops at the first name in LastOpenDir that fails the read check, so an existing
				// file is skipped rather than overwritten.
				if (!oFileHandle.validateFileRead(strAbsoluteFileName)) {
					break;
				}
			}

			// Stored so the next new file continues the numbering from this name.
			UserModel.setProperty("LastSavedFile",strFile);
			// The file is only named here and not written. Until it exists on disk, Save finds it
			// unreadable and goes through Save As.
			oFile = new File(strAbsoluteFileName);
			oEnhModel.setCoreProperty("ID",GUID.genGUID());
			oEnhModel.setCoreProperty("Created by",strUser);
			oEnhModel.setCoreProperty("Created on",strDate);
			oEnhModel.setCoreProperty("Modified from",
									   UII18n.get("LABEL_TITLE_METATOOL"));
			// A new file starts with a list holding just the enhancement entered in the dialog.
			oEnhListModel = new EnhancementListModel();
			oEnhListModel.addEnhancementModel(oEnhModel);
			entryEnhancementDialog();
		}
		else if( iMenuFlag == iMAINMENU_NEWENH ){
			oEnhModel.setCoreProperty("ID",GUID.genGUID());
			oEnhModel.setCoreProperty("Created by",strUser);
			oEnhModel.setCoreProperty("Created on",strDate);
			oEnhModel.setCoreProperty("Modified from",
									   UII18n.get("LABEL_TITLE_METATOOL"));
			// Added through the dialog controller, so it joins the list the dialog currently
			// observes.
			oEnhDialogFrame.oEnhDialogController.addEnhancementModel(oEnhModel);
			LogFile.write(EnhancementMessageI18n.get("MSG_NEW_ENH_ADDED"));
		}
		else if( iMenuFlag == iMAINMENU_EDITENH ){
			// Editing stamps only the modified fields; the created fields and the ID stay as they
			// were.
			oEnhModel.setCoreProperty("Modified by",strUser);
			oEnhModel.setCoreProperty("Modified on",strDate);
			oEnhModel.setCoreProperty("Modified from",
									  UII18n.get("LABEL_TITLE_METATOOL"));
			oEnhDialogFrame.oEnhDialogController.updateEnhancementModel(oEnhModel);
			LogFile.write(EnhancementMessageI18n.get("MSG_ENH_MODIFIED"));
			LogFile.write("");
		}
		// Whatever the branch, the file is marked changed and the dialog moves to edit mode, so
		// the next Enter edits rather than adds again.
		AppToolBar.repaintSave(true);
		iMenuFlag = iMAINMENU_EDITENH;
		oEnhDialogFrame.repaintTitle( EnhancementDialogFrame.EDIT_ENHANCEMENT_MODE);
	}
	/**
	* A force modification dialog for all the active enhancement models.
	* It is triggered when the user tries to press the return key from within
	* the dialog when more than one enhancement is selected and is not a 
	* new/new enhancement dialog.
	*/
	private void Dialog_MultipleSelection(){
		ArrayList arrEnhModel = null;
		// A null from the dialog aborts without stamping or updating anything.
		arrEnhModel = oEnhDialogFrame.getEnhancements();
		if(arrEnhModel == null )
			return;
		GregorianCalendar oCalender = new GregorianCalendar();
		String strDate =
			Integer.toString(oCalender.get(Calendar.MONTH)+1) + "/" +
			Integer.toString(oCalender.get(Calendar.DATE)) + "/" +
			Integer.toString(oCalender.get(Calendar.YEAR)) ;
		String strUser = System.getProperty("user.name");
		// Every selected model gets the same user, date and tool stamp before the bulk update.
		for(int iCount = 0 ;iCount < arrEnhModel.size();iCount++){
			EnhancementModel oEnhModel =
				(EnhancementModel)arrEnhModel.get(iCount);
			oEnhModel.setCoreProperty("Modified by",strUser);
			oEnhModel.setCoreProperty("Modified on",strDate);
			oEnhModel.setCoreProperty("Modified from",
									  UII18n.get("LABEL_TITLE_METATOOL"));
		}
		oEnhDialogFrame.oEnhDialogController.
			updateMultipleEnhancementModels(arrEnhModel);
		AppToolBar.repaintSave(true);
		LogFile.write(EnhancementMessageI18n.get("MSG_MULTIPLE_ENH_MODIFIED"));
		LogFile.write("");
	}
	/**
	* Plays the selected enhancements, launching a browser with the URL
	* of each ITV SMPTE enhancement
	*/
	private void ActionEvent_Play() {
		// Runs on the worker thread started in actionPerformed, so the pauses between launches do
		// not freeze the window.
		oEnhListModel =
			oEnhDialogFrame.oEnhDialogController.getEnhancementListModel();
		int[] iActive = oEnhListModel.getActiveEnhancementModels();
		EnhancementModel oEnhModel;
		int iPreview = 0;
		// PreviewTime is in seconds: "3" gives 3000 ms between launches, while unset or "0" gives
		// SLEEP_TIME, that is 5000 ms.
		if(UserModel.getProperty("PreviewTime") == null ||
			UserModel.getProperty("PreviewTime").equals("0"))
			iPreview = SLEEP_TIME ;
		else
		{
			iPreview = Integer.parseInt(UserModel.getProperty("PreviewTime")) ;
		}
		for(int iLoop = 0; iLoop < iActive.length; iLoop++)
		{
			oEnhModel = oEnhListModel.
				getEnhancementModel(iActive[iLoop]);
			// The last enhancement gets 0, so there is no pause after the final launch.
			if(iLoop == iActive.length-1)
			{
				playTrigger(oEnhModel,0);
			}
			else
				playTrigger(oEnhModel,iPreview*1000);
		}
	}
	/**
	* Plays all enhancements of the list, launching a browser with the URL
	* of each ITV SMPTE enhancement
	*/
	private void ActionEvent_ITVShow(){
		oEnhListModel =
			oEnhDialogFrame.oEnhDialogController.getEnhancementListModel();
		EnhancementModel oEnhModel;
		int iPreview = 0;
		if(UserModel.getProperty("PreviewTime") == null ||
			UserModel.getProperty("PreviewTime").equals("0"))
			iPreview = SLEEP_TIME ;
		else
		{
			iPreview = Integer.parseInt(UserModel.getProperty("PreviewTime")) ;
		}
		// Plays every enhancement in list order, whatever is selected, pausing after each one
		// except the last.
		for(int iLoop = 0;iLoop < oEnhListModel.getEnhancementCount();iLoop++){
			oEnhModel = oEnhListModel.
				getEnhancementModel(iLoop);
			if(iLoop == oEnhListModel.getEnhancementCount()-1)
				playTrigger(oEnhModel,0);
			else
				playTrigger(oEnhModel,iPreview*1000);
		}
	}
	/**
	* Checks the validity of the URL field and launches a browser with the
	* specified URL, then waits the given time in milliseconds
	*/
	private void playTrigger(EnhancementModel oEnhModel,int iTime){
		// Only enhancements whose type is ITV and whose sub-type is SMPTE-363M, both trimmed and
		// matched ignoring case, are launched. Any other enhancement is only logged.
		if((oEnhModel.getCoreProperty("META Type").trim()).equalsIgnoreCase("ITV")
			&& (oEnhModel.getCoreProperty("META Sub-type").trim()).
													equalsIgnoreCase(SMPTE) ){
			String strURL = oEnhModel.getCustomProperty("URL");
			// A missing or blank URL is logged, and no browser is opened.
			if(strURL == null || strURL.trim().equals("")){
				LogFile.write(EnhancementMessageI18n.get("MSG_EMPTY_URL_ATTRIBUTE"));
			}else {
				try {
					String strValidUrl = FileHandle.validateURL(strURL);
					if (strValidUrl.trim().equals("")){
						BrowserLauncher.openURL(strURL);
						// A thread joining itself waits out the whole timeout, so this acts as a
						// pause of iTime milliseconds on the worker thread.
						if(iTime != 0)
							Thread.currentThread().join(iTime);
					} else {
						JOptionPane.showMessageDialog(new IconFrame(),
							UII18n.get("ERROR_INVALID_URL") + " : " + strURL,
							UII18n.get("LABEL_TITLE_METATOOL"),
							JOptionPane.ERROR_MESSAGE);
					}
				} catch (IOException io){
					JOptionPane.showMessageDialog(new IconFrame(),
							UII18n.get("ERROR_LAUNCHING_BROWSER"),
							UII18n.get("LABEL_TITLE_METATOOL"),
							JOptionPane.ERROR_MESSAGE);
				} catch(InterruptedException x) {
					// An interrupted pause is logged, and the caller moves on to the next
					// enhancement.
					LogFile.write(x.getMessage());
				}
			}
		}
		else {
			LogFile.write(EnhancementMessageI18n.get("MSG_ITVSMPTE_ENH"));
		}
	}
	/**
	* Returns the current EnhancementListModel
	*/
	private EnhancementListModel getEnhancementListModel(){
		return oEnhListModel;
	}
	private void selectToolbar(int iToolBarCode){
	}
	/**
	 * Parses oFile, which the caller must set first. Duplicate GUIDs refuse the file with an
	 * error, and missing GUIDs are generated. After that the file goes into the recent menu and a
	 * window is opened for it.
	 */
	private void entryStartUI(){
//get from file for a start
		try {
		    XMLEnhancementParser oXMLEnhancementParser = new XMLEnhancementParser();
			oEnhListModel = oXMLEnhancementParser.createEnhancementListModel(oFile);
			// GUID.checkUniqueGUID's result selects the case: GUID_NOTUNIQUE stops the open here,
			// and GUID_NOTAVAILABLE adds GUIDs before going on.
			int iCheck = GUID.checkUniqueGUID(oEnhListModel);
			if ( iCheck == GUID.GUID_NOTUNIQUE )
			{
				JOptionPane.showMessageDialog(
								  new IconFrame(),
					  			  UII18n.get("ERROR_GUID_NOT_UNIQUE"),
								  UII18n.get("LABEL_TITLE_METATOOL"),
								  JOptionPane.ERROR_MESSAGE);
				LogFile.write(EnhancementMessageI18n.get("ERROR_GUID_NOT_UNIQUE") +EnhancementMessageI18n.get("MSG_FILE_CANNOT_BE_OPENED") ) ;
				return ;
			}
			if (iCheck == GUID.GUID_NOTAVAILABLE)
			{
				GUID.addUniqueGUID(oEnhListModel) ;
			}
			oMetaMainFrame.addFileToRecentFileMenu(oFile);
			entryEnhancementDialog();
		} catch(EnhancementParserException ex) {
			JOptionPane.showMessageDialog(
            	 new IconFrame(),
            	 ex.strMessage,
     			 UII18n.get("LABEL_TITLE_METATOOL"),
 				 JOptionPane.ERROR_MESSAGE);
			LogFile.write(ex.strMessage);
		}
	}
	private void entryEnhancementDialog(){
		// Opens the file as the active one. The holder gets the file and model, and this
		// controller is detached while the active file is set and OPEN is broadcast, then
		// reattached. After that the dialog observes the model and a table frame is built and
		// added.
		AppToolBar.repaintToolbar(true);
		oEnhFileHolder.add(oFile,oEnhListModel);
		// While detached, update is not called for setActive or the OPEN message, so the dialog is
		// not reset in the middle of opening.
		oEnhFileHolder.deleteObserver(this);
		oEnhFileHolder.setActive(oFile);
		MDIMessage oMDIMessage = new MDIMessage(MDIMessage.OPEN_ENHANCEMENT_FILE);
		oEnhFileHolder.notifyObservers(oMDIMessage);
		oEnhFileHolder.addObserver(this);
		// The dialog starts observing the new model before its table frame exists.
		oEnhDialogFrame.oEnhDialogController.ObserveEnhancement(oEnhListModel);
		EnhancementTableFrame oEnhTableFrame =
			new EnhancementTableFrame(oEnhListModel,oFile,strGuid);
		oMetaMainFrame.addFrame(oEnhTableFrame);
		LogFile.write(oEnhTableFrame.getTitle() +" "+ EnhancementMessageI18n.get("MSG_FILE_OPEN"));
		// An opened file always starts in edit mode.
		iMenuFlag = iMAINMENU_EDITENH;
		oEnhDialogFrame.repaintTitle( EnhancementDialogFrame.EDIT_ENHANCEMENT_MODE);
		// The auto-complete lists are loaded from the opened model, and the dialog combos are then
		// refreshed from them.
		AutoCompListHandler.upload(oEnhListModel);
		oEnhDialogFrame.initializeComboPopup();
	}

	public void createEnhancementDialog(){
		// Must run before update or any handler that uses oEnhDialogFrame. The dialog receives
		// this controller as its callback.
		oEnhDialogFrame = new EnhancementDialogFrame(this);
		oMetaMainFrame.addFrame(oEnhDialogFrame);
		LogFile.write(EnhancementMessageI18n.get("MSG_EDIT_DIALOG_CREATED"));
	}
	public void setFocusInDialog(){
	    oEnhDialogFrame.setFocusToCombo(oEnhDialogFrame.jchoName);
	}

	/**
	 * Opens a file given from outside, keeping the GUID for the new table frame. An unreadable
	 * file shows an error and leaves oFile and strGuid unchanged.
	 */
	public void createEnhancementTable(File oFile, String strGuid){
		boolean bValid = oFileHandle.validateFileRead(oFile.toString()) ;
		if ( bValid ){
			this.oFile = oFile;
			this.strGuid = strGuid;
			entryStartUI();
		}
		else {
			JOptionPane.showMessageDialog(
						  new IconFrame(),
			  			  UII18n.get("ERROR_CANNOT_OPEN_FILE"),
						  UII18n.get("LABEL_TITLE_METATOOL"),
						  JOptionPane.ERROR_MESSAGE);
		}
	}

	//method for closing the application
	public void metaMainFrameClosing(){
		// Closes each table frame in turn. If the frame count still equals the starting count
		// after a close, the frame stayed open and exit stops. Only when at most the dialog
		// remains are the user properties saved and the JVM exited.
		DefaultDesktopManager manager =
			(DefaultDesktopManager)oMetaMainFrame.desktop.getDesktopManager();
		JInternalFrame[] jint = oMetaMainFrame.desktop.getAllFrames();
		for(int iCount = 0 ; iCount < jint.length ;	iCount++){
			if(!(jint[iCount] instanceof EnhancementDialogFrame)){
				manager.closeFrame(jint[iCount]);
				JInternalFrame[] jintCount =
					oMetaMainFrame.desktop.getAllFrames();
				if(jintCount.length == jint.length){
					return;
				}
			}
		}
		if(oMetaMainFrame.desktop.getAllFrames().length <= 1){
			//Store the user properties file, named after the user name
			//with the extension properties.
			UserModel.setProperty("LastSavedFile", "meta0000.aeo");
			// The properties file goes to a per-OS path built from the user.name system property:
			// Library/Preferences on Mac OS X, Documents and Settings otherwise.
			if(System.getProperty("os.name").equals("Mac OS X")){
				UserModel.storeUserProperties("/Users/" +
						System.getProperty("user.name")+ 
						"/Library/Preferences/" +
						System.getProperty("user.name")+".properties");
			} else {
				UserModel.storeUserProperties("c:\\Documents and Settings\\" +
						System.getProperty("user.name")+"\\" +
						System.getProperty("user.name") + ".properties");
			}
			oMetaMainFrame.setVisible(false);
			oMetaMainFrame.dispose();
			LogFile.write(EnhancementMessageI18n.get("TOOL_EXIT"));
			// Exits only after the frame is disposed and the exit has been logged.
			System.exit(0);
		}
	}

	public void menuCanceled(MenuEvent me) {}

	public void menuDeselected(MenuEvent me) {}

	/**
	 * Each time a menu opens, the Check Locator menu check mark is brought back in line with the
	 * active table's state.
	 */
	public void menuSelected(MenuEvent me){
		JInternalFrame[] jint = oMetaMainFrame.desktop.getAllFrames() ;
		// Skipped when only the dialog is open or no table matches the active file.
		if (jint.length > 1 && getActiveFrame() != null) {
			boolean bStatus = getActiveFrame().getEnhTableController().
				getCheckLocatorStatus();
			if(bStatus)
				oMetaMainFrame.jMenuEnhancementCheckLocator.setState(true);
			else
				oMetaMainFrame.jMenuEnhancementCheckLocator.setState(false);
		}
	}
	/**
	 * Returns the internal frame whose title equals the active file's path, compared ignoring
	 * case. It returns null when only one frame exists, when there is no active file, or when no
	 * title matches.
	 */
	public EnhancementTableFrame getActiveFrame () {
		EnhancementTableFrame EnhTableFrame = null;
		int iCount ;
		JInternalFrame[] jint = oMetaMainFrame.desktop.getAllFrames() ;
		if (jint.length > 1) {
			File oFile = oEnhFileHolder.getActive();
			if(oFile == null)
				return null;
			String strFileHolder = oFile.toString();
			for ( iCount = 0 ;	iCount < jint.length ;iCount++ ) {
				String strTitle = jint[iCount].getTitle() ;
				if ( strTitle.equalsIgnoreCase(strFileHolder) ) {
					// Any frame matching the active file's path is cast to EnhancementTableFrame.
					EnhTableFrame = (EnhancementTableFrame)jint[iCount] ;
					break;
				}
			}
			return EnhTableFrame ;
		}
		else
		{
			return EnhTableFrame ;
		}
	}
	/**
	 * Builds a copy of the list in the table's display order. When the map and the sift array have
	 * the same length, rows are taken through the sift array. Otherwise the map is walked in
	 * order, so models hidden by a filter are still included.
	 */
	private EnhancementListModel getSortedEnhList(){
		int[] iEnhListViewToModelMap = getActiveFrame().getEnhTableController().
											getEnhListViewToModelMap();
		ArrayList SiftArr = getActiveFrame().getEnhTableModel().getSiftArray();
		int iSiftCount = SiftArr.size();

		EnhancementListModel oEnhListModel_New = new EnhancementListModel();
		boolean bFlag = false ;
		if(iEnhListViewToModelMap.length ==  iSiftCount )
			bFlag = true ;
		int iLoop = 0 ;
		for(int iEnhancementobjCount = 0 ; iEnhancementobjCount < oEnhListModel.getEnhancementCount(); iEnhancementobjCount++)
		{
			if( bFlag )
			{
				// With map [2,0,1] and sift [0,1,2], the new list holds models 2, 0 and 1 in that
				// order.
				iLoop =	((Integer)SiftArr.get(iEnhancementobjCount)).intValue();
			}
            else
            {
            	iLoop = iEnhancementobjCount;
            }
			oEnhListModel_New.addEnhancementModel(oEnhListModel.
					getEnhancementModel(iEnhListViewToModelMap[iLoop]));
		}
		return oEnhListModel_New;
	}
	public void loadDefaultTemplateValues(){
		// The auto-complete lists are reset from the default template list before the dialog takes
		// on the template defaults.
		AutoCompListHandler.reset(TemplateModel.getDefaultEnhListModel());
		oEnhDialogFrame.setTemplateDefaults();
		oEnhDialogFrame.initializeComboPopup();
	}
	public void notifyExpireTypeInDialog(){
		// The dialog sets its expire type according to the current mode: new file, new enhancement
		// or edit.
		oEnhDialogFrame.setExpireType(iMenuFlag);
	}
	public MEClipboard getClipboard(){
		return oMEClipboard;
	}
	/* Inner classes start here*/
	/**
	 * It handles the events of cut copy on the Clipboard
	 */
	private class CutCopyActionPerformer implements ActionPerformer{
		/**
		 * Performs a particular action on the clipboard namely Cut , Copy
		 * given AN action String object
		 * @param strAction String object
		 */
		public void performAction(String strAction){
			// Reads the list from the dialog controller, not the outer field, so it acts on the
			// file the dialog observes.
			EnhancementListModel oEnhListModel =
				oEnhDialogFrame.oEnhDialogController.getEnhancementListModel();
			int[] iActive = oEnhListModel.getActiveEnhancementModels();
			// A cut that would take every table row is refused; copying has no such limit.
			if(strAction.equals("Cut") && getActiveFrame().getTable().
							getRowCount() <= iActive.length){
				JOptionPane.showMessageDialog(
					new IconFrame(),
					UII18n.get("ERROR_CANNOT_CUT_ALL_ENH"),
					UII18n.get("LABEL_TITLE_METATOOL"),
					JOptionPane.ERROR_MESSAGE);
				return;
			}
			MEClipboard oClipboard = getClipboard();
			// The array holds the selected model objects themselves. Paste later copies them under
			// new IDs, so pasting twice gives two distinct enhancements.
			ArrayList array = new ArrayList() ;
			for(int iCount=0; iCount < iActive.length; iCount++){
				array.add(oEnhListModel.getEnhancementModel(iActive[iCount]));
			}
			METransferable oTransfer = new METransferable(array);
			oClipboard.setContents(oTransfer,new StringSelection(""));
			if(strAction.equals("Cut")){
				// Cut removes the selection only after it is on the clipboard, then notifies
				// observers to drop those rows.
				oEnhListModel.setActiveEnhancementModels(iActive);
				oEnhListModel.deleteMultipleEnhancementModel(iActive);
				EnhancementMessage oEnhMessage =
					new EnhancementMessage
					(EnhancementMessage.iENHANCEMENTMODEL_DELETE);
				oEnhListModel.notifyObservers(oEnhMessage);
			}
			oClipboard.fireClipboardChange();// To change the state of paste button
		}
	}
	/**
	 * It handles the paste event on the Clipboard
	 */
	private class PasteActionPerformer implements ActionPerformer{
		MEClipboard oMEClipboard;
		/**
		 * Pastes copies of the enhancements held by the clipboard
		 * @param strAction String object
		 */
	    public void performAction(String strAction){
			MEClipboard oClipboard = getClipboard();
			// The clipboard contents are cast to METransferable, the type the cut and copy actions
			// put there.
			METransferable oTransfer =
				(METransferable)oClipboard.getContents(this);
			Collection oCollection = null ;
			try{
				// The data is asked for under stringFlavor and then cast to Collection, so
				// METransferable must return its list for that flavor.
				oCollection = (Collection)oTransfer.
					getTransferData(DataFlavor.stringFlavor);
			}
			catch(UnsupportedFlavorException e)
			{
				LogFile.write("UnsupportedFlavorException " + e);
			}
			catch(IOException e){
				LogFile.write("IOException " + e);
			}
			for(Iterator oIterator = oCollection.iterator();
					oIterator.hasNext();) {
				EnhancementModel oEnhModel =
					(EnhancementModel)oIterator.next() ;
			// Every pasted enhancement is a new model with all core and custom properties copied
			// from the clipboard entry.
			EnhancementModel oDupEnhModel = new EnhancementModel();
				Enumeration oEnumCore = oEnhModel.getCorePropertyTypes();
				while	(oEnumCore.hasMoreElements()){
					String strCore = oEnumCore.nextElement().toString();
					oDupEnhModel.setCoreProperty(strCore,oEnhModel.
													getCoreProperty(strCore));
				}
				Enumeration oEnumCustom = oEnhModel.getCustomPropertyTypes();
				while	(oEnumCustom.hasMoreElements()){
					String strCustom = oEnumCustom.nextElement().toString();
					oDupEnhModel.setCustomProperty(strCustom,
						oEnhModel.getCustomProperty(strCustom));
				}
				// A fresh GUID keeps the pasted enhancement apart from its source and from earlier
				// pastes.
				oDupEnhModel.setCoreProperty("ID",GUID.genGUID());
				oEnhDialogFrame.oEnhDialogController.
					addEnhancementModel(oDupEnhModel);
			}
		}
	}
	/**
	 * It handles the change event on the Clipboard
	 */
	private class Listener implements ClipboardListener{
		/**
		 * Updates the paste, cut and delete toolbar buttons on clipboard changes
		 * @param ev is the ClipboardEvent object
		 */
		public void clipboardChanged(ClipboardEvent ev){
			// Any clipboard change enables Paste and recomputes the state of the Cut and Delete
			// buttons.
			AppToolBar.repaintPaste(true);
			AppToolBar.repaintCutAndDelete();
		}
	}
}
