/*
 * Builds the main window's toolbar: grouped image buttons for file, edit, locator, filtering,
 * navigation, record and view commands. Each button reports clicks to the main controller, and the
 * static repaint methods turn buttons and their menu-bar counterparts on or off based on the
 * controller's active frame. The buttons, frame and controller are static, so the repaint methods
 * can be called from anywhere, but only after the constructor has stored the frame and controller.
 * Images are loaded from the classpath images folder, and tooltips come from UII18n keys.
 */
package com.dratetro.metaedit.metatool.ui.mainwindow;

import com.dratetro.metaedit.metatool.util.ColorCodes;
import com.dratetro.metaedit.metatool.util.i18n.UII18n;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;

public class AppToolBar extends JToolBar {
    /**
     * Static, so the static repaint methods can reach the menu bar; each constructor call
     * overwrites it.
     */
    private static MetaMainFrame oMetaMainFrame;
    private static MetaMainController oMetaMainController;
    //Command instances
    public static JButton jbtnNew = new JButton();
    public static JButton jbtnOpen = new JButton();
    public static JButton jbtnSave = new JButton();
    public static JButton jbtnImport = new JButton();
    public static JButton jbtnPrint = new JButton();
    public static JButton jbtnCut = new JButton();
    public static JButton jbtnCopy = new JButton();
    public static JButton jbtnPaste = new JButton();
    /**
     * A toggle rather than a plain button, so its selected state can show the active table's
     * locator status (see repaintLocator).
     */
    public static JToggleButton jbtnLocator = new JToggleButton();
    public static JButton jbtnCustomSift = new JButton();
    public static JButton jbtnViewAll = new JButton();
    public static JButton jbtnFirst = new JButton();
    public static JButton jbtnPrevious = new JButton();
    public static JButton jbtnNext = new JButton();
    public static JButton jbtnLast = new JButton();
    public static JButton jbtnDelete = new JButton();
    public static JButton jbtnDuplicate = new JButton();
    public static JButton jbtnPlay = new JButton();
    public static JButton jbtnITVShow = new JButton();
    /**
     * Colors are read from ColorCodes once, when the instance is created.
     */
    private Color ToolBar_Back  = ColorCodes.ToolBar_Back;
    private Color ToolBar_Button  = ColorCodes.ToolBar_Button;
    private Color ToolBar_ToggleButton  = ColorCodes.ToolBar_ToggleButton;



    public  AppToolBar(MetaMainController oMetaMainController, MetaMainFrame oMetaMainFrame) {
        this.oMetaMainFrame = oMetaMainFrame;
        this.oMetaMainController = oMetaMainController;
        // Icons and tooltips must be set first; repaintToolbar(false) then calls
        // oMetaMainFrame.repaintMenuBar, so it needs the frame stored on the line above.
        createToolBar();
        repaintToolbar(false);
        add(jbtnNew);
        add(jbtnOpen);
        add(jbtnSave);
        // Each separator is a new instance, because a Swing component can sit in only one place in
        // a container.
        add((JToolBar.Separator)getSeperator());
        add(jbtnImport);
        add(jbtnPrint);
        add((JToolBar.Separator)getSeperator());
        add(jbtnCut);
        add(jbtnCopy);
        add(jbtnPaste);
        add((JToolBar.Separator)getSeperator());
        add(jbtnLocator);
        add((JToolBar.Separator)getSeperator());
        add(jbtnCustomSift);
        add(jbtnViewAll);
        add((JToolBar.Separator)getSeperator());
        add(jbtnFirst);
        add(jbtnPrevious);
        add(jbtnNext);
        add(jbtnLast);
        add((JToolBar.Separator)getSeperator());
        add(jbtnDelete);
        add(jbtnDuplicate);
        add((JToolBar.Separator)getSeperator());
        add(jbtnPlay);
        add(jbtnITVShow);

        // All buttons share one listener, so the controller must tell the commands apart by event
        // source.
        jbtnNew.addActionListener(oMetaMainController);
        jbtnOpen.addActionListener(oMetaMainController);
        jbtnSave.addActionListener(oMetaMainController);
        jbtnImport.addActionListener(oMetaMainController);
        jbtnPrint.addActionListener(oMetaMainController);
        jbtnCut.addActionListener(oMetaMainController);
        jbtnCopy.addActionListener(oMetaMainController);
        jbtnPaste.addActionListener(oMetaMainController);
        jbtnLocator.addActionListener(oMetaMainController);
        jbtnCustomSift.addActionListener(oMetaMainController);
        jbtnViewAll.addActionListener(oMetaMainController);
        jbtnFirst.addActionListener(oMetaMainController);
        jbtnPrevious.addActionListener(oMetaMainController);
        jbtnNext.addActionListener(oMetaMainController);
        jbtnLast.addActionListener(oMetaMainController);
        jbtnDelete.addActionListener(oMetaMainController);
        jbtnDuplicate.addActionListener(oMetaMainController);
        jbtnPlay.addActionListener(oMetaMainController);
        jbtnITVShow.addActionListener(oMetaMainController);

        this.setBackground(ToolBar_Back);
        // Not floatable, so the toolbar cannot be dragged out of the main window.
        this.setFloatable(false);
        this.setVisible(true);
    }

