package com.dratetro.metaedit.metatool.ui.enhancementdialog;

import com.dratetro.metaedit.metatool.data.enhancement.EnhancementListModel;
import com.dratetro.metaedit.metatool.data.enhancement.EnhancementMessage;
import com.dratetro.metaedit.metatool.data.enhancement.EnhancementModel;
import com.dratetro.metaedit.metatool.ui.mainwindow.MetaMainController;
import com.dratetro.metaedit.metatool.ui.mainwindow.StatusBar;
import com.dratetro.metaedit.metatool.util.FileHandle;
import com.dratetro.metaedit.metatool.util.autocomp.AutoComboBox;
import com.dratetro.metaedit.metatool.util.i18n.UII18n;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.File;
import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JTextField;

/**
 * This is the controller class implementation for EnhancementDialogFrame
 *
 */
public class EnhancementDlgController implements Observer, ActionListener, KeyListener {
	//data variables
	public EnhancementListModel oEnhListModel;

	//UI variables
	private EnhancementDialogFrame oEnhDialogFrame;
	private MetaMainController oMetaMainController;

	/**
	 * Toggle flags for the core and custom sections. Each press passes the current value to the
	 * frame and then flips it, so the first press passes false.
	 */
	private boolean bCore = false;
	private boolean bCustom = false;

	/**
	 * Constructor
	 *
	 * @param oEnhDialogFrame the UI frame
	 * @param oMetaMainController the metatool main window controller class
	 *
	 */
	public EnhancementDlgController(EnhancementDialogFrame oEnhDialogFrame, MetaMainController oMetaMainController) {
		this.oEnhDialogFrame = oEnhDialogFrame;
		this.oMetaMainController = oMetaMainController;
	}

	//************************  update method ****************************
	/**
	 * This is the update method implementation that updates the user interface when EnhancementListModel is changed
	 * according to the EnhancementMessage passed
	 *
	 * @param o Observable object, which is EnhancementListModel
	 * @param arg type of EnhancementMessage passed
	 *
	 */
	public void update(Observable o, Object arg) {
		// get enhancement message type
		int iMessage = ((EnhancementMessage) arg).getMessageType();
		// if it is model active message, update UI with the active model
		if (iMessage == EnhancementMessage.iENHANCEMENTMODEL_ACTIVE) {
			// Only the active-model message redraws the dialog. The update and add messages that
			// this class sends itself are ignored here.
			int iActive[] = oEnhListModel.getActiveEnhancementModels();
			// A single active index shows that model in edit mode. A null model clears the frame
			// and loads the template defaults.
			if (iActive.length <= 1) { //only one is selected
				EnhancementModel oEnhModel = oEnhListModel.getEnhancementModel(iActive[0]); //get the selected model
				if (oEnhModel != null) {
					oEnhDialogFrame.repaint(oEnhModel, EnhancementDialogFrame.EDIT_ENHANCEMENT_MODE);
				} else {//nothing in table, start with new.
					oEnhDialogFrame.clearAll();
					oEnhDialogFrame.fillTemplateDefaults();
				}
			} else {//multiple rows are selected
				oEnhDialogFrame.repaintMultiple(oEnhListModel);
			}
		}
	}

