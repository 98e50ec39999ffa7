/*
 * Builds and runs a modal settings dialog with two tabs: one for the user's default META profile
 * values, template path and optional SMPTE URL, script and expiry date, and one for the ITV skip
 * and expiry choice and the preview time. The constructor lays out every panel, registers the
 * dialog itself as listener for buttons, fields, the skip checkbox and tab changes, fills the date
 * combos, loads current values from UserModel and then shows itself. The SMPTE block is visible
 * only while Type reads ITV and Sub-type matches MetaMainController.SMPTE, and its expiry controls
 * are kept in step with the ITV tab's Skip and Expires At/In choices by showSmpte,
 * itemStateChanged and stateChanged. OK and Apply both go through applySettings, which checks the
 * preview time and template before writing any UserModel property.
 */
package com.dratetro.metaedit.metatool.ui.mainwindow;

import com.dratetro.metaedit.metatool.data.config.LogFile;
import com.dratetro.metaedit.metatool.data.config.TemplateModel;
import com.dratetro.metaedit.metatool.data.config.UserModel;
import com.dratetro.metaedit.metatool.parser.EnhancementParserException;
import com.dratetro.metaedit.metatool.ui.enhancementdialog.AppFileChooser;
import com.dratetro.metaedit.metatool.util.ColorCodes;
import com.dratetro.metaedit.metatool.util.FileHandle;
import com.dratetro.metaedit.metatool.util.IconFrame;
import com.dratetro.metaedit.metatool.util.i18n.UII18n;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.File;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.ComboBoxEditor;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * This class has been used to display Option Dialog Box.
 */
 