    /**
     * Sets four images (normal, pressed, rollover, disabled) and a localized tooltip on every
     * button; the locator toggle also gets three selected-state images.
     */
    private void createToolBar() {
        createButton(jbtnNew,"new.gif","new_down.gif","new_over.gif","new_disabled.gif",UII18n.get("TOOLTIP_TOOLBAR_NEW"));
        createButton(jbtnOpen,"open.gif","open_down.gif","open_over.gif","open_disabled.gif",UII18n.get("TOOLTIP_TOOLBAR_OPEN"));
        createButton(jbtnSave,"save.gif","save_down.gif","save_over.gif","save_disabled.gif",UII18n.get("TOOLTIP_TOOLBAR_SAVE"));
        createButton(jbtnImport,"import.gif","import_down.gif","import_over.gif","import_disabled.gif",UII18n.get("TOOLTIP_TOOLBAR_IMPORT"));
        createButton(jbtnPrint,"print.gif","print_down.gif","print_over.gif","print_disabled.gif",UII18n.get("TOOLTIP_TOOLBAR_PRINT"));
        createButton(jbtnCut,"cut.gif","cut_down.gif","cut_over.gif","cut_disabled.gif",UII18n.get("TOOLTIP_TOOLBAR_CUT"));
        createButton(jbtnCopy,"copy.gif","copy_down.gif","copy_over.gif","copy_disabled.gif",UII18n.get("TOOLTIP_TOOLBAR_COPY"));
        createButton(jbtnPaste,"paste.gif","paste_down.gif","paste_over.gif","paste_disabled.gif",UII18n.get("TOOLTIP_TOOLBAR_PASTE"));
        // Seven image names: the first four for the unselected state, then selected,
        // selected-rollover and selected-disabled; no separate image is given for pressing while
        // selected.
        createToggleButton(jbtnLocator,"urls_id_off.gif","urls_id_off_down.gif","urls_id_off_over.gif","urls_id_off_disabled.gif","urls_id_on.gif","urls_id_on_over.gif","urls_id_on_disabled.gif",UII18n.get("TOOLTIP_TOOLBAR_LOCATOR"));
        createButton(jbtnCustomSift,"sift.gif","sift_down.gif","sift_over.gif","sift_disabled.gif",UII18n.get("TOOLTIP_TOOLBAR_CUSTOMSIFT"));
        createButton(jbtnViewAll,"sift_not.gif","sift_not_down.gif","sift_not_over.gif","sift_not_disabled.gif",UII18n.get("TOOLTIP_TOOLBAR_VIEWALL"));
        createButton(jbtnFirst,"first.gif","first_down.gif","first_over.gif","first_disabled.gif",UII18n.get("TOOLTIP_TOOLBAR_FIRST"));
        createButton(jbtnPrevious,"previous.gif","previous_down.gif","previous_over.gif","previous_disabled.gif",UII18n.get("TOOLTIP_TOOLBAR_PREVIOUS"));
        createButton(jbtnNext,"next.gif","next_down.gif","next_over.gif","next_disabled.gif",UII18n.get("TOOLTIP_TOOLBAR_NEXT"));
        createButton(jbtnLast,"last.gif","last_down.gif","last_over.gif","last_disabled.gif",UII18n.get("TOOLTIP_TOOLBAR_LAST"));
        createButton(jbtnDelete,"delete.gif","delete_down.gif","delete_over.gif","delete_disabled.gif",UII18n.get("TOOLTIP_TOOLBAR_DELETE"));
        createButton(jbtnDuplicate,"duplicate.gif","duplicate_down.gif","duplicate_over.gif","duplicate_disabled.gif",UII18n.get("TOOLTIP_TOOLBAR_DUPLICATE"));
        createButton(jbtnPlay,"viewone.gif","viewone_down.gif","viewone_over.gif","viewone_disabled.gif",UII18n.get("TOOLTIP_TOOLBAR_PLAY"));
        createButton(jbtnITVShow,"viewlist.gif","viewlist_down.gif","viewlist_over.gif","viewlist_disabled.gif",UII18n.get("TOOLTIP_TOOLBAR_ITV_SHOW"));
    }

