/*
 * Builds and shows a fixed-size form while a splash screen reports progress. The form holds a file
 * list with browse and remove buttons, an output directory field, track and type options, a log
 * file path with a Verbose option, and Extract, Cancel and Help buttons. The constructor creates a
 * DPWMainController and lays out nested panels. It pauses at three splash checkpoints, then sizes,
 * centres and shows the frame before closing the splash. Finally it sets a closed focus cycle and
 * registers the controller for button and check box events. The widgets are public fields, the
 * layout panels are private, and helper methods load icons from the images resource folder.
 */
package com.dratetro.metaedit.dpw.ui;

import com.dratetro.metaedit.dpw.util.i18n.DPWUI18n;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.io.File;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

public class DPWMainFrame extends JFrame {
	public DPWMainController oDPWController;

	public ArrayList arrList = new ArrayList();;
	// File Selector Panel
	public JList 	jchoAAFiles 		= new JList();
	public JButton jbtnAAFFileBrowse 	= new JButton();
	public JButton jbtnDelFile		    = new JButton();
	// Output Directory Panel
	public JButton jbtnXMLDirBrowse 	= new JButton();
	// Log File
	public JButton 	jbtnLogFileBrowse 	= new JButton();
	// Action Buttons
	public JButton	jbtnExtract			= new JButton();
	public JButton	jbtnCancel			= new JButton();
	public JButton	jbtnHelp			= new JButton();
	// Log File Text Box
	public JTextField	jtxtLogFile		= new JTextField();
	// Output Directory Text Field
	public JTextField	jtxtXMLDir		= new JTextField();
	// Track Option Panel
	public JCheckBox 	jchkMetaTrack	= new JCheckBox();
	public JCheckBox 	jchkAllTracks	= new JCheckBox();
	// Enhancement Options Panel
	public JCheckBox 	jchkType		= new JCheckBox();
	public JCheckBox 	jchkTypeSubType	= new JCheckBox();
	public JLabel 		jlblMetaTrack	= new JLabel();
	public JTextField 	jtxtMetaTrack	= new JTextField();
	public JLabel 		jlblType		= new JLabel();
	public JLabel 		jlblSubType	= new JLabel();
	public JTextField 	jtxtType		= new JTextField();
	public JTextField 	jtxtSubType	= new JTextField();
	// Verbose Option
	public JCheckBox 	jchkVerbose		= new JCheckBox();

	// Panels
	private JPanel	jpnlExtractAll	 		= new JPanel();
	private JPanel	jpnlContainerBorder		= new JPanel();
	private JPanel	jpnlMainBorder			= new JPanel();
	private JPanel	jpnlBtnPnlFlow			= new JPanel();
	private JPanel	jpnlMainGridCenter		= new JPanel();
	private JPanel	jpnlFileOptionsBorder	= new JPanel();
	private JPanel	jpnlIOFilesGrid			= new JPanel();

	private JPanel	jpnlTrackOptionsGrid	= new JPanel();
	private JPanel	jpnlLogOptionsGrid		= new JPanel();

	private JPanel	jpnlTrackSelect 		= new JPanel();
	private JPanel	jpnlMetaTrackLabel	 	= new JPanel();

	private JPanel	jpnlEnhancementOptionsGrid = new JPanel();
	private JPanel	jpnlEnhTop         	= new JPanel();
	private JPanel	jpnlEnhBottom      	= new JPanel();

	private JPanel	jpnlLogTop          = new JPanel();
	private JPanel	jpnlEnhCenter      	= new JPanel();
	private JPanel	jpnlLogBottom       = new JPanel();

	private JPanel	jpnlFilterOptions   = new JPanel();

	private JPanel	jpnlAAFFile         = new JPanel();
	private JPanel	jpnlXMLDir       	= new JPanel();

    // Labels
    private JLabel    jlblAAFFile         = new JLabel();
	private JLabel    jlblXMLDir       	= new JLabel();
    private JLabel    jlblLogFile       	= new JLabel();
	private JLabel    jlblFiller       	= new JLabel();