	/**
	 * This is the actionPerformed implementation to handles UI widgets(buttons) action or button pressing event
	 *
	 * @param ae action event object
	 *
	 */
	public void actionPerformed(ActionEvent ae) {
		//detect the source of this action event
		Object oSource = ae.getSource();
		// Each branch acts only when the event source also holds keyboard focus. An event from a
		// button without focus does nothing.
		File oFile = null;
		//Add button
		if (oSource.equals(oEnhDialogFrame.jbtnAdd) && oEnhDialogFrame.jbtnAdd.hasFocus()) {
			ActionEvent_Add();
		}//Delete button
		else if (oSource.equals(oEnhDialogFrame.jbtnDelete) && oEnhDialogFrame.jbtnDelete.hasFocus()) {
			ActionEvent_Delete();
		}// Location Browse button
		else if (oSource.equals(oEnhDialogFrame.jbtnLocationBrowse) && oEnhDialogFrame.jbtnLocationBrowse.hasFocus()) {
			// The chosen file is added to the combo box only if ActionEvent_Browse returns it
			// after the read check.
			oFile = ActionEvent_Browse((String) oEnhDialogFrame.jchoLocation.getSelectedItem(),
					UII18n.get("FILE_DIALOG_TITLE_LOCATION"));
			if (oFile != null) {
				addItem(oEnhDialogFrame.jchoLocation, oFile);
			}
		}// Native Browse button
		else if (oSource.equals(oEnhDialogFrame.jbtnNativeBrowse) && oEnhDialogFrame.jbtnNativeBrowse.hasFocus()) {
			// The native program path skips the read check; see ActionEvent_BrowseForApp.
			oFile = ActionEvent_BrowseForApp((String) oEnhDialogFrame.jchoNative.getSelectedItem(),
					UII18n.get("FILE_DIALOG_TITLE_NATIVE"));
			if (oFile != null) {
				addItem(oEnhDialogFrame.jchoNative, oFile);
			}
		}// Value Browse button
		else if (oSource.equals(oEnhDialogFrame.jbtnValueBrowse) && oEnhDialogFrame.jbtnValueBrowse.hasFocus()) {
			oFile = ActionEvent_Browse((String) oEnhDialogFrame.jchoCustomValue.getSelectedItem(),
					UII18n.get("FILE_DIALOG_TITLE_CUSTOM_VALUE"));
			if (oFile != null) {
				addItem(oEnhDialogFrame.jchoCustomValue, oFile);
			}
		}// URL Browse button
		else if (oSource.equals(oEnhDialogFrame.jbtnURLBrowse) && oEnhDialogFrame.jbtnURLBrowse.hasFocus()) {
			oFile = ActionEvent_Browse((String) oEnhDialogFrame.jchoUrl.getSelectedItem(), UII18n.get("FILE_DIALOG_TITLE_URL"));
			if (oFile != null) {
				addItem(oEnhDialogFrame.jchoUrl, oFile);
			}
		}// Core Attribute button
		else if (oSource.equals(oEnhDialogFrame.jbtnCore) && oEnhDialogFrame.jbtnCore.hasFocus()) {
			oEnhDialogFrame.showCore(bCore);
			if (bCore) {
				bCore = false;
			} else {
				bCore = true;
			}
		}// Custom Attribute button
		else if (oSource.equals(oEnhDialogFrame.jbtnCustom) && oEnhDialogFrame.jbtnCustom.hasFocus()) {
			oEnhDialogFrame.showCustom(bCustom);
			if (bCustom) {
				bCustom = false;
			} else {
				bCustom = true;
			}
		} //Enter button
		else if (oSource.equals(oEnhDialogFrame.jbtnEnter) && oEnhDialogFrame.jbtnEnter.hasFocus()) {
			oMetaMainController.ActionEvent_EnterInDialog();
		}// Default button
		else if (oSource.equals(oEnhDialogFrame.jbtnDefault) && oEnhDialogFrame.jbtnDefault.hasFocus()) {
			oEnhDialogFrame.fillDefaults();
		}// ClearAll button
		else if (oSource.equals(oEnhDialogFrame.jbtnClearAll) && oEnhDialogFrame.jbtnClearAll.hasFocus()) {
			oEnhDialogFrame.clearAll(true);
		}
	}

	/**
	 * This is the add item method that add new string to combo box and select the newly added
	 *
	 * @param jcho combo box
	 * @param oFile file object
	 *
	 */
	private void addItem(JComboBox jcho, File oFile) {
		((AutoComboBox) jcho).getAutoCompData().addText(FileHandle.getUNCFileName(oFile));
		// Selects the same UNC name that was just added to the autocomplete data. The caret then
		// goes to 0 so the start of a long path stays visible.
		jcho.setSelectedItem(FileHandle.getUNCFileName(oFile));
		((JTextField) jcho.getEditor().getEditorComponent()).setCaretPosition(0);
	}

	/**
	 * This is the ActionEvent_Browse method that pop up a file open dialog and return file object
	 *
	 * @param strFile selected file
	 * @param strFileDialogTitle file dialog title
	 *
	 * @return file object or null
	 *
	 */
	public File ActionEvent_Browse(String strFile, String strFileDialogTitle) {
		File oFile = null;
		// A null or blank entry opens the chooser with no start file.
		if (strFile != null && !strFile.trim().equals("")) {
			oFile = new File(strFile);
		}
		AppFileChooser oAppFileChooser = new AppFileChooser(JFileChooser.FILES_ONLY, oFile, strFileDialogTitle);
		oFile = oAppFileChooser.getSelectedFileURL();

		// A null from the chooser, or a file that fails the read check, returns null, so the
		// caller leaves the combo box as it was.
		if (oFile != null) {
			FileHandle oFileHandle = new FileHandle();
			boolean bValid = oFileHandle.validateFileRead(oFile.toString());
			if (bValid) {
				return oFile;
			}
		}
		return null;
	}