    /**
     * A 4-pixel-wide, zero-height gap used between button groups.
     */
    private Component getSeperator() {
        Separator oSeperator = new Separator(new Dimension(4,0));
        return oSeperator;
    }

    private void createButton(JButton oButton,String strIcon,String strPressedIcon,String strRoll ,String strDisabled, String strTooltip) {
        // The file name is appended to the fixed images folder, e.g. "new.gif" becomes
        // "/com/dratetro/metaedit/metatool/ui/mainwindow/images/new.gif"; the file must exist
        // there, since getResource returns null otherwise.
        oButton.setIcon(new ImageIcon(getClass().getResource(new StringBuffer().append("/com/dratetro/metaedit/metatool/ui/mainwindow/images/").append(strIcon).toString())));
        oButton.setPressedIcon(new ImageIcon(getClass().getResource(new StringBuffer().append("/com/dratetro/metaedit/metatool/ui/mainwindow/images/").append(strPressedIcon).toString())));
        oButton.setRolloverIcon(new ImageIcon(getClass().getResource(new StringBuffer().append("/com/dratetro/metaedit/metatool/ui/mainwindow/images/").append(strRoll).toString())));
        oButton.setDisabledIcon(new ImageIcon(getClass().getResource(new StringBuffer().append("/com/dratetro/metaedit/metatool/ui/mainwindow/images/").append(strDisabled).toString())));
        oButton.setToolTipText(strTooltip);
        // Empty border of 2 pixels above and below and none at the sides, so the buttons sit side
        // by side.
        oButton.setBorder(BorderFactory.createEmptyBorder(2, 0, 2, 0));
        oButton.setBackground(ToolBar_Button);
        oButton.setVisible(true);
    }

     private void createToggleButton(JToggleButton oButton,String strIcon,String strPressedIcon,String strRoll ,String strDisabled ,
             String strSelectedIcon,String strRollSelectedIcon,String strDisabledSelected,String strTooltip) {
         oButton.setIcon(new ImageIcon(getClass().getResource(new StringBuffer().append("/com/dratetro/metaedit/metatool/ui/mainwindow/images/").append(strIcon).toString())));
         oButton.setPressedIcon(new ImageIcon(getClass().getResource(new StringBuffer().append("/com/dratetro/metaedit/metatool/ui/mainwindow/images/").append(strPressedIcon).toString())));
         oButton.setRolloverIcon(new ImageIcon(getClass().getResource(new StringBuffer().append("/com/dratetro/metaedit/metatool/ui/mainwindow/images/").append(strRoll).toString())));
         oButton.setDisabledIcon(new ImageIcon(getClass().getResource(new StringBuffer().append("/com/dratetro/metaedit/metatool/ui/mainwindow/images/").append(strDisabled).toString())));
         // These three icons are shown while the toggle is selected, in place of the normal,
         // rollover and disabled ones.
         oButton.setSelectedIcon(new ImageIcon(getClass().getResource(new StringBuffer().append("/com/dratetro/metaedit/metatool/ui/mainwindow/images/").append(strSelectedIcon).toString())));
         oButton.setRolloverSelectedIcon(new ImageIcon(getClass().getResource(new StringBuffer().append("/com/dratetro/metaedit/metatool/ui/mainwindow/images/").append(strRollSelectedIcon).toString())));
         oButton.setDisabledSelectedIcon(new ImageIcon(getClass().getResource(new StringBuffer().append("/com/dratetro/metaedit/metatool/ui/mainwindow/images/").append(strDisabledSelected).toString())));
         oButton.setToolTipText(strTooltip);
         oButton.setBorder(BorderFactory.createEmptyBorder(2, 0, 2, 0));
         oButton.setBackground(ToolBar_ToggleButton);
         oButton.setVisible(true);
    }