public class OptionsDialogFrame extends JDialog implements ActionListener, ItemListener, FocusListener,
														   ChangeListener, KeyListener
{
	/**
	 * Used by applySettings to reload template defaults after a new template is parsed and to
	 * announce a changed ITV expiry type.
	 */
	private MetaMainController oMetaMainController = null;
	
	//TAB1 MAIN PANELS
	String HelpFile_OptionsDialog		= "IDH_User_Settings.htm";
	
	JPanel	pnlMain = new JPanel();
	
		//TAB1(User Profile) MAIN PANELS
		JPanel	pnlDefaultValues = new JPanel();
		/**
		 * Tab index 0 holds the user profile and index 1 the ITV/SMPTE settings; applySettings,
		 * clear and stateChanged pick or test tabs by these indexes, so the order of the two add
		 * calls below must stay as it is.
		 */
		JTabbedPane maintab = new JTabbedPane();
	
			//TAB1 SUB PANELS
			JPanel	pnlUser = new JPanel();
			
				//User PROFILE SUB PANELS
				JPanel	pnlCore = new JPanel();	
				JPanel	pnlCoreLabel = new JPanel();
			
				//User PROFILE SUB COMPONENT(LABEL)		
				JPanel	pnlCoreText = new JPanel();
				JPanel	pnlCoreBrowse = new JPanel();
				JLabel	lblName = new JLabel();
				JLabel	lblType = new JLabel();
				JLabel	lblSubType = new JLabel();
				JLabel	lblLocation = new JLabel();
				JLabel	lblNative = new JLabel();
				JLabel	lblMime = new JLabel();
			
				//User PROFILE SUB COMPONENT(TEXT & COMBO)
				JTextField	txtName = new JTextField();
				JTextField	txtType = new JTextField();
				JTextField	txtSubType = new JTextField();
				JTextField	txtLocation = new JTextField();
				JTextField	txtNative = new JTextField();
				JTextField	txtMime = new JTextField();
			
				//User PROFILE SUB COMPONENT(BROWSE BUTTON)
				JButton	btnLocationBrowse = new JButton();
				JButton btnNativeBrowse = new JButton();
			
				//SUB PANELS FOR TAB1 MAIN PANEL
				JPanel	pnlSmpte = new JPanel();
				JPanel	pnlSmpteNorth = new JPanel();
				JPanel	pnlSmpteCenter = new JPanel();
				JPanel	pnlSmpte1 = new JPanel();
				JPanel	pnlSmpteExpire = new JPanel();
				JPanel	pnlExpireAt = new JPanel();
				JPanel	pnlExpireIn = new JPanel();
				JPanel	pnlSmpteExpireAt = new JPanel();
				JPanel	pnlSmpteExpireIn = new JPanel();
				JPanel	pnlSmpteExpireAtGrid = new JPanel();
				JPanel	pnlSmpteExpireInGrid = new JPanel();	
			
				//SUB COMPONENTS FOR pnlSmpte
				JLabel	lblUrl = new JLabel(); 
				JLabel	lblScript = new JLabel();
				JTextField	txtUrl = new JTextField();
				JButton	btnURLBrowse = new JButton();
				/**
				 * Free text saved under the "Script" property; cleared by showSmpte and clear,
				 * restored by loadValuesFromUserModel.
				 */
				JTextArea	taScript = new JTextArea();
				JLabel	lblExpires = new JLabel();		
				/**
				 * The SMPTE panel's own At/In pair, which mirrors chkItvExpiresAt/In on the ITV
				 * tab and decides which of the two combo groups applySettings reads.
				 */
				JCheckBox	chkExpiresAt = new JCheckBox();
				JCheckBox	chkExpiresIn = new JCheckBox();
				ButtonGroup btnGroup = new ButtonGroup();
				/**
				 * Absolute expiry date parts (the "At" group); index 0 of each combo is a header
				 * label that means no value has been chosen.
				 */
				JComboBox	choYear1 = new JComboBox();
				JComboBox	choMonth1 = new JComboBox();
				JComboBox	choDay1 = new JComboBox();
				JComboBox	choHour1 = new JComboBox();
				JComboBox	choMin1 = new JComboBox();
				JComboBox	choSec1 = new JComboBox();
			
				//SUB COMPONENTS FOR EXPIRES IN
				JComboBox	choYear2 = new JComboBox();
				JComboBox	choMonth2 = new JComboBox();
				JComboBox	choDay2 = new JComboBox();
				JComboBox	choHour2 = new JComboBox();
				JComboBox	choMin2 = new JComboBox();
				JComboBox	choSec2 = new JComboBox();
				
				JPanel	pnlTemplate = new JPanel();  //Template at bottom of user profile 
				JLabel	lblTemplate = new JLabel();
				JTextField txtTemplate = new JTextField();
				JButton	btnTemplateBrowse = new JButton();
				
		JPanel	pnlItv = new JPanel();
		JPanel	pnlItvGrid = new JPanel();
		JPanel	pnlPreview = new JPanel();
		JLabel	lblItvExpires = new JLabel();
		/**
		 * When ticked, both expiry choices on the ITV tab are disabled and applySettings stores
		 * empty date parts.
		 */
		JCheckBox chkSkip = new JCheckBox();
		/**
		 * Saved as the "ExpiresAt" property in the form "true" or "false"; its partner
		 * chkItvExpiresIn is selected whenever this one is not.
		 */
		JCheckBox chkItvExpiresAt = new JCheckBox();
		JCheckBox chkItvExpiresIn = new JCheckBox();
		ButtonGroup btnItvGroup = new ButtonGroup();
		JLabel	lblPreview = new JLabel();
		JTextField txtPreview = new JTextField();
		
		//PANELS AND COMPONENTS AT BOTTOM
		JPanel	pnlSouth = new JPanel();
		JPanel	pnlSouthRest = new JPanel();
		JPanel	pnlSouthClear = new JPanel();	
		JButton	btnOk = new JButton();		
		JButton	btnCancel = new JButton();
		JButton	btnApply = new JButton();
		JButton btnClear = new JButton();
		
		//Color codes for use in option Dialog
		private Color oTextFieldColor	 =  ColorCodes.EnhDialog_TextFieldBack;
		private Color oBackground  = ColorCodes.EnhDialog_Back;
		private Color oLineColor	= ColorCodes.EnhDialog_TableLineColor;
		private Color oDarkBackground  = ColorCodes.EnhDialog_Back_Dark;
			
	//CONSTRUCTORS
		public OptionsDialogFrame(MetaMainController oMetaMainController, MetaMainFrame oMetaMainFrame)
		{
			// The dialog is modal, so the setVisible(true) at the end of the constructor blocks
			// until OK or Cancel disposes it; all fields must be fully built and loaded before
			// that call.
			super(new IconFrame(), UII18n.get("LABEL_TITLE_OPTIONS"), true);
			
			this.oMetaMainController = oMetaMainController;
			
			//Properties for all the BUTTONS at Bottom of Dialog
			btnOk.setText("  "+UII18n.get("LABEL_BUTTON_OK")+"  ");
			btnOk.setToolTipText(UII18n.get("TOOLTIP_BUTTON_OK"));
			btnCancel.setText(UII18n.get("LABEL_BUTTON_CANCEL"));
			btnCancel.setToolTipText(UII18n.get("TOOLTIP_BUTTON_CANCEL"));
			btnApply.setText(UII18n.get("LABEL_BUTTON_APPLY"));
			btnApply.setToolTipText(UII18n.get("TOOLTIP_BUTTON_APPLY"));
			btnClear.setText(UII18n.get("LABEL_BUTTON_CLEAR"));
			btnClear.setToolTipText(UII18n.get("TOOLTIP_BUTTON_CLEAR"));
			btnOk.setBackground(oDarkBackground);
			btnCancel.setBackground(oDarkBackground);
			btnApply.setBackground(oDarkBackground);
			btnClear.setBackground(oDarkBackground);
			
			//Panels for adding buttons at the bottom
			pnlSouthRest.setLayout(new FlowLayout(FlowLayout.CENTER));
			pnlSouthRest.setBackground(oBackground);
			pnlSouthRest.add(btnOk);
			pnlSouthRest.add(btnCancel);
			pnlSouthRest.add(btnApply);
			
			pnlSouthClear.setLayout(new FlowLayout(FlowLayout.TRAILING));
			pnlSouthClear.setBackground(oBackground);
			pnlSouthClear.add(btnClear);					
			
			// Clear sits alone at the left (WEST) while OK, Cancel and Apply are centred in the
			// rest of the bottom strip.
			pnlSouth.setLayout(new BorderLayout());
			pnlSouth.setBackground(oBackground);
			pnlSouth.add(pnlSouthClear, BorderLayout.WEST);
			pnlSouth.add(pnlSouthRest);
			
			//Properties for itv CheckBox in Preview Tab 
			chkSkip.setText(UII18n.get("LABEL_SKIP"));
			chkSkip.setBackground(oBackground);
			setCheckIcons(chkSkip, "checkbox2.gif", "checkbox2_active.gif"
								, "checkbox2_down.gif", "checkbox2_active_down.gif");
			lblItvExpires.setText(UII18n.get("LABEL_EXPIRES"));
			
			//Properties for Expires At,Expires In  CheckBox in Preview Tab 
			chkItvExpiresAt.setSelected(true);
			chkItvExpiresAt.setText(UII18n.get("LABEL_EXPIRES_AT"));
			chkItvExpiresIn.setText(UII18n.get("LABEL_EXPIRES_IN"));
			chkItvExpiresAt.setBackground(oBackground);
			chkItvExpiresIn.setBackground(oBackground);
			setCheckIcons(chkItvExpiresAt, "checkbox2.gif", "checkbox2_active.gif"
								, "checkbox2_down.gif", "checkbox2_active_down.gif");
			setCheckIcons(chkItvExpiresIn, "checkbox2.gif", "checkbox2_active.gif"
								, "checkbox2_down.gif", "checkbox2_active_down.gif");
			
			//*** We need to group these checkboxes so that one at a time can be selected
			btnItvGroup.add(chkItvExpiresAt);
			btnItvGroup.add(chkItvExpiresIn);
			
			// Two rows of three cells: Skip plus two empty labels fill the first row so the
			// Expires label and both choices line up in the second.
			pnlItvGrid.setLayout(new GridLayout(2, 3, 5, 5));
			pnlItvGrid.setBackground(oBackground);
			pnlItvGrid.add(chkSkip);
			pnlItvGrid.add(new JLabel());
			pnlItvGrid.add(new JLabel());
			pnlItvGrid.add(lblItvExpires);
			pnlItvGrid.add(chkItvExpiresAt);
			pnlItvGrid.add(chkItvExpiresIn);
			
			//Properties for Preview Tab
			lblPreview.setText(UII18n.get("LABEL_PREVIEW"));
			// A fixed preferred width of 40 keeps the preview field short beside its label in the
			// left-aligned flow.
			txtPreview.setPreferredSize(new Dimension(40, 20));
			
			setTextFieldColor(txtPreview);
			
			pnlPreview.setLayout(new FlowLayout(FlowLayout.LEFT));
			pnlPreview.setBackground(oBackground);
			pnlPreview.add(lblPreview);
			pnlPreview.add(txtPreview);
			pnlPreview.setBorder(BorderFactory.createEmptyBorder(10,0,10,0));
			
			//putting itv and preview panel on the itv and preview main panel
			pnlItv.setLayout(new BorderLayout());
			pnlItv.setBackground(oBackground);
			pnlItv.add(pnlItvGrid, BorderLayout.NORTH);
			pnlItv.add(pnlPreview);
			pnlItv.setBorder(BorderFactory.createEmptyBorder(10,10,10,10));
			
			//Properties for Template
			lblTemplate.setText(UII18n.get("LABEL_TEMPLATE"));
			lblTemplate.setBackground(oDarkBackground);
			txtTemplate.setPreferredSize(new Dimension(100, 20));
			
			setTextFieldColor(txtTemplate);
			
			//Properties for browse button for template
			setButtonIcons(btnTemplateBrowse, "search_icon.gif", "search_icon_down.gif", "search_icon_over.gif"
			, UII18n.get("TOOLTIP_BUTTON_BROWSE"));
			btnTemplateBrowse.setBackground(oBackground); 
			
			//putting template field text field at the bottom of user profile
			pnlTemplate.setLayout(new BorderLayout());
			pnlTemplate.add(lblTemplate, BorderLayout.WEST);
			pnlTemplate.add(txtTemplate);
			pnlTemplate.add(btnTemplateBrowse, BorderLayout.EAST);
			pnlTemplate.setBackground(oBackground);
			
			pnlTemplate.setBorder(BorderFactory.createEmptyBorder(10,10,10,10));
			
			//Core data panel for user profile
			pnlCore.setLayout(new BorderLayout());
			pnlCore.add(pnlCoreLabel, BorderLayout.WEST);
			pnlCore.add(pnlCoreText);
			pnlCore.add(pnlCoreBrowse, BorderLayout.EAST);
			pnlCore.setBackground(oBackground);
			
			// Three parallel six-row grids with the same gaps, so each label, text field and
			// browse button share one row height.
			pnlCoreLabel.setLayout(new GridLayout(6, 1, 0, 5));
			pnlCoreText.setLayout(new GridLayout(6, 1, 0, 5));
			pnlCoreBrowse.setLayout(new GridLayout(6, 1, 0, 5));
			
			//Border for Panel
			pnlCore.setBorder(BorderFactory.createEmptyBorder(10,10,10,10));
			
			// 3 buttons to adjust Grid for Browse buttons positions in this panel
			JButton btnDummy1 = new JButton();
			// Hidden placeholders for the Name, Type and Sub-type rows; GridLayout still gives
			// hidden components a cell, so the two real browse buttons land in rows four and five
			// beside Location and Native Application.
			btnDummy1.hide();
			JButton btnDummy2 = new JButton();
			btnDummy2.hide();
			JButton btnDummy3 = new JButton();
			btnDummy3.hide();
			
		    pnlCoreLabel.add(lblName);
		    pnlCoreLabel.add(lblType);
		    pnlCoreLabel.add(lblSubType);
		    pnlCoreLabel.add(lblLocation);
		    pnlCoreLabel.add(lblNative);
		    pnlCoreLabel.add(lblMime);
			pnlCoreLabel.setBackground(oBackground);
			
			setTextFieldColor(txtName);
			setTextFieldColor(txtType);
			setTextFieldColor(txtSubType);
			setTextFieldColor(txtLocation);
			setTextFieldColor(txtNative);
			setTextFieldColor(txtMime);
			
			pnlCoreText.add(txtName);
		    pnlCoreText.add(txtType);
		    pnlCoreText.add(txtSubType);
		    pnlCoreText.add(txtLocation);
		    pnlCoreText.add(txtNative);
		    pnlCoreText.add(txtMime);
		    pnlCoreText.setBackground(oBackground);
		    
		    pnlCoreBrowse.add(btnDummy1);
		    pnlCoreBrowse.add(btnDummy2);
		    pnlCoreBrowse.add(btnDummy3);
		    pnlCoreBrowse.add(btnLocationBrowse);
		    pnlCoreBrowse.add(btnNativeBrowse);
		    pnlCoreBrowse.setBackground(oBackground);
		    
		    lblName.setText(UII18n.get("LABEL_META_NAME"));
			lblType.setText(UII18n.get("LABEL_META_TYPE"));
			lblSubType.setText(UII18n.get("LABEL_SUB_TYPE"));
			lblLocation.setText(UII18n.get("LABEL_LOCATION"));
			lblNative.setText(UII18n.get("LABEL_NATIVE_APP"));
			lblMime.setText(UII18n.get("LABEL_MIME_TYPE"));
			
			//Properties for Browse button of file_location
			setButtonIcons(btnLocationBrowse, "search_icon.gif", "search_icon_down.gif", "search_icon_over.gif"
			, UII18n.get("TOOLTIP_BUTTON_BROWSE"));
			btnLocationBrowse.setBackground(oBackground); 
			
			//Properties for Browse button of Native Application
			setButtonIcons(btnNativeBrowse, "search_icon.gif", "search_icon_down.gif", "search_icon_over.gif"
				, UII18n.get("TOOLTIP_BUTTON_BROWSE"));
			btnNativeBrowse.setBackground(oBackground);
			
			//Properties for URL and SCRIPT text
			lblUrl.setText(UII18n.get("LABEL_URL")+"  ");
			lblScript.setText(UII18n.get("LABEL_SCRIPT"));
			
			//This label is used for boiler plating against expires at
			lblExpires.setText(UII18n.get("LABEL_EXPIRES"));
			
			//Properties for Expires At,Expires In  CheckBox in SMPTE panel 
			ButtonGroup group = new ButtonGroup();
	        group.add(chkExpiresAt);
	        group.add(chkExpiresIn);
	        
	        chkExpiresAt.setSelected(true);
			chkExpiresAt.setText(UII18n.get("LABEL_EXPIRES_AT"));
			chkExpiresAt.setBackground(oBackground);
			
			chkExpiresIn.setText(UII18n.get("LABEL_EXPIRES_IN"));
			chkExpiresIn.setBackground(oBackground);
			// Only the icon is drawn, with no filled button face behind it.
			btnURLBrowse.setContentAreaFilled(false);
			
			//Properties for Expires At,Expires In  CheckBox in SMPTE panel 
			setCheckIcons(chkExpiresAt, "checkbox2.gif", "checkbox2_active.gif"
								, "checkbox2_down.gif", "checkbox2_active_down.gif");
			setCheckIcons(chkExpiresIn, "checkbox2.gif", "checkbox2_active.gif"
								, "checkbox2_down.gif", "checkbox2_active_down.gif");
			
			//Properties for Browse button of URL
			setButtonIcons(btnURLBrowse, "search_icon.gif", "search_icon_down.gif", "search_icon_over.gif"
			, UII18n.get("TOOLTIP_BUTTON_BROWSE"));
				
			//Properties for SMPTE panel in Tab1
			pnlSmpte.setLayout(new BorderLayout());
			
			pnlSmpte.add(pnlSmpte1, BorderLayout.NORTH);
			pnlSmpte.add(pnlSmpteExpire);
			pnlSmpte.setBackground(oBackground);
			pnlSmpte.setBorder(BorderFactory.createEmptyBorder(10,10,10,10));
			
			//Properties for NORTH Panel inside Smpte
			pnlSmpte1.setLayout(new BorderLayout());
			pnlSmpte1.add(pnlSmpteNorth, BorderLayout.NORTH);
			pnlSmpte1.add(pnlSmpteCenter);
			pnlSmpte1.setBackground(oBackground);
			
			//Properties for EXPIRE AT and EXPIRE IN Panel inside SMPTE
			pnlExpireAt.setLayout(new BorderLayout());
			pnlExpireIn.setLayout(new BorderLayout());
			
			pnlExpireAt.add(chkExpiresAt, BorderLayout.WEST);
			pnlExpireIn.add(chkExpiresIn, BorderLayout.WEST);
			pnlExpireAt.setBackground(oBackground);
			pnlExpireIn.setBackground(oBackground);
			
			//Properties for SMPTE EXPIRES PANEL in SMPTE
			pnlSmpteExpire.setLayout(new BorderLayout());
			pnlSmpteExpire.add(pnlSmpteExpireAt, BorderLayout.NORTH);
			pnlSmpteExpire.add(pnlSmpteExpireIn);
			pnlSmpteExpire.setBackground(oBackground);
			
			//Properties for SMPTE EXPIRES AT PANEL in SMPTE EXPIRES PANEL
			pnlSmpteExpireAt.setLayout(new BorderLayout());
			pnlSmpteExpireAt.add(pnlExpireAt, BorderLayout.NORTH);
			pnlSmpteExpireAt.add(pnlSmpteExpireAtGrid);
			pnlSmpteExpireAt.setBackground(oBackground);
			
			//Properties for SMPTE EXPIRES IN PANEL in SMPTE EXPIRES PANEL
			pnlSmpteExpireIn.setLayout(new BorderLayout());
			pnlSmpteExpireIn.add(pnlExpireIn, BorderLayout.NORTH);
			pnlSmpteExpireIn.add(pnlSmpteExpireInGrid);
			pnlSmpteExpireIn.setBackground(oBackground);
			
			//Properties for Panels for GRID LAYOUT of date representation for both(At,In Expires)
			pnlSmpteExpireAtGrid.setLayout(new GridLayout(2, 3, 5, 5));
			pnlSmpteExpireInGrid.setLayout(new GridLayout(2, 3, 5, 5));
			
			//Properties for Components inside Panel
			pnlSmpteNorth.setLayout(new BorderLayout());
			pnlSmpteCenter.setLayout(new BorderLayout());
			
			setTextFieldColor(txtUrl);
			pnlSmpteNorth.add(lblUrl,BorderLayout.WEST);
			pnlSmpteNorth.add(txtUrl);
			pnlSmpteNorth.add(btnURLBrowse, BorderLayout.EAST);
			pnlSmpteNorth.setBackground(oBackground);
			
			// Five visible rows; the scroll pane lets longer scripts scroll instead of resizing
			// the dialog.
			taScript.setRows(5);
			taScript.setBackground(oTextFieldColor);
			pnlSmpteCenter.setBorder(BorderFactory.createEmptyBorder(5,0,0,0));
			pnlSmpteCenter.add(lblScript, BorderLayout.WEST);
			pnlSmpteCenter.add(new JScrollPane(taScript));
			pnlSmpteCenter.setBackground(oBackground);
			
			//Properties for date combo box for AT expires
			choYear1.setBackground(oBackground);
			choMonth1.setBackground(oBackground);
			choDay1.setBackground(oBackground);
			choHour1.setBackground(oBackground);
			choMin1.setBackground(oBackground);
			choSec1.setBackground(oBackground);
			
			pnlSmpteExpireAtGrid.add(choYear1);
			pnlSmpteExpireAtGrid.add(choMonth1);
			pnlSmpteExpireAtGrid.add(choDay1);
			pnlSmpteExpireAtGrid.add(choHour1);
			pnlSmpteExpireAtGrid.add(choMin1);
			pnlSmpteExpireAtGrid.add(choSec1);
			pnlSmpteExpireAtGrid.setBackground(oBackground);
			
			 //Properties for date combo box for IN expires
			choYear2.setBackground(oBackground);
			choMonth2.setBackground(oBackground);
			choDay2.setBackground(oBackground);
			choHour2.setBackground(oBackground);
			choMin2.setBackground(oBackground);
			choSec2.setBackground(oBackground);
			
			pnlSmpteExpireInGrid.add(choYear2);
			pnlSmpteExpireInGrid.add(choMonth2);
			pnlSmpteExpireInGrid.add(choDay2);
			pnlSmpteExpireInGrid.add(choHour2);
			pnlSmpteExpireInGrid.add(choMin2);
			pnlSmpteExpireInGrid.add(choSec2);
			pnlSmpteExpireInGrid.setBackground(oBackground);
			
			//Properties for default values panel in User profile
			pnlDefaultValues.setLayout(new BorderLayout());
			pnlDefaultValues.setBackground(oBackground);
			pnlDefaultValues.add(pnlCore, BorderLayout.NORTH);
			pnlDefaultValues.add(pnlSmpte);
			pnlDefaultValues.setBorder(BorderFactory.createTitledBorder(
					BorderFactory.createLineBorder(Color.black), UII18n.get("LABEL_DEFAULT_VALUES")));
			//Properties for User/Interactive Profile Panels
			pnlUser.setBackground(oBackground);
			pnlUser.setBorder(BorderFactory.createEmptyBorder(10,10,10,10));
			pnlUser.setLayout(new BorderLayout());
			pnlUser.add(pnlDefaultValues);
			pnlUser.add(pnlTemplate, BorderLayout.SOUTH);
			
			maintab.setBackground(oBackground);
			//Adding the tabs on the Dialogue Box
			maintab.add(UII18n.get("LABEL_USER_PROFILE"), pnlUser);
			maintab.add(UII18n.get("LABEL_ITV_SMPTE"), pnlItv);
			
			//Properties for Panel on Dialogue Box
			pnlMain.setLayout(new BorderLayout());
			pnlMain.setBackground(oBackground);
			pnlMain.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createEmptyBorder(),
			BorderFactory.createEmptyBorder(10, 10, 10, 10)));
			pnlMain.add(maintab);
			pnlMain.add(pnlSouth, BorderLayout.SOUTH);
			
			getContentPane().add(pnlMain);
			
			// Listeners are attached before values are loaded, so chkSkip.setSelected(true) inside
			// loadValuesFromUserModel fires itemStateChanged and disables the ITV expiry choices
			// right away.
			setListeners();
			
			//SMPTE
			populateInSmpteComboBoxes();
			// The SMPTE block starts hidden; loadValuesFromUserModel shows it only for an
			// ITV/SMPTE profile.
			hideSmpte();	
				
			loadValuesFromUserModel();
			
			// Places the 320x620 dialog around the screen centre; on a 1920x1080 screen this gives
			// (960-160, 540-315) = (800, 225).
			Dimension oDim = Toolkit.getDefaultToolkit().getScreenSize();
			int iHeight = (int)oDim.getHeight();
			int iWidth = (int)oDim.getWidth();
			setLocation(iWidth/2 - 160, iHeight/2 - 315);
			setBackground(oBackground);
			setResizable(false);
			setSize(320, 620);
		   	setVisible(true);
		}

		/**
		 * The dialog itself handles every event; Type and Sub-type get both focus and key
		 * listeners so the SMPTE block reacts when the user leaves either field or presses Enter
		 * in it.
		 */
		private void setListeners()
		{
			btnOk.addActionListener(this);
			btnCancel.addActionListener(this);
			btnApply.addActionListener(this);
			btnClear.addActionListener(this);
			btnTemplateBrowse.addActionListener(this);
			btnLocationBrowse.addActionListener(this);
			btnNativeBrowse.addActionListener(this);
			btnURLBrowse.addActionListener(this);
			txtType.addFocusListener(this);
			txtSubType.addFocusListener(this);
			txtType.addKeyListener(this);
			txtSubType.addKeyListener(this);
			chkSkip.addItemListener(this);
			maintab.addChangeListener(this);
			
			addKeyListener(new OptionsDialogFrameClosure(this));
		}
	
	/**
	 * Brings focus to Text Field of Combo Box
	 * @param jcho	Combo Box
	 */
	public void setFocusToCombo(JComboBox jcho) 
	{
		// The cast relies on the combo's editor component being a JTextField, as the default Swing
		// combo editor is; applySettings uses this to send focus to choYear1.
		JTextField text = (JTextField)jcho.getEditor().getEditorComponent();
		text.setRequestFocusEnabled(true);
		text.requestFocus();
	}	
	
	/**
	 * Method adds data to a Combo Box
	 * @param strValue	String specifying string to be added in the Combo
	 * @param jcho		Combo Box
	 */
	private void addComboData(JComboBox jcho, String strValue)
	{
		// A null or blank value clears the selection (index -1); any other value is matched or
		// added by checkUniqueItem.
		if(strValue != null && !strValue.trim().equals(""))
		{
			// Avoids duplicate values in the combo box
			checkUniqueItem(jcho, strValue);
		} 
		else 
		{
			jcho.setSelectedIndex(-1);
		}
	}
	
	/**
	* Returns a check for null String
	* @param strValue	String on which null check is to be applied
	* @return	String	result after null check
	*/
	private String checkNullString(String strValue) 
	{
		// Turns null into an empty string and returns every other value unchanged.
		if ( strValue == null ) 
		{
			return "";
		} 
		else 
		{
			return strValue;
		}
	}
	
	/*
	 * Selects the value if the combo box already holds it (ignoring case),
	 * otherwise adds it to the combo box and selects it
	 */
	private void checkUniqueItem(JComboBox jcho, String strValue) 
	{
		if(strValue != null && !strValue.trim().equals(""))
		{
			// Matching ignores case, and every item is cast to String, so the combo must hold only
			// strings; with "Video" already listed, passing "VIDEO" selects it and returns without
			// adding a second entry.
			int iCount=jcho.getItemCount();	
			for(int iIndex=0;iIndex<iCount;iIndex++) 
			{
				if(((String)jcho.getItemAt(iIndex)).equalsIgnoreCase(strValue)) 
				{
					jcho.setSelectedItem(strValue);
					return;
				}
			}
		
			// A new value is appended and selected, then the caret is moved to the start so long
			// text shows its beginning; this cast also needs a JTextField editor.
			jcho.addItem(strValue);
			jcho.setSelectedItem(strValue);
			((JTextField)jcho.getEditor().getEditorComponent()).setCaretPosition(0);
			
		}
	}
	/**
	 * Sets UI Properties for Combo boxes
	 * @param jcho	Combo Box
	 */
	private void setComboColor(JComboBox jcho)
	{
		// Colours the combo's editor component like the text fields and gives it a lowered bevel
		// border; the cast assumes a JTextField editor.
		ComboBoxEditor cbe = jcho.getEditor();
		Component c = cbe.getEditorComponent();
		c.setBackground(oTextFieldColor);
		((JTextField)c).setBorder(BorderFactory.createLoweredBevelBorder());
	}
	
	/**
	 * Sets draw properties for Input boxes
	 * @param txt	Text Field
	 */
	private void setTextFieldColor(JTextField txt)
	{
		// Besides the shared background, the caret is set to 0 so a long value shows from its
		// first character.
		txt.setBackground(oTextFieldColor);
		txt.setCaretPosition(0);
	}
	
	/**
	 * Sets icons for buttons
	 * @param oButton		button for whom icons have to be set
	 * @param strIcon		path for icon
	 * @param strPressedIcon	path for pressed icon
	 * @param strRolloverIcon	path for rollover icon for icon
	 * @param strTooltip	tooltip text for button
	 */
	private void setButtonIcons(
		JButton oButton, String strIcon, String strPressedIcon,
		String strRolloverIcon, String strTooltip)
	{

		// Icon names are resolved on the classpath under the mainwindow images folder; the border
		// is removed for every icon except tab_collapse.gif and tab_expand.gif, and each call in
		// this dialog passes search_icon.gif, so these browse buttons show only their icon.
		oButton.setIcon(new ImageIcon(getClass().getResource("/com/dratetro/metaedit/metatool/ui/mainwindow/images/" + strIcon)));
		oButton.setPressedIcon(new ImageIcon(getClass().getResource("/com/dratetro/metaedit/metatool/ui/mainwindow/images/" + strPressedIcon)));
		oButton.setRolloverIcon(new ImageIcon(getClass().getResource("/com/dratetro/metaedit/metatool/ui/mainwindow/images/" + strRolloverIcon)));
		if(!strIcon.equals("tab_collapse.gif") && !strIcon.equals("tab_expand.gif"))
		{
			oButton.setBorder(BorderFactory.createEmptyBorder());
		}
		oButton.setToolTipText(strTooltip);
	}
	
	/**
	 * Sets icons for check boxes
	 * @param oCheckbox		checkbox to which icon have to be set
	 * @param strIcon		path for icon
	 * @param strSelectedIcon	Selected icon
	 * @param strRolloverIcon	Rollover icon
	 * @param strRolloverSelectedIcon	Rollover selected icon
	 */
	private void setCheckIcons(JCheckBox oCheckbox, String strIcon,
				 			 String strSelectedIcon, String strRolloverIcon, String strRolloverSelectedIcon)
	{

		// Sets four states: normal, selected, rollover and rollover-while-selected; the
		// constructor's calls map these to checkbox2.gif, checkbox2_active.gif, checkbox2_down.gif
		// and checkbox2_active_down.gif in that order.
		oCheckbox.setIcon(new ImageIcon(getClass().getResource("/com/dratetro/metaedit/metatool/ui/mainwindow/images/" + strIcon)));
		oCheckbox.setSelectedIcon(new ImageIcon(getClass().getResource("/com/dratetro/metaedit/metatool/ui/mainwindow/images/" + strSelectedIcon)));
		oCheckbox.setRolloverIcon(new ImageIcon(getClass().getResource("/com/dratetro/metaedit/metatool/ui/mainwindow/images/" + strRolloverIcon)));
		oCheckbox.setRolloverSelectedIcon(new ImageIcon(getClass().getResource("/com/dratetro/metaedit/metatool/ui/mainwindow/images/" + strRolloverSelectedIcon)));
	}
	
	/**
	 * Action listener
	 * @param ae	ActionEvent
	 */
	public void actionPerformed(ActionEvent ae) 
	{
	
		// Dispatches on the event source; OK, Cancel, Apply, Clear and the native, location and
		// URL browse buttons act only while they hold keyboard focus, whereas the template browse
		// button acts on every event.
		Object oSource = ae.getSource();
		File oFile = null;

		// The dialog closes only when applySettings returns true, so a failed check leaves it open
		// with the offending field focused.
		if(oSource == btnOk && btnOk.hasFocus()) 
		{
			if ( applySettings() ) 
			{
				setVisible(false);
				dispose();
			} 
		} 
		else if( oSource == btnCancel && btnCancel.hasFocus() ) 
		{
			// Cancel writes nothing back, since UserModel is changed only through applySettings.
			setVisible(false);
			dispose();
		} 
		else if( oSource == btnApply && btnApply.hasFocus() ) 
		{
			// The result is not needed here because applySettings has already shown any error and
			// moved focus.
			applySettings();
		} 

		else if( oSource == btnTemplateBrowse )
		{
			// The template chooser is limited to files with the atp extension.
			String[] strExtension = { "atp" };
			String[] strFilter = { UII18n.get("LABEL_DLGBX_ATP") };
		
			File oldFile = null;
			
			// The current template path, if any, is handed to the chooser as its starting file.
			if(txtTemplate.getText() != null && ! txtTemplate.getText().trim().equals("")) 
			{
				oldFile = new File(txtTemplate.getText());
			}
			
			AppFileChooser oAppFileChooser = new AppFileChooser(strExtension, strFilter, 0, oldFile, false,UII18n.get("FILE_DIALOG_TITLE_TEMPLATE"));
			oFile = oAppFileChooser.getSelectedFileURL();

			if(oFile != null)
			{
				// Only a file that passes FileHandle.validateFileRead is accepted, and its path
				// goes in as oFile.toString(), unlike the other browse buttons, which store the
				// UNC form through browseData.
				boolean bValid = FileHandle.validateFileRead(oFile.toString());
									
				if(bValid == true)
				{
					 txtTemplate.setText(oFile.toString());
				}
			}
		
		//BROWSE BUTTON JOB STARTS HERE
		}
		else if(oSource == btnNativeBrowse && btnNativeBrowse.hasFocus())
		{
		
			//This checks if we set a new location or use the same
			if(this.txtNative.getText() != null && !this.txtNative.getText().trim().equals(""))
			{
				// A non-blank native application path seeds the chooser; otherwise oFile stays
				// null.
				oFile = new File(this.txtNative.getText());
			}
		
			// browseData ignores a null result, so the field keeps its old text when no file is
			// returned.
			AppFileChooser oAppFileChooser = new AppFileChooser(0,oFile, UII18n.get("FILE_DIALOG_TITLE_NATIVE")); 
			//This opens the dialog for us to use
									
			oFile = oAppFileChooser.getSelectedFileURL();
			
			browseData(txtNative, oFile);
			
		}
		
		else if(oSource == btnLocationBrowse && btnLocationBrowse.hasFocus())
		{
			
			//This checks if we set a new location or use the same
			if(this.txtLocation.getText() != null && !this.txtLocation.getText().trim().equals(""))
			{
				// The existing location path, if any, seeds the chooser in the same way.
				oFile = new File(this.txtLocation.getText());
			}
		
			AppFileChooser oAppFileChooser = new AppFileChooser(0,oFile, UII18n.get("FILE_DIALOG_TITLE_LOCATION")); 
			//This opens the dialog for us to use
									
			oFile = oAppFileChooser.getSelectedFileURL();
			
			browseData(txtLocation, oFile);
							
		}

		else if(oSource == btnURLBrowse && btnURLBrowse.hasFocus())
		{
								
			//This checks if we set a new location or use the same
			if(this.txtUrl.getText() != null && !this.txtUrl.getText().trim().equals(""))
			{
				// The URL field is filled through the same file chooser, so a chosen file path
				// ends up as its text.
				oFile = new File(this.txtUrl.getText());
			}
		
			AppFileChooser oAppFileChooser = new AppFileChooser(0,oFile, UII18n.get("FILE_DIALOG_TITLE_URL")); //This opens the dialog for us to use
									
			oFile = oAppFileChooser.getSelectedFileURL();
			
			browseData(txtUrl, oFile);
			
		} else if(oSource == btnClear && btnClear.hasFocus()) {
			
			// Clear acts only on the user profile tab; see clear.
			clear();
			
		}
	//BROWSE BUTTON JOB ENDS HERE	
	}
	
	/**
	 * Browses and sets data if files exist
	 * @param txt		Text box
	 * @param oFile		File which is to be validated
	 */
	private void browseData(JTextField txt, File oFile)
	{
		// Leaves the field unchanged when oFile is null or not readable; otherwise writes the UNC
		// form of the path given by FileHandle.getUNCFileName.
		if(oFile != null)
		{
			new FileHandle();
			
			boolean	bValid = FileHandle.validateFileRead(oFile.toString());
							
			if(bValid == true)
			{
				txt.setText(FileHandle.getUNCFileName(oFile));
			}
		}		
	}

	/**
	 * Applies all changes by setting values to User Model
	 * @return	boolean	returns true if changes are applied successfully
	 */
	private boolean applySettings()
	{
		//SMPTE
		String year = "";
		// The six date parts start empty and stay empty when Skip is ticked, so empty strings are
		// what gets stored in that case.
		String month = "";
		String date = "";		
		String hour = "";
		String minute = "";
		String second = "";
		
		// A blank preview field falls back to MetaMainController.SLEEP_TIME; "1500" is stored as
		// 1500, while "abc" raises NumberFormatException and aborts the apply.
		int iPreview = 0;
		try
		{
			String strPreview = txtPreview.getText();
			
			if(strPreview != null && !strPreview.trim().equals(""))
			{
				iPreview = Integer.parseInt(strPreview);
			}
			else
			{
				iPreview = MetaMainController.SLEEP_TIME;
			}
		}
		catch(NumberFormatException nfe)
		{
			JOptionPane.showMessageDialog(new IconFrame(), 
				UII18n.get("ERROR_ENTER_NUMBERS"), 
			UII18n.get("LABEL_TITLE_METATOOL"), JOptionPane.ERROR_MESSAGE);
			
			// Switches to the ITV tab, index 1, where the preview field lives, so the focus
			// request lands on a visible field.
			maintab.setSelectedIndex(1);
			txtPreview.requestFocus();
			return false;
		}
		// Date parts are read from the At group when the SMPTE At checkbox is selected and from
		// the In group otherwise; a combo left on its header stores the header text itself.
		if(!chkSkip.isSelected())
		{
			//SMPTE
				try
				{
					int iCheck = 0;
					
					if(chkExpiresAt.isSelected())  //If Expires at is selected
					{
						year = (String)choYear1.getSelectedItem();
						month = (String)choMonth1.getSelectedItem();
						date = (String)choDay1.getSelectedItem();
						hour = (String)choHour1.getSelectedItem();
						minute = (String)choMin1.getSelectedItem();
						second = (String)choSec1.getSelectedItem();
						
					}
					else   //If Expires in is selected
					{
						year = (String)choYear2.getSelectedItem();
						month =(String)choMonth2.getSelectedItem();
						date = (String)choDay2.getSelectedItem();
						hour = (String)choHour2.getSelectedItem();
						minute = (String)choMin2.getSelectedItem();
						second = (String)choSec2.getSelectedItem();
					}
					
				}
				catch(NumberFormatException ne)
				{
					JOptionPane.showMessageDialog(new IconFrame(), 
									UII18n.get("ERROR_ENTER_VALID_DATE"), 
								UII18n.get("LABEL_TITLE_METATOOL"), 
								JOptionPane.ERROR_MESSAGE);
					
					// On this error the user is sent to the profile tab with focus in the absolute
					// year combo.
					maintab.setSelectedIndex(0);
					setFocusToCombo(choYear1);
					return false;
				}
		}
		
		// A template path is required; a blank field ends in the error branch at the bottom and
		// nothing is saved.
		String strTemplate = this.txtTemplate.getText();
		
		if( strTemplate != null && !strTemplate.trim().equals("")) 
		{
			// The template is parsed only when the path differs from the stored one, so
			// re-applying an unchanged template does not reload defaults.
			if(!UserModel.getProperty("Template").equals(strTemplate)) 
			{
				try 
				{
					// The new template is loaded first and the controller then reloads its default
					// values; a parse failure is shown and logged and returns false before any
					// UserModel property is written, so earlier settings stay intact.
					TemplateModel.loadTemplate(new File(strTemplate));
					oMetaMainController.loadDefaultTemplateValues();
				} 
				catch(EnhancementParserException _ex)
				{
					JOptionPane.showMessageDialog(
						new IconFrame(), 
						UII18n.get("ERROR_TEMPLATE_OPEN")+" "+strTemplate, 
						UII18n.get("LABEL_TITLE_METATOOL"), JOptionPane.ERROR_MESSAGE
					);
					LogFile.write(UII18n.get("ERROR_TEMPLATE_OPEN")+" "+strTemplate);
					maintab.setSelectedIndex(0);
					txtTemplate.requestFocus();
					return false;
				}
			}
			
			//Smpte expires 
			if(chkExpiresAt.isSelected())
			{
				// ExpiresDefault records which group the saved date parts belong to;
				// loadValuesFromUserModel restores them only into the matching group.
				UserModel.setProperty("ExpiresDefault", "ExpiresAt");
			}else
			{
				UserModel.setProperty("ExpiresDefault", "ExpiresIn");
			}
			//Smpte Expires Codes Ends here
			
			UserModel.setProperty("Template",strTemplate);
			
			//SMPTE
			UserModel.setProperty("Year",year);
			UserModel.setProperty("Month",month);
			UserModel.setProperty("Day",date);
			UserModel.setProperty("Hour",hour);
			UserModel.setProperty("Min",minute);
			UserModel.setProperty("Sec",second);
			
			//PREVIEW
			UserModel.setProperty("PreviewTime",String.valueOf(iPreview));
			
			//CORE DATA 
			UserModel.setProperty("META Name",txtName.getText());
			UserModel.setProperty("META Type",txtType.getText());
			UserModel.setProperty("META Sub-type",txtSubType.getText());
			UserModel.setProperty("FILE LOCATION",txtLocation.getText());
			UserModel.setProperty("Native Application",txtNative.getText());
			UserModel.setProperty("MIME Type",txtMime.getText());
			
			//SMPTE
			UserModel.setProperty("URL",txtUrl.getText());
			UserModel.setProperty("Script",taScript.getText());
			
			//ITV
			String strSkip = String.valueOf(chkSkip.isSelected());
			String strExpiresAt = String.valueOf(chkItvExpiresAt.isSelected());
		
			if(strSkip.equals(UserModel.getProperty("Skip")) && 
			strExpiresAt.equals(UserModel.getProperty("ExpiresAt")))
			{
				UserModel.setProperty("Skip", strSkip);
				UserModel.setProperty("ExpiresAt", strExpiresAt);
			}
			else
			{
				UserModel.setProperty("Skip", strSkip);
				UserModel.setProperty("ExpiresAt", strExpiresAt);
			
				oMetaMainController.notifyExpireTypeInDialog();
			}
			
			return true;
		}
		else
		{
			// Reached for a blank template path: the error is shown and focus returns to the
			// template field on the profile tab.
			JOptionPane.showMessageDialog(
				new IconFrame(), 
				UII18n.get("ERROR_SELECT_A_TEMPLATE"), 
				UII18n.get("LABEL_TITLE_METATOOL"), JOptionPane.ERROR_MESSAGE
			);
			
			maintab.setSelectedIndex(0);
			txtTemplate.requestFocus();
			return false;
		}			
	}
	
	/**
	 * Clears the User Profile fields and hides the SMPTE panel when Clear button is clicked
	 */
	private void clear()
	{
		// Only on the profile tab are the core fields, URL and script emptied and the SMPTE block
		// hidden; the template path, date combos and ITV settings are left as they are.
		int val=maintab.getSelectedIndex();
		
		if(val == 0)
		{
			txtName.setText(null);
			txtType.setText(null);
			txtSubType.setText(null);
			txtLocation.setText(null);
			txtNative.setText(null);
			txtMime.setText(null);
			txtUrl.setText(null);
			taScript.setText(null);
			
			hideSmpte();
		}
	}
	
	/**
	 * Loads Values from user model
	 */
	private void loadValuesFromUserModel()
	{
		// Copies each stored profile value into its field and moves the caret to 0 so long paths
		// show their beginning.
		txtName.setText(UserModel.getProperty("META Name"));
		txtName.setCaretPosition(0);
			
		txtType.setText(UserModel.getProperty("META Type"));
		txtType.setCaretPosition(0);
		
		txtSubType.setText(UserModel.getProperty("META Sub-type"));
		txtSubType.setCaretPosition(0);
		
		txtLocation.setText(UserModel.getProperty("FILE LOCATION"));
		txtLocation.setCaretPosition(0);
		
		txtNative.setText(UserModel.getProperty("Native Application"));
		txtNative.setCaretPosition(0);
		
		txtMime.setText(UserModel.getProperty("MIME Type"));
		txtMime.setCaretPosition(0);
		
		txtTemplate.setText(UserModel.getProperty("Template"));
		txtTemplate.setCaretPosition(0);
		
		//SMPTE
		String strPreview = UserModel.getProperty("PreviewTime");
		// A blank stored preview time falls back to SLEEP_TIME; a non-numeric stored value makes
		// Integer.parseInt throw NumberFormatException, which is not caught here.
		int iPreview = 0;
		
		if(strPreview != null && !strPreview.trim().equals(""))
		{
			iPreview = Integer.parseInt(strPreview);
		}
		else
		{
			iPreview = MetaMainController.SLEEP_TIME;
		}
		
		txtPreview.setText(String.valueOf(iPreview));
		txtPreview.setCaretPosition(0);
		
		//ITV
		if(UserModel.getProperty("ExpiresAt").equals("true"))
		{
			chkItvExpiresAt.setSelected(true);
			chkItvExpiresIn.setSelected(false);
		}
		else
		{
			chkItvExpiresAt.setSelected(false);		
			chkItvExpiresIn.setSelected(true);
		}
		
		// Changing chkSkip here fires itemStateChanged, which enables or disables the ITV expiry
		// choices to match.
		if(UserModel.getProperty("Skip").equals("true"))
		{
			chkSkip.setSelected(true);
		}
		else
		{
			chkSkip.setSelected(false);
		}
		//Expires at
		String strType = txtType.getText();
		String strSubType = txtSubType.getText();
	    
	    if(strType != null && strType.trim().equalsIgnoreCase("ITV") && strSubType != null && strSubType.trim().equalsIgnoreCase(MetaMainController.SMPTE))
	    {
	    	// showSmpte must run before URL and script are restored, because it clears both and
	    	// resets every date combo.
	    	showSmpte();//showSmpteData
	    	txtUrl.setText(UserModel.getProperty("URL"));
	    	taScript.setText(UserModel.getProperty("Script"));
	    	
	    	// With Skip stored as true the method returns early, leaving the date combos on their
	    	// headers and disabled as showSmpte set them.
	    	if(UserModel.getProperty("Skip").equals("true"))//If skip selected
			{
				return;
			}
	    	
			// The At group is enabled, and stored dates are restored into it only if
			// ExpiresDefault says ExpiresAt; setSelectedItem leaves a non-editable combo unchanged
			// for a value not in its list, so a stored "" keeps the header selected.
			if(UserModel.getProperty("ExpiresAt").equals("true"))
			{
				chkExpiresAt.setSelected(true);
				chkExpiresAt.setEnabled(true);
				choYear1.setEnabled(true);
				choMonth1.setEnabled(true);
				choDay1.setEnabled(true);
				choHour1.setEnabled(true);
				choMin1.setEnabled(true);
				choSec1.setEnabled(true);
						
				//If Select At is to be used
				if(UserModel.getProperty("ExpiresDefault").equals("ExpiresAt"))
				{
					// Year,Month,...sec
					choYear1.setSelectedItem(UserModel.getProperty("Year"));
					choMonth1.setSelectedItem(UserModel.getProperty("Month"));
					choDay1.setSelectedItem(UserModel.getProperty("Day"));
					choHour1.setSelectedItem(UserModel.getProperty("Hour"));
					choMin1.setSelectedItem(UserModel.getProperty("Min"));
					choSec1.setSelectedItem(UserModel.getProperty("Sec"));
				}
			}
			else if(UserModel.getProperty("ExpiresAt").equals("false"))
			{
				chkExpiresIn.setSelected(true);
				chkExpiresIn.setEnabled(true);
				choYear2.setEnabled(true);
				choMonth2.setEnabled(true);
				choDay2.setEnabled(true);
				choHour2.setEnabled(true);
				choMin2.setEnabled(true);
				choSec2.setEnabled(true);
						
				//If Select In is to be used
				if(UserModel.getProperty("ExpiresDefault").equals("ExpiresIn"))
				{
					// Year,Month,...sec
					choYear2.setSelectedItem(UserModel.getProperty("Year"));
					choMonth2.setSelectedItem(UserModel.getProperty("Month"));
					choDay2.setSelectedItem(UserModel.getProperty("Day"));
					choHour2.setSelectedItem(UserModel.getProperty("Hour"));
					choMin2.setSelectedItem(UserModel.getProperty("Min"));
					choSec2.setSelectedItem(UserModel.getProperty("Sec"));
				}
			}
			//Expires at ends here
	    }
	    else
	    {
	    	hideSmpte();
	    }
	}
	
	/**
	 * Required by FocusListener; gaining focus needs no action.
	 */
	public void focusGained(FocusEvent fe)
	{
	}
	
	/**
	 * Fires when Type or Sub-type loses focus and shows or hides the SMPTE block to match the rule
	 * used in loadValuesFromUserModel.
	 */
	public void focusLost(FocusEvent fe)
	{
		Object oSource = fe.getSource();
		
		if(oSource == txtType || oSource == txtSubType)
		{
			//SMPTE
		    String strType = txtType.getText();
		    String strSubType = txtSubType.getText();
		    
		    if(strType != null && strType.trim().equalsIgnoreCase("ITV") && strSubType != null && strSubType.trim().equalsIgnoreCase(MetaMainController.SMPTE))
		    {
		    	// showSmpte is called only while the block is hidden, because it wipes the URL,
		    	// script and dates; leaving the field again while the block is visible keeps what
		    	// was entered.
		    	if(!pnlSmpte.isVisible())
		    	{
		    		 showSmpte();
		    	}
		    }
		    else
		    {
		    	// Hiding keeps the field contents, and applySettings still saves URL and Script
		    	// from them.
		    	hideSmpte();
		    }
		}
	}
	
	/**
	 * Only chkSkip is registered; unticking it enables the ITV expiry label and both choices, and
	 * ticking it disables them.
	 */
	public void itemStateChanged(ItemEvent e) 
	{
		Object source = e.getItemSelectable();
		boolean bState = false;
		
		
		if(source == chkSkip)
		{
			if (e.getStateChange() == ItemEvent.DESELECTED)
			{
				bState = true;
			}
			chkItvExpiresAt.setEnabled(bState);
			chkItvExpiresIn.setEnabled(bState);
			lblItvExpires.setEnabled(bState);
			
			return;
		}
	} 
	
	/**
	 * SMPTE
	 * populates 1st set of Combo Boxes for Expires at data
	 */
	private void populateInSmpteComboBoxes()
	{
		// Index 0 of every combo is a header label; showSmpte and stateChanged reset combos to
		// index 0 to mean no value chosen.
		int iIndex = 0;
		String strIndex = null;
		
		//Year1
		choYear1.addItem(UII18n.get("LABEL_CMBX_YEAR"));
		
		// The absolute year list holds the 100 years 2001 to 2100.
		for(iIndex=2001; iIndex<=2100; iIndex++)
		{
			choYear1.addItem(String.valueOf(iIndex));
		}
		
		//Year2
		choYear2.addItem(UII18n.get("LABEL_CMBX_YEAR"));
		
		// The relative year list is padded to four characters: for 42 the loop divides once to 4
		// (one pad counted) and then to 0, so 3-1 = 2 zeros give "0042"; 7 gives "0007" and 100
		// gives "0100", for 101 entries from "0000" to "0100".
		for(iIndex=0; iIndex<=100; iIndex++)
		{
			int iNumberOfPads = 0;
			
			int iCheckNumber = iIndex;
			do 
			{
				iCheckNumber = iCheckNumber/10;
				if(iCheckNumber < 1) 
				{
					String strTemp = "";
					int iCount = 0;
					iNumberOfPads = 3 - iNumberOfPads;
					if(iNumberOfPads > 0)
					{
						for(iCount = 0; iCount < iNumberOfPads; iCount++)
						{
							strTemp += "0";
						}
					}
					strTemp += String.valueOf(iIndex);
					choYear2.addItem(strTemp);
					break;
				}
				else 
				{
					iNumberOfPads++;
				}
			}while(true);
		}
		
		//Month
		choMonth1.addItem(UII18n.get("LABEL_CMBX_MONTH"));
		// The relative month list also offers "00", since a duration may have zero months, while
		// absolute months run only 01 to 12.
		choMonth2.addItem(UII18n.get("LABEL_CMBX_MONTH"));
		choMonth2.addItem("00");
		for(iIndex=1; iIndex<=12; iIndex++)
		{
			if(iIndex <= 9)
			{
			 	strIndex = "0" + iIndex;
			}
			else
			{
			 	strIndex = String.valueOf(iIndex);
			}
			
			choMonth1.addItem(strIndex);
			choMonth2.addItem(strIndex);
		}
		
		//Day
		choDay1.addItem("Day");
		choDay2.addItem("Day");
		choDay2.addItem("00");
		
		for(iIndex=1; iIndex<=31; iIndex++)
		{
			if(iIndex <= 9)
			{
			 	strIndex = "0" + iIndex;
			}
			else
			{
			 	strIndex = String.valueOf(iIndex);
			}
			
			choDay1.addItem(strIndex);
			choDay2.addItem(strIndex);
		}		

		//Hour
		choHour1.addItem(UII18n.get("LABEL_CMBX_HOUR"));
		choHour2.addItem(UII18n.get("LABEL_CMBX_HOUR"));
		
		// Absolute hours run 00 to 23, while relative hours also include 24.
		for(iIndex=0; iIndex<=24; iIndex++)
		{
			if(iIndex <= 9)
			{
			 	strIndex = "0" + iIndex;
			}
			else
			{
			 	strIndex = String.valueOf(iIndex);
			}
			
			if(iIndex < 24) // no hour 24 in a date
				choHour1.addItem(strIndex);
			choHour2.addItem(strIndex);
		}		

		//Min
		choMin1.addItem(UII18n.get("LABEL_CMBX_MIN"));
		choMin2.addItem(UII18n.get("LABEL_CMBX_MIN"));
		
		// Absolute minutes run 00 to 59; relative minutes also include 60.
		for(iIndex=0; iIndex<=60; iIndex++)
		{
			if(iIndex <= 9)
			{
			 	strIndex = "0" + iIndex;
			}
			else
			{
			 	strIndex = String.valueOf(iIndex);
			}
			
			if(iIndex < 60)
				choMin1.addItem(strIndex);
			choMin2.addItem(strIndex);
		}		
		
		//Sec
		choSec1.addItem(UII18n.get("LABEL_CMBX_SEC"));
		choSec2.addItem(UII18n.get("LABEL_CMBX_SEC"));
		
		// Seconds follow the same pattern: 00 to 59 for the absolute group and 00 to 60 for the
		// relative one.
		for(iIndex=0; iIndex<=60; iIndex++)
		{
			if(iIndex <= 9)
			{
			 	strIndex = "0" + iIndex;
			}
			else
			{
			 	strIndex = String.valueOf(iIndex);
			}
			
			if(iIndex < 60)
				choSec1.addItem(strIndex);
			choSec2.addItem(strIndex);
		}		
	}

	//SMTPE METHODS
	public void hideSmpte()
	{
		// Only visibility changes; field and combo values stay in place.
		pnlSmpte.setVisible(false);
	}
    
	private void showSmpte()
	{
		// Showing the block always starts from empty URL and script and with every date combo on
		// its header.
		pnlSmpte.setVisible(true);
				
		txtUrl.setText(null);
		taScript.setText(null);
		
		choYear1.setSelectedIndex(0);
		choMonth1.setSelectedIndex(0);	
		choDay1.setSelectedIndex(0);
		choHour1.setSelectedIndex(0);
		choMin1.setSelectedIndex(0);
		choSec1.setSelectedIndex(0);
		
		choYear2.setSelectedIndex(0);
		choMonth2.setSelectedIndex(0);	
		choDay2.setSelectedIndex(0);
		choHour2.setSelectedIndex(0);
		choMin2.setSelectedIndex(0);
		choSec2.setSelectedIndex(0);
		
		// The At group is enabled and selected only when Skip is off and the ITV tab has Expires
		// At chosen; with Skip on, both groups end up disabled.
		boolean bAtState = false;
		
		if(!chkSkip.isSelected() && chkItvExpiresAt.isSelected())
		{
			bAtState = true;
		}
		
		chkExpiresAt.setSelected(bAtState);
		chkExpiresAt.setEnabled(bAtState);
		choYear1.setEnabled(bAtState);
		choMonth1.setEnabled(bAtState);
		choDay1.setEnabled(bAtState);
		choHour1.setEnabled(bAtState);
		choMin1.setEnabled(bAtState);
		choSec1.setEnabled(bAtState);
		
		boolean bInState = false;
		
		// The In group follows the same rule with the ITV tab's Expires In choice.
		if(!chkSkip.isSelected() && chkItvExpiresIn.isSelected())
		{
			bInState = true;
		}
		
		chkExpiresIn.setSelected(bInState);
		chkExpiresIn.setEnabled(bInState);
		choYear2.setEnabled(bInState);
		choMonth2.setEnabled(bInState);	
		choDay2.setEnabled(bInState);
		choHour2.setEnabled(bInState);
		choMin2.setEnabled(bInState);
		choSec2.setEnabled(bInState);
	}

	/**
	 * Handles tab changes, bringing the SMPTE expiry controls in line with the ITV settings
	 * @param e	ChangeEvent
	 */
    public void stateChanged(ChangeEvent e) 
	{
		// Acts only when the user switches to the profile tab, so the SMPTE controls reflect the
		// choices just made on the ITV tab.
		int val = maintab.getSelectedIndex();
		
		if(val == 0)
		{
			if(chkSkip.isSelected())
			{
				// With Skip ticked, any enabled date group is reset to headers and both groups are
				// disabled; if neither was enabled nothing changes.
				if(choYear1.isEnabled() || choYear2.isEnabled())
				{
					choYear1.setSelectedIndex(0);
					choMonth1.setSelectedIndex(0);	
					choDay1.setSelectedIndex(0);
					choHour1.setSelectedIndex(0);
					choMin1.setSelectedIndex(0);
					choSec1.setSelectedIndex(0);
			
					choYear2.setSelectedIndex(0);
					choMonth2.setSelectedIndex(0);	
					choDay2.setSelectedIndex(0);
					choHour2.setSelectedIndex(0);
					choMin2.setSelectedIndex(0);
					choSec2.setSelectedIndex(0);
	
					chkExpiresAt.setEnabled(false);
					chkExpiresIn.setEnabled(false);
					choYear1.setEnabled(false);
					choMonth1.setEnabled(false);
					choDay1.setEnabled(false);
					choHour1.setEnabled(false);
					choMin1.setEnabled(false);
					choSec1.setEnabled(false);
					choYear2.setEnabled(false);
					choMonth2.setEnabled(false);
					choDay2.setEnabled(false);
					choHour2.setEnabled(false);
					choMin2.setEnabled(false);
					choSec2.setEnabled(false);
				}
			}
			else if(chkItvExpiresAt.isSelected())
			{
				chkExpiresIn.setEnabled(false);
				choYear1.setEnabled(true);
				choMonth1.setEnabled(true);	
				choDay1.setEnabled(true);
				choHour1.setEnabled(true);
				choMin1.setEnabled(true);
				choSec1.setEnabled(true);
	
				choYear2.setEnabled(false);
				choMonth2.setEnabled(false);
				choDay2.setEnabled(false);
				choHour2.setEnabled(false);
				choMin2.setEnabled(false);
				choSec2.setEnabled(false);
				
				// A disabled At checkbox means the At group was off until now, so it is selected
				// and every combo is reset to its header so that no stale date carries over; if it
				// was already enabled, the user's dates are kept.
				if(!chkExpiresAt.isEnabled())
				{
					chkExpiresAt.setSelected(true);
					chkExpiresAt.setEnabled(true);
			
					choYear1.setSelectedIndex(0);
					choMonth1.setSelectedIndex(0);	
					choDay1.setSelectedIndex(0);
					choHour1.setSelectedIndex(0);
					choMin1.setSelectedIndex(0);
					choSec1.setSelectedIndex(0);
			
					choYear2.setSelectedIndex(0);
					choMonth2.setSelectedIndex(0);	
					choDay2.setSelectedIndex(0);
					choHour2.setSelectedIndex(0);
					choMin2.setSelectedIndex(0);
					choSec2.setSelectedIndex(0);
				}
			}
			else if(chkItvExpiresIn.isSelected())
			{
				chkExpiresAt.setEnabled(false);
				choYear1.setEnabled(false);
				choMonth1.setEnabled(false);	
				choDay1.setEnabled(false);
				choHour1.setEnabled(false);
				choMin1.setEnabled(false);
				choSec1.setEnabled(false);
				choYear2.setEnabled(true);
				choMonth2.setEnabled(true);
				choDay2.setEnabled(true);
				choHour2.setEnabled(true);
				choMin2.setEnabled(true);
				choSec2.setEnabled(true);
			
		
				// As above, the first switch into the In group selects it and resets all combos to
				// their headers.
				if(!chkExpiresIn.isEnabled())
				{
					chkExpiresIn.setSelected(true);
					chkExpiresIn.setEnabled(true);
					choYear1.setSelectedIndex(0);
					choMonth1.setSelectedIndex(0);	
					choDay1.setSelectedIndex(0);
					choHour1.setSelectedIndex(0);
					choMin1.setSelectedIndex(0);
					choSec1.setSelectedIndex(0);
			
					choYear2.setSelectedIndex(0);
					choMonth2.setSelectedIndex(0);	
					choDay2.setSelectedIndex(0);
					choHour2.setSelectedIndex(0);
					choMin2.setSelectedIndex(0);
					choSec2.setSelectedIndex(0);	
				}
			}
		}
	}

 	/**
 	 * Required by KeyListener; typed keys need no action.
 	 */
 	public void keyTyped(KeyEvent e) { }	
	
	public void keyPressed(KeyEvent e) 
	{
		// Pressing Enter in Type or Sub-type applies the same show/hide rule as focusLost, without
		// waiting for focus to leave the field.
		int keyCode = e.getKeyCode();

	  	if (keyCode == 10) //KeyEvent.VK_ENTER
	  	{
	    	String strType = txtType.getText();
		    String strSubType = txtSubType.getText();
		    
		    if(strType != null && strType.trim().equalsIgnoreCase("ITV") && strSubType != null && strSubType.trim().equalsIgnoreCase(MetaMainController.SMPTE))
		    {
		    	if(!pnlSmpte.isVisible())
		    	{
		    		 showSmpte();
		    	}
		    }
		    else
		    {
		    	hideSmpte();
		    }
		}
	}

	/**
	 * Required by KeyListener; key releases need no action.
	 */
	public void keyReleased(KeyEvent e) { }

}
