/*
 * Builds the application's main window: a menu bar, a toolbar, a status bar and a desktop pane
 * inside a scroll pane that hosts internal frames. Every menu item is wired to a
 * MetaMainController created in the constructor. The constructor only stores its inputs, so
 * initComponents must be called afterwards to build and show the window and, when a file was
 * supplied, open its table. Frames passed to addFrame go onto the desktop, and table frames are
 * tracked so that each newly iconified one gets a free 50-pixel icon slot, searched leftwards and
 * upwards from the desktop's lower-right corner, which is released when the frame closes. The four
 * recent-file items are kept in step with the RecentFile1 to RecentFile4 properties of UserModel,
 * and a nested listener stops the frame growing taller than the screen less a fixed margin.
 */
package com.dratetro.metaedit.metatool.ui.mainwindow;

import com.dratetro.metaedit.metatool.data.config.EnhancementFileHolder;
import com.dratetro.metaedit.metatool.data.config.LogFile;
import com.dratetro.metaedit.metatool.data.config.UserModel;
import com.dratetro.metaedit.metatool.ui.enhancementdialog.EnhancementDialogFrame;
import com.dratetro.metaedit.metatool.ui.enhancementtable.EnhancementTableFrame;
import com.dratetro.metaedit.metatool.util.ColorCodes;
import com.dratetro.metaedit.metatool.util.i18n.EnhancementMessageI18n;
import com.dratetro.metaedit.metatool.util.i18n.UII18n;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.io.File;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JScrollPane;
import javax.swing.KeyStroke;
import javax.swing.WindowConstants;
import javax.swing.event.InternalFrameEvent;
import javax.swing.event.InternalFrameListener;

/**
 * This is the main UI for application
 *
 */


public class MetaMainFrame extends JFrame implements InternalFrameListener {

    /**
     * Holds only EnhancementTableFrame instances, in the order addFrame received them;
     * internalFrameClosing removes entries, so later indices shift down after a close.
     */
    private Vector allOpenedInternalFrames=new Vector(10);				 //This vector holds all the open internalFrames
    /**
     * Index of the last entry in allOpenedInternalFrames, so it stays equal to that vector's size
     * minus one: -1 when empty, 0 after the first table frame. The loops over the vector run up to
     * and including this value.
     */
    private int internalFrameCount=-1;													//This variable will be used as internalFrame counter

    /**
     * Index of the last stored point in allFramesIconLocationArray, -1 when none is stored;
     * internalFrameIconified increments it before its search, so during the search it equals the
     * number of points already stored.
     */
    private int totalIconifiedFrames=-1;													//This variable will be used as a counter for total frames iconized
    /**
     * Icons are reshaped to squares of this side, and the placement search steps by this amount. A
     * third of it, 16 after integer division, is the tolerance within which two points, on both
     * axes, count as the same slot.
     */
    private int iconSquareSideLength=50;													//This variable is for the square where icon will place itself
    /**
     * A point is inserted at index totalIconifiedFrames when an icon is placed, and removed when a
     * tracked frame whose icon sits on it, or within 16 pixels of it, closes.
     */
    private Vector allFramesIconLocationArray=new Vector(10); //This Vector will remember the Icon locations of all the frames iconized

    /**
     * Static, so it is shared by every instance; it is written only by setDesktopSize and read by
     * internalFrameIconified to find the starting corner, so setDesktopSize must have run before
     * any table frame is iconified.
     */
    private static Dimension desktopDimension;
    /**
     * Also static; its width sets the left limit for icons, because a candidate x at or below this
     * width minus 50 starts a new row. It is set by setDesktopSize or when an
     * EnhancementDialogFrame passes through addFrame.
     */
    private static Dimension enhancementDialogFrameSize;

    private static String Separator = File.separator;
    /**
     * Compared by exact equality with "Mac OS X" in initComponents to choose between the META
     * (Command) and CTRL modifier for each accelerator.
     */
    private String OSName = System.getProperty("os.name");

    /**
     * Created in initComponents, so it is null before that call; addFrame and the Window menu both
     * depend on it.
     */
    public MDIDesktopPane desktop;

    /**
     * Created in the constructor, before any component exists, so initComponents can register it
     * on every menu item and hand it to the toolbar.
     */
    private MetaMainController oMetaMainController;

    private EnhancementFileHolder oEnhFileHolder;

    /**
     * oFile and strGuid are only passed on by initComponents, which opens a table for them when
     * oFile is not null.
     */
    private File oFile;
    private String strGuid;

    // Creating the MenuBar and setting the menu items
    JMenuBar jmnb = new JMenuBar();

    //FILE MENU
    JMenu jMenuFile = new JMenu();

    JMenuItem jMenuFileNew = new JMenuItem();
    JMenuItem jMenuFileOpen = new JMenuItem();
    JMenuItem jMenuFileClose = new JMenuItem();
    JMenuItem jMenuFileSave = new JMenuItem();
    JMenuItem jMenuFileSaveAs = new JMenuItem();
    JMenuItem jMenuFileImport = new JMenuItem();
    JMenuItem jMenuFilePrint = new JMenuItem();
    JMenu jMenuFileRecentFile = new JMenu();
    /**
     * Four fixed recent-file slots, hidden until createFileMenu or addFileToRecentFileMenu fills
     * them; their positions 0 to 3 in the submenu are what addFileToRecentFileMenu probes with
     * getItem.
     */
    JMenuItem jMenuFileRecentFile1 = new JMenuItem();
    JMenuItem jMenuFileRecentFile2 = new JMenuItem();
    JMenuItem jMenuFileRecentFile3 = new JMenuItem();
    JMenuItem jMenuFileRecentFile4 = new JMenuItem();
    JMenuItem jMenuFileExit = new JMenuItem();