    /**
     * Enables or disables the record commands and the menu bar together; New, Open and Import are
     * never touched, so they stay enabled. When enabling, it then refines cut, delete, locator,
     * save and paste from the active frame's state and the clipboard.
     */
    public static void repaintToolbar(boolean bEnabled) {
            jbtnSave.setEnabled(bEnabled);
            jbtnPrint.setEnabled(bEnabled);
            jbtnCut.setEnabled(bEnabled);
            jbtnCopy.setEnabled(bEnabled);
            // Paste is switched off whatever the argument; it is turned back on below only if the
            // clipboard holds something.
            jbtnPaste.setEnabled(false);
            jbtnLocator.setEnabled(bEnabled);
            jbtnCustomSift.setEnabled(bEnabled);
            jbtnViewAll.setEnabled(bEnabled);
            jbtnFirst.setEnabled(bEnabled);
            jbtnPrevious.setEnabled(bEnabled);
            jbtnNext.setEnabled(bEnabled);
            jbtnLast.setEnabled(bEnabled);
            jbtnDelete.setEnabled(bEnabled);
            jbtnDuplicate.setEnabled(bEnabled);
            jbtnPlay.setEnabled(bEnabled);
            jbtnITVShow.setEnabled(bEnabled);

            //Repaint the JMenuBar based on the file opened status.
            oMetaMainFrame.repaintMenuBar(bEnabled);
            // The follow-up checks run only when enabling; with false everything above stays
            // disabled.
            if(bEnabled){
                // Runs after the blanket enable so that a one-row table can turn cut and delete
                // back off.
                repaintCutAndDelete();
                //Now lets see if it is locator on                
                if(null!=oMetaMainController.getActiveFrame() && oMetaMainController.getActiveFrame().getEnhTableController().getCheckLocatorStatus()){
                    // Reflects the table controller's locator status; with no active frame the
                    // toggle is deselected.
                    repaintLocator(true);
                }
                else
                    repaintLocator(false);
                
                //Now disable Save When no edits done.
                if(null!=oMetaMainController.getActiveFrame() && (oMetaMainController.getActiveFrame().getEnhTableController().getEnhListModel().isEdited() ||oMetaMainController.getActiveFrame().getEnhTableController().isSort())){
                    // Save stays enabled only when the list model has edits or the table is
                    // sorted; otherwise it is disabled even though a file is open.
                    repaintSave(true);
                }
                else
                    repaintSave(false);                

                // The application's own clipboard, taken from the controller.
                MEClipboard clipboard=oMetaMainController.getClipboard();
                // The controller is passed as requestor; any non-null contents must be an
                // METransferable, or the cast throws ClassCastException.
                METransferable oTransfer=(METransferable)clipboard.getContents(oMetaMainController);
                // Null contents leave paste disabled from the earlier step.
                if(oTransfer!=null) 
                    repaintPaste(true);                
            }
    }

    /**
     * Keeps the paste button and the Edit menu paste item in step.
     */
    public static void repaintPaste(boolean bEnabled){
        jbtnPaste.setEnabled(bEnabled);
        oMetaMainFrame.jMenuEditPaste.setEnabled(bEnabled);
    }

    /**
     * Cut and delete are disabled while the active table holds a single row.
     */
    public static void repaintCutAndDelete(){
        // With a row count of exactly 1 both are disabled; 0 or 2 rows, or no active frame, take
        // the else branch and enable them.
        if(null!=oMetaMainController.getActiveFrame() &&
           oMetaMainController.getActiveFrame().getTable().getRowCount() == 1){
            jbtnCut.setEnabled(false);
            oMetaMainFrame.jMenuEditCut.setEnabled(false);
            jbtnDelete.setEnabled(false);
            oMetaMainFrame.jMenuEnhancementDelete.setEnabled(false);
        }
        else{
            jbtnCut.setEnabled(true);
            oMetaMainFrame.jMenuEditCut.setEnabled(true);
            jbtnDelete.setEnabled(true);
            oMetaMainFrame.jMenuEnhancementDelete.setEnabled(true);
        }
    }

    /**
     * Changes only the selected state, not whether the toggle is enabled.
     */
    public static void repaintLocator(boolean state){
        jbtnLocator.setSelected(state);
    }

    /**
     * Keeps the save button and the File menu save item in step.
     */
    public static void repaintSave(boolean bEnabled){
        jbtnSave.setEnabled(bEnabled);
        oMetaMainFrame.jMenuFileSave.setEnabled(bEnabled);
    }
}