	// Colours
    private Color     oBackground       = new Color(151,151,151);
    private Color     oDarkBackground       = new Color(125,125,125);
     /**
      * Lighter grey fill for the file list and every text field, set apart from the oBackground
      * grey used for panels, labels, check boxes and buttons.
      */
     private Color     oTextFieldBack       = new Color(201,201,201);



    String HelpFile= "IDH_MetaSync_Publisher.htm";

    private static String tempSeparator = File.separator;
    /**
     * Read once when the class loads. The constructor compares it with exactly "Mac OS X" to
     * choose the default log path and the log field height, so every other system, Linux included,
     * gets the Windows-style values.
     */
    static String OSName=System.getProperty ("os.name");

	public DPWMainFrame(){
		// A local controller built with this frame. The same instance is registered at the end of
		// the constructor for every button's action and key events and for four check boxes' item
		// events.
		DPWMainController oDPWController = new DPWMainController(this);
		AvSplashScreen oAvSplashScreen= new AvSplashScreen();
		oAvSplashScreen.jProgressBar1.setMinimum(0);
		// The bar runs from 0 to 10 and is moved to 0, 3, 6 and 9 during construction, so it never
		// reaches its maximum before the splash is closed.
		oAvSplashScreen.jProgressBar1.setMaximum(10);
		oAvSplashScreen.setVisible(true);
		oAvSplashScreen.toFront();
		oAvSplashScreen.setStatus(DPWUI18n.get("PROGRESS_BAR_STATUS_INVOKING"),0);

		jlblAAFFile.setText(DPWUI18n.get("Specify_File_Name")+" ");
        jlblAAFFile.setBackground(oBackground);
        jlblAAFFile.setForeground(new Color(0,0,0));
		jchoAAFiles.setBackground(oTextFieldBack);

	  	jbtnAAFFileBrowse.setToolTipText(DPWUI18n.get("Browse"));
	  	jbtnAAFFileBrowse.setBorder(BorderFactory.createEmptyBorder());
		setButtonIcons(jbtnAAFFileBrowse, "search_icon.gif", "search_icon_down.gif", "search_icon_over.gif",DPWUI18n.get("Browse"));

	  	jbtnDelFile.setToolTipText(DPWUI18n.get("Remove"));
	  	jbtnDelFile.setBorder(BorderFactory.createEmptyBorder());
	  	setButtonIcons(jbtnDelFile, "remove_row.gif", "remove_row_down.gif", "remove_row_over.gif",DPWUI18n.get("Remove"));

	  	jlblXMLDir.setText(DPWUI18n.get("Specify_Output_Dir"));
		jlblXMLDir.setBackground(oBackground);
        jlblXMLDir.setForeground(new Color(0,0,0));
		jtxtXMLDir.setEnabled(true);
		jtxtXMLDir.setBackground(oTextFieldBack);

		jtxtXMLDir.setPreferredSize(new Dimension(225, 17));

		jbtnXMLDirBrowse.setToolTipText(DPWUI18n.get("Browse"));
		jbtnXMLDirBrowse.setBorder(BorderFactory.createEmptyBorder());
		setButtonIcons(jbtnXMLDirBrowse, "search_icon.gif", "search_icon_down.gif", "search_icon_over.gif",DPWUI18n.get("Browse"));



		// The row uses a 10-pixel horizontal gap and no vertical gap. It holds the label, the
		// 225x70 scrolling file list, then the browse and remove icon buttons, in that order.
		jpnlAAFFile.setLayout(new FlowLayout(FlowLayout.LEFT, 10, 0));
		jpnlAAFFile.add(jlblAAFFile);
		JScrollPane jscrlPane = new JScrollPane();
        // The JList is the scroll pane's view, so a long list scrolls inside the fixed 225x70 area
        // instead of growing the non-resizable window.
        jscrlPane.getViewport().setView(jchoAAFiles);
		jscrlPane.setPreferredSize(new Dimension(225, 70));
  		jscrlPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
        jscrlPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		jpnlAAFFile.add(jscrlPane);
	   	jpnlAAFFile.add(jbtnAAFFileBrowse);

		
		 jpnlAAFFile.add(jbtnDelFile);
		 jpnlAAFFile.setBackground(oBackground);		
	    	
		jpnlXMLDir.setLayout(new FlowLayout(FlowLayout.LEFT, 10, 5));
		jpnlXMLDir.add(jlblXMLDir);
		jpnlXMLDir.add(jtxtXMLDir);
		jpnlXMLDir.add(jbtnXMLDirBrowse);
		jpnlXMLDir.setBackground(oBackground);

		jpnlIOFilesGrid.setLayout(new BorderLayout());
		// The file row sits at NORTH at its preferred height, and the output directory row takes
		// the centre.
		jpnlIOFilesGrid.add(jpnlAAFFile, BorderLayout.NORTH);
		jpnlIOFilesGrid.add(jpnlXMLDir);
		jpnlIOFilesGrid.setBackground(oBackground);

		// Each call waits two seconds before moving the bar. The three calls in this constructor
		// therefore add at least six seconds to startup on the calling thread.
		updateSplashScrn(oAvSplashScreen,3,DPWUI18n.get("PROGRESS_BAR_STATUS_INIT_UI"));
		setCheckIcons(jchkAllTracks,"checkbox2.gif", "checkbox2_active.gif",  "checkbox2_down.gif",  "checkbox2_active_down.gif");
		// Extract all starts selected, while the track name label and field start disabled.
		// Nothing in this class enables them again, and only the controller receives the check box
		// item events.
		jchkAllTracks.setSelected(true);
		jchkAllTracks.setText(DPWUI18n.get("Extract_All"));
		jchkAllTracks.setBackground(oBackground);
        jchkAllTracks.setForeground(new Color(0,0,0));

		jpnlExtractAll.setLayout(new FlowLayout(FlowLayout.LEFT, 17, 0));
		jpnlExtractAll.add(jchkAllTracks);
		jpnlExtractAll.setBackground(oBackground);

		setCheckIcons(jchkMetaTrack,"checkbox2.gif", "checkbox2_active.gif",  "checkbox2_down.gif",  "checkbox2_active_down.gif");
		jchkMetaTrack.setText(DPWUI18n.get("Meta_Track"));
		jchkMetaTrack.setBackground(oBackground);
        jchkMetaTrack.setForeground(new Color(0,0,0));
		jchkMetaTrack.setEnabled(true);
		jlblMetaTrack.setText("       "+DPWUI18n.get("Track_Name"));
		jlblMetaTrack.setBackground(oBackground);
        jlblMetaTrack.setForeground(new Color(0,0,0));
		jlblMetaTrack.setEnabled(false);
		jtxtMetaTrack.setEnabled(false);
		jtxtMetaTrack.setBackground(oTextFieldBack);
		jtxtMetaTrack.setPreferredSize(new Dimension(175, 17));

		jpnlTrackSelect.setLayout(new FlowLayout(FlowLayout.LEFT, 10, 0));
		jpnlTrackSelect.add(jchkMetaTrack);
		jpnlTrackSelect.setBackground(oBackground);

		jpnlMetaTrackLabel.setLayout(new FlowLayout(FlowLayout.CENTER, 10, 5));
		jpnlMetaTrackLabel.add(jlblMetaTrack);
		jpnlMetaTrackLabel.add(jtxtMetaTrack);
		jpnlMetaTrackLabel.setBackground(oBackground);

		// Two equal rows: the Meta Track check box, then the track name label and field.
		jpnlTrackOptionsGrid.setLayout(new GridLayout(2, 1, 0, 0));
		jpnlTrackOptionsGrid.add(jpnlTrackSelect);
		jpnlTrackOptionsGrid.add(jpnlMetaTrackLabel);
		jpnlTrackOptionsGrid.setBackground(oBackground);
		jpnlTrackOptionsGrid.setBorder(BorderFactory.createTitledBorder(DPWUI18n.get("Track_Options")));

        // These two show radio-button images but are plain JCheckBoxes. No ButtonGroup joins them
        // in this class, so the images alone do not stop both being selected.
        setCheckIcons(jchkType,"radio_button.gif", "radio_button_active.gif",  "radio_button_down.gif",  "radio_button_active_down.gif");
		jchkType.setText(DPWUI18n.get("By_Type"));
		jchkType.setBackground(oBackground);
        jchkType.setForeground(new Color(0,0,0));
		jchkType.setEnabled(true);
		setCheckIcons(jchkTypeSubType,"radio_button.gif", "radio_button_active.gif",  "radio_button_down.gif",  "radio_button_active_down.gif");
		jchkTypeSubType.setText(DPWUI18n.get("By_Type_SubType"));
		jchkTypeSubType.setBackground(oBackground);
        jchkTypeSubType.setForeground(new Color(0,0,0));
		jchkTypeSubType.setEnabled(true);

		jlblType.setText("                             "+DPWUI18n.get("Type"));
		jlblType.setBackground(oBackground);
        jlblType.setForeground(new Color(0,0,0));
		jlblType.setEnabled(false);
		jlblSubType.setText("                      "+DPWUI18n.get("SubType"));
		jlblSubType.setBackground(oBackground);
        jlblSubType.setForeground(new Color(0,0,0));
		jlblSubType.setEnabled(false);

		jtxtType.setEnabled(false);
		jtxtType.setBackground(oTextFieldBack);
		jtxtType.setPreferredSize(new Dimension(175, 17));

		jtxtSubType.setEnabled(false);
		jtxtSubType.setBackground(oTextFieldBack);
		jtxtSubType.setPreferredSize(new Dimension(175, 17));

		jpnlEnhTop.setLayout(new FlowLayout(FlowLayout.LEFT, 10, 0));
		jpnlEnhTop.add(jchkType);
		jpnlEnhTop.add(jchkTypeSubType);
		jpnlEnhTop.setBackground(oBackground);

		jpnlEnhCenter.setLayout(new FlowLayout(FlowLayout.CENTER, 10, 5));
		jpnlEnhCenter.add(jlblType);
		jpnlEnhCenter.add(jtxtType);
		jpnlEnhCenter.setBackground(oBackground);

		jpnlEnhBottom.setLayout(new FlowLayout(FlowLayout.CENTER, 10, 5));
		jpnlEnhBottom.add(jlblSubType);
		jpnlEnhBottom.add(jtxtSubType);
		jpnlEnhBottom.setBackground(oBackground);

		// Three equal rows: the two type choices, then Type with its field, then SubType with its
		// field. Both fields start disabled, like the track name field.
		jpnlEnhancementOptionsGrid.setLayout(new GridLayout(3, 1, 0, 0));
		jpnlEnhancementOptionsGrid.add(jpnlEnhTop);
		jpnlEnhancementOptionsGrid.add(jpnlEnhCenter);
		jpnlEnhancementOptionsGrid.add(jpnlEnhBottom);
		jpnlEnhancementOptionsGrid.setBackground(oBackground);
		jpnlEnhancementOptionsGrid.setBorder(BorderFactory.createTitledBorder(DPWUI18n.get("Enhancement_Options")));

		//Build Options Panel
		jpnlFilterOptions.setLayout(new BorderLayout());
		// Extract all goes at NORTH, enhancement options at SOUTH, and track options fill the
		// centre, so the track options sit between the other two.
		jpnlFilterOptions.add(jpnlExtractAll, BorderLayout.NORTH);
        jpnlFilterOptions.add(jpnlEnhancementOptionsGrid, BorderLayout.SOUTH);
		jpnlFilterOptions.add(jpnlTrackOptionsGrid);
		jpnlFilterOptions.setBackground(oBackground);
		// A raised bevel outside with 5 pixels of empty padding inside.
		jpnlFilterOptions.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createRaisedBevelBorder(),
	    															BorderFactory.createEmptyBorder(5,5,5,5)));


		//Build File Selector Panel
		jpnlFileOptionsBorder.setLayout(new BorderLayout());
		// The file list and output directory rows sit above and all filter options below, inside a
		// titled border with 5-pixel inner padding.
		jpnlFileOptionsBorder.add(jpnlIOFilesGrid, BorderLayout.NORTH);
		jpnlFileOptionsBorder.add(jpnlFilterOptions, BorderLayout.SOUTH);
		jpnlFileOptionsBorder.setBackground(oBackground);
		jpnlFileOptionsBorder.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(DPWUI18n.get("File_Options")),
	    															BorderFactory.createEmptyBorder(5,5,5,5)));

		updateSplashScrn(oAvSplashScreen,6,DPWUI18n.get("PROGRESS_BAR_STATUS_INIT_UI"));

		//Create space between Verbose and Log File:
		jlblFiller.setBackground(oBackground);
		// An empty label 100 pixels wide, added before Verbose in the bottom log row so that the
		// check box is pushed to the right.
		jlblFiller.setPreferredSize(new Dimension(100, 17));

		setCheckIcons(jchkVerbose,"checkbox2.gif", "checkbox2_active.gif",  "checkbox2_down.gif",  "checkbox2_active_down.gif");
		jchkVerbose.setText(DPWUI18n.get("Verbose"));
		jchkVerbose.setBackground(oBackground);
        jchkVerbose.setForeground(new Color(0,0,0));



		jlblLogFile.setText(" "+DPWUI18n.get("Log_File"));
		jlblLogFile.setBackground(oBackground);
        jlblLogFile.setForeground(new Color(0,0,0));
		jtxtLogFile.setBackground(oTextFieldBack);
		if(OSName.equals("Mac OS X")) {

			jtxtLogFile.setText("/Users/"+System.getProperty("user.name")+"/Documents/"+"log.txt");//Log file is placed under OS specific directory
		} else {
			
			jtxtLogFile.setText("c:\\Documents and Settings\\"+System.getProperty("user.name")+"\\My Documents\\log.txt");//Log file is placed under OS specific directory
		}


	 	setButtonIcons(jbtnLogFileBrowse, "search_icon.gif", "search_icon_down.gif", "search_icon_over.gif",DPWUI18n.get("Browse"));
	   	jbtnLogFileBrowse.setToolTipText(DPWUI18n.get("Browse"));
	   	jbtnLogFileBrowse.setBorder(BorderFactory.createEmptyBorder());


		jpnlLogTop.setLayout(new FlowLayout(FlowLayout.LEFT, 10, 0));
		jpnlLogTop.add(jlblLogFile);
		JScrollPane jscrlPane1 = new JScrollPane();
        // The path field scrolls inside this pane with a horizontal bar always shown and no
        // vertical bar, so a path wider than 225 pixels scrolls sideways. The pane is 48 pixels
        // tall on Mac and 38 elsewhere.
        jscrlPane1.getViewport().setView(jtxtLogFile);
		if(OSName.equals("Mac OS X")) {
	
		jscrlPane1.setPreferredSize(new Dimension(225, 48));//For Mac
		} else {

		jscrlPane1.setPreferredSize(new Dimension(225, 38));//For Windows
		}
  		jscrlPane1.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_NEVER);
        jscrlPane1.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
		jpnlLogTop.add(jscrlPane1);
		jpnlLogTop.add(jbtnLogFileBrowse);
		jpnlLogTop.setBackground(oBackground);

		jpnlLogBottom.setLayout(new FlowLayout(FlowLayout.LEFT, 10, 0));
		jpnlLogBottom.add(jlblFiller);
		jpnlLogBottom.add(jchkVerbose);
		jpnlLogBottom.setBackground(oBackground);

		// Two equal rows: the path with its browse button, then the filler and Verbose.
		jpnlLogOptionsGrid.setLayout(new GridLayout(2, 1));
		jpnlLogOptionsGrid.add(jpnlLogTop);
		jpnlLogOptionsGrid.add(jpnlLogBottom);
		jpnlLogOptionsGrid.setBackground(oBackground);
		jpnlLogOptionsGrid.setBorder(BorderFactory.createTitledBorder(DPWUI18n.get("Log_Options")));

		jbtnExtract.setText("    "+DPWUI18n.get("Extract")+"    ");
		jbtnExtract.setToolTipText(DPWUI18n.get("Extract"));
		jbtnExtract.setBackground(oBackground);

		jbtnCancel.setText("    "+DPWUI18n.get("Cancel")+"    ");
		jbtnCancel.setToolTipText(DPWUI18n.get("Cancel"));
		jbtnCancel.setBackground(oBackground);

		jbtnHelp.setText("    "+DPWUI18n.get("Help")+"    ");
        jbtnHelp.setToolTipText(DPWUI18n.get("Help"));
		jbtnHelp.setBackground(oBackground);

		// A right-aligned row with default FlowLayout gaps. Each button's text is padded with four
		// spaces on both sides, which widens the buttons.
		jpnlBtnPnlFlow.setLayout(new FlowLayout(FlowLayout.RIGHT));
		jpnlBtnPnlFlow.add(jbtnExtract);
		jpnlBtnPnlFlow.add(jbtnCancel);
		jpnlBtnPnlFlow.add(jbtnHelp);
		jpnlBtnPnlFlow.setBackground(oBackground);

		jpnlContainerBorder.setLayout(new BorderLayout());
		jpnlContainerBorder.setVisible(true);
		// File options at NORTH, action buttons at SOUTH, and log options fill the centre.
		jpnlContainerBorder.add(jpnlFileOptionsBorder, BorderLayout.NORTH);
		jpnlContainerBorder.add(jpnlBtnPnlFlow, BorderLayout.SOUTH);
		jpnlContainerBorder.add(jpnlLogOptionsGrid);
		setContentPane(jpnlContainerBorder);
		// The frame cannot be resized, so it keeps the 435x520 size set by setCenterAlign below,
		// and any added content has to fit inside that size.
		setResizable(false);
		setTitle(DPWUI18n.get("Frame_Title"));
	    // Loads the window icon from the same images folder the icon helpers use.
	    setIconImage(new ImageIcon(this.getClass().getResource("/com/dratetro/metaedit/dpw/ui/images/"+"dpw_icon.gif")).getImage());

		setCenterAlign();
		updateSplashScrn(oAvSplashScreen,9,DPWUI18n.get("PROGRESS_BAR_STATUS_INIT_UI"));
		// The frame is shown before the splash is hidden and disposed, so one of the two windows
		// is on screen throughout.
		setVisible(true);
		oAvSplashScreen.setVisible(false);
		oAvSplashScreen.dispose();
		setFrameTabOrder();
		// Called once the frame is visible, when the button can receive focus.
		jbtnExtract.requestFocus();



    	// Listeners are attached only after the frame is already visible. One controller object
    	// takes action and key events from all seven buttons, so it sees every button through the
    	// same handler methods.
    	jbtnAAFFileBrowse.addActionListener(oDPWController);
    	jbtnLogFileBrowse.addActionListener(oDPWController);
    	jbtnExtract.addActionListener(oDPWController);
    	jbtnCancel.addActionListener(oDPWController);
    	jbtnHelp.addActionListener(oDPWController);
    	jbtnXMLDirBrowse.addActionListener(oDPWController);
    	jbtnDelFile.addActionListener(oDPWController);

    	jbtnAAFFileBrowse.addKeyListener(oDPWController);
    	jbtnLogFileBrowse.addKeyListener(oDPWController);
    	jbtnExtract.addKeyListener(oDPWController);
    	jbtnCancel.addKeyListener(oDPWController);
    	jbtnHelp.addKeyListener(oDPWController);
    	jbtnXMLDirBrowse.addKeyListener(oDPWController);
    	jbtnDelFile.addKeyListener(oDPWController);

    	// Only these four check boxes report item changes. Verbose has no listener here, so
    	// toggling it sends no event to the controller.
    	jchkMetaTrack.addItemListener(oDPWController);
    	jchkAllTracks.addItemListener(oDPWController);
    	jchkType.addItemListener(oDPWController);
		jchkTypeSubType.addItemListener(oDPWController);

		// Window events and key presses on the frame itself go to two separate handler objects,
		// each given this frame.
		addWindowListener(new DPWMainFrameClosure(this));

	    addKeyListener(new DPWMainFrameClosure2(this));


	}




	/**
	 * Sleeps two seconds, then shows strDisp with the bar at iValue. If the sleep is interrupted,
	 * the message is printed and the status is still set. Catching the exception clears the
	 * thread's interrupt flag.
	 */
	private void updateSplashScrn(AvSplashScreen oAvSplashScreen,int iValue, String strDisp) {
	try {
		Thread.sleep(2000);
	}catch(InterruptedException e) {
		System.out.println(e.getMessage());
	}
		oAvSplashScreen.setStatus(strDisp,iValue);
	}

	/**
	 * Sets a fixed 435x520 size centred on the screen size the toolkit reports. For example, on a
	 * 1024x768 screen, x = (1024-435)/2 = 294 by integer division and y = (768-520)/2 = 124. A
	 * screen smaller than the frame gives a negative coordinate.
	 */
	private void setCenterAlign() {
		Toolkit tk = getToolkit();
		int width = 435;
		int height = 520;
		int x = (tk.getScreenSize().width - width) / 2;
		int y = (tk.getScreenSize().height - height) / 2;
		setLocation(x, y);
		setSize(width, height);
	}

	/**
	 * Loads each image from the images resource folder. The two rollover icons are skipped when
	 * their name is the empty string, though every call in this class passes all four names. A
	 * name with no matching resource makes getResource return null, and ImageIcon fails on a null
	 * URL, which stops construction.
	 */
	private void setCheckIcons(JCheckBox oCheckbox, String strIcon, String strSelectedIcon, String strRolloverIcon, String strRolloverSelectedIcon) {
		oCheckbox.setIcon(new ImageIcon(getClass().getResource("/com/dratetro/metaedit/dpw/ui/images/"+strIcon)));
		oCheckbox.setSelectedIcon(new ImageIcon(getClass().getResource("/com/dratetro/metaedit/dpw/ui/images/"+strSelectedIcon)));
		if(!strRolloverIcon.equals(""))
	   	oCheckbox.setRolloverIcon(new ImageIcon(getClass().getResource("/com/dratetro/metaedit/dpw/ui/images/"+strRolloverIcon)));
		if(!strRolloverSelectedIcon.equals(""))
	   	oCheckbox.setRolloverSelectedIcon(new ImageIcon(getClass().getResource("/com/dratetro/metaedit/dpw/ui/images/"+strRolloverSelectedIcon)));
	}

	/**
	 * Unlike setCheckIcons, all three images are required here. The tooltip passed in replaces any
	 * tooltip set on the button before the call; in this class that earlier tooltip is the same
	 * text.
	 */
	private void setButtonIcons(JButton oButton, String strIcon, String strPressedIcon, String strRolloverIcon, String strTooltip) {
		oButton.setIcon(new ImageIcon(getClass().getResource("/com/dratetro/metaedit/dpw/ui/images/"+strIcon)));
		oButton.setPressedIcon(new ImageIcon(getClass().getResource("/com/dratetro/metaedit/dpw/ui/images/"+strPressedIcon)));
		oButton.setRolloverIcon(new ImageIcon(getClass().getResource("/com/dratetro/metaedit/dpw/ui/images/"+strRolloverIcon)));
		oButton.setToolTipText(strTooltip);
	}

	/**
	 * Links each component to the next, so Tab moves through a closed loop. The loop runs from
	 * Extract through the file, output, track, type and log controls and back to Extract. The file
	 * list is not in the chain. A new control must be spliced between two links, or Tab will pass
	 * over it.
	 */
	private void setFrameTabOrder() {
		jbtnExtract.setNextFocusableComponent(jbtnCancel);
		jbtnCancel.setNextFocusableComponent(jbtnHelp);
		jbtnHelp.setNextFocusableComponent(jbtnAAFFileBrowse);
		jbtnAAFFileBrowse.setNextFocusableComponent(jbtnDelFile);
		jbtnDelFile.setNextFocusableComponent(jtxtXMLDir);
		jtxtXMLDir.setNextFocusableComponent(jbtnXMLDirBrowse);
		jbtnXMLDirBrowse.setNextFocusableComponent(jchkAllTracks);
		jchkAllTracks.setNextFocusableComponent(jchkMetaTrack);
		jchkMetaTrack.setNextFocusableComponent(jtxtMetaTrack);
		jtxtMetaTrack.setNextFocusableComponent(jchkType);
		jchkType.setNextFocusableComponent(jchkTypeSubType);
		jchkTypeSubType.setNextFocusableComponent(jtxtType);
		jtxtType.setNextFocusableComponent(jtxtSubType);
		jtxtSubType.setNextFocusableComponent(jtxtLogFile);
		jtxtLogFile.setNextFocusableComponent(jbtnLogFileBrowse);
		jbtnLogFileBrowse.setNextFocusableComponent(jchkVerbose);
		jchkVerbose.setNextFocusableComponent(jbtnExtract);
	}


}