	/**
	 * This is the ActionEvent_BrowseForApp method that pop up a file open dialog for selecting a native app and
	 * return file object
	 *
	 * @param strFile selected file
	 * @param strFileDialogTitle file dialog title
	 *
	 * @return file object or null
	 *
	 */
	public File ActionEvent_BrowseForApp(String strFile, String strFileDialogTitle) {
		File oFile = null;
		if (strFile != null && !strFile.trim().equals("")) {
			oFile = new File(strFile);
		}
		AppFileChooser oAppFileChooser = new AppFileChooser(JFileChooser.FILES_ONLY, oFile, strFileDialogTitle);
		// Unlike ActionEvent_Browse, the chosen file is returned without the read check.
		oFile = oAppFileChooser.getSelectedFileURL();
		return oFile;

	}

	/**
	 * This is the ActionEvent_Add method that add a generic row for custom enhancement of the enhancement dialog
	 *
	 */
	public void ActionEvent_Add() {
		oEnhDialogFrame.addCustomRow();
	}

	/**
	 * This is the ActionEvent_Delete method that delete the the generic row for custom enhancement of the enhancement dialog
	 *
	 */
	public void ActionEvent_Delete() {
		oEnhDialogFrame.deleteRow();
	}

	/**
	 * This method is called to get the observed EnhancementListModel
	 *
	 * @return EnhancementListModel object
	 *
	 */
	public EnhancementListModel getEnhancementListModel() {
		return oEnhListModel;
	}

	/**
	 * This method is called to set EnhancementListModel to observe
	 *
	 * @param oEnhListModel EnhancementListModel object
	 *
	 */
	public void ObserveEnhancement(EnhancementListModel oEnhListModel) {
		this.oEnhListModel = oEnhListModel;
		oEnhListModel.addObserver(this);
		// The status bar starts from a one-element array holding 0 and the total count of the
		// newly observed list.
		int[] iCount = { 0 };
		StatusBar.setSelectedTableRows(iCount);
		StatusBar.setTotal(oEnhListModel.getEnhancementCount());
	}

	/**
	 * This method is called to update active EnhancementModel
	 *
	 * @param oEnhModel the active EnhancementModel
	 *
	 */
	public void updateEnhancementModel(EnhancementModel oEnhModel) {
		// Only the first active index receives the model, even when several rows are active. Edits
		// to several rows go through updateMultipleEnhancementModels.
		int iIndexList[] = oEnhListModel.getActiveEnhancementModels();
		oEnhListModel.updateEnhancementModel(iIndexList[0], oEnhModel);
		EnhancementMessage oEnhMessage =
			new EnhancementMessage(EnhancementMessage.iENHANCEMENTMODEL_UPDATE);
		// Under java.util.Observable rules, this reaches observers only if the list model marked
		// itself changed during the update call.
		oEnhListModel.notifyObservers(oEnhMessage);
	}

	/**
	 * This method is called to update multiple active EnhancementModels
	 *
	 * @param arrEnhModel the active EnhancementModels
	 *
	 */
	public void updateMultipleEnhancementModels(ArrayList arrEnhModel) {

		// The active index array and the model list are passed as they are. Pairing them up is
		// left to the list model.
		int iIndexList[] = oEnhListModel.getActiveEnhancementModels();
		oEnhListModel.updateMultipleEnhancementModel(iIndexList, arrEnhModel);

		EnhancementMessage oEnhMessage =
			new EnhancementMessage(EnhancementMessage.iENHANCEMENTMODEL_UPDATE);
		oEnhListModel.notifyObservers(oEnhMessage);
	}

