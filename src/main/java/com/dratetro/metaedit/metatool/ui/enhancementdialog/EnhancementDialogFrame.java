/*
 * Builds a Swing internal frame for entering or editing an enhancement's metadata: six core
 * properties in editable auto-complete combo boxes, an ITV/SMPTE section with URL, script and
 * expiry date, and a table of custom type/value pairs. The constructor lays out the panels, fills
 * the expiry combos, clears the form and shows the template defaults before it registers
 * listeners; button actions go to an EnhancementDlgController. repaint and repaintMultiple copy
 * EnhancementModel values into the widgets, while getEnhancement and getEnhancements validate the
 * widgets and write them back. The flag bRepaintMethod is raised while code changes combos itself,
 * so actionPerformed skips its user-edit handling.
 */
package com.dratetro.metaedit.metatool.ui.enhancementdialog;

import com.dratetro.metaedit.metatool.data.config.TemplateModel;
import com.dratetro.metaedit.metatool.data.config.UserModel;
import com.dratetro.metaedit.metatool.data.enhancement.EnhancementListModel;
import com.dratetro.metaedit.metatool.data.enhancement.EnhancementModel;
import com.dratetro.metaedit.metatool.ui.mainwindow.MetaMainController;
import com.dratetro.metaedit.metatool.util.AvHelp;
import com.dratetro.metaedit.metatool.util.ColorCodes;
import com.dratetro.metaedit.metatool.util.IconFrame;
import com.dratetro.metaedit.metatool.util.autocomp.AutoComboBox;
import com.dratetro.metaedit.metatool.util.autocomp.AutoCompList;
import com.dratetro.metaedit.metatool.util.autocomp.AutoCompListHandler;
import com.dratetro.metaedit.metatool.util.i18n.UII18n;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Enumeration;
import java.util.GregorianCalendar;
import java.util.Hashtable;
import java.util.Iterator;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.ComboBoxEditor;
import javax.swing.DefaultFocusManager;
import javax.swing.FocusManager;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * This class will contain the Core and Custom properties of the Metadata Object
 * and allow the user to add and delete custom fields from the meta data object.
 * It will also present the list of META names, META Type, META Sub-type, File
 * Location, etc. and allow the user to select the values or to add new values
 * that are not in the list.
 */

public class EnhancementDialogFrame extends JInternalFrame implements ActionListener, ListSelectionListener, KeyListener {

	/**
	 * Operating system name, read once when the frame is built; keyPressed compares it with "Mac
	 * OS X" to decide which key code opens the help page.
	 */
	private String OSName = System.getProperty("os.name");

	/**
	 * Main window controller passed to the constructor; keyPressed reports the time of each key
	 * event to it, and it is also handed to the dialog controller.
	 */
	MetaMainController oMetaMainController = null;

	/**
	 * Mode value passed to repaintTitle; any other value, such as EDIT_ENHANCEMENT_MODE, gives the
	 * edit title.
	 */
	public static int NEW_ENHANCEMENT_MODE = 1;

	public static int EDIT_ENHANCEMENT_MODE = 2;

	/**
	 * Model last shown by repaint or last written by getEnhancement or getEnhancements;
	 * setExpireType reads its Expires value outside new-enhancement mode. repaintMultiple assigns
	 * each active model to it in turn, so afterwards it holds the last active one.
	 */
	private EnhancementModel oEnhModel;

	private EnhancementListModel oEnhListModel;

	/**
	 * Created first in the constructor with this frame; it receives every toolbar and browse
	 * button action and key events from most buttons, and supplies the list model that
	 * getEnhancement and getEnhancements write into.
	 */
	public EnhancementDlgController oEnhDialogController;

	/**
	 * True only while clearAll(boolean) runs; while it is set, actionPerformed puts the previously
	 * recorded META Type back without a confirm dialog when the type combo changes.
	 */
	boolean clearAllPressed = false;

	/**
	 * Guard raised while code, not the user, changes combo selections or items; actionPerformed
	 * then skips the placeholder-to-first-value jump and the type/sub-type SMPTE switching. Code
	 * that raises it must lower it again, or user edits stop being handled.
	 */
	public boolean bRepaintMethod = false;

	// Help File Location
	private String HelpFile_EnhDialog = "IDH_New_Edit_Enhancement.htm";

	/**
	 * Template default model; replaced in setTemplateDefaults from TemplateModel, shown by
	 * fillTemplateDefaults, and its Expires value is used by setExpireType for new enhancements.
	 */
	private EnhancementModel oDefaultProp = new EnhancementModel();

	/**
	 * Raw Expires value of the last SMPTE model shown through displaySmpte; repaintMultiple
	 * compares later models' Expires with it using case-sensitive equals and disables the expiry
	 * fields on any difference.
	 */
	private String strExpireDate = null;

	JButton jbtnAdd = new JButton();
	JButton jbtnDelete = new JButton();
	JButton jbtnLocationBrowse = new JButton();
	JButton jbtnNativeBrowse = new JButton();
	JButton jbtnValueBrowse = new JButton();
	JButton jbtnCustom = new JButton();
	JButton jbtnCore = new JButton();
	/**
	 * The AutoComboBox fields stay null until initAutoComboBox runs in the constructor, which is
	 * why that call precedes all layout code that adds or configures them.
	 */
	AutoComboBox jchoLocation = null;
	AutoComboBox jchoNative = null;

	AutoComboBox jchoCustomValue = null;
	AutoComboBox jchoCustomType = null;
	AutoComboBox jchoUrl = null;
	JButton jbtnURLBrowse = new JButton();
	JTextArea jtaScript = new JTextArea();

	public AutoComboBox jchoName = null;

	private JPanel jpnlMainPanel = new JPanel();

	private JScrollPane jscpFrame = new JScrollPane();

	private JPanel jpnlCustom = new JPanel();

	private JPanel jpnlCore = new JPanel();

	private JPanel jpnlCorebtn = new JPanel();

	private JPanel jpnlCustombtn = new JPanel();

	private JLabel jlblCustomType = new JLabel();

	private JLabel jlblValue = new JLabel();

	private JLabel jlblMime = new JLabel();

	private JLabel jlblName = new JLabel();

	private JLabel jlblType = new JLabel();

	private JLabel jlblSubType = new JLabel();

	private JLabel jlblLocation = new JLabel();

	private JLabel jlblNative = new JLabel();

	private AutoComboBox jchoType = null;

	private AutoComboBox jchoSubType = null;

	private AutoComboBox jchoMime = null;

	private JScrollPane jscp;

	private JTable jtbCustom;

	private CustomAttrTableModel tablemodel;

	private JPanel jpnlMainCustom = new JPanel();

	private JPanel jpnlSmpte = new JPanel();

	private JPanel jpnlSmpte1 = new JPanel();

	private JPanel jpnlSmpteNorth = new JPanel();

	private JPanel jpnlSmpteCenter = new JPanel();

	private JPanel jpnlSmpteSouth = new JPanel();

	private JLabel jlblUrl = new JLabel();

	private JLabel jlblScript = new JLabel();

	private JLabel jlblExpires = new JLabel();

	private JLabel jlblYear1 = new JLabel();

	private JLabel jlblMonth1 = new JLabel();

	private JLabel llblDay1 = new JLabel();

	private JLabel jlblHour1 = new JLabel();

	private JLabel jlblMin1 = new JLabel();

	private JLabel jlblSec1 = new JLabel();

	private JLabel jlblYear2 = new JLabel();

	private JLabel jlblMonth2 = new JLabel();

	private JLabel jlblDay2 = new JLabel();

	private JLabel jlblSec2 = new JLabel();

	private JLabel jlblMin2 = new JLabel();

	private JLabel jlblHour2 = new JLabel();

	private JCheckBox jchkExpiresAt = new JCheckBox();

	private JCheckBox jchkExpiresIn = new JCheckBox();

	/**
	 * Combos whose names end in 1 form the Expires At set, an absolute date with years 2001 to
	 * 2100; those ending in 2 form the Expires In set, an offset added to the current time. Index
	 * 0 of every one holds a placeholder label, added in populateInSmpteComboBoxes.
	 */
	private JComboBox jchoYear1 = new JComboBox();

	private JComboBox jchoMonth1 = new JComboBox();

	private JComboBox jchoDay1 = new JComboBox();

	private JComboBox jchoHour1 = new JComboBox();

	private JComboBox jchoMin1 = new JComboBox();

	private JComboBox jchoSec1 = new JComboBox();

	private JComboBox jchoYear2 = new JComboBox();

	private JComboBox jchoMonth2 = new JComboBox();

	private JComboBox jchoDay2 = new JComboBox();

	private JComboBox jchoHour2 = new JComboBox();

	private JComboBox jchoMin2 = new JComboBox();

	private JComboBox jchoSec2 = new JComboBox();

	public JButton jbtnEnter = new JButton();

	public JButton jbtnDefault = new JButton();

	public JButton jbtnClearAll = new JButton();

	private JPanel jpnlToolbar = new JPanel();

	private JPanel jpnlMainCore = new JPanel();

	private JPanel jpnlCust = new JPanel();

	private JPanel jpnlCoreLabel = new JPanel();

	private JPanel jpnlCoreCombo = new JPanel();

	private JPanel jpnlCoreBrowse = new JPanel();

	private JPanel jpnlCustomEdit = new JPanel();

	private JPanel jpnlCustomLabel = new JPanel();

	private JPanel jpnlCustomCombo = new JPanel();

	private JPanel jpnlCustomBrowse = new JPanel();

	private JPanel jpnlCustomTable = new JPanel();

	private JPanel jpnlTableOnly = new JPanel();

	private JPanel jpnlCustomTableButtonsContainer = new JPanel();

	private JPanel jpnlCustomTableButtons = new JPanel();

	private JPanel jpnlSmpteLabel = new JPanel();

	private JPanel jpnlSmpteCombo = new JPanel();

	private JPanel jpnlSmpteBrowse = new JPanel();

	private JPanel jpnlSmpteExpire = new JPanel();

	private JPanel jpnlSmpteExpireAt = new JPanel();

	private JPanel jpnlSmpteExpireIn = new JPanel();
	
	private JPanel jpnlExpireAt = new JPanel();
	
	private JPanel jpnlExpireIn = new JPanel();
	
	private JPanel jpnlSmpteExpireAtGrid = new JPanel();
	
	private JPanel jpnlSmpteExpireInGrid = new JPanel();

	/**
	 * Last committed META Type and sub-type; actionPerformed compares them with the new selection
	 * to detect leaving ITV/SMPTE and restores them when the user declines the change.
	 */
	private String strMetaType = null;

	private String strMetaSubType = null;

	private Color oTextFieldColor = ColorCodes.EnhDialog_TextFieldBack;

	private Color oBackground = ColorCodes.EnhDialog_Back;
	
	private Color oLineColor = ColorCodes.EnhDialog_TableLineColor;

	private Color oDarkBackground = ColorCodes.EnhDialog_Back_Dark;

	private Color oBackgroundTableSelection = ColorCodes.EnhDialog_TableSelectionBack;

	/**
	 * Initial preferred size of the table scroll pane; hideSmpte and showSmpte later replace it
	 * with 100x120 or 100x70.
	 */
	private Dimension oTableDimension = new Dimension(80, 80);

	/**
	 * Keys of the custom rows shared by every selected enhancement, recorded at the end of
	 * repaintMultiple without the trailing row; getEnhancements deletes from each model any of
	 * these keys the user has removed from the table. Null when that table had at most one row.
	 */
	private String[] MultipleSelect_CustomArray = null;