    //EDIT MENU
    JMenu jMenuEdit = new JMenu();

    JMenuItem jMenuEditCut = new JMenuItem();
    JMenuItem jMenuEditCopy = new JMenuItem();
    JMenuItem jMenuEditPaste = new JMenuItem();
    JMenuItem jMenuEditDuplicate = new JMenuItem();

    //VIEW MENU
    JMenu jMenuView = new JMenu();

    JMenuItem jMenuViewSift = new JMenuItem();
    JMenuItem jMenuViewViewAll = new JMenuItem();

    //ENHANCEMENT MENU
    JMenu jMenuEnhancement = new JMenu();

    JMenuItem jMenuEnhancementNew = new JMenuItem();
    JMenuItem jMenuEnhancementDelete = new JMenuItem();
    JMenuItem jMenuEnhancementPlay = new JMenuItem();
    JMenuItem jMenuEnhancementITVShow= new JMenuItem();
    JMenuItem jMenuEnhancementOptions = new JMenuItem();
    /**
     * A check box item; repaintMenuBar also clears its tick whenever it disables the item.
     */
    JCheckBoxMenuItem jMenuEnhancementCheckLocator = new JCheckBoxMenuItem();

    //HELP MENU
    JMenu jMenuHelp = new JMenu();

    JMenuItem jMenuHelpMetaTool = new JMenuItem();
    JMenuItem jMenuHelpAbout = new JMenuItem();

    // FILE Panel
    private static String strFile = UII18n.get("LABEL_FILE_MENU");
    /**
     * Static labels are looked up once, when the class is loaded, so they hold whatever UII18n
     * returned at that moment.
     */
    private static String strFile_New = UII18n.get("LABEL_FILE_MENU_NEW");
    private static String strFile_Open = UII18n.get("LABEL_FILE_MENU_OPEN");
    private static String strFile_Close = UII18n.get("LABEL_FILE_MENU_CLOSE");
    private static String strFile_Save = UII18n.get("LABEL_FILE_MENU_SAVE");
    private static String strFile_SaveAs = UII18n.get("LABEL_FILE_MENU_SAVEAS");
    private static String strFile_Import = UII18n.get("LABEL_FILE_MENU_IMPORT");
    private static String strFile_Print = UII18n.get("LABEL_FILE_MENU_PRINT");
    private static String strFile_RecentFiles=UII18n.get("LABEL_FILE_MENU_RECENT_FILES");
    private static String strFile_Exit = UII18n.get("LABEL_FILE_MENU_EXIT");

    // EDIT Panel
    private static String strEdit = UII18n.get("LABEL_EDIT_MENU");
    private static String strEdit_Cut = UII18n.get("LABEL_EDIT_MENU_CUT");
    private static String strEdit_Copy = UII18n.get("LABEL_EDIT_MENU_COPY");
    private static String strEdit_Paste = UII18n.get("LABEL_EDIT_MENU_PASTE");
    private static String strEdit_Duplicate = UII18n.get("LABEL_EDIT_MENU_DUPLICATE");

    // VIEW Panel
    private static String strView = UII18n.get("LABEL_VIEW_MENU");
    private static String strView_Sift = UII18n.get("LABEL_VIEW_MENU_SIFT");
    private static String strView_ViewAll = UII18n.get("LABEL_VIEW_MENU_VIEWALL");

    // Enhancement Panel
    private static String strEnhancement = UII18n.get("LABEL_ENHANCEMENT_MENU");
    private static String strEnhancement_New = UII18n.get("LABEL_ENHANCEMENT_MENU_NEW");
    private static String strEnhancement_Delete = UII18n.get("LABEL_ENHANCEMENT_MENU_DELETE");
    private static String strEnhancement_Play = UII18n.get("LABEL_ENHANCEMENT_MENU_PLAY");
    private static String strEnhancement_ITVShow = UII18n.get("LABEL_ENHANCEMENT_MENU_ITVSHOW");
    private static String strEnhancement_Options = UII18n.get("LABEL_ENHANCEMENT_MENU_OPTIONS");
    private static String strEnhancement_CheckLocator = UII18n.get("LABEL_ENHANCEMENT_MENU_CHECK_LOCATOR");

    // About Panel
    private static String strHelp = UII18n.get("LABEL_HELP_MENU");
    private static String strHelp_MetaTool = UII18n.get("LABEL_HELP_MENU_METATOOL_HELP");
    private static String strHelp_About = UII18n.get("LABEL_HELP_MENU_ABOUT");

    private static Color FrameColor  = ColorCodes.MainFrame_Back;