	/**
	 * This method is called to add new EnhancementModel to the  EnhancementListModel
	 *
	 * @param oEnhModel the newly added EnhancementModel
	 *
	 */
	public void addEnhancementModel(EnhancementModel oEnhModel) {
		oEnhListModel.addEnhancementModel(oEnhModel);
		// The new model is taken to be the last entry. With 3 models after the add, index 2
		// becomes the only active model.
		int iCount = oEnhListModel.getEnhancementCount() - 1;
		int iIndex[] = { iCount };
		oEnhListModel.setActiveEnhancementModels(iIndex);
		EnhancementMessage oEnhMessage = new EnhancementMessage(EnhancementMessage.iENHANCEMENTMODEL_ADD);
		oEnhListModel.notifyObservers(oEnhMessage);
	}

	/**
	 * This is the keyPressed implementation to handles UI widgets(buttons) action or button pressing event
	 *
	 * @param e key event object
	 *
	 */
	public void keyPressed(KeyEvent e) {
		int key = e.getKeyCode();
		// The source is cast to JButton, so this listener must only be registered on buttons.
		JButton oSource = (JButton) e.getSource();
		File oFile = null;

		// Only Enter is handled. The core, custom and default buttons have no branch here, so
		// Enter on them does nothing.
		if (key == KeyEvent.VK_ENTER) {
			//Add button
			if (oSource.equals(oEnhDialogFrame.jbtnAdd) && oEnhDialogFrame.jbtnAdd.hasFocus()) {
				ActionEvent_Add();
			}
			//Delete button
			if (oSource.equals(oEnhDialogFrame.jbtnDelete) && oEnhDialogFrame.jbtnDelete.hasFocus()) {
				ActionEvent_Delete();
			}// Location Browse button
			else if (
				oSource.equals(oEnhDialogFrame.jbtnLocationBrowse) && oEnhDialogFrame.jbtnLocationBrowse.hasFocus()) {
				oFile =
					ActionEvent_Browse(
						(String) oEnhDialogFrame.jchoLocation.getSelectedItem(),
						UII18n.get("FILE_DIALOG_TITLE_LOCATION"));
				if (oFile != null) {
					addItem(oEnhDialogFrame.jchoLocation, oFile);
				}
			}// Native Browse button
			else if (
				oSource.equals(oEnhDialogFrame.jbtnNativeBrowse) && oEnhDialogFrame.jbtnNativeBrowse.hasFocus()) {
				oFile =
					ActionEvent_BrowseForApp(
						(String) oEnhDialogFrame.jchoNative.getSelectedItem(),
						UII18n.get("FILE_DIALOG_TITLE_NATIVE"));
				if (oFile != null) {
					addItem(oEnhDialogFrame.jchoNative, oFile);
				}
			}// Value Browse button
			else if (
				oSource.equals(oEnhDialogFrame.jbtnValueBrowse) && oEnhDialogFrame.jbtnValueBrowse.hasFocus()) {
				oFile =
					ActionEvent_Browse(
						(String) oEnhDialogFrame.jchoCustomValue.getSelectedItem(),
						UII18n.get("FILE_DIALOG_TITLE_CUSTOM_VALUE"));
				if (oFile != null) {
					addItem(oEnhDialogFrame.jchoCustomValue, oFile);
				}
			}// URL Browse button
			else if (oSource.equals(oEnhDialogFrame.jbtnURLBrowse) && oEnhDialogFrame.jbtnURLBrowse.hasFocus()) {
				oFile =
					ActionEvent_Browse(
						(String) oEnhDialogFrame.jchoUrl.getSelectedItem(),
						UII18n.get("FILE_DIALOG_TITLE_URL"));
				if (oFile != null) {
					addItem(oEnhDialogFrame.jchoUrl, oFile);
				}
			}// ClearAll button
			else if (oSource.equals(oEnhDialogFrame.jbtnClearAll) && oEnhDialogFrame.jbtnClearAll.hasFocus()) {
				oEnhDialogFrame.clearAll(true);
			}//Enter button
			else if (oSource.equals(oEnhDialogFrame.jbtnEnter) && oEnhDialogFrame.jbtnEnter.hasFocus()) {
				oMetaMainController.ActionEvent_EnterInDialog();
			}
		}
	}

	/**
	 * This is the keyTyped implementation but not used
	 *
	 * @param e key event object
	 *
	 */
	public void keyTyped(KeyEvent e) {
		//nothing
	}

	/**
	 * This is the keyReleased implementation but not used
	 *
	 * @param e key event object
	 *
	 */
	public void keyReleased(KeyEvent e) {
		//nothing
	}
}