	public EnhancementDialogFrame(MetaMainController oMetaMainController) {
		// The controller is created before anything else and setTemplateDefaults loads
		// oDefaultProp; initAutoComboBox must come before the layout code below, which adds and
		// configures the combo boxes it creates.
		oEnhDialogController = new EnhancementDlgController(this, oMetaMainController);
		this.oMetaMainController = oMetaMainController;
		setTemplateDefaults();
		initAutoComboBox();
		
		jbtnEnter.setBackground(oDarkBackground);
		jbtnDefault.setBackground(oDarkBackground);
		jbtnClearAll.setBackground(oDarkBackground);
		
		// The spaces around each label widen the toolbar buttons; the mnemonics bind the keys E, D
		// and C to Enter, Default and Clear All.
		jbtnEnter.setText("    " + UII18n.get("LABEL_BUTTON_ENTER") + "    ");
		jbtnEnter.setToolTipText(UII18n.get("TOOLTIP_BUTTON_ENTER"));
		jbtnEnter.setMnemonic(KeyEvent.VK_E);

		jbtnDefault.setText("    " + UII18n.get("LABEL_BUTTON_DEFAULT") + "    ");
		jbtnDefault.setToolTipText(UII18n.get("TOOLTIP_BUTTON_DEFAULT"));
		jbtnDefault.setMnemonic(KeyEvent.VK_D);
		
		jbtnClearAll.setText(" " + UII18n.get("LABEL_BUTTON_CLEAR_ALL") + " ");
		jbtnClearAll.setToolTipText(UII18n.get("TOOLTIP_BUTTON_CLEAR_ALL"));
		jbtnClearAll.setMnemonic(KeyEvent.VK_C);
		
		jpnlToolbar.setLayout(new FlowLayout(FlowLayout.LEFT, 3, 3));
		jpnlToolbar.add(jbtnEnter);
		jpnlToolbar.add(jbtnDefault);
		jpnlToolbar.add(jbtnClearAll);
		jpnlToolbar.setBackground(oDarkBackground);

		jlblUrl.setText(UII18n.get("LABEL_URL") + "  ");
		jlblScript.setText(UII18n.get("LABEL_SCRIPT"));
		jchoUrl.setEditable(true);
		setComboColor(jchoUrl);
		jlblExpires.setText(UII18n.get("LABEL_EXPIRES"));

		// The ButtonGroup makes Expires At and Expires In mutually exclusive; Expires At starts
		// selected, and getEnhancement reads whichever is selected to choose between an absolute
		// date and an offset.
		ButtonGroup group = new ButtonGroup();
		group.add(jchkExpiresAt);
		group.add(jchkExpiresIn);
		jchkExpiresAt.setSelected(true);
		setCheckIcons(jchkExpiresAt, "checkbox2.gif", "checkbox2_active.gif", "checkbox2_down.gif",
				"checkbox2_active_down.gif");
		setCheckIcons(jchkExpiresIn, "checkbox2.gif", "checkbox2_active.gif", "checkbox2_down.gif",
				"checkbox2_active_down.gif");
		jchkExpiresAt.setText(UII18n.get("LABEL_EXPIRES_AT"));
		jchkExpiresAt.setBackground(oBackground);
		jchkExpiresIn.setText(UII18n.get("LABEL_EXPIRES_IN"));
		jchkExpiresIn.setBackground(oBackground);

		setButtonIcons(jbtnURLBrowse, "search_icon.gif", "search_icon_down.gif", "search_icon_over.gif", UII18n.get("TOOLTIP_BUTTON_BROWSE"));
		jbtnURLBrowse.setBorderPainted(false);
		jbtnURLBrowse.setContentAreaFilled(false);

		jpnlSmpte1.setLayout(new BorderLayout());
		jpnlSmpte1.add(jpnlSmpteNorth, BorderLayout.NORTH);
		jpnlSmpte1.add(jpnlSmpteCenter);
		jpnlSmpte1.setBackground(oBackground);
		
		jpnlSmpte.setLayout(new BorderLayout());
		jpnlSmpte.add(jpnlSmpte1, BorderLayout.NORTH);
		jpnlSmpte.add(jpnlSmpteExpire, BorderLayout.SOUTH);
		jpnlSmpte.setBackground(oBackground);
		
		jpnlExpireAt.setLayout(new BorderLayout());
		jpnlExpireIn.setLayout(new BorderLayout());
		jpnlExpireAt.add(jchkExpiresAt, BorderLayout.WEST);
		jpnlExpireIn.add(jchkExpiresIn, BorderLayout.WEST);
		jpnlExpireAt.setBackground(oBackground);
		jpnlExpireIn.setBackground(oBackground);
		
		jpnlSmpteExpire.setLayout(new BorderLayout());
		jpnlSmpteExpire.add(jpnlSmpteExpireAt, BorderLayout.NORTH);
		jpnlSmpteExpire.add(jpnlSmpteExpireIn,BorderLayout.SOUTH);
		jpnlSmpteExpire.setBackground(oBackground);
		
		jpnlSmpteExpireAt.setLayout(new BorderLayout());
		jpnlSmpteExpireAt.add(jpnlExpireAt, BorderLayout.NORTH);
		jpnlSmpteExpireAt.add(jpnlSmpteExpireAtGrid,BorderLayout.SOUTH);
		jpnlSmpteExpireAt.setBackground(oBackground);

		jpnlSmpteExpireIn.setLayout(new BorderLayout());
		jpnlSmpteExpireIn.add(jpnlExpireIn,BorderLayout.NORTH);
		jpnlSmpteExpireIn.add(jpnlSmpteExpireInGrid,BorderLayout.SOUTH);
		jpnlSmpteExpireIn.setBackground(oBackground);
		
		// Each 2x3 grid places year, month and day on its first row and hour, minute and second on
		// its second, in the order the combos are added below.
		jpnlSmpteExpireAtGrid.setLayout(new GridLayout(2, 3, 5, 5));
		jpnlSmpteExpireInGrid.setLayout(new GridLayout(2, 3, 5, 5));

		jpnlSmpteNorth.setLayout(new BorderLayout());
		jpnlSmpteCenter.setLayout(new BorderLayout());
		jpnlSmpteSouth.setLayout(new BorderLayout());
		jpnlSmpteNorth.add(jlblUrl, BorderLayout.WEST);
		jpnlSmpteNorth.add(jchoUrl);
		jpnlSmpteNorth.add(jbtnURLBrowse, BorderLayout.EAST);
		jpnlSmpteNorth.setBackground(oBackground);

		jtaScript.setRows(5);
		jtaScript.setBackground(oTextFieldColor);

		jpnlSmpteCenter.setBorder(BorderFactory.createEmptyBorder(5, 0, 0, 0));
		jpnlSmpteCenter.add(jlblScript, BorderLayout.WEST);
		jpnlSmpteCenter.add(new JScrollPane(jtaScript));
		jpnlSmpteCenter.setBackground(oBackground);

		jpnlSmpteSouth.setBorder(BorderFactory.createEmptyBorder(10, 0, 0, 0));
		jpnlSmpteSouth.setBackground(oBackground);

		jchoYear1.setBackground(oBackground);
		jchoMonth1.setBackground(oBackground);
		jchoDay1.setBackground(oBackground);
		jchoHour1.setBackground(oBackground);
		jchoMin1.setBackground(oBackground);
		jchoSec1.setBackground(oBackground);
		jpnlSmpteExpireAtGrid.add(jchoYear1);
		jpnlSmpteExpireAtGrid.add(jchoMonth1);
		jpnlSmpteExpireAtGrid.add(jchoDay1);
		jpnlSmpteExpireAtGrid.add(jchoHour1);
		jpnlSmpteExpireAtGrid.add(jchoMin1);
		jpnlSmpteExpireAtGrid.add(jchoSec1);
		jpnlSmpteExpireAtGrid.setBackground(oBackground);

		jchoYear2.setBackground(oBackground);
		jchoMonth2.setBackground(oBackground);
		jchoDay2.setBackground(oBackground);
		jchoHour2.setBackground(oBackground);
		jchoMin2.setBackground(oBackground);
		jchoSec2.setBackground(oBackground);
		jpnlSmpteExpireInGrid.add(jchoYear2);
		jpnlSmpteExpireInGrid.add(jchoMonth2);
		jpnlSmpteExpireInGrid.add(jchoDay2);
		jpnlSmpteExpireInGrid.add(jchoHour2);
		jpnlSmpteExpireInGrid.add(jchoMin2);
		jpnlSmpteExpireInGrid.add(jchoSec2);
		jpnlSmpteExpireInGrid.setBackground(oBackground);

		// Two untitled columns and no rows; column 0 holds the custom type and column 1 its value,
		// and blank rows appear only once clearAll runs near the end of the constructor.
		Object[] colHeader = { "", "" };

		Object[][] data = new Object[0][];

		tablemodel = new CustomAttrTableModel(colHeader, data);

		jtbCustom = new JTable(tablemodel);
		jtbCustom.setSelectionBackground(oBackgroundTableSelection);
		jtbCustom.setGridColor(oLineColor);
		jtbCustom.setBackground(oTextFieldColor);

		jscp = new JScrollPane(jtbCustom);
		jscp.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
		jscp.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		jscp.setPreferredSize(oTableDimension);
		// Giving the viewport the table's background makes the area below the last row look like
		// part of the table rather than a gap.
		jscp.getViewport().setBackground(jtbCustom.getBackground());

		jpnlCustom.setLayout(new BorderLayout());
		jpnlCustom.add(jpnlCustomEdit, BorderLayout.NORTH);
		jpnlCustom.add(jpnlCustomTable);
		jpnlCustom.setBackground(oBackground);

		jpnlCustomEdit.setLayout(new BorderLayout());
		jpnlCustomEdit.add(jpnlCustomLabel);
		jpnlCustomEdit.add(jpnlCustomBrowse, BorderLayout.EAST);
		jpnlCustomEdit.setBackground(oBackground);

		jpnlCustomLabel.setLayout(new GridLayout(2, 2, 5, 0));
		jpnlCustomBrowse.setLayout(new GridLayout(2, 1));
		jpnlCustomTable.setLayout(new BorderLayout());

		// The hidden button takes the first cell of the two-row browse grid, because GridLayout
		// gives a cell to every added component, visible or not; this keeps the value browse
		// button level with the value combo on the second row.
		JButton jbtnDummy1 = new JButton();
		jbtnDummy1.hide();

		jpnlCustomLabel.add(jlblCustomType);
		jpnlCustomLabel.add(jlblValue);
		jpnlCustomLabel.add(jchoCustomType);
		jpnlCustomLabel.add(jchoCustomValue);
		jpnlCustomLabel.setBackground(oBackground);

		jpnlCustomBrowse.add(jbtnDummy1);
		jpnlCustomBrowse.add(jbtnValueBrowse);
		jpnlCustomBrowse.setBackground(oBackground);

		setButtonIcons(jbtnAdd, "add_row.gif", "add_row_down.gif", "add_row_over.gif", UII18n.get("TOOLTIP_BUTTON_ADDROW"));
		jbtnAdd.setContentAreaFilled(false);
		jbtnAdd.setBackground(oBackground);
		jbtnAdd.setBorderPainted(false);

		setButtonIcons(jbtnDelete, "remove_row.gif", "remove_row_down.gif", "remove_row_over.gif", UII18n.get("TOOLTIP_BUTTON_DELETEROW"));
		jbtnDelete.setBackground(oBackground);

		jpnlCustomTableButtons.setLayout(new GridLayout());
		jpnlCustomTableButtons.add(jbtnAdd);
		jpnlCustomTableButtons.add(jbtnDelete);
		jpnlCustomTableButtons.setBackground(oBackground);

		jpnlCustomTableButtonsContainer.setBorder(BorderFactory.createEmptyBorder());
		jpnlCustomTableButtonsContainer.setLayout(new BorderLayout());
		jpnlCustomTableButtonsContainer.add(jpnlCustomTableButtons, BorderLayout.NORTH);
		jpnlCustomTableButtonsContainer.setBackground(oBackground);

		jpnlTableOnly.setLayout(new BorderLayout());
		jpnlTableOnly.add(jscp, BorderLayout.NORTH);
		jpnlTableOnly.setBackground(oBackground);

		jpnlCustomTable.setBorder(BorderFactory.createEmptyBorder(10, 0, 0, 0));
		jpnlCustomTable.add(jpnlCustomTableButtonsContainer, BorderLayout.EAST);
		jpnlCustomTable.add(jpnlTableOnly);
		jpnlCustomTable.setBackground(oBackground);

		setButtonIcons(jbtnValueBrowse, "search_icon.gif", "search_icon_down.gif", "search_icon_over.gif", UII18n.get("TOOLTIP_BUTTON_BROWSE"));
		jbtnValueBrowse.setBackground(oBackground);
		jbtnValueBrowse.setContentAreaFilled(false);
		jbtnValueBrowse.setBorderPainted(false);

		jlblCustomType.setText(UII18n.get("LABEL_CUSTOM_TYPE"));
		jlblValue.setText(UII18n.get("LABEL_CUSTOM_VALUE"));
		jchoCustomType.setEditable(true);
		setComboColor(jchoCustomType);
		jchoCustomValue.setEditable(true);
		setComboColor(jchoCustomValue);

		setButtonIcons(jbtnCustom, "tab_collapse.gif", "tab_collapse.gif", "tab_collapse_over.gif", UII18n.get("TOOLTIP_BUTTON_COLLAPSE"));
		jbtnCustom.setBackground(oBackground);
		jbtnCustom.setBorderPainted(false);
		jbtnCustom.setContentAreaFilled(false);
		jbtnCustom.setBorder(BorderFactory.createEmptyBorder());

		// The negative top and bottom insets of the inner empty border cut into the vertical space
		// FlowLayout leaves around the collapse button.
		jpnlCust.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createEmptyBorder(),
				BorderFactory.createEmptyBorder(-5, 0, -5, 0)));
		jpnlCust.setBackground(oBackground);
		jpnlCust.add(jbtnCustom);

		jpnlMainCore.setLayout(new BorderLayout());

		jpnlCore.setLayout(new BorderLayout());
		jpnlCore.add(jpnlCoreLabel, BorderLayout.WEST);
		jpnlCore.add(jpnlCoreCombo);
		jpnlCore.add(jpnlCoreBrowse, BorderLayout.EAST);
		jpnlCore.setBackground(oBackground);

		// Six equal rows line each core label up with its combo; the browse column gets three
		// hidden placeholder buttons first, so the two browse buttons fall on the File Location
		// and Native Application rows and the MIME row's cell stays empty.
		jpnlCoreLabel.setLayout(new GridLayout(6, 1, 0, 5));
		jpnlCoreCombo.setLayout(new GridLayout(6, 1, 0, 5));
		jpnlCoreBrowse.setLayout(new GridLayout(6, 1, 0, 5));

		jpnlCore.setBorder(BorderFactory.createEmptyBorder(0, 10, 10, 10));

		JButton jbtnDummy2 = new JButton();
		jbtnDummy2.hide();

		JButton jbtnDummy3 = new JButton();
		jbtnDummy3.hide();

		JButton jbtnDummy4 = new JButton();
		jbtnDummy4.hide();

		jpnlCoreLabel.add(jlblName);
		jpnlCoreLabel.add(jlblType);
		jpnlCoreLabel.add(jlblSubType);
		jpnlCoreLabel.add(jlblLocation);
		jpnlCoreLabel.add(jlblNative);
		jpnlCoreLabel.add(jlblMime);
		jpnlCoreLabel.setBackground(oBackground);

		jpnlCoreCombo.add(jchoName);
		jpnlCoreCombo.add(jchoType);
		jpnlCoreCombo.add(jchoSubType);
		jpnlCoreCombo.add(jchoLocation);
		jpnlCoreCombo.add(jchoNative);
		jpnlCoreCombo.add(jchoMime);
		jpnlCoreCombo.setBackground(oBackground);

		jpnlCoreBrowse.add(jbtnDummy2);
		jpnlCoreBrowse.add(jbtnDummy3);
		jpnlCoreBrowse.add(jbtnDummy4);
		jpnlCoreBrowse.add(jbtnLocationBrowse);
		jpnlCoreBrowse.add(jbtnNativeBrowse);
		jpnlCoreBrowse.setBackground(oBackground);

		jlblName.setText(UII18n.get("LABEL_META_NAME"));
		jchoName.setEditable(true);
		setComboColor(jchoName);
		jlblType.setText(UII18n.get("LABEL_META_TYPE"));
		jchoType.setEditable(true);
		setComboColor(jchoType);
		jlblSubType.setText(UII18n.get("LABEL_SUB_TYPE"));
		jchoSubType.setEditable(true);
		setComboColor(jchoSubType);
		jlblLocation.setText(UII18n.get("LABEL_LOCATION"));
		jchoLocation.setEditable(true);
		setComboColor(jchoLocation);
		jlblNative.setText(UII18n.get("LABEL_NATIVE_APP"));
		jchoNative.setEditable(true);
		setComboColor(jchoNative);
		jlblMime.setText(UII18n.get("LABEL_MIME_TYPE"));
		jchoMime.setEditable(true);
		setComboColor(jchoMime);

		setButtonIcons(jbtnLocationBrowse, "search_icon.gif", "search_icon_down.gif", "search_icon_over.gif", UII18n.get("TOOLTIP_BUTTON_BROWSE"));
		jbtnLocationBrowse.setBorderPainted(false);
		jbtnLocationBrowse.setBackground(oBackground);
		jbtnLocationBrowse.setContentAreaFilled(false);

		setButtonIcons(jbtnNativeBrowse, "search_icon.gif", "search_icon_down.gif", "search_icon_over.gif", UII18n.get("TOOLTIP_BUTTON_BROWSE"));
		jbtnNativeBrowse.setBackground(oBackground);
		jbtnNativeBrowse.setBorderPainted(false);
		jbtnNativeBrowse.setContentAreaFilled(false);

		setButtonIcons(jbtnCore, "tab_collapse.gif", "tab_collapse.gif", "tab_collapse_over.gif", UII18n.get("TOOLTIP_BUTTON_COLLAPSE"));
		jbtnCore.setBorderPainted(false);
		jbtnCore.setBackground(oBackground);
		jbtnCore.setContentAreaFilled(false);
		jbtnCore.setBorder(BorderFactory.createEmptyBorder());

		jpnlCorebtn.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createEmptyBorder(),
				BorderFactory.createEmptyBorder(-5, 0, -5, 0)));
		jpnlCorebtn.add(jbtnCore);
		jpnlCorebtn.setBackground(oBackground);

		jpnlMainCustom.setLayout(new BorderLayout());
		jpnlMainCustom.add(jpnlSmpte, BorderLayout.NORTH);
		jpnlMainCustom.add(jpnlCustom);
		jpnlMainCustom.setBackground(oBackground);

		jpnlMainCore.add(jpnlCorebtn, BorderLayout.NORTH);
		jpnlMainCore.add(jpnlCore);
		jpnlMainCore.setBackground(oBackground);

		jpnlCustombtn.setLayout(new BorderLayout());
		jpnlCustombtn.add(jpnlCust, BorderLayout.NORTH);
		jpnlCustombtn.add(jpnlMainCustom);
		jpnlCustombtn.setBackground(oBackground);

		jpnlMainPanel.setLayout(new BorderLayout());
		jpnlMainPanel.add(jpnlMainCore, BorderLayout.NORTH);
		jpnlMainPanel.add(jpnlCustombtn);
		jpnlMainPanel.setBackground(oBackground);

		getContentPane().add(jpnlToolbar, BorderLayout.NORTH);
		getContentPane().add(jpnlMainPanel, BorderLayout.CENTER);

		jpnlMainCore.setBorder(BorderFactory.createRaisedBevelBorder());
		jpnlCustombtn.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createRaisedBevelBorder(),BorderFactory.createEmptyBorder(0, 10, 0, 10)));

		setVisible(true);
		setResizable(true);

		setBackground(oBackground);

		// Start in new-enhancement mode
		repaintTitle(NEW_ENHANCEMENT_MODE);


		// Hiding the SMPTE section also gives the table its taller preferred height before the
		// first layout.
		hideSmpte();

		// The expiry combos must be filled before clearAll, because disableExpiresFields selects
		// index 0 in each and JComboBox rejects that index on an empty list with an
		// IllegalArgumentException.
		populateInSmpteComboBoxes();

		// clearAll sets the Opaque type and five blank rows; fillTemplateDefaults then shows the
		// template defaults over them through repaint in new-enhancement mode.
		clearAll();
		
		fillTemplateDefaults();
		
		// Reloads each auto-complete combo's item list while keeping its current selection.
		initializeComboPopup();
		
		// Listeners are registered only now, so the programmatic clearing and filling above reach
		// none of the handlers that setListeners installs.
		setListeners();

		tabOrder();
		
		setFrameIcon(new ImageIcon(new byte[0]));

		// Commit typed combo text when tabbing out of a combo box
		FocusManager.setCurrentManager(new DefaultFocus(this));
	}

	private void setListeners()
	{
		// Buttons send their actions to the dialog controller, while the combos, the table
		// selection and the key events of the table and combo editors come back to this frame.
		jbtnAdd.addActionListener(oEnhDialogController);
		jbtnDelete.addActionListener(oEnhDialogController);
		jbtnLocationBrowse.addActionListener(oEnhDialogController);
		jbtnNativeBrowse.addActionListener(oEnhDialogController);
		jbtnValueBrowse.addActionListener(oEnhDialogController);
		jbtnCore.addActionListener(oEnhDialogController);
		jbtnCustom.addActionListener(oEnhDialogController);
		jbtnURLBrowse.addActionListener(oEnhDialogController);
		jbtnEnter.addActionListener(oEnhDialogController);
		jbtnDefault.addActionListener(oEnhDialogController);
		jbtnClearAll.addActionListener(oEnhDialogController);
		jtbCustom.addKeyListener(this);
		jbtnAdd.addKeyListener(oEnhDialogController);
		jbtnDelete.addKeyListener(oEnhDialogController);
		jbtnLocationBrowse.addKeyListener(oEnhDialogController);
		jbtnNativeBrowse.addKeyListener(oEnhDialogController);
		jbtnValueBrowse.addKeyListener(oEnhDialogController);
		jbtnURLBrowse.addKeyListener(oEnhDialogController);
		jbtnClearAll.addKeyListener(oEnhDialogController);
		jbtnEnter.addKeyListener(oEnhDialogController);
		ListSelectionModel listModel = jtbCustom.getSelectionModel();

		// Single selection keeps the custom combos tied to one row; valueChanged and
		// actionPerformed only read the first selected index.
		listModel.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

		listModel.addListSelectionListener(this);

		// actionPerformed casts every event source to JComboBox, so only combo boxes may be
		// registered here with this frame as action listener.
		jchoCustomType.addActionListener(this);
		jchoCustomValue.addActionListener(this);
		jchoName.addActionListener(this);
		jchoType.addActionListener(this);
		jchoSubType.addActionListener(this);
		jchoLocation.addActionListener(this);
		jchoNative.addActionListener(this);
		jchoMime.addActionListener(this);
		jchoUrl.addActionListener(this);
		jtaScript.addKeyListener(this);
		jchoYear1.addActionListener(this);
		jchoMonth1.addActionListener(this);
		jchoDay1.addActionListener(this);
		jchoHour1.addActionListener(this);
		jchoMin1.addActionListener(this);
		jchoSec1.addActionListener(this);

		jchoYear2.addActionListener(this);
		jchoMonth2.addActionListener(this);
		jchoDay2.addActionListener(this);
		jchoHour2.addActionListener(this);
		jchoMin2.addActionListener(this);
		jchoSec2.addActionListener(this);
		
		//for KB shortcut
		jchoCustomType.getEditor().getEditorComponent().addKeyListener(this);
		jchoCustomValue.getEditor().getEditorComponent().addKeyListener(this);
		jchoName.getEditor().getEditorComponent().addKeyListener(this);
		jchoType.getEditor().getEditorComponent().addKeyListener(this);
		jchoSubType.getEditor().getEditorComponent().addKeyListener(this);
		jchoLocation.getEditor().getEditorComponent().addKeyListener(this);
		jchoNative.getEditor().getEditorComponent().addKeyListener(this);
		jchoMime.getEditor().getEditorComponent().addKeyListener(this);
		jchoUrl.getEditor().getEditorComponent().addKeyListener(this);
		this.addKeyListener(this); //for popup help
	}

	/*
	 * Moves the keyboard focus into the editor of the given combo box
	 */
	public void setFocusToCombo(JComboBox jcho) {
		// Assumes the combo's editor component is a JTextField, as with the default Swing editor;
		// focus goes into the text field rather than to the combo itself.
		JTextField text = (JTextField) jcho.getEditor().getEditorComponent();
		text.setRequestFocusEnabled(true);
		text.requestFocus();
	}

	/**
	 * This method returns the JInternalFrame that is being displayed for this
	 * Dialog
	 * 
	 * @return JInternalFrame
	 */
	public JInternalFrame getFrame() {
		return this;
	}

	/**
	 * This method repaints the whole EnhancementDialogFrame with values from
	 * the EnhancementModel object passed
	 * 
	 * @param oEnhModel
	 *            The value in this object is shown in the dialog
	 * @param iMode
	 *            The value indicates whether a new Enhancement or Edit Existing
	 *            Enhancement function is being performed
	 */
	public void repaint(EnhancementModel oEnhModel, int iMode) {
		// bSmpte records whether the model is ITV/SMPTE, so that its URL, Script and Expires
		// properties go to the SMPTE widgets instead of the table.
		boolean bSmpte = false; 
		repaintTitle(iMode);

		// Order matters: the expiry fields are reset and disabled, every core widget is enabled
		// again after a possible multi-selection, and values are then loaded with bRepaintMethod
		// raised so the selections do not run actionPerformed's user-edit logic.
		disableExpiresFields();
		
		jchoName.setEnabled(true);
		jchoType.setEnabled(true);
		jchoSubType.setEnabled(true);
		jchoLocation.setEnabled(true);
		jchoNative.setEnabled(true);
		jchoMime.setEnabled(true);
		jchoUrl.setEnabled(true);
		jtaScript.setEnabled(true);
		jbtnLocationBrowse.setEnabled(true);
		jbtnNativeBrowse.setEnabled(true);
		jbtnURLBrowse.setEnabled(true);
		
		this.oEnhModel = oEnhModel;
		bRepaintMethod = true;

		Enumeration oEnumCore = oEnhModel.getCorePropertyTypes();

		while (oEnumCore.hasMoreElements()) {
			String strCore = oEnumCore.nextElement().toString();

			String strValue = oEnhModel.getCoreProperty(strCore);

			// Core property names are matched ignoring case; names outside these six are not
			// shown, and a null or blank value clears the combo's selection through addComboData.
			if (strCore.equalsIgnoreCase("META Name")) {
				addComboData(jchoName, strValue);
			} else if (strCore.equalsIgnoreCase("META Type")) {
				addComboData(jchoType, strValue);
			} else if (strCore.equalsIgnoreCase("META Sub-type")) {
				addComboData(jchoSubType, strValue);
			} else if (strCore.equalsIgnoreCase("File Location")) {
				addComboData(jchoLocation, strValue);
			} else if (strCore.equalsIgnoreCase("Native Application")) {
				addComboData(jchoNative, strValue);
			} else if (strCore.equalsIgnoreCase("MIME Type")) {
				addComboData(jchoMime, strValue);
			}
		}

		// The table is emptied only after the core values are loaded; the model's custom rows are
		// appended below and one blank row is added at the end for new input.
		clearTable();

		// The SMPTE check reads the model directly and calls trim, so the model must carry both
		// META Type and META Sub-type. showSmpte runs before the custom loop because it clears
		// URL, script and expiry, which displaySmpte then fills.
		if (oEnhModel.getCoreProperty("META Type").trim().equalsIgnoreCase("ITV")
				&& oEnhModel.getCoreProperty("META Sub-type").trim().equalsIgnoreCase(MetaMainController.SMPTE)) {
			showSmpte();
			bSmpte = true;
		} else {
			hideSmpte();
		}

		if (oEnhModel.hasCustomProperties()) {
			Enumeration oEnumCustom = oEnhModel.getCustomPropertyTypes();

			while (oEnumCustom.hasMoreElements()) {
				boolean bReturn = false;
				Object[] arr = new Object[2];
				String strCustom = oEnumCustom.nextElement().toString();
				arr[0] = strCustom;
				String strValue = oEnhModel.getCustomProperty(strCustom);
				arr[1] = strValue;

				// Example: an ITV/SMPTE model with custom URL, Script and Foo puts URL into
				// jchoUrl and Script into jtaScript, and only Foo becomes a table row; for any
				// other model every custom pair goes to the table.
				if (bSmpte) {
					bReturn = displaySmpte(strCustom, strValue);
				}

				if (!bReturn) {
					tablemodel.addRow(arr);
				}
			}
		}

		// The trailing blank row gives the user somewhere to type; selecting row 0 afterwards
		// makes valueChanged load the first row into the custom type and value combos.
		addCustomRow();
		jtbCustom.setRowSelectionInterval(0, 0);

		bRepaintMethod = false;
		// Recording the shown type and sub-type lets actionPerformed later detect when the user
		// moves away from ITV/SMPTE.
		strMetaType = (String) jchoType.getSelectedItem();
		strMetaSubType = (String) jchoSubType.getSelectedItem();
	}

	/**
	 * This method shows the first active enhancement and disables the fields
	 * whose values differ among the active enhancements.
	 * 
	 * @param oEnhListModel
	 *            The list holding the active enhancements
	 */
	public void repaintMultiple(EnhancementListModel oEnhListModel) {
		this.oEnhListModel = oEnhListModel;
		// Requires at least one active enhancement, as the first index is read unconditionally;
		// the first model is shown through repaint and each further one is only compared with what
		// is on screen.
		int[] iActive = oEnhListModel.getActiveEnhancementModels();

		repaint(oEnhListModel.getEnhancementModel(iActive[0]), EDIT_ENHANCEMENT_MODE);

		for (int iCount = 1; iCount < iActive.length; iCount++) {
			oEnhModel = oEnhListModel.getEnhancementModel(iActive[iCount]);
			boolean bSmpte = false;
			bRepaintMethod = true;

			Enumeration oEnumCore = oEnhModel.getCorePropertyTypes();

			while (oEnumCore.hasMoreElements()) {
				String strCore = oEnumCore.nextElement().toString();
				String strValue = oEnhModel.getCoreProperty(strCore);

				if (strCore.equalsIgnoreCase("META Name")) {
					// A core combo is disabled once its shown value and this model's value differ:
					// one is null while the other is non-blank, or both are non-null and differ
					// ignoring case. Example: names A, a, B leave the combo enabled after a and
					// disable it at B; a disabled combo stays disabled and getEnhancements does
					// not write it back.
					if ((jchoName.isEnabled())
							&& (((jchoName.getSelectedItem() == null && strValue != null && !strValue.trim().equals("")) || (strValue == null
									&& jchoName.getSelectedItem() != null && !((String) jchoName.getSelectedItem()).trim()
									.equals("")))
									|| (strValue != null && jchoName.getSelectedItem() != null && !((String) jchoName
											.getSelectedItem()).equalsIgnoreCase(strValue)))) {
						jchoName.setEnabled(false);
					}
				} else if (strCore.equalsIgnoreCase("META Type")) {
					if ((jchoType.isEnabled())
							&& (((jchoType.getSelectedItem() == null && strValue != null && !strValue.trim().equals("")) || (strValue == null
									&& jchoType.getSelectedItem() != null && !((String) jchoType.getSelectedItem()).trim()
									.equals("")))
									|| (strValue != null && jchoType.getSelectedItem() != null && !((String) jchoType
											.getSelectedItem()).equalsIgnoreCase(strValue)))) {
						jchoType.setEnabled(false);
					}
				} else if (strCore.equalsIgnoreCase("META Sub-type")) {
					if ((jchoSubType.isEnabled())
							&& (((jchoSubType.getSelectedItem() == null && strValue != null && !strValue.trim().equals("")) || (strValue == null
									&& jchoSubType.getSelectedItem() != null && !((String) jchoSubType.getSelectedItem()).trim()
									.equals("")))
									|| (strValue != null && jchoSubType.getSelectedItem() != null && !((String) jchoSubType
											.getSelectedItem()).equalsIgnoreCase(strValue)))) {
						jchoSubType.setEnabled(false);
					}
				} else if (strCore.equalsIgnoreCase("File Location")) {
					if ((jchoLocation.isEnabled())
							&& (((jchoLocation.getSelectedItem() == null && strValue != null && !strValue.trim().equals("")) || (strValue == null
									&& jchoLocation.getSelectedItem() != null && !((String) jchoLocation.getSelectedItem()).trim()
									.equals("")))
									|| (strValue != null && jchoLocation.getSelectedItem() != null && !((String) jchoLocation
											.getSelectedItem()).equalsIgnoreCase(strValue)))) {
						// The browse button is disabled with its combo, so a differing location
						// cannot be changed by browsing either.
						jchoLocation.setEnabled(false);
						jbtnLocationBrowse.setEnabled(false);
					}
				} else if (strCore.equalsIgnoreCase("Native Application")) {
					if ((jchoNative.isEnabled())
							&& (((jchoNative.getSelectedItem() == null && strValue != null && !strValue.trim().equals("")) || (strValue == null
									&& jchoNative.getSelectedItem() != null && !((String) jchoNative.getSelectedItem()).trim()
									.equals("")))
									|| (strValue != null && jchoNative.getSelectedItem() != null && !((String) jchoNative
											.getSelectedItem()).equalsIgnoreCase(strValue)))) {
						jchoNative.setEnabled(false);
						jbtnNativeBrowse.setEnabled(false);
					}
				} else if (strCore.equalsIgnoreCase("MIME Type")) {
					if ((jchoMime.isEnabled())
							&& (((jchoMime.getSelectedItem() == null && strValue != null && !strValue.trim().equals("")) || (strValue == null
									&& jchoMime.getSelectedItem() != null && !((String) jchoMime.getSelectedItem()).trim()
									.equals("")))
									|| (strValue != null && jchoMime.getSelectedItem() != null && !((String) jchoMime
											.getSelectedItem()).equalsIgnoreCase(strValue)))) {
						jchoMime.setEnabled(false);
					}
				}
			}

			// If this model is SMPTE but the section was hidden because the first model was not,
			// the section is shown with its fields disabled; if the section is visible but this
			// model is not SMPTE, the fields are disabled as well, so mixed selections leave URL,
			// script and expiry uneditable.
			if (oEnhModel.getCoreProperty("META Type") != null && oEnhModel.getCoreProperty("META Type").trim().equalsIgnoreCase("ITV")
					&& oEnhModel.getCoreProperty("META Sub-type") != null
					&& oEnhModel.getCoreProperty("META Sub-type").trim().equalsIgnoreCase(MetaMainController.SMPTE)) {
				bSmpte = true;
				if (!jpnlSmpte.isVisible()) {
					showSmpte();
					jchoUrl.setEnabled(false);
					jbtnURLBrowse.setEnabled(false);
					jtaScript.setEnabled(false);
					disableExpiresFields();
				}
			} else {
				if (jpnlSmpte.isVisible()) {
					jchoUrl.setEnabled(false);
					jbtnURLBrowse.setEnabled(false);
					jtaScript.setEnabled(false);
					disableExpiresFields();
				}
			}

			if (oEnhModel.hasCustomProperties()) {
				Enumeration oEnumCustom = oEnhModel.getCustomPropertyTypes();
				// Collects this model's custom pairs that are not consumed as SMPTE values, to be
				// compared with the rows currently in the table.
				Hashtable customHash = new Hashtable();

				while (oEnumCustom.hasMoreElements()) {
					boolean bReturn = false;
					String strCustom = oEnumCustom.nextElement().toString();
					String strValue = oEnhModel.getCustomProperty(strCustom);

					if (bSmpte) {
						if (strCustom.equalsIgnoreCase("URL")) {
							if ((jchoUrl.isEnabled())
									&& (((jchoUrl.getSelectedItem() == null && strValue != null && !strValue.trim().equals("")) || (strValue == null
											&& jchoUrl.getSelectedItem() != null && !((String) jchoUrl.getSelectedItem()).trim()
											.equals("")))
											|| (strValue != null && jchoUrl.getSelectedItem() != null && !((String) jchoUrl
													.getSelectedItem()).equalsIgnoreCase(strValue)))) {
								jchoUrl.setEnabled(false);
								jbtnURLBrowse.setEnabled(false);
							}

							bReturn = true;
						} else if (strCustom.equalsIgnoreCase("Script")) {
							if ((jtaScript.isEnabled())
									&& (((jtaScript.getText() == null && strValue != null && !strValue.trim().equals("")) || (strValue == null
											&& jtaScript.getText() != null && !jtaScript.getText().trim().equals("")))
											|| (strValue != null && jtaScript.getText() != null && !jtaScript.getText()
													.equalsIgnoreCase(strValue)))) {
								jtaScript.setEnabled(false);
							}

							bReturn = true;
						} else if (strCustom.equalsIgnoreCase("Expires")) {
							// Expires is compared exactly with the first model's value kept in
							// strExpireDate, and any difference disables both expiry sets; unlike
							// URL and script, this check does not first look at whether the fields
							// are already disabled.
							if (!strValue.equals(strExpireDate)) {
								disableExpiresFields();
							}

							bReturn = true;
						}
					}
					if (!bReturn) {
						customHash.put(strCustom, strValue);
					}
				}
				
				// The table ends up holding only pairs present in every model with equal values;
				// if this model has no further custom pairs, that intersection is empty and every
				// row is removed.
				if (customHash.size() < 1) {
					while (tablemodel.getRowCount() > 0) {
						tablemodel.removeRow(tablemodel.getRowCount() - 1);
					}
				} else {
					int iLoop = 0;
					// Rows whose key is missing here, or whose value differs by case-sensitive
					// equals, are removed, and iLoop is decremented so the row that shifted into
					// the freed index is checked too. Rows with a null key, such as the blank
					// trailing row, are kept. Example: table Foo=1, Bar=2 against model Foo=1,
					// Bar=3 leaves only Foo=1.
					for (iLoop = 0; iLoop < tablemodel.getRowCount(); iLoop++) {
						String strKey = (String) tablemodel
								.getValueAt(iLoop, 0);

						if ((strKey != null)
								&& ((!customHash.containsKey(strKey))
								|| (customHash.containsKey(strKey) && !customHash
										.get(strKey).equals(
												tablemodel.getValueAt(iLoop, 1))))) {
							
							tablemodel.removeRow(iLoop);
							iLoop--;
						}
					}
					// The loop leaves iLoop equal to the row count, so when rows remain the last
					// one is selected; an emptied table gets a fresh blank row.
					if (jtbCustom.getRowCount() == 0) {
						addCustomRow();
					} else {
						if (jtbCustom.getRowCount() > iLoop) {
							jtbCustom.removeRowSelectionInterval(0, jtbCustom
									.getRowCount() - 1);
							jtbCustom.addRowSelectionInterval(iLoop, iLoop);
						} else {
							jtbCustom.removeRowSelectionInterval(0, jtbCustom
									.getRowCount() - 1);
							jtbCustom.addRowSelectionInterval(iLoop - 1, iLoop - 1);
						}
					}
				}
			} else {
				while (tablemodel.getRowCount() > 0) {
					tablemodel.removeRow(tablemodel.getRowCount() - 1);
				}
			}
		}

		MultipleSelect_CustomArray = null; // no common attributes of an earlier selection
		// Every row except the last, which is taken to be the blank row added by repaint, is
		// recorded. Example: rows Foo, Baz and a blank one give {Foo, Baz}, and getEnhancements
		// later deletes from each model whichever of these the user removed. With one row or none
		// nothing is recorded.
		if (tablemodel.getRowCount() == 0) {
			addCustomRow();
		} else if (tablemodel.getRowCount() > 1) {
			MultipleSelect_CustomArray = new String[tablemodel.getRowCount() - 1];
			for (int iCount = 0; iCount < MultipleSelect_CustomArray.length; iCount++) {
				MultipleSelect_CustomArray[iCount] = (String) tablemodel.getValueAt(iCount, 0);
			}
		}

		jtbCustom.setRowSelectionInterval(0, 0);
		bRepaintMethod = false;
	}

	/**
	 * This method repaints the smpte values for the dialog.
	 */
	private boolean displaySmpte(String strCustom, String strValue) {
		// Returns true when the pair went to an SMPTE widget (URL, Script or Expires, matched
		// ignoring case) and false so the caller adds it to the table; Expires is also kept in
		// strExpireDate for the comparisons in repaintMultiple.
		if (strCustom.equalsIgnoreCase("URL")) {
			addComboData(jchoUrl, strValue);
		} else if (strCustom.equalsIgnoreCase("Script")) {
			jtaScript.setText(strValue);
		} else if (strCustom.equalsIgnoreCase("Expires")) {
			strExpireDate = strValue;
			displayExpiresDate(strValue);
		} else {
			return false;
		}
		return true;
	}

	/**
	 * This method repaints the expires date values.
	 */
	private void displayExpiresDate(String strValue) {
		// Starts from a reset, disabled state; which set is filled and re-enabled depends on the
		// user settings ExpiresAt and Skip, both read from UserModel and compared as the strings
		// "true" and "false".
		disableExpiresFields();
		if (UserModel.getProperty("ExpiresAt").equals("true")) {
			if (strValue != null && !strValue.trim().equals("")) {
				// The value is read by position as yyyyMMddTHHmmss, the layout getEnhancement
				// writes: characters 0-3 year, 4-5 month, 6-7 day, 8 the T separator, 9-10 hour,
				// 11-12 minute, 13-14 second, so it must have at least 15 characters. A part that
				// matches none of a combo's items leaves that combo on its placeholder.
				selectComboData(jchoYear1, strValue.substring(0, 4));
				selectComboData(jchoMonth1, strValue.substring(4, 6));
				selectComboData(jchoDay1, strValue.substring(6, 8));
				selectComboData(jchoHour1, strValue.substring(9, 11));
				selectComboData(jchoMin1, strValue.substring(11, 13));
				selectComboData(jchoSec1, strValue.substring(13, 15));
			}
		} else {
			if (strValue != null && !strValue.trim().equals("")) {
				// For Expires In, when DateDiff.dateBeforeCurrentDate accepts the stored value,
				// the string from DateDiff.calculateDateDiff is split at the same positions, its
				// four-character year matching the padded items of jchoYear2; otherwise the six
				// combos go back to their placeholders under the guard.
				if (DateDiff.dateBeforeCurrentDate(strValue)) {
					String strDate = DateDiff.calculateDateDiff(strValue);
					selectComboData(jchoYear2, strDate.substring(0, 4));
					selectComboData(jchoMonth2, strDate.substring(4, 6));
					selectComboData(jchoDay2, strDate.substring(6, 8));
					selectComboData(jchoHour2, strDate.substring(9, 11));
					selectComboData(jchoMin2, strDate.substring(11, 13));
					selectComboData(jchoSec2, strDate.substring(13, 15));
				} else {
					bRepaintMethod = true;
					jchoYear2.setSelectedIndex(0);
					jchoMonth2.setSelectedIndex(0);
					jchoDay2.setSelectedIndex(0);
					jchoHour2.setSelectedIndex(0);
					jchoMin2.setSelectedIndex(0);
					jchoSec2.setSelectedIndex(0);
					bRepaintMethod = false;
				}
			}
		}

		// With Skip equal to "false" only the set named by ExpiresAt is enabled, together with its
		// check box; with any other Skip value both sets stay disabled and getEnhancement skips
		// expiry validation.
		if (UserModel.getProperty("Skip").equals("false")) {
			if (UserModel.getProperty("ExpiresAt").equals("true")) {
				jchkExpiresAt.setEnabled(true);
				jchkExpiresAt.setSelected(true);
				jchoYear1.setEnabled(true);
				jchoMonth1.setEnabled(true);
				jchoDay1.setEnabled(true);
				jchoHour1.setEnabled(true);
				jchoMin1.setEnabled(true);
				jchoSec1.setEnabled(true);
			} else {
				jchkExpiresIn.setEnabled(true);
				jchkExpiresAt.setSelected(false);
				jchkExpiresIn.setSelected(true);
				jchoYear2.setEnabled(true);
				jchoMonth2.setEnabled(true);
				jchoDay2.setEnabled(true);
				jchoHour2.setEnabled(true);
				jchoMin2.setEnabled(true);
				jchoSec2.setEnabled(true);
			}
		}
	}

	/**
	 * This method selects the value in the combo box if it is one of its items
	 * 
	 * @param jcho
	 *            The component on which value is to be selected
	 * @param strValue
	 *            The String value to be selected
	 */
	private void selectComboData(JComboBox jcho, String strValue) {
		// Only existing items can be chosen; a null or blank value, or one that matches no item
		// ignoring case, leaves the selection as it was.
		if (strValue != null && !strValue.trim().equals("")) {
			int iCount = jcho.getItemCount();
			for (int iIndex = 0; iIndex < iCount; iIndex++) {
				String strItemValue = (String) jcho.getItemAt(iIndex);
				if (strItemValue.equalsIgnoreCase(strValue)) {
					jcho.setSelectedItem(strValue);
					return;
				}
			}
		}
	}

	/**
	 * This method adds the value to the auto-complete data and selects it
	 * 
	 * @param jcho
	 *            The component on which value is to be added
	 * @param strValue
	 *            The String value to be added
	 */
	private void addComboData(AutoComboBox jcho, String strValue) {
		
		// Adding the text to the combo's auto-complete data makes it appear in later lookups; as
		// these combos are editable, setSelectedItem shows the text even when it is not among the
		// current items. Null or blank input clears the selection with index -1.
		if (strValue != null && !strValue.trim().equals("")) {
			jcho.getAutoCompData().addText(strValue);
			jcho.setSelectedItem(strValue);
		} else {
			jcho.setSelectedIndex(-1);
		}
	}

	/**
	 * This method decides the mode in which the dialog is being used and sets
	 * the title accordingly
	 * 
	 * @param iMode
	 *            The value indicates whether a new Enhancement or Edit Existing
	 *            Enhancement function is being performed
	 */
	public void repaintTitle(int iMode) {
		if (iMode == NEW_ENHANCEMENT_MODE) {
			setTitle(UII18n.get("LABEL_TITLE_NEW_ENHANCEMENT"));
		} else {
			setTitle(UII18n.get("LABEL_TITLE_EDIT_ENHANCEMENT"));
		}
	}

	/**
	 * This method returns the EnhancementModel object with the values entered
	 * by the user.
	 * 
	 * @return EnhancementModel
	 */
	public EnhancementModel getEnhancement(int iMenuFlag) {
		// Validates before touching any model, returning null after an error dialog and moving
		// focus to the offending field: empty type, empty URL for ITV/SMPTE, a bad expiry, a
		// half-filled custom row or a duplicate custom type. Only when every check passes is a
		// model created or edited.
		GregorianCalendar trgExpDate = new GregorianCalendar();

		String year = "";
		String month = "";
		String date = "";
		String hour = "";
		String minute = "";
		String second = "";
		Hashtable oHash = new Hashtable();

		String strObject = (String) jchoType.getSelectedItem();

		if (strObject == null || strObject.trim().equals("")) {
			JOptionPane.showMessageDialog(new IconFrame(), UII18n.get("ERROR_CANNOT_HAVE_EMPTY_TYPE"), UII18n
					.get("LABEL_TITLE_METATOOL"), JOptionPane.ERROR_MESSAGE);

			setFocusToCombo(jchoType);
			return null;

		} else {
			String strType = (String) jchoType.getSelectedItem();
			String strSubType = (String) jchoSubType.getSelectedItem();
			if (strType != null && strType.trim().equalsIgnoreCase("ITV")
					&& strSubType != null && strSubType.trim().equalsIgnoreCase(MetaMainController.SMPTE)) {
				strObject = (String) jchoUrl.getSelectedItem();
				if (strObject == null || strObject.trim().equals("")) {
					JOptionPane.showMessageDialog(new IconFrame(), UII18n.get("ERROR_CANNOT_HAVE_EMPTY_URL"), UII18n
							.get("LABEL_TITLE_METATOOL"), JOptionPane.ERROR_MESSAGE);
					setFocusToCombo(jchoUrl);
					return null;
				}

				// Expiry is checked only when the Skip user setting is "false"; the six strings
				// computed here are reused further down to build the Expires value.
				if (UserModel.getProperty("Skip").equals("false")) {
					// Validate expires date
					try {
						// For Expires At each combo's text is parsed only to make sure it is a
						// number; a selected placeholder label throws NumberFormatException, which
						// the catch below reports as an invalid format.
						if (jchkExpiresAt.isSelected()) {
							int iCheck = 0;
							year = (String) jchoYear1.getSelectedItem();
							iCheck = Integer.parseInt(year);
							month = (String) jchoMonth1.getSelectedItem();
							iCheck = Integer.parseInt(month);
							date = (String) jchoDay1.getSelectedItem();
							iCheck = Integer.parseInt(date);
							hour = (String) jchoHour1.getSelectedItem();
							iCheck = Integer.parseInt(hour);
							minute = (String) jchoMin1.getSelectedItem();
							iCheck = Integer.parseInt(minute);
							second = (String) jchoSec1.getSelectedItem();
							iCheck = Integer.parseInt(second);
						} else {
							year = (String) jchoYear2.getSelectedItem();
							month = (String) jchoMonth2.getSelectedItem();
							date = (String) jchoDay2.getSelectedItem();
							hour = (String) jchoHour2.getSelectedItem();
							minute = (String) jchoMin2.getSelectedItem();
							second = (String) jchoSec2.getSelectedItem();

							// Expires In values are offsets added to the current time in a
							// GregorianCalendar, which carries overflow into larger fields.
							// Example: 40 minutes added at 10:30 gives 11:10.
							trgExpDate.add(Calendar.YEAR, Integer.parseInt(year));
							trgExpDate.add(Calendar.MONTH, Integer.parseInt(month));
							trgExpDate.add(Calendar.DAY_OF_MONTH, Integer.parseInt(date));
							trgExpDate.add(Calendar.HOUR_OF_DAY, Integer.parseInt(hour));
							trgExpDate.add(Calendar.MINUTE, Integer.parseInt(minute));
							trgExpDate.add(Calendar.SECOND, Integer.parseInt(second));

							year = Integer.toString(trgExpDate.get(Calendar.YEAR));
							if (trgExpDate.get(Calendar.HOUR_OF_DAY) < 10) {
								hour = new StringBuffer().append("0").append(
										Integer.toString(trgExpDate.get(Calendar.HOUR_OF_DAY))).toString();
							} else {
								hour = Integer.toString(trgExpDate.get(Calendar.HOUR_OF_DAY));
							}

							// Calendar months count from zero, hence the +1; each field below 10
							// is left-padded to two digits, so month index 0 becomes "01" and a
							// minute of 5 becomes "05". The year is not padded.
							if ((trgExpDate.get(Calendar.MONTH) + 1) < 10) {
								month = new StringBuffer().append("0").append(
										Integer.toString(trgExpDate.get(Calendar.MONTH) + 1)).toString();
							} else {
								month = Integer.toString(trgExpDate.get(Calendar.MONTH) + 1);
							}

							if (trgExpDate.get(Calendar.MINUTE) < 10) {
								minute = new StringBuffer().append("0").append(
										Integer.toString(trgExpDate.get(Calendar.MINUTE))).toString();
							} else {
								minute = Integer.toString(trgExpDate.get(Calendar.MINUTE));
							}

							if (trgExpDate.get(Calendar.DAY_OF_MONTH) < 10) {
								date = new StringBuffer().append("0").append(
										Integer.toString(trgExpDate.get(Calendar.DAY_OF_MONTH))).toString();
							} else {
								date = Integer.toString(trgExpDate.get(Calendar.DAY_OF_MONTH));
							}

							if (trgExpDate.get(Calendar.SECOND) < 10) {
								second = new StringBuffer().append("0").append(
										Integer.toString(trgExpDate.get(Calendar.SECOND))).toString();
							} else {
								second = Integer.toString(trgExpDate.get(Calendar.SECOND));
							}
						}
						// Both sets go through validateExpires, so an absolute date such as month
						// 02 with day 30 fails the non-lenient check and shows the same error as a
						// non-numeric field.
						boolean bValidDate = validateExpires(Integer.parseInt(year), Integer.parseInt(month), Integer.parseInt(date),
								Integer.parseInt(hour), Integer.parseInt(minute), Integer.parseInt(second));
						if (!bValidDate) {
							JOptionPane.showMessageDialog(new IconFrame(), UII18n.get("ERROR_INVALID_EXPIRE_FORMAT"), UII18n
									.get("LABEL_TITLE_METATOOL"), JOptionPane.ERROR_MESSAGE);

							setFocusToCombo(jchoYear1);
							
			return null;

						}
					} catch (NumberFormatException ne) {
						JOptionPane.showMessageDialog(new IconFrame(), UII18n.get("ERROR_INVALID_EXPIRE_FORMAT"), UII18n
								.get("LABEL_TITLE_METATOOL"), JOptionPane.ERROR_MESSAGE);
						setFocusToCombo(jchoYear1);
						return null;
					}
				}
				oHash.put("url", "");
				oHash.put("script", "");
				oHash.put("expires", "");
			}
			// These names are seeded as keys so that a custom row using one of them, in any letter
			// case, is rejected as a duplicate; url, script and expires are reserved only for
			// ITV/SMPTE.
			oHash.put("row", "");
			oHash.put("name", "");
			oHash.put("type", "");
			oHash.put("sub-type", "");
			oHash.put("locator", "");
			oHash.put("native", "");
			oHash.put("MIME-type", "");
			oHash.put("id", "");
			oHash.put("created_by", "");
			oHash.put("created_on", "");
			oHash.put("modified_by", "");
			oHash.put("modified_on", "");
			oHash.put("modified_from", "");

			int iCounter = tablemodel.getRowCount();
			for (int iIndex = 0; iIndex < iCounter; iIndex++) {
				String[] arr = new String[2];
				arr[0] = (String) tablemodel.getValueAt(iIndex, 0);
				arr[1] = (String) tablemodel.getValueAt(iIndex, 1);

				// A row with just one of its two cells filled is an error; rows with both cells
				// blank are skipped silently, which is why the blank trailing rows cause no
				// trouble.
				if (((arr[0] != null && !arr[0].trim().equals("")) && (arr[1] == null || arr[1].trim().equals("")))
						|| ((arr[1] != null && !arr[1].trim().equals("")) && (arr[0] == null || arr[0].trim().equals("")))) {
					JOptionPane.showMessageDialog(new IconFrame(), UII18n
							.get("ERROR_EMPTY_CUSTOM_TYPE-SUBTYPE"), UII18n.get("LABEL_TITLE_METATOOL"),
							JOptionPane.ERROR_MESSAGE);

					jtbCustom.requestFocus();

					return null;
				} else if (arr[0] != null && arr[1] != null && !arr[0].trim().equals("") && !arr[1].trim().equals("")) {
					// Check for duplicate custom attribute
					Enumeration oEnumCustom = oHash.keys();

					// The comparison ignores case, so rows foo and Foo, or a row named Name
					// against the reserved name, are reported as duplicates.
					while (oEnumCustom.hasMoreElements()) {
						if (arr[0].equalsIgnoreCase(oEnumCustom.nextElement().toString())) {
							JOptionPane.showMessageDialog(new IconFrame(), UII18n
									.get("ERROR_DUPLICATE_CUSTOM_ATTRIBUTE"), UII18n.get("LABEL_TITLE_METATOOL"),
									JOptionPane.ERROR_MESSAGE);
							jtbCustom.requestFocus();
							return null;
						}
					}

					oHash.put(arr[0], arr[1]);
				}
			}

			// The new-enhancement menu flags produce a fresh model; any other flag edits the first
			// active model of the controller's list in place, so that list's model itself changes.
			if (iMenuFlag == MetaMainController.iMAINMENU_NEW || iMenuFlag == MetaMainController.iMAINMENU_NEWENH) {
				oEnhModel = new EnhancementModel();
			} else {
				EnhancementListModel oEnhListModel = oEnhDialogController.oEnhListModel;

				int[] iCount = oEnhListModel.getActiveEnhancementModels();
				oEnhModel = oEnhListModel.getEnhancementModel(iCount[0]);
			}

			strObject = (String) jchoName.getSelectedItem();
			oEnhModel.setCoreProperty("META Name", checkNullString(strObject));
			strObject = (String) jchoType.getSelectedItem();
			oEnhModel.setCoreProperty("META Type", checkNullString(strObject));
			strObject = (String) jchoSubType.getSelectedItem();
			oEnhModel.setCoreProperty("META Sub-type", checkNullString(strObject));
			strObject = (String) jchoLocation.getSelectedItem();
			oEnhModel.setCoreProperty("File Location", checkNullString(strObject));
			strObject = (String) jchoNative.getSelectedItem();
			oEnhModel.setCoreProperty("Native Application", checkNullString(strObject));
			strObject = (String) jchoMime.getSelectedItem();
			oEnhModel.setCoreProperty("MIME Type", checkNullString(strObject));

			// The old Expires is captured before every custom property is deleted, because with
			// Skip set it is the value written back when editing.
			String strExpiresOld = oEnhModel.getCustomProperty("Expires");

			// All custom properties are removed and rebuilt from the widgets, so a row the user
			// deleted from the table disappears from the model.
			Enumeration oEnumCustom = oEnhModel.getCustomPropertyTypes();
			while (oEnumCustom.hasMoreElements()) {
				oEnhModel.deleteCustomProperty(oEnumCustom.nextElement().toString());
			}

			// The model's own type and sub-type, just set through checkNullString, decide whether
			// URL, Script and Expires are written.
			if (oEnhModel.getCoreProperty("META Type").trim().equalsIgnoreCase("ITV")
					&& oEnhModel.getCoreProperty("META Sub-type").trim().equalsIgnoreCase(MetaMainController.SMPTE)) {

				strObject = (String) jchoUrl.getSelectedItem();
				oEnhModel.setCustomProperty("URL", checkNullString(strObject));
				strObject = jtaScript.getText();
				oEnhModel.setCustomProperty("Script", checkNullString(strObject));

				// With Skip equal to "false" the six strings from the validation step are joined
				// as yyyyMMddTHHmmss, the layout displayExpiresDate reads back; otherwise an
				// existing enhancement keeps its old Expires and a new one gets an empty value.
				if (UserModel.getProperty("Skip").equals("false")) {
					strObject = new StringBuffer().append(year).append(month).append(date).append("T").append(hour).append(
							minute).append(second).toString();
				} else {
					if (iMenuFlag != MetaMainController.iMAINMENU_NEW && iMenuFlag != MetaMainController.iMAINMENU_NEWENH) {
						strObject = strExpiresOld;
					} else {
						strObject = "";
					}
				}
				oEnhModel.setCustomProperty("Expires", checkNullString(strObject));
			}

			int iCount = tablemodel.getRowCount();
			for (int iIndex = 0; iIndex < iCount; iIndex++) {
				String[] arr = new String[2];
				arr[0] = (String) tablemodel.getValueAt(iIndex, 0);
				arr[1] = (String) tablemodel.getValueAt(iIndex, 1);

				// Only complete rows are stored, both cells trimmed; the reserved-name check above
				// keeps them from overwriting the URL, Script or Expires just written.
				if (arr[0] != null && arr[1] != null && !arr[0].trim().equals("") && !arr[1].trim().equals("")) {
					oEnhModel.setCustomProperty(arr[0].trim(), arr[1].trim());
				}
			}

			return oEnhModel;
		}
	}

	/**
	 * This method returns a ArrayList containing EnhancementModel objects of
	 * all the Enhancements selected.
	 * 
	 * @return ArrayList
	 */
	public ArrayList getEnhancements() {
		ArrayList arrEnhModel = new ArrayList();

		String strObject = null;
		GregorianCalendar trgExpDate = new GregorianCalendar();

		String year = "";
		String month = "";
		String date = "";
		String hour = "";
		String minute = "";
		String second = "";
		Hashtable oHash = new Hashtable();

		strObject = (String) jchoType.getSelectedItem();

		// Multi-selection variant: each check applies only to enabled widgets, because
		// repaintMultiple disabled those whose values differ across the selection, and those
		// values must stay as they are in each model.
		if (jchoType.isEnabled() && (strObject == null || strObject.trim().equals(""))) {
			JOptionPane.showMessageDialog(new IconFrame(), UII18n.get("ERROR_CANNOT_HAVE_EMPTY_TYPE"), UII18n
					.get("LABEL_TITLE_METATOOL"), JOptionPane.ERROR_MESSAGE);

			setFocusToCombo(jchoType);
			return null;
		} else {
			String strType = (String) jchoType.getSelectedItem();
			String strSubType = (String) jchoSubType.getSelectedItem();
			if (strType != null && strType.trim().equalsIgnoreCase("ITV")
					&& strSubType != null && strSubType.trim().equalsIgnoreCase(MetaMainController.SMPTE)) {
				strObject = (String) jchoUrl.getSelectedItem();
				if (jchoUrl.isEnabled()) {
					if (strObject == null || strObject.trim().equals("")) {
						JOptionPane.showMessageDialog(new IconFrame(), UII18n.get("ERROR_CANNOT_HAVE_EMPTY_URL"), UII18n
								.get("LABEL_TITLE_METATOOL"), JOptionPane.ERROR_MESSAGE);
						setFocusToCombo(jchoUrl);
						return null;
					}
				}

				if (UserModel.getProperty("Skip").equals("false")) {
					// Validate expires date
					try {
						// Date fields are read only from the set whose check box is enabled; if
						// neither is enabled the six strings stay empty and the validation below
						// is skipped.
						if (jchkExpiresAt.isSelected()) {
							if (jchkExpiresAt.isEnabled()) {
								int iCheck = 0;
								year = (String) jchoYear1.getSelectedItem();
								iCheck = Integer.parseInt(year);
								month = (String) jchoMonth1.getSelectedItem();
								iCheck = Integer.parseInt(month);
								date = (String) jchoDay1.getSelectedItem();
								iCheck = Integer.parseInt(date);
								hour = (String) jchoHour1.getSelectedItem();
								iCheck = Integer.parseInt(hour);
								minute = (String) jchoMin1.getSelectedItem();
								iCheck = Integer.parseInt(minute);
								second = (String) jchoSec1.getSelectedItem();
								iCheck = Integer.parseInt(second);
							}
						} else {
							if (jchkExpiresIn.isEnabled()) {
								year = (String) jchoYear2.getSelectedItem();
								month = (String) jchoMonth2.getSelectedItem();
								date = (String) jchoDay2.getSelectedItem();
								hour = (String) jchoHour2.getSelectedItem();
								minute = (String) jchoMin2.getSelectedItem();
								second = (String) jchoSec2.getSelectedItem();

								trgExpDate.add(Calendar.YEAR, Integer.parseInt(year));
								trgExpDate.add(Calendar.MONTH, Integer.parseInt(month));
								trgExpDate.add(Calendar.DAY_OF_MONTH, Integer.parseInt(date));
								trgExpDate.add(Calendar.HOUR_OF_DAY, Integer.parseInt(hour));
								trgExpDate.add(Calendar.MINUTE, Integer.parseInt(minute));
								trgExpDate.add(Calendar.SECOND, Integer.parseInt(second));

								year = Integer.toString(trgExpDate.get(Calendar.YEAR));
								if (trgExpDate.get(Calendar.HOUR_OF_DAY) < 10) {
									hour = new StringBuffer().append("0").append(
											Integer.toString(trgExpDate.get(Calendar.HOUR_OF_DAY))).toString();
								} else {
									hour = Integer.toString(trgExpDate.get(Calendar.HOUR_OF_DAY));
								}

								if ((trgExpDate.get(Calendar.MONTH) + 1) < 10) {
									month = new StringBuffer().append("0").append(
											Integer.toString(trgExpDate.get(Calendar.MONTH) + 1)).toString();
								} else {
									month = Integer.toString(trgExpDate.get(Calendar.MONTH) + 1);
								}

								if (trgExpDate.get(Calendar.MINUTE) < 10) {
									minute = new StringBuffer().append("0").append(
											Integer.toString(trgExpDate.get(Calendar.MINUTE))).toString();
								} else {
									minute = Integer.toString(trgExpDate.get(Calendar.MINUTE));
								}

								if (trgExpDate.get(Calendar.DAY_OF_MONTH) < 10) {
									date = new StringBuffer().append("0").append(
											Integer.toString(trgExpDate.get(Calendar.DAY_OF_MONTH))).toString();
								} else {
									date = Integer.toString(trgExpDate.get(Calendar.DAY_OF_MONTH));
								}

								if (trgExpDate.get(Calendar.SECOND) < 10) {
									second = new StringBuffer().append("0").append(
											Integer.toString(trgExpDate.get(Calendar.SECOND))).toString();
								} else {
									second = Integer.toString(trgExpDate.get(Calendar.SECOND));
								}
							}
						}
						// Validation here and the Expires write further down both depend on a year
						// combo being enabled, which requires equal expiry values across the
						// selection and Skip equal to "false".
						if (jchoYear1.isEnabled() || jchoYear2.isEnabled()) {
							boolean bValidDate = validateExpires(Integer.parseInt(year), Integer.parseInt(month),
									Integer.parseInt(date), Integer.parseInt(hour), Integer.parseInt(minute),
									Integer.parseInt(second));
							if (!bValidDate) {
								JOptionPane.showMessageDialog(new IconFrame(), UII18n
										.get("ERROR_INVALID_EXPIRE_FORMAT"), UII18n.get("LABEL_TITLE_METATOOL"),
										JOptionPane.ERROR_MESSAGE);

								setFocusToCombo(jchoYear1);
				return null;

							}
						}
					} catch (NumberFormatException ne) {
						JOptionPane.showMessageDialog(new IconFrame(), UII18n.get("ERROR_INVALID_EXPIRE_FORMAT"), UII18n
								.get("LABEL_TITLE_METATOOL"), JOptionPane.ERROR_MESSAGE);
						setFocusToCombo(jchoYear1);
						return null;
					}
				}
				oHash.put("url", "");
				oHash.put("script", "");
				oHash.put("expires", "");
			}
			oHash.put("row", "");
			oHash.put("name", "");
			oHash.put("type", "");
			oHash.put("sub-type", "");
			oHash.put("locator", "");
			oHash.put("native", "");
			oHash.put("MIME-type", "");
			oHash.put("id", "");
			oHash.put("created_by", "");
			oHash.put("created_on", "");
			oHash.put("modified_by", "");
			oHash.put("modified_on", "");
			oHash.put("modified_from", "");
			int iCounter = tablemodel.getRowCount();
			for (int iIndex = 0; iIndex < iCounter; iIndex++) {
				String[] arr = new String[2];
				arr[0] = (String) tablemodel.getValueAt(iIndex, 0);
				arr[1] = (String) tablemodel.getValueAt(iIndex, 1);

				if (((arr[0] != null && !arr[0].trim().equals("")) && (arr[1] == null || arr[1].trim().equals("")))
						|| ((arr[1] != null && !arr[1].trim().equals("")) && (arr[0] == null || arr[0].trim().equals("")))) {
					JOptionPane.showMessageDialog(new IconFrame(), UII18n
							.get("ERROR_EMPTY_CUSTOM_TYPE-SUBTYPE"), UII18n.get("LABEL_TITLE_METATOOL"),
							JOptionPane.ERROR_MESSAGE);

					jtbCustom.requestFocus();

					return null;
				} else if (arr[0] != null && arr[1] != null && !arr[0].trim().equals("") && !arr[1].trim().equals("")) {
					Enumeration oEnumCustom = oHash.keys();

					while (oEnumCustom.hasMoreElements()) {
						if (arr[0].equalsIgnoreCase(oEnumCustom.nextElement().toString())) {
							JOptionPane.showMessageDialog(new IconFrame(), UII18n
									.get("ERROR_DUPLICATE_CUSTOM_ATTRIBUTE"), UII18n.get("LABEL_TITLE_METATOOL"),
									JOptionPane.ERROR_MESSAGE);
							jtbCustom.requestFocus();
							return null;
						}
					}
					oHash.put(arr[0], arr[1]);
				}
			}

			// Every active model of the controller's list is updated in place and also returned in
			// the list; fields left disabled keep each model's own value.
			EnhancementListModel oEnhListModel = oEnhDialogController.oEnhListModel;
			int[] iCount = oEnhListModel.getActiveEnhancementModels();
			for (int iLoop = 0; iLoop < iCount.length; iLoop++) {
				oEnhModel = oEnhListModel.getEnhancementModel(iCount[iLoop]);

				if (jchoName.isEnabled()) {
					strObject = (String) jchoName.getSelectedItem();
					oEnhModel.setCoreProperty("META Name", checkNullString(strObject));
				}
				if (jchoType.isEnabled()) {
					strObject = (String) jchoType.getSelectedItem();
					oEnhModel.setCoreProperty("META Type", checkNullString(strObject));
				}
				if (jchoSubType.isEnabled()) {
					strObject = (String) jchoSubType.getSelectedItem();
					oEnhModel.setCoreProperty("META Sub-type", checkNullString(strObject));
				}
				if (jchoLocation.isEnabled()) {
					strObject = (String) jchoLocation.getSelectedItem();
					oEnhModel.setCoreProperty("File Location", checkNullString(strObject));
				}
				if (jchoNative.isEnabled()) {
					strObject = (String) jchoNative.getSelectedItem();
					oEnhModel.setCoreProperty("Native Application", checkNullString(strObject));
				}
				if (jchoMime.isEnabled()) {
					strObject = (String) jchoMime.getSelectedItem();
					oEnhModel.setCoreProperty("MIME Type", checkNullString(strObject));
				}

				// Each model's own type decides whether SMPTE values are written, so when the type
				// combo is disabled, models of different types are handled separately.
				if (oEnhModel.getCoreProperty("META Type").trim().equalsIgnoreCase("ITV")
						&& oEnhModel.getCoreProperty("META Sub-type").trim().equalsIgnoreCase(MetaMainController.SMPTE)) {
					if (jchoUrl.isEnabled()) {
						strObject = (String) jchoUrl.getSelectedItem();
						oEnhModel.setCustomProperty("URL", checkNullString(strObject));
					}
					if (jtaScript.isEnabled()) {
						strObject = jtaScript.getText();
						oEnhModel.setCustomProperty("Script", checkNullString(strObject));
					}

					if (jchoYear1.isEnabled() || jchoYear2.isEnabled()) {
						strObject = new StringBuffer().append(year).append(month).append(date).append("T").append(hour).append(
								minute).append(second).toString();
						oEnhModel.setCustomProperty("Expires", checkNullString(strObject));
					}
				}


				// Unlike getEnhancement, existing custom properties are not cleared first:
				// complete rows are added or overwrite, and only keys in
				// MultipleSelect_CustomArray can be removed below, so attributes that not all
				// selected models shared survive.
				for (int iIndex = 0; iIndex < tablemodel.getRowCount(); iIndex++) {
					String[] arr = new String[2];
					arr[0] = (String) tablemodel.getValueAt(iIndex, 0);
					arr[1] = (String) tablemodel.getValueAt(iIndex, 1);

					if (arr[0] != null && arr[1] != null && !arr[0].trim().equals("") && !arr[1].trim().equals("")) {
						oEnhModel.setCustomProperty(arr[0].trim(), arr[1].trim());
					}
				}

				if (MultipleSelect_CustomArray != null) {
					for (iCounter = 0; iCounter < MultipleSelect_CustomArray.length; iCounter++) {
						boolean bFlag = true;
						// The last table row is left out of the search, matching how
						// MultipleSelect_CustomArray was built. Example: array {Foo, Baz} with
						// table rows Foo and a blank row deletes Baz from every model.
						for (int iIndex = 0; iIndex < tablemodel.getRowCount() - 1; iIndex++) {
							String strKey = (String) tablemodel.getValueAt(iIndex, 0);
							if (MultipleSelect_CustomArray[iCounter].equals(strKey)) {
								bFlag = false;
							}
						}

						if (bFlag) {
							oEnhModel.deleteCustomProperty(MultipleSelect_CustomArray[iCounter]);
						}
					}
				}

				arrEnhModel.add(oEnhModel);
			}

			return arrEnhModel;
		}
	}

	/**
	 * This method checks if the string passed is null or not
	 * 
	 * @param strObject
	 *            This string is checked if it is null
	 * @return String this returns empty string if the string passed is null
	 */
	private String checkNullString(String strObject) {
		if (strObject == null) {
			return "";
		}
		return strObject;
	}

	/**
	 * This method clears the dialog fields of Core properties, Smpte data and
	 * custom properties of the META data
	 */
	public void clearAll() {
		// The constructor's reset: core and SMPTE fields cleared, five blank custom rows added,
		// and row 0 selected so the custom combos show an empty row.
		clearDialog();
		clearTable();

		for (int i = 1; i <= 5; i++) {
			addCustomRow();
		}

		jtbCustom.setRowSelectionInterval(0, 0);
	}

	/**
	 * This method clears all of the dialog fields.
	 */
	public void clearAll(boolean bClear) {
		// Toolbar Clear All. With clearAllPressed raised and the guard off, the type change below
		// reaches actionPerformed, which puts the previously recorded type back without asking; so
		// the sub-type is kept when the type ends up ITV and cleared otherwise.
		clearAllPressed = true;
		bRepaintMethod = false;
		addComboData(jchoType, "Opaque");
		bRepaintMethod = true;
		jchoName.setSelectedIndex(-1);
		jchoLocation.setSelectedIndex(-1);
		jchoNative.setSelectedIndex(-1);
		jchoMime.setSelectedIndex(-1);
		// An empty value resets both expiry sets and re-enables the one chosen by the user
		// settings; Expires At is then selected regardless.
		displayExpiresDate("");
    	jchkExpiresAt.setSelected(true);
		if (jchoType.getSelectedItem() != null && ((String)jchoType.getSelectedItem()).equalsIgnoreCase("ITV"))
			; //do nothing
		else	
			jchoSubType.setSelectedIndex(-1);
		jchoUrl.setSelectedIndex(-1);
		jtaScript.setText(null);
		bRepaintMethod = false;

		clearTable();

		// add 10 empty rows
		for (int i = 1; i <= 10; i++) {
			addCustomRow();
		}
		jtbCustom.setRowSelectionInterval(0, 0);
	
		jchoName.setEnabled(true);
		jchoType.setEnabled(true);
		jchoSubType.setEnabled(true);
		jchoLocation.setEnabled(true);
		jchoNative.setEnabled(true);
		jchoMime.setEnabled(true);
		jchoUrl.setEnabled(true);
		jtaScript.setEnabled(true);
		jbtnLocationBrowse.setEnabled(true);
		jbtnNativeBrowse.setEnabled(true);
		jbtnURLBrowse.setEnabled(true);
		
		clearAllPressed = false;
	}

	/**
	 * This method clears only the Core properties and SMPTE data related to the
	 * META data
	 */
	private void clearDialog() {
		// Runs under the guard so the clearing does not reach actionPerformed's user-edit logic;
		// Opaque becomes both the shown and the recorded type, so a later switch away from it
		// never asks for confirmation.
		bRepaintMethod = true;
		hideSmpte();

		jchoSubType.setSelectedIndex(-1);
		jchoName.setSelectedIndex(-1);
		jchoLocation.setSelectedIndex(-1);
		jchoNative.setSelectedIndex(-1);
		jchoMime.setSelectedIndex(-1);
		disableExpiresFields();
    	jchkExpiresAt.setSelected(true);
		strMetaType = "Opaque";
		strMetaSubType = null;
		addComboData(jchoType, "Opaque");
		bRepaintMethod = false;
		
		jchoName.setEnabled(true);
		jchoType.setEnabled(true);
		jchoSubType.setEnabled(true);
		jchoLocation.setEnabled(true);
		jchoNative.setEnabled(true);
		jchoMime.setEnabled(true);
		jchoUrl.setEnabled(true);
		jtaScript.setEnabled(true);
		jbtnLocationBrowse.setEnabled(true);
		jbtnNativeBrowse.setEnabled(true);
		jbtnURLBrowse.setEnabled(true);
	}

	/**
	 * This method deletes all the rows of the table for custom properties.
	 */
	private void clearTable() {
		// Removing from the end avoids shifting the remaining rows while deleting.
		while (tablemodel.getRowCount() > 0) {
			tablemodel.removeRow(tablemodel.getRowCount() - 1);
		}
	}

	public void addCustomRow() {
		// The table model's addingRow appends the row; selecting it makes valueChanged load it
		// into the custom combos, so typing there edits the new row.
		tablemodel.addingRow();
		jtbCustom.setRowSelectionInterval(tablemodel.getRowCount() - 1, tablemodel.getRowCount() - 1);
	}

	/**
	 * This method clears the fields as well as disables all the fields that lie
	 * in the EXPIRES panel
	 */
	private void disableExpiresFields() {
		// Index 0 of each combo is its placeholder label; the combos must already hold items,
		// since setSelectedIndex(0) on an empty combo throws.
		jchoYear1.setSelectedIndex(0);
		jchoMonth1.setSelectedIndex(0);
		jchoDay1.setSelectedIndex(0);
		jchoHour1.setSelectedIndex(0);
		jchoMin1.setSelectedIndex(0);
		jchoSec1.setSelectedIndex(0);
		jchoYear2.setSelectedIndex(0);
		jchoMonth2.setSelectedIndex(0);
		jchoDay2.setSelectedIndex(0);
		jchoHour2.setSelectedIndex(0);
		jchoMin2.setSelectedIndex(0);
		jchoSec2.setSelectedIndex(0);
		jchkExpiresAt.setEnabled(false);
		jchkExpiresIn.setEnabled(false);
		jchoYear1.setEnabled(false);
		jchoMonth1.setEnabled(false);
		jchoDay1.setEnabled(false);
		jchoHour1.setEnabled(false);
		jchoMin1.setEnabled(false);
		jchoSec1.setEnabled(false);
		jchoYear2.setEnabled(false);
		jchoMonth2.setEnabled(false);
		jchoDay2.setEnabled(false);
		jchoHour2.setEnabled(false);
		jchoMin2.setEnabled(false);
		jchoSec2.setEnabled(false);
	}

	/**
	 * This method populates the custom type and value combo boxes from the
	 * selected row
	 * 
	 * @param lse
	 *            This instance of ListSelectionEvent is passed.
	 */
	public void valueChanged(ListSelectionEvent lse) {
		// Adjusting events are skipped so the combos update once per completed selection; the
		// first selected row's cells are copied into the custom type and value combos, which also
		// adds them to the auto-complete data.
		if (!lse.getValueIsAdjusting()) {
			int[] selRows = jtbCustom.getSelectedRows();
			String[] arr = new String[2];

			if (selRows.length > 0) {
				arr[0] = (String) tablemodel.getValueAt(selRows[0], 0);
				arr[1] = (String) tablemodel.getValueAt(selRows[0], 1);

				if (arr[0] == null) {
					jchoCustomType.setSelectedIndex(-1);
				}

				if (arr[1] == null) {
					jchoCustomValue.setSelectedIndex(-1);
				}

				addComboData(jchoCustomType, arr[0]);
				addComboData(jchoCustomValue, arr[1]);
			}
		}
	}

	/**
	 * This method decides whether the Core panel is to be made visible or not
	 * based on the boolean flag passed.
	 * 
	 * @param bFlag
	 *            Based on this flag the Core panel is made visible or not.
	 */
	public void showCore(boolean bFlag) {
		// Shows or hides the core panel and swaps the toggle button's icons and tooltip between
		// expand and collapse.
		jpnlCore.setVisible(bFlag);
		if (!bFlag) {
			setButtonIcons(jbtnCore, "tab_expand.gif", "tab_expand.gif", "tab_expand_over.gif",
					UII18n.get("TOOLTIP_BUTTON_EXPAND"));
		} else {
			setButtonIcons(jbtnCore, "tab_collapse.gif", "tab_collapse.gif", "tab_collapse_over.gif",
					UII18n.get("TOOLTIP_BUTTON_COLLAPSE"));
		}
	}

	/**
	 * This method decides whether the Custom panel is to be made visible or not
	 * based on the boolean flag passed.
	 * 
	 * @param bFlag
	 *            Based on this flag the Custom panel is made visible or not.
	 */
	public void showCustom(boolean bFlag) {
		// Does the same for the section holding the SMPTE panel and the custom table.
		jpnlMainCustom.setVisible(bFlag);

		if (!bFlag) {
			setButtonIcons(jbtnCustom, "tab_expand.gif", "tab_expand.gif", "tab_expand_over.gif",
					UII18n.get("TOOLTIP_BUTTON_EXPAND"));
		} else {
			setButtonIcons(jbtnCustom, "tab_collapse.gif", "tab_collapse.gif", "tab_collapse_over.gif", 
					UII18n.get("TOOLTIP_BUTTON_COLLAPSE"));
		}
	}

	/**
	 * This method is used to hide the Smpte Panel
	 */
	public void hideSmpte() {
		jpnlSmpte.setVisible(false);
		// The table gets 120 pixels of preferred height while the SMPTE section is hidden and 70
		// while it is shown.
		jscp.setPreferredSize(new Dimension(100, 120));
	}

	private void showSmpte() {
		// Showing the section always clears URL and script and resets the expiry fields, so
		// callers that want values displayed, like repaint, must load them after this call.
		jpnlSmpte.setVisible(true);
		jscp.setPreferredSize(new Dimension(100, 70));
		jchoUrl.setSelectedIndex(-1);
		jtaScript.setText(null);
		displayExpiresDate("");
	}

	/**
	 * Handles selection changes in the combo boxes of the dialog.
	 * 
	 * @param ae
	 */
	public void actionPerformed(ActionEvent ae) {
		// setListeners registers this frame only on combo boxes, so the cast holds for every event
		// arriving here.
		JComboBox jcho = (JComboBox) ae.getSource();
       

		String newSelection = (String) jcho.getSelectedItem();

		if (newSelection == null) {
			newSelection = (String) jcho.getSelectedItem();
		}

		if (!bRepaintMethod) {
			// When the user picks the placeholder at index 0 of an expiry combo, the selection
			// jumps to index 1, the first real value; under the guard this is skipped so resets to
			// the placeholder stay put. Day is compared with the literal Day label that
			// populateInSmpteComboBoxes adds.
			if ((jcho.equals(jchoYear1) || jcho.equals(jchoYear2)) && newSelection.trim().equalsIgnoreCase(UII18n.get("LABEL_CMBX_YEAR"))) {
				jcho.setSelectedIndex(1);
				return;
			}
			if ((jcho.equals(jchoMonth1) || jcho.equals(jchoMonth2)) && newSelection.trim().equalsIgnoreCase(UII18n.get("LABEL_CMBX_MONTH"))) {
				jcho.setSelectedIndex(1);
				return;
			}
			if ((jcho.equals(jchoDay1) || jcho.equals(jchoDay2)) && newSelection.trim().equalsIgnoreCase("Day")) {
				jcho.setSelectedIndex(1);
				return;
			}
			if ((jcho.equals(jchoHour1) || jcho.equals(jchoHour2)) && newSelection.trim().equalsIgnoreCase(UII18n.get("LABEL_CMBX_HOUR"))) {
				jcho.setSelectedIndex(1);
				return;
			}
			if ((jcho.equals(jchoMin1) || jcho.equals(jchoMin2)) && newSelection.trim().equalsIgnoreCase(UII18n.get("LABEL_CMBX_MIN"))) {
				jcho.setSelectedIndex(1);
				return;
			}
			if ((jcho.equals(jchoSec1) || jcho.equals(jchoSec2)) && newSelection.trim().equalsIgnoreCase(UII18n.get("LABEL_CMBX_SEC"))) {
				jcho.setSelectedIndex(1);
				return;
			}
		}

		Object obj = ae.getSource();
		// The text typed in an auto-complete combo's editor is committed to its list and selected,
		// so free text becomes the selection before the branches below read getSelectedItem.
		if (obj instanceof AutoComboBox) {
			AutoComboBox combo = (AutoComboBox) ae.getSource();
			String input = ((JTextField) combo.getEditor().getEditorComponent()).getText();
			addComboData((AutoComboBox) obj, input);
		}


		// Custom type and value combos write into the selected table row
		if (jcho.equals(jchoCustomType) || jcho.equals(jchoCustomValue)) {
			// Edits in the custom type or value combo go straight into the selected table row;
			// both cells are written each time, taking whatever the other combo currently shows.
			int[] selRows = jtbCustom.getSelectedRows();
			if (selRows.length > 0) {
				tablemodel.setValueAt((String) jchoCustomType.getSelectedItem(), selRows[0], 0);
				tablemodel.setValueAt((String) jchoCustomValue.getSelectedItem(), selRows[0], 1);
			}
		} else if (jcho.equals(jchoType) || jcho.equals(jchoSubType)) {

			// Type and sub-type changes are ignored while either popup is open, so browsing the
			// list does not run the SMPTE logic until a value is settled.
			if (!bRepaintMethod && !jchoType.isPopupVisible() && !jchoSubType.isPopupVisible()) {
				String strType = (String) jchoType.getSelectedItem();
				String strSubType = (String) jchoSubType.getSelectedItem();

				if (strType != null && strType.trim().equalsIgnoreCase("ITV") && strSubType != null && strSubType.trim().equalsIgnoreCase(MetaMainController.SMPTE)) {
					bRepaintMethod = true;
					if (!jpnlSmpte.isVisible()) {
						showSmpte();
					}
					bRepaintMethod = false;
				} else {
					bRepaintMethod = true;
					// Leaving ITV/SMPTE drops the URL, script and expiry section, so the user is
					// asked to confirm; answering No restores the previous value of whichever
					// combo changed. During Clear All the popups are closed and the previous type
					// is restored without a question.
					if (strMetaType != null && strMetaSubType != null && strMetaType.equalsIgnoreCase("ITV")
							&& strMetaSubType.equalsIgnoreCase(MetaMainController.SMPTE)) {
						if (clearAllPressed) {
							this.closeAllPopups();
							if (jcho.equals(jchoType)) {
								addComboData(jchoType, strMetaType);
							}
						} else {
							int iRetValue = JOptionPane.showConfirmDialog(new IconFrame(), UII18n
									.get("MSG_CONFIRM_ENH_CHANGE"), UII18n.get("LABEL_TITLE_METATOOL"),
									JOptionPane.YES_NO_OPTION);
							if (iRetValue == JOptionPane.YES_OPTION) {
								hideSmpte();
							} else {
								if (jcho.equals(jchoType)) {
									addComboData(jchoType, strMetaType);
								} else {
									addComboData(jchoSubType, strMetaSubType);
								}
							}
						}
					} else {
						if (clearAllPressed && jcho.equals(jchoType)) {
							addComboData(jchoType, strMetaType);
						}

						hideSmpte();
					}
					bRepaintMethod = false;
				}
				// The values recorded here become the baseline for the next comparison.
				strMetaType = (String) jchoType.getSelectedItem();
				strMetaSubType = (String) jchoSubType.getSelectedItem();
			}
		}

		((JTextField) jcho.getEditor().getEditorComponent()).setCaretPosition(0);
	}

	/**
	 * This method checks if the value already exists in the combo box and
	 * selects it, else adds the value.
	 * 
	 * @param jcho
	 *            The component on which the value is to be added/selected
	 * @param strValue
	 *            The String is the value to be either selected or added
	 */
	private void checkUniqueItem(JComboBox jcho, String strValue) {
		// Like selectComboData, but adds the value as a new item when no item matches ignoring
		// case; null or blank input clears the selection.
		if (strValue != null && !strValue.trim().equals("")) {
			int iCount = jcho.getItemCount();
			for (int iIndex = 0; iIndex < iCount; iIndex++) {
				String strItemValue = (String) jcho.getItemAt(iIndex);
				if (strItemValue.equalsIgnoreCase(strValue)) {
					jcho.setSelectedItem(strValue);
					return;
				}
			}

			jcho.addItem(strValue);
			jcho.setSelectedItem(strValue);
			((JTextField) jcho.getEditor().getEditorComponent()).setCaretPosition(0);
		} else {
			jcho.setSelectedIndex(-1);
		}
	}

	private void populateInSmpteComboBoxes() {
		int iIndex = 0;
		String strIndex = null;

		// Absolute years run from 2001 to 2100 after the placeholder.
		jchoYear1.addItem(UII18n.get("LABEL_CMBX_YEAR"));
		for (iIndex = 2001; iIndex <= 2100; iIndex++) {
			jchoYear1.addItem(String.valueOf(iIndex));
		}

		jchoYear2.addItem(UII18n.get("LABEL_CMBX_YEAR"));
		// Offset years 0 to 100 are padded to four digits: the do-while counts how often the
		// number divides by ten before dropping below one, and three minus that count zeros are
		// prefixed. Example: 5 gives 0005, 10 gives 0010 and 100 gives 0100, so
		// displayExpiresDate's four-character year slice always matches an item.
		for (iIndex = 0; iIndex <= 100; iIndex++) {
			int iNumberOfPads = 0;
			int iCheckNumber = iIndex;
			do {
				iCheckNumber /= 10;
				if (iCheckNumber < 1) {
					String strTemp = "";
					iNumberOfPads = 3 - iNumberOfPads;
					if (iNumberOfPads > 0) {
						for (int iCount = 0; iCount < iNumberOfPads; iCount++) {
							strTemp = new StringBuffer().append(strTemp).append("0").toString();
						}
					}
					strTemp = new StringBuffer().append(strTemp).append(String.valueOf(iIndex)).toString();
					jchoYear2.addItem(strTemp);
					break;
				}
				iNumberOfPads++;
			} while (true);
		}

		jchoMonth1.addItem(UII18n.get("LABEL_CMBX_MONTH"));
		jchoMonth2.addItem(UII18n.get("LABEL_CMBX_MONTH"));
		// The offset month and day lists start with 00, meaning no change in that field, while the
		// absolute lists start at 01.
		jchoMonth2.addItem("00");
		for (iIndex = 1; iIndex <= 12; iIndex++) {
			if (iIndex <= 9) {
				strIndex = new StringBuffer().append("0").append(iIndex).toString();
			} else {
				strIndex = String.valueOf(iIndex);
			}
			jchoMonth1.addItem(strIndex);
			jchoMonth2.addItem(strIndex);
		}

		jchoDay1.addItem("Day");
		jchoDay2.addItem("Day");
		jchoDay2.addItem("00");
		for (iIndex = 1; iIndex <= 31; iIndex++) {
			if (iIndex <= 9) {
				strIndex = new StringBuffer().append("0").append(iIndex).toString();
			} else {
				strIndex = String.valueOf(iIndex);
			}
			jchoDay1.addItem(strIndex);
			jchoDay2.addItem(strIndex);
		}

		jchoHour1.addItem(UII18n.get("LABEL_CMBX_HOUR"));
		jchoHour2.addItem(UII18n.get("LABEL_CMBX_HOUR"));
		// Values below 10 get a leading zero so every item has two characters, matching the
		// two-character slices that displayExpiresDate selects.
		for (iIndex = 0; iIndex <= 24; iIndex++) {
			if (iIndex <= 9) {
				strIndex = new StringBuffer().append("0").append(iIndex).toString();
			} else {
				strIndex = String.valueOf(iIndex);
			}
			jchoHour1.addItem(strIndex);
			jchoHour2.addItem(strIndex);
		}

		jchoMin1.addItem(UII18n.get("LABEL_CMBX_MIN"));
		jchoMin2.addItem(UII18n.get("LABEL_CMBX_MIN"));
		for (iIndex = 0; iIndex <= 60; iIndex++) {
			if (iIndex <= 9) {
				strIndex = new StringBuffer().append("0").append(iIndex).toString();
			} else {
				strIndex = String.valueOf(iIndex);
			}
			jchoMin1.addItem(strIndex);
			jchoMin2.addItem(strIndex);
		}

		jchoSec1.addItem(UII18n.get("LABEL_CMBX_SEC"));
		jchoSec2.addItem(UII18n.get("LABEL_CMBX_SEC"));
		for (iIndex = 0; iIndex <= 60; iIndex++) {
			if (iIndex <= 9) {
				strIndex = new StringBuffer().append("0").append(iIndex).toString();
			} else {
				strIndex = String.valueOf(iIndex);
			}
			jchoSec1.addItem(strIndex);
			jchoSec2.addItem(strIndex);
		}

	}

	/**
	 * Records the key event time and opens the help page on the help key.
	 * 
	 * @param e
	 *            This instance of KeyEvent is passed.
	 */
	public void keyPressed(KeyEvent e) {
		// Every key event on the frame, the table or a combo editor reports its time to the main
		// controller before the help key is checked.
		int keyCode = e.getKeyCode();
		oMetaMainController.setTimeStampForChildKeyEvent(e.getWhen());

		if (OSName.equals("Mac OS X")) {
			// Help key on Mac OS X
			if (keyCode == 156) {
				AvHelp.DoHelp(HelpFile_EnhDialog);
			}
		} else if (keyCode == KeyEvent.VK_F1) {
			AvHelp.DoHelp(HelpFile_EnhDialog);
		}
	}

	public void keyTyped(KeyEvent e) {

	}

	public void keyReleased(KeyEvent e) {
		int keyCode = e.getKeyCode();
		// Delete in the table removes the selected row through deleteRow; any other source is
		// treated as a combo editor.
		if (e.getSource() == jtbCustom) {
			if (keyCode == KeyEvent.VK_DELETE) {
				deleteRow();
			}
		} else {
			char charPressed = e.getKeyChar();
			// Keys without a character, such as arrows or modifiers, leave the auto-complete list
			// alone, and the script area is not a combo editor so it returns before the cast
			// below.
			if (charPressed == KeyEvent.CHAR_UNDEFINED) {
				return;
			} else if (e.getSource().equals(jtaScript)) {// ignore SMPTE
				// Script textArea
				return;
			} else if (e.getSource().equals(jtaScript)) {
				return;
			}
			// e.getSource() is AutoComboBox's subComp - JTextField
			AutoComboBox combo = (AutoComboBox) ((JTextField) e.getSource()).getParent();

			// Treat ESC or ENTER like: add this typing as item
			String input = ((JTextField) combo.getEditor().getEditorComponent()).getText();
			// Escape and Enter commit the typed text as the selection and close the popup instead
			// of filtering.
			if (keyCode == KeyEvent.VK_ESCAPE || keyCode == KeyEvent.VK_ENTER) {
				addComboData(combo, input);
				combo.hidePopup();
                return;
			}

			input = ((JTextField) combo.getEditor().getEditorComponent()).getText();
			// Any other key narrows the items to the matches the combo's auto-complete list
			// returns for the typed text.
			Collection Col = ((AutoCompList) combo.getAutoCompData()).lookUpText(input);

			if (Col != null && Col.size() > 0) {
				String strSelected = input;
				bRepaintMethod = true;
				// Replacing the items changes the editor text, so the typed text is saved and put
				// back, with the guard raised so the item changes run no user-edit logic; no item
				// is left selected, and the popup opens only when there are matches.
				combo.removeAllItems();
				Iterator oIterator = Col.iterator();
				while (oIterator.hasNext())
					combo.addItem(oIterator.next());
				combo.setSelectedIndex(-1); //No items should "appear" selected
				((JTextField) combo.getEditor().getEditorComponent()).setText(strSelected);
				bRepaintMethod = false;
				combo.showPopup();
			} else {
				combo.hidePopup();
			}
		}
	}

	/**
	 * This method deletes the selected non-empty row from the table after
	 * confirmation
	 */
	public void deleteRow() {
		// A table with one row is never reduced, so there is always a row to type into.
		if (jtbCustom.getRowCount() <= 1) {
			return;
		}

		int iIndex = jtbCustom.getSelectedRow();
		// Only rows with some content are deleted, after Yes in the confirm dialog; blank rows
		// stay. Selection stays at the same index, or moves up one when the last row was removed.
		// Example: deleting index 2 of three rows selects index 1.
		if ((jtbCustom.getValueAt(iIndex, 0) != null && !((String) jtbCustom.getValueAt(iIndex, 0)).trim().equals(""))
				|| (jtbCustom.getValueAt(iIndex, 1) != null && !((String) jtbCustom.getValueAt(iIndex, 1)).trim()
						.equals(""))) {
			int iRetValue = JOptionPane.showConfirmDialog(new IconFrame(), UII18n
					.get("MSG_CONFIRM_CUSTOM_ATTR_DELETE"), UII18n.get("LABEL_TITLE_METATOOL"),
					JOptionPane.YES_NO_OPTION);
			if (iRetValue == JOptionPane.YES_OPTION) {
				tablemodel.removeRow(iIndex);

				if (jtbCustom.getRowCount() == 0) {
					addCustomRow();
				} else {
					if (jtbCustom.getRowCount() > iIndex) {
						jtbCustom.removeRowSelectionInterval(0, jtbCustom.getRowCount() - 1);
						jtbCustom.addRowSelectionInterval(iIndex, iIndex);
					} else {
						jtbCustom.removeRowSelectionInterval(0, jtbCustom.getRowCount() - 1);
						jtbCustom.addRowSelectionInterval(iIndex - 1, iIndex - 1);
					}
				}
			}
		}
	}

	// Handle Tab order
	private void tabOrder() {
		// Focus runs from the location combo through the browse buttons and the native application
		// combo to MIME type and on to the custom section, and from the custom value combo to its
		// browse button.
		jchoLocation.setNextFocusableComponent(jbtnLocationBrowse);
		jbtnLocationBrowse.setNextFocusableComponent(jchoNative);
		jchoNative.setNextFocusableComponent(jbtnNativeBrowse);
		jbtnNativeBrowse.setNextFocusableComponent(jchoMime);
		jchoMime.setNextFocusableComponent(jpnlMainCustom);
		jchoCustomValue.setNextFocusableComponent(jbtnValueBrowse);
	}

	private void setComboColor(JComboBox jcho) {
		// The editor component is assumed to be a JTextField, as with the default editor, so it
		// can take the text-field color and a lowered bevel border.
		ComboBoxEditor cbe = jcho.getEditor();
		Component c = cbe.getEditorComponent();
		c.setBackground(oTextFieldColor);
		((JTextField) c).setBorder(BorderFactory.createLoweredBevelBorder());
	}

	private void setButtonIcons(JButton oButton, String strIcon, String strPressedIcon, String strRolloverIcon,
			String strTooltip) {
		// Normal, pressed and rollover images are loaded as classpath resources from the main
		// window package's images folder.
		oButton.setIcon(new ImageIcon(getClass().getResource(
				new StringBuffer().append("/com/dratetro/metaedit/metatool/ui/mainwindow/images/").append(strIcon).toString())));
		oButton.setPressedIcon(new ImageIcon(getClass().getResource(
				new StringBuffer().append("/com/dratetro/metaedit/metatool/ui/mainwindow/images/").append(strPressedIcon).toString())));
		oButton.setRolloverIcon(new ImageIcon(getClass().getResource(
				new StringBuffer().append("/com/dratetro/metaedit/metatool/ui/mainwindow/images/").append(strRolloverIcon).toString())));
		// The collapse and expand icons keep their border
		if(strIcon.equals("tab_collapse.gif") || strIcon.equals("tab_expand.gif"));
		else 	oButton.setBorder(BorderFactory.createEmptyBorder());
		oButton.setToolTipText(strTooltip);
	}

	private void setCheckIcons(JCheckBox oCheckbox, String strIcon, String strSelectedIcon, String strRolloverIcon, String strRolloverSelectedIcon) {
		// Four images cover the unchecked and checked states and their rollover forms.
		oCheckbox.setIcon(new ImageIcon(getClass().getResource(
				new StringBuffer().append("/com/dratetro/metaedit/metatool/ui/mainwindow/images/").append(strIcon).toString())));
		oCheckbox.setSelectedIcon(new ImageIcon(getClass().getResource(
				new StringBuffer().append("/com/dratetro/metaedit/metatool/ui/mainwindow/images/").append(strSelectedIcon).toString())));
		oCheckbox.setRolloverIcon(new ImageIcon(getClass().getResource(
				new StringBuffer().append("/com/dratetro/metaedit/metatool/ui/mainwindow/images/").append(strRolloverIcon).toString())));
		oCheckbox.setRolloverSelectedIcon(new ImageIcon(getClass().getResource(
				new StringBuffer().append("/com/dratetro/metaedit/metatool/ui/mainwindow/images/").append(strRolloverSelectedIcon)
						.toString())));
	}

	private boolean validateExpires(int year, int month, int date, int hour, int minute, int second) {
		try {
			// The non-lenient parser rejects out-of-range values instead of rolling them over, so
			// month 13 or day 30 in month 02 returns false; every caught exception also maps to
			// false.
			SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy MM dd HH mm ss");
			sdf1.setLenient(false);
			sdf1.parse(new StringBuffer().append(year).append(" ").append(month).append(" ").append(date).append("  ").append(
					hour).append(" ").append(minute).append(" ").append(second).toString());
			return true;
		} catch (ParseException e) {
			return false;
		} catch (NumberFormatException nfe) {
			return false;
		} catch (IllegalArgumentException e) {
			return false;
		}
	}

	public void setTemplateDefaults() {
		// Must run before fillTemplateDefaults, which the constructor ensures by calling it first.
		oDefaultProp = TemplateModel.getDefaultAttributes();
	}

	public void fillTemplateDefaults() {
		// Shows the template defaults in new-enhancement mode through the same path used for
		// stored models.
		repaint(oDefaultProp, NEW_ENHANCEMENT_MODE);
	}

	public void fillDefaults() {
		// Fills from the user's saved settings under the guard; the location is read with the key
		// FILE LOCATION, spelled differently from the core property name File Location.
		bRepaintMethod = true;

		// Fill core properties
		addComboData(jchoName, UserModel.getProperty("META Name"));
		addComboData(jchoType, UserModel.getProperty("META Type"));
		addComboData(jchoSubType, UserModel.getProperty("META Sub-type"));
		addComboData(jchoLocation, UserModel.getProperty("FILE LOCATION"));
		addComboData(jchoNative, UserModel.getProperty("Native Application"));
		addComboData(jchoMime, UserModel.getProperty("MIME Type"));

		// Fill custom properties only in case of SMPTE
		if (jchoType.getSelectedItem() != null && ((String) jchoType.getSelectedItem()).trim().equalsIgnoreCase("ITV")
				&& jchoSubType.getSelectedItem() != null && ((String) jchoSubType.getSelectedItem()).trim().equalsIgnoreCase(MetaMainController.SMPTE)) {
			showSmpte();
			addComboData(jchoUrl, UserModel.getProperty("URL"));
			jtaScript.setText(UserModel.getProperty("Script"));

			// showSmpte has already reset the expiry fields; here the set named by ExpiresAt is
			// enabled and filled from the saved Year to Sec values, while the other set goes back
			// to its placeholders.
			if (UserModel.getProperty("Skip").equals("false")) {
				if (UserModel.getProperty("ExpiresAt").equals("true")) {
					jchkExpiresAt.setEnabled(true);
					jchkExpiresAt.setSelected(true);
					selectComboData(jchoYear1, UserModel.getProperty("Year"));
					selectComboData(jchoMonth1, UserModel.getProperty("Month"));
					selectComboData(jchoDay1, UserModel.getProperty("Day"));
					selectComboData(jchoHour1, UserModel.getProperty("Hour"));
					selectComboData(jchoMin1, UserModel.getProperty("Min"));
					selectComboData(jchoSec1, UserModel.getProperty("Sec"));
					jchoYear1.setEnabled(true);
					jchoMonth1.setEnabled(true);
					jchoDay1.setEnabled(true);
					jchoHour1.setEnabled(true);
					jchoMin1.setEnabled(true);
					jchoSec1.setEnabled(true);
					jchoYear2.setSelectedIndex(0);
					jchoMonth2.setSelectedIndex(0);
					jchoDay2.setSelectedIndex(0);
					jchoHour2.setSelectedIndex(0);
					jchoMin2.setSelectedIndex(0);
					jchoSec2.setSelectedIndex(0);
				} else {
					jchkExpiresIn.setEnabled(true);
					jchkExpiresIn.setSelected(true);
					selectComboData(jchoYear2, UserModel.getProperty("Year"));
					selectComboData(jchoMonth2, UserModel.getProperty("Month"));
					selectComboData(jchoDay2, UserModel.getProperty("Day"));
					selectComboData(jchoHour2, UserModel.getProperty("Hour"));
					selectComboData(jchoMin2, UserModel.getProperty("Min"));
					selectComboData(jchoSec2, UserModel.getProperty("Sec"));
					jchoYear2.setEnabled(true);
					jchoMonth2.setEnabled(true);
					jchoDay2.setEnabled(true);
					jchoHour2.setEnabled(true);
					jchoMin2.setEnabled(true);
					jchoSec2.setEnabled(true);
					jchoYear1.setSelectedIndex(0);
					jchoMonth1.setSelectedIndex(0);
					jchoDay1.setSelectedIndex(0);
					jchoHour1.setSelectedIndex(0);
					jchoMin1.setSelectedIndex(0);
					jchoSec1.setSelectedIndex(0);
				}
			}
		} else {
			hideSmpte();
		}

		strMetaType = (String) jchoType.getSelectedItem();
		strMetaSubType = (String) jchoSubType.getSelectedItem();
		bRepaintMethod = false;
		// Rebuilding the item lists after the fill keeps the selections just made.
		initializeComboPopup();
	}

	/**
	 * This method sets the Expires Date fields for Expires At and Expires In
	 * option.
	 * 
	 * @param iMenuFlag
	 *            The menu action; for a new enhancement the template defaults
	 *            are used, else the current EnhancementModel's Expires value.
	 */
	public void setExpireType(int iMenuFlag) {
		// The new-enhancement flags show the template's Expires; any other flag shows the Expires
		// of oEnhModel, so a model must have been shown or built before.
		if (iMenuFlag == MetaMainController.iMAINMENU_NEW || iMenuFlag == MetaMainController.iMAINMENU_NEWENH) {
			displayExpiresDate(oDefaultProp.getCustomProperty("Expires"));
		} else {
			displayExpiresDate(oEnhModel.getCustomProperty("Expires"));
		}
	}
	
	//AutoCompList types: META_NAME, META_TYPE, META_LOCATOR(file path), META_NATIVE(native application),META_MIME(MIME type), SMPTE_URL 
	private void initAutoComboBox()
	{
		// Each combo is bound to its list kind and the list AutoCompListHandler returns for that
		// kind, with this frame passed in as well; the two custom combos get kinds of their own.
		jchoName = new AutoComboBox(AutoCompListHandler.META_NAME,AutoCompListHandler.getAutoCompList(AutoCompListHandler.META_NAME),this);
		jchoType = new AutoComboBox(AutoCompListHandler.META_TYPE,AutoCompListHandler.getAutoCompList(AutoCompListHandler.META_TYPE),this);
		jchoSubType = new AutoComboBox(AutoCompListHandler.META_SUB_TYPE, AutoCompListHandler.getAutoCompList(AutoCompListHandler.META_SUB_TYPE), this);
		jchoNative = new AutoComboBox(AutoCompListHandler.META_NATIVE,AutoCompListHandler.getAutoCompList(AutoCompListHandler.META_NATIVE),this);
		jchoLocation = new AutoComboBox(AutoCompListHandler.META_LOCATOR,AutoCompListHandler.getAutoCompList(AutoCompListHandler.META_LOCATOR),this);
		jchoMime = new AutoComboBox(AutoCompListHandler.META_MIME,AutoCompListHandler.getAutoCompList(AutoCompListHandler.META_MIME),this);
		jchoCustomType = new AutoComboBox(AutoCompListHandler.CUSTOM_TYPE,AutoCompListHandler.getAutoCompList(AutoCompListHandler.CUSTOM_TYPE),this);
		jchoCustomValue = new AutoComboBox(AutoCompListHandler.CUSTOM_VALUE,AutoCompListHandler.getAutoCompList(AutoCompListHandler.CUSTOM_VALUE),this);
		jchoUrl = new AutoComboBox(AutoCompListHandler.SMPTE_URL,AutoCompListHandler.getAutoCompList(AutoCompListHandler.SMPTE_URL),this);
	}
	
	public void initializeComboPopup()
	{
		initializeComboPopup(jchoName);
		initializeComboPopup(jchoType);
		initializeComboPopup(jchoSubType);
		initializeComboPopup(jchoLocation);
		initializeComboPopup(jchoNative);
		initializeComboPopup(jchoMime);
		initializeComboPopup(jchoUrl);
		initializeComboPopup(jchoCustomValue);
		initializeComboPopup(jchoCustomType);
	}
	
	//addtional initialization in order to show all contents in first popup
	//	the combo default state should not "selected" any content
	private void initializeComboPopup(AutoComboBox combo) {
		// The current selection is saved first because removeAllItems clears it.
		Object obj = combo.getSelectedItem();//keep it!
		// The matches for empty text become the items, so the first popup lists everything the
		// lookup returns rather than only the selected value.
		Collection Col = ((AutoCompList) combo.getAutoCompData()).lookUpText("");
		if (Col != null && Col.size() > 0) {
			bRepaintMethod = true;//avoid event cooperation
			combo.removeAllItems();
			Iterator oIterator = Col.iterator();
			while (oIterator.hasNext())
				combo.addItem(oIterator.next());
			combo.setSelectedItem(obj);//keep the selected state
			bRepaintMethod = false;
		}
	}
	
	private static class DefaultFocus extends DefaultFocusManager {
		
		/**
		 * Frame whose guard flag and addComboData this focus manager uses when Tab leaves a combo
		 * editor.
		 */
		private final EnhancementDialogFrame enhancementFrame;
		
        private DefaultFocus(EnhancementDialogFrame anEnhancementFrame)  
        {  
                this.enhancementFrame = anEnhancementFrame;  
        }  
           
        @Override 
        public void processKeyEvent(Component focusedComponent, KeyEvent anEvent) {
                // On Tab inside an auto-complete combo's editor, the typed text is committed as
                // the selection before focus moves, so a value typed but not confirmed with Enter
                // is kept.
                if(focusedComponent.getParent() instanceof AutoComboBox && anEvent.getKeyCode() == KeyEvent.VK_TAB){
                       AutoComboBox cho = (AutoComboBox)focusedComponent.getParent();
                       String strSelectedItem = null;
                       strSelectedItem = ((JTextField) cho.getEditor().getEditorComponent()).getText();
                       // An open filtered popup is emptied and closed under the guard first, so
                       // removing its items runs no user-edit logic.
                       if(cho.isPopupVisible()){
                               enhancementFrame.bRepaintMethod = true;
                               cho.removeAllItems();
                               cho.hidePopup();
                               enhancementFrame.bRepaintMethod = false;
                       }
                       enhancementFrame.addComboData(cho, strSelectedItem);
                }
                // The event then goes on to normal processing, which performs the focus move.
                super.processKeyEvent(focusedComponent, anEvent); 
        }
        
	}
	// close all popups
	private void closeAllPopups() {
		// Each popup is opened and then closed, leaving all nine hidden whatever state they were
		// in; actionPerformed calls this during Clear All.
		jchoName.showPopup();
		jchoName.hidePopup();
		jchoType.showPopup();
		jchoType.hidePopup();
		jchoSubType.showPopup();
		jchoSubType.hidePopup();
		jchoLocation.showPopup();
		jchoLocation.hidePopup();
		jchoNative.showPopup();
		jchoNative.hidePopup();
		jchoMime.showPopup();
		jchoMime.hidePopup();
		jchoUrl.showPopup();
		jchoUrl.hidePopup();
		jchoCustomValue.showPopup();
		jchoCustomValue.hidePopup();
		jchoCustomType.showPopup();
		jchoCustomType.hidePopup();
		
	}
}