    /**
	 * Constructs MetaMainFrame and creates its MetaMainController
	 *
     */
    public MetaMainFrame(EnhancementFileHolder oEnhFileHolder, File oFile, String strGuid){
        // Only stores references; no component is built here, so the frame is not usable until
        // initComponents runs.
        this.oEnhFileHolder=oEnhFileHolder;
        this.oFile = oFile;
        this.strGuid = strGuid;
        this.oMetaMainController = new MetaMainController(this.oEnhFileHolder,this);
    }

    /**
	 * This function initializes all the components which are a part of MetaMainFrame
	 * such as (MenuBar,Menu,MenuItems, ToolBar, ScrollBar, CentralPanel, StatusBar)
     */
    public  void initComponents(){

        //Creates and attaches the menus to the menuBar

        //FILE MENU
        jmnb.add(jMenuFile);

        //EDIT MENU
        jmnb.add(jMenuEdit);

        //VIEW MENU
        jmnb.add(jMenuView);

        //ENHANCEMENT MENU
        jmnb.add(jMenuEnhancement);

        // Menus join the bar in the order File, Edit, View, Enhancement; Window and Help are
        // appended further down, after the desktop exists, so Help ends up last.
        jMenuFile.setText(strFile);

        //Creates and attaches the FileMenuItems to the FileMenu
        jMenuFile.add(jMenuFileNew);
        jMenuFile.add(jMenuFileOpen);
        jMenuFile.add(jMenuFileClose);
        jMenuFile.addSeparator();
        jMenuFile.add(jMenuFileSave);
        jMenuFile.add(jMenuFileSaveAs);
        jMenuFile.addSeparator();
        jMenuFile.add(jMenuFileImport);
        jMenuFile.addSeparator();
        jMenuFile.add(jMenuFilePrint);
        jMenuFile.addSeparator();
        jMenuFile.add(jMenuFileRecentFile);
        jMenuFile.addSeparator();
        jMenuFile.add(jMenuFileExit);

        jMenuFileNew.setText(strFile_New);
        //Creation of keystrokes for FileNew menuItem for MAC and windows
        if(OSName.equals("Mac OS X")){
            // The same pattern repeats for each item below: Mac OS X gets Command plus the key,
            // every other system Control plus the key, and Save As and New Enhancement add Shift.
            jMenuFileNew.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_N,KeyEvent.META_MASK));
        }
        else
            jMenuFileNew.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_N,KeyEvent.CTRL_MASK));

        jMenuFileOpen.setText(strFile_Open);
        if(OSName.equals("Mac OS X")){
            jMenuFileOpen.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_O,KeyEvent.META_MASK));
        }
        else
            jMenuFileOpen.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_O,KeyEvent.CTRL_MASK));

        jMenuFileClose.setText(strFile_Close);
        if(OSName.equals("Mac OS X")){
            jMenuFileClose.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_W,KeyEvent.META_MASK));
        }
        else
            jMenuFileClose.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_W,KeyEvent.CTRL_MASK));

        jMenuFileSave.setText(strFile_Save);
        if(OSName.equals("Mac OS X")){
            jMenuFileSave.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_S,KeyEvent.META_MASK));
        }
        else
            jMenuFileSave.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_S,KeyEvent.CTRL_MASK));

        jMenuFileSaveAs.setText(strFile_SaveAs);
        if(OSName.equals("Mac OS X")){
            jMenuFileSaveAs.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_S,(KeyEvent.META_MASK|KeyEvent.SHIFT_MASK)));
        }
        else
            jMenuFileSaveAs.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_S,(KeyEvent.CTRL_MASK|KeyEvent.SHIFT_MASK)));

        jMenuFileImport.setText(strFile_Import);
        jMenuFilePrint.setText(strFile_Print);
        if(OSName.equals("Mac OS X")){
            jMenuFilePrint.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_P,KeyEvent.META_MASK));
        }
        else
            jMenuFilePrint.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_P,KeyEvent.CTRL_MASK));

        jMenuFileRecentFile.setText(strFile_RecentFiles);
        // The four slots are hidden first because createFileMenu only ever shows slots that have a
        // non-blank stored path and never hides any, so this step keeps unused slots out of view.
        jMenuFileRecentFile.add(jMenuFileRecentFile1);
        jMenuFileRecentFile.add(jMenuFileRecentFile2);
        jMenuFileRecentFile.add(jMenuFileRecentFile3);
        jMenuFileRecentFile.add(jMenuFileRecentFile4);
        jMenuFileRecentFile1.setVisible(false);
        jMenuFileRecentFile2.setVisible(false);
        jMenuFileRecentFile3.setVisible(false);
        jMenuFileRecentFile4.setVisible(false);

        createFileMenu();

        jMenuFileExit.setText(strFile_Exit);
        if(OSName.equals("Mac OS X")){
            jMenuFileExit.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_Q,KeyEvent.META_MASK));
        }
        else
            jMenuFileExit.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_Q,KeyEvent.CTRL_MASK));

        //Creates and attaches the EditMenuItems to the EditMenu
        jMenuEdit.setText(strEdit);
        jMenuEdit.add(jMenuEditCut);
        jMenuEdit.add(jMenuEditCopy);
        jMenuEdit.add(jMenuEditPaste);
        jMenuEdit.addSeparator();
        jMenuEdit.add(jMenuEditDuplicate);


        jMenuEditCut.setText(strEdit_Cut);
        if(OSName.equals("Mac OS X")){
            jMenuEditCut.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_X,KeyEvent.META_MASK));
        }
        else
            jMenuEditCut.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_X,KeyEvent.CTRL_MASK));

        jMenuEditCopy.setText(strEdit_Copy);
        if(OSName.equals("Mac OS X")){
            jMenuEditCopy.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_C,KeyEvent.META_MASK));
        }
        else
            jMenuEditCopy.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_C,KeyEvent.CTRL_MASK));

        jMenuEditPaste.setText(strEdit_Paste);
        if(OSName.equals("Mac OS X")){
            jMenuEditPaste.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_V,KeyEvent.META_MASK));
        }
        else
            jMenuEditPaste.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_V,KeyEvent.CTRL_MASK));

        jMenuEditDuplicate.setText(strEdit_Duplicate);
        if(OSName.equals("Mac OS X")){
            jMenuEditDuplicate.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_D,KeyEvent.META_MASK));
        }
        else
            jMenuEditDuplicate.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_D,KeyEvent.CTRL_MASK));

        jMenuView.setText(strView);
        jMenuView.add(jMenuViewSift);
        jMenuView.add(jMenuViewViewAll);

        jMenuViewSift.setText(strView_Sift);
        jMenuViewViewAll.setText(strView_ViewAll);

        jMenuEnhancement.setText(strEnhancement);
        jMenuEnhancement.add(jMenuEnhancementNew);
        jMenuEnhancement.addSeparator();
        jMenuEnhancement.add(jMenuEnhancementDelete);
        jMenuEnhancement.addSeparator();
        jMenuEnhancement.add(jMenuEnhancementPlay);
        jMenuEnhancement.add(jMenuEnhancementITVShow);
        jMenuEnhancement.addSeparator();
        jMenuEnhancement.add(jMenuEnhancementOptions);
        jMenuEnhancement.addSeparator();
        jMenuEnhancement.add(jMenuEnhancementCheckLocator);

        jMenuEnhancementNew.setText(strEnhancement_New);
        if(OSName.equals("Mac OS X")){
            jMenuEnhancementNew.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_N,(KeyEvent.META_MASK|KeyEvent.SHIFT_MASK)));
        }
        else
            jMenuEnhancementNew.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_N,(KeyEvent.CTRL_MASK|KeyEvent.SHIFT_MASK)));

        jMenuEnhancementDelete.setText(strEnhancement_Delete);


        jMenuEnhancementPlay.setText(strEnhancement_Play);

        jMenuEnhancementITVShow.setText(strEnhancement_ITVShow);

        jMenuEnhancementOptions.setText(strEnhancement_Options);

        jMenuEnhancementCheckLocator.setText(strEnhancement_CheckLocator);
        if(OSName.equals("Mac OS X")){
            jMenuEnhancementCheckLocator.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_L,KeyEvent.META_MASK));
        }
        else
            jMenuEnhancementCheckLocator.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_L,KeyEvent.CTRL_MASK));

        jMenuHelp.setText(strHelp);
        jMenuHelp.add(jMenuHelpMetaTool);
        jMenuHelp.addSeparator();
        jMenuHelp.add(jMenuHelpAbout);

        jMenuHelpMetaTool.setText(strHelp_MetaTool);

        jMenuHelpAbout.setText(strHelp_About);

        Dimension dim  = Toolkit.getDefaultToolkit().getScreenSize( );
        // Fills the screen width and the screen height minus 27 pixels; ReSizeListener later caps
        // the height at the screen height minus 26.
        setSize((int)dim.getWidth(), (int)dim.getHeight()-27);

        setJMenuBar(jmnb);
        //Title of the Frame
        setTitle(UII18n.get("LABEL_TITLE_METATOOL"));
        setBackground(FrameColor);//Background Color of the Frame
        // Together with DO_NOTHING_ON_CLOSE set below, Swing itself never hides this window, so
        // whatever happens on close comes from this listener.
        addWindowListener(new MetaMainFrameClosure(this));


        // The frame is passed as both arguments, so the height cap applies to this window's own
        // resize events.
        addComponentListener(new ReSizeListener(this,this));

        //Linking the menuItems to the controller
        jMenuEnhancement.addMenuListener(oMetaMainController);
        // All items share one controller as their ActionListener, so the controller has to tell
        // them apart from the event; the recent-file slots are registered even while they are
        // hidden.
        jMenuFileNew.addActionListener(oMetaMainController);
        jMenuFileOpen.addActionListener(oMetaMainController);
        jMenuFileClose.addActionListener(oMetaMainController);
        jMenuFileSave.addActionListener(oMetaMainController);
        jMenuFileSaveAs.addActionListener(oMetaMainController);
        jMenuFileImport.addActionListener(oMetaMainController);
        jMenuFilePrint.addActionListener(oMetaMainController);
        jMenuFileRecentFile1.addActionListener(oMetaMainController);
        jMenuFileRecentFile2.addActionListener(oMetaMainController);
        jMenuFileRecentFile3.addActionListener(oMetaMainController);
        jMenuFileRecentFile4.addActionListener(oMetaMainController);
        jMenuFileExit.addActionListener(oMetaMainController);

        jMenuEditCut.addActionListener(oMetaMainController);
        jMenuEditCopy.addActionListener(oMetaMainController);
        jMenuEditPaste.addActionListener(oMetaMainController);
        jMenuEditDuplicate.addActionListener(oMetaMainController);

        jMenuEnhancementNew.addActionListener(oMetaMainController);
        jMenuEnhancementDelete.addActionListener(oMetaMainController);
        jMenuEnhancementPlay.addActionListener(oMetaMainController);
        jMenuEnhancementITVShow.addActionListener(oMetaMainController);
        jMenuEnhancementOptions.addActionListener(oMetaMainController);
        jMenuEnhancementCheckLocator.addActionListener(oMetaMainController);
        jMenuViewSift.addActionListener(oMetaMainController);
        jMenuViewViewAll.addActionListener(oMetaMainController);

        jMenuHelpMetaTool.addActionListener(oMetaMainController);
        jMenuHelpAbout.addActionListener(oMetaMainController);

        //Defines getContentPane layout as per BorderLayout
        getContentPane().setLayout(new BorderLayout());

        //Creating and Attaching ToolBar to the Frame
        AppToolBar toolbar = new AppToolBar(this.oMetaMainController, this);
        // The toolbar gets the same controller and this frame; it takes the north edge, the status
        // bar the south and the scroll pane holding the desktop the centre.
        getContentPane().add(toolbar, java.awt.BorderLayout.NORTH);

        // Disables the document-dependent items before any table is opened; New, Open, Import,
        // Recent Files, Exit, Options and the two help items stay enabled because repaintMenuBar
        // never touches them.
        repaintMenuBar(false);

        //Creating and Attaching StatusBar to the Frame
        StatusBar status = new StatusBar();
        getContentPane().add(status, java.awt.BorderLayout.SOUTH);

        // Must exist before the Window menu, which is built from it, and before any call to
        // addFrame.
        desktop = new MDIDesktopPane(this.oEnhFileHolder);

        //Creates and adds a windowMenu to menuBar
        jmnb.add(new WindowMenu(desktop));
        jmnb.add(jMenuHelp);

        //Creating ScrollBar
        JScrollPane scrollPane = new JScrollPane();

        //Adding centralPanel to ScrollBar
        scrollPane.getViewport().add(desktop);

        //Adding ScrollPane to Frame
        getContentPane().add(scrollPane, java.awt.BorderLayout.CENTER);

        Image avidIcon = new ImageIcon(getClass().getResource("/com/dratetro/metaedit/metatool/ui/mainwindow/images/bin_icon.gif")).getImage();
        setIconImage(avidIcon);

        LogFile.write(EnhancementMessageI18n.get("MSG_MAINWINDOW_CREATED"));

        // The enhancement dialog is created before the window is shown, while the optional table
        // is created only after setVisible.
        this.oMetaMainController.createEnhancementDialog();
        setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        setVisible(true);

        // With a null file the window opens with no table; strGuid is passed along unchanged.
        if (oFile!=null) {
        	this.oMetaMainController.createEnhancementTable(this.oFile, this.strGuid);
        }
    }

    private boolean mShown = false;
    public void addNotify(){
        super.addNotify();
        // Becomes true once the native peer has been created, which happens no earlier than the
        // first pack or setVisible call.
        mShown = true;
    }

    public void setFocusInDialog(){
        // Delegates straight to the controller; the frame keeps no focus state of its own.
        this.oMetaMainController.setFocusInDialog();
    }

    /**
     * This function is called when closing option is invoked on this frame and responses accordingly
     * @param e contains info about WindowEvent
     */
    public void thisWindowClosing(WindowEvent e) {
        // The close decision is left to the controller; the frame does not dispose of itself here.
        this.oMetaMainController.metaMainFrameClosing();
    }

    /**
     * This function is called when new enhancementTableFrame is created and adds it to the
     * MetaMainFrame
     */
    public void addFrame(JInternalFrame oJInternalFrame){       //We are passing InternalFrame as the argument

        // Every frame goes onto the desktop; only the two types checked below get extra handling.
        desktop.add(oJInternalFrame);

        if(oJInternalFrame instanceof EnhancementTableFrame){  //We only want to force our application to work for EnhancementTableFrame type only

            // Incrementing first makes the count the new last index, so insertElementAt appends at
            // the end: with two tracked frames (count 1), the third is stored at index 2.
            // Registering this frame as the listener is what routes a table frame's iconify and
            // close events to the handlers below.
            ++internalFrameCount;
            oJInternalFrame.addInternalFrameListener(this);
            allOpenedInternalFrames.insertElementAt(oJInternalFrame,internalFrameCount); //adding Frames to the OpenFrames vectors

        }

        if(oJInternalFrame instanceof EnhancementDialogFrame){  //We only want to force our application to work for EnhancementDialogFrame type only

            // Remembered as the left limit for icon placement in internalFrameIconified.
            enhancementDialogFrameSize=oJInternalFrame.getSize();

        }


    }

    /**
     * This sets size of the desktop
     * @param newDesktopDimension new size of the desktop
     */
    public static void setDesktopSize(Dimension newDesktopDimension,Dimension newEnhancementDialogFrameSize){

        // Both values feed internalFrameIconified: the desktop size fixes the starting corner and
        // the dialog width the left boundary. They are static, so the latest call applies to every
        // instance.
        desktopDimension=newDesktopDimension;
        //Saving the new size of enhancementDialogFrame
        enhancementDialogFrameSize=newEnhancementDialogFrameSize;


    }

    /**
     * Finds the closing frame among the tracked tables and frees at most one stored icon point
     * that matches its desktop icon's location exactly or within 16 pixels on both axes. It then
     * drops the frame and decrements the counters. A source that is not a tracked frame leaves all
     * state unchanged. The icon's current location is used whether or not the frame is iconified
     * at the moment.
     */
    public void internalFrameClosing(InternalFrameEvent internalFrameEvent) {

        int loopIterator1,loopIterator2;

        for(loopIterator1=0;loopIterator1<=internalFrameCount;loopIterator1++)
            if(((JInternalFrame)allOpenedInternalFrames.elementAt(loopIterator1)).equals(internalFrameEvent.getSource())){

            //OK!...Found the one which has to be removed.

            //Now remove the Icon location from the IconizedLocationArray if it had been ever Iconized
            for(loopIterator2=0;loopIterator2<=totalIconifiedFrames;loopIterator2++){

                // Example: a stored point (940,640) matches an icon at (950,630), since both
                // differences, 10, are below 16; an icon at (960,640) does not match, because 20
                // is not below 16.
                if(( ((Point)allFramesIconLocationArray.elementAt(loopIterator2)).equals( ((JInternalFrame)allOpenedInternalFrames.elementAt(loopIterator1)).getDesktopIcon().getLocation() ))
                                || (Math.abs(((Point)allFramesIconLocationArray.elementAt(loopIterator2)).x - ( ((JInternalFrame)allOpenedInternalFrames.elementAt(loopIterator1)).getDesktopIcon().getLocation().x))<( iconSquareSideLength/3) && Math.abs(((Point)allFramesIconLocationArray.elementAt(loopIterator2)).y - ( ((JInternalFrame)allOpenedInternalFrames.elementAt(loopIterator1)).getDesktopIcon().getLocation().y))<(iconSquareSideLength/3)) ){

                    allFramesIconLocationArray.removeElementAt(loopIterator2);
                    --totalIconifiedFrames;

                    break;
                }
            }

            // Removal shifts later frames down by one, which keeps internalFrameCount equal to the
            // last index.
            allOpenedInternalFrames.removeElementAt(loopIterator1);
            --internalFrameCount;

            break;
        }
    }


    public void internalFrameClosed(InternalFrameEvent internalFrameEvent) {
        //Nothing to do
    }

    public void internalFrameOpened(InternalFrameEvent internalFrameEvent) {
        //Again nothing to do
    }

    /**
     * Places the icon of a newly iconified table frame in the first free slot. The search starts
     * 60 pixels in from the desktop's lower-right corner and moves left in steps of 50; when x
     * falls to the dialog width minus 50 or less, it wraps to a new row 50 pixels higher. A slot
     * is free when no stored point lies on it or within 16 pixels of it on both axes.
     */
    public void internalFrameIconified(InternalFrameEvent internalFrameEvent){

        int iconHorzOffset=60;
        int iconVertOffset=60;
        int currentIconingFrameIndex=0 ;// this variable is the index of the frame which is getting iconified
        int loopIterator1=0,loopIterator2=0;
        Point gettingIncomingFrameIconlocation=new Point();

        //Finds the frame index which has to be iconized
        for(loopIterator1=0;loopIterator1<=internalFrameCount;loopIterator1++){
            // Matching by equality against the event source selects the frame whose icon will be
            // placed.
            if(((JInternalFrame)allOpenedInternalFrames.elementAt(loopIterator1)).equals(internalFrameEvent.getSource())){
                currentIconingFrameIndex=loopIterator1;
                break;
            }
        }



        //Now we have index of the frame which is getting iconized
        //Lets find the location of the Icon of the presently iconizing frame
        Point veryFirstIconifiedFrameLocation=new Point(desktopDimension.width-iconHorzOffset,desktopDimension.height-iconVertOffset);
        // Read only to test whether the icon was ever placed; it is replaced by the read-back
        // location once a slot is found.
        Point currentIconingFrameIconLocation=((JInternalFrame)allOpenedInternalFrames.elementAt(currentIconingFrameIndex)).getDesktopIcon().getLocation();


        //If present Icon location is 0,0 means icon has just been created ...Otherwise location will be 'n'(dont care)
        if(currentIconingFrameIconLocation.x==0){

            // Bumped before the search, so inside the loop it equals the number of points already
            // stored, which is also the index where the new point goes.
            ++totalIconifiedFrames;

            //Assigning the very first IconifiedFrameLocation as point which will be our starting point
            gettingIncomingFrameIconlocation=veryFirstIconifiedFrameLocation;

            boolean fGotTheSpace=false;

            while(!fGotTheSpace){
                // Wrap example: with a dialog 300 wide the limit is 250; on a 1000-wide desktop
                // the row restarts at x 990, and the step at the end of the loop brings it to 940,
                // one row higher.
                if(gettingIncomingFrameIconlocation.x <= ((enhancementDialogFrameSize.width-iconSquareSideLength))){
                    gettingIncomingFrameIconlocation.y=gettingIncomingFrameIconlocation.y-iconSquareSideLength; //So that the Icons are aligned...
                    gettingIncomingFrameIconlocation.x=((desktopDimension.width-iconHorzOffset)+iconSquareSideLength);

                }
                else {
                    // Scans the stored points and stops early at the first one that equals the
                    // candidate or lies within 16 pixels of it on both axes; reaching
                    // totalIconifiedFrames means none does.
                    for(loopIterator2=0;loopIterator2<totalIconifiedFrames && !(gettingIncomingFrameIconlocation.equals(((Point)allFramesIconLocationArray.elementAt(loopIterator2)))) &&
                        (Math.abs(gettingIncomingFrameIconlocation.x - ((Point)allFramesIconLocationArray.elementAt(loopIterator2)).x) >=( iconSquareSideLength/3) || Math
                            .abs(gettingIncomingFrameIconlocation.y - ((Point)allFramesIconLocationArray.elementAt(loopIterator2)).y) >=(iconSquareSideLength/3)) ;loopIterator2++);
                     //If we reach to the end of the allFrameIconLocationArray vector, its mean we found a free space.

                    if(loopIterator2==totalIconifiedFrames){

                        //Found a free space for our Icon at location pointed by the 'gettingIncomingFrameIconlocation'
                        ((JInternalFrame)allOpenedInternalFrames.elementAt(currentIconingFrameIndex)).getDesktopIcon().reshape(gettingIncomingFrameIconlocation.x,gettingIncomingFrameIconlocation.y,iconSquareSideLength,iconSquareSideLength);
                        // The location is read back after reshape and stored, so later searches
                        // and internalFrameClosing compare against where the icon actually sits.
                        currentIconingFrameIconLocation=((JInternalFrame)allOpenedInternalFrames.elementAt(currentIconingFrameIndex)).getDesktopIcon().getLocation();
                        fGotTheSpace=true;
                        allFramesIconLocationArray.insertElementAt(currentIconingFrameIconLocation,totalIconifiedFrames);
                        break;

                    }
                }

                // Example on a 1000 by 700 desktop: the first icon takes (940,640); for the
                // second, the scan stops on the stored (940,640), x steps to 890, the next scan
                // finds no match, and the icon lands at (890,640).
                gettingIncomingFrameIconlocation.x=gettingIncomingFrameIconlocation.x-iconSquareSideLength; //This will the icon to be placed to the left of new Icon
            }

        }

    }

    /**
     * Nothing is released here, so the stored point stays reserved for this frame until it closes.
     */
    public void internalFrameDeiconified(InternalFrameEvent internalFrameEvent){
        //Nothing to do
    }


    public void internalFrameActivated(InternalFrameEvent internalFrameEvent){
    }

    public void internalFrameDeactivated(InternalFrameEvent internalFrameEvent){
    }
    //this method is used to enable and disable the components of the MetaEdit Main Window

    public void repaintMenuBar(boolean bEnabled){
        jMenuFileClose.setEnabled(bEnabled);
        jMenuFileSave.setEnabled(bEnabled);
        jMenuFileSaveAs.setEnabled(bEnabled);
        jMenuFilePrint.setEnabled(bEnabled);
        jMenuEditCut.setEnabled(bEnabled);
        jMenuEditCopy.setEnabled(bEnabled);
        jMenuEditPaste.setEnabled(false);
        jMenuViewSift.setEnabled(bEnabled);
        jMenuViewViewAll.setEnabled(bEnabled);
        jMenuEditDuplicate.setEnabled(bEnabled);
        jMenuEnhancementNew.setEnabled(bEnabled);
        jMenuEnhancementDelete.setEnabled(bEnabled);
        jMenuEnhancementCheckLocator.setEnabled(bEnabled);
        jMenuEnhancementPlay.setEnabled(bEnabled);
        jMenuEnhancementITVShow.setEnabled(bEnabled);

        if (!jMenuEnhancementCheckLocator.isEnabled()){
            jMenuEnhancementCheckLocator.setState(false);
        }

    }

    //This method gets string from UserModel and creates JMenuItems to be displayed
    public void createFileMenu(){
        // The submenu starts disabled and is enabled by any slot that has a non-blank stored path.
        // Slots are filled independently, so RecentFile2 can show while RecentFile1 is empty. Null
        // or whitespace-only values are skipped, and slots that are already visible are never
        // hidden again.
        this.jMenuFileRecentFile.setEnabled(false);

             String strFile1 = UserModel.getProperty("RecentFile1");
             String strFile2 = UserModel.getProperty("RecentFile2");
             String strFile3 = UserModel.getProperty("RecentFile3");
             String strFile4 = UserModel.getProperty("RecentFile4");

             if(strFile1!= null && !strFile1.trim().equals("")) {
                        this.jMenuFileRecentFile.setEnabled(true);
                        this.jMenuFileRecentFile1.setText(strFile1);
                        this.jMenuFileRecentFile1.setVisible(true);
             }
             if(strFile2!= null && !strFile2.trim().equals("")) {
                        this.jMenuFileRecentFile.setEnabled(true);
                        this.jMenuFileRecentFile2.setText(strFile2);
                        this.jMenuFileRecentFile2.setVisible(true);
             }
             if(strFile3!= null && !strFile3.trim().equals("")) {
                        this.jMenuFileRecentFile.setEnabled(true);
                        this.jMenuFileRecentFile3.setText(strFile3);
                        this.jMenuFileRecentFile3.setVisible(true);
             }
             if(strFile4!= null && !strFile4.trim().equals("")) {
                        this.jMenuFileRecentFile.setEnabled(true);
                        this.jMenuFileRecentFile4.setText(strFile4);
                        this.jMenuFileRecentFile4.setVisible(true);
             }

        }


     public void addFileToRecentFileMenu(File oFile){
          // Puts the path into the first hidden slot and its property, but only when no RecentFile
          // property already equals it, ignoring case. When all four slots are visible, the
          // entries shift up by one, the oldest in slot 1 is dropped and the new path goes into
          // slot 4. Example: A, B, C, D plus E gives B, C, D, E. A path that is already listed
          // changes nothing.
          String strFile = oFile.toString();
            if(this.jMenuFileRecentFile.getItem(0).isVisible() == false && fileNotInProp(strFile)){
                this.jMenuFileRecentFile.setEnabled(true);
                this.jMenuFileRecentFile1.setText(strFile);
                this.jMenuFileRecentFile1.setVisible(true);
                UserModel.setProperty("RecentFile1",strFile);
                return;
            }
            else if(this.jMenuFileRecentFile.getItem(1).isVisible() == false && fileNotInProp(strFile)){
               this.jMenuFileRecentFile.setEnabled(true);
               this.jMenuFileRecentFile2.setText(strFile);
               this.jMenuFileRecentFile2.setVisible(true);
               UserModel.setProperty("RecentFile2",strFile);
                return;
            }
            else if(this.jMenuFileRecentFile.getItem(2).isVisible() == false  && fileNotInProp(strFile)){
               this.jMenuFileRecentFile.setEnabled(true);
               this.jMenuFileRecentFile3.setText(strFile);
               this.jMenuFileRecentFile3.setVisible(true);
               UserModel.setProperty("RecentFile3",strFile);
                return;
            }
            else if(this.jMenuFileRecentFile.getItem(3).isVisible() == false  && fileNotInProp(strFile)){
               this.jMenuFileRecentFile.setEnabled(true);
               this.jMenuFileRecentFile4.setText(strFile);
               this.jMenuFileRecentFile4.setVisible(true);
               UserModel.setProperty("RecentFile4",strFile);
                return;
            }else if( fileNotInProp(strFile)){
               // Each text is copied before the slot it came from is overwritten, working from
               // slot 1 upwards, so the shift loses only the old slot 1 entry.
               this.jMenuFileRecentFile1.setText(this.jMenuFileRecentFile2.getText());
                UserModel.setProperty("RecentFile1",this.jMenuFileRecentFile2.getText());
               this.jMenuFileRecentFile2.setText(this.jMenuFileRecentFile3.getText());
               UserModel.setProperty("RecentFile2",this.jMenuFileRecentFile3.getText());
               this.jMenuFileRecentFile3.setText(this.jMenuFileRecentFile4.getText());
               UserModel.setProperty("RecentFile3",this.jMenuFileRecentFile4.getText());
               this.jMenuFileRecentFile4.setText(strFile);
               UserModel.setProperty("RecentFile4",strFile);
         }


     }
     private boolean fileNotInProp(String strFile){
               // Compares against all four properties, ignoring case; a property that is null
               // never matches, because equalsIgnoreCase returns false for null, so missing
               // entries count as not present.
               if(!strFile.equalsIgnoreCase(UserModel.getProperty("RecentFile1")) &&
                   !strFile.equalsIgnoreCase(UserModel.getProperty("RecentFile2")) &&
                   !strFile.equalsIgnoreCase(UserModel.getProperty("RecentFile3")) &&
                   !strFile.equalsIgnoreCase(UserModel.getProperty("RecentFile4"))){
                        return true;
               }
           return false;
     }
    /**
     * Caps the window height: any resize of the target frame that reaches the screen height minus
     * TASKBAR_HEIGHT, or more, is set back to that height with its width unchanged. Example: on a
     * 1080-pixel screen the cap is 1054, so a resize to 1080 becomes 1054.
     */
    static class ReSizeListener extends ComponentAdapter{

        JFrame targetFrame;
        private final MetaMainFrame mainFrame;
        int maxHeight;
        int TASKBAR_HEIGHT;

        public ReSizeListener(MetaMainFrame mainFrame,JFrame targetFrame){
            this.mainFrame = mainFrame;
            this.maxHeight = 0;
            this.TASKBAR_HEIGHT = 26;
            this.targetFrame = targetFrame;
            Dimension dim  = Toolkit.getDefaultToolkit().getScreenSize( );
            // The screen size is read once, at construction, so the cap stays as computed even if
            // the screen resolution changes later.
            this.maxHeight = (int)dim.getHeight()-TASKBAR_HEIGHT;
        }

        public void componentMoved(ComponentEvent e){
        }

        public void componentResized(ComponentEvent e){
             // Events from components other than the target frame are ignored, and heights below
             // the cap pass through untouched.
             if ( (e.getComponent()==targetFrame) && (targetFrame.getHeight()>=this.maxHeight) ){
                 targetFrame.setSize(targetFrame.getWidth(),this.maxHeight);
             }
        }
    }
}
