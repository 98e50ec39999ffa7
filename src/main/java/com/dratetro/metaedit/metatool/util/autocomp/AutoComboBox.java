/*
 * Extends a Swing combo box so that each of its own action events reloads its items from the
 * attached completion data and then restores the previous selection. The reload is skipped while
 * the dialog's shared bRepaintMethod flag is true, and the reload sets that flag itself, because
 * clearing, adding and selecting items fire further action events that would otherwise re-enter
 * it.
 */
package com.dratetro.metaedit.metatool.util.autocomp;

import com.dratetro.metaedit.metatool.ui.enhancementdialog.EnhancementDialogFrame;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.io.FileOutputStream;
import java.util.Collection;
import java.util.Iterator;

import javax.swing.JComboBox;
import javax.swing.JTextField;

/**
 * Class that extends JComboBox to make it autocompletable
 */

public class AutoComboBox extends JComboBox implements AutoCompUIIF, FocusListener {
    
    private AutoCompDataIF oAutoCompData = null;
    private String strComboName = null;
    private EnhancementDialogFrame oDialog = null;
    private JTextField oField = null;
    private FileOutputStream f;
    
    
    public  AutoComboBox(String strComboName, AutoCompDataIF oAutoCompData, EnhancementDialogFrame oDialog) {
        this.strComboName = strComboName;
        this.oAutoCompData = oAutoCompData;
        this.oDialog = oDialog;
        addActionListener(this);
        
        // This assumes the editor component is a JTextField; listening to its focus is what lets
        // focusLost trigger a reload when the user leaves the typed text.
        JTextField oField = ((JTextField)getEditor().getEditorComponent());
        oField.addFocusListener(this);
    }
    
    public void setAutoCompData(AutoCompDataIF oAutoCompData) {
        this.oAutoCompData = oAutoCompData;
    }
    
    public AutoCompDataIF getAutoCompData() {
        return oAutoCompData;
    }
    
    /**
     * Searches comp and its children depth-first for a component whose exact class is the
     * platform's arrow-button class, returning null if none matches or that class cannot be
     * loaded.
     */
    private Component findJButton(Component comp) {
        String arrowButtonName;
        if (System.getProperty("os.name").equals("Mac OS X")) {
            arrowButtonName = "com.apple.mrj.swing.MacComboBoxButton";
        } else {
            arrowButtonName = "javax.swing.plaf.basic.BasicArrowButton";
        }
        
        try {
            if (comp.getClass() == Class.forName(arrowButtonName))
                return comp;
        } catch ( ClassNotFoundException ex) {
            return null;
        }
        
        if (comp instanceof Container) {
            Component[] components = ((Container)comp).getComponents();
            for(int i = 0, c = components.length; i < c; i++) {
                Component child = findJButton(components[i]);
                if (child != null)
                    return child;
            }
        }
        
        return null;
    }
    
    public void actionPerformed(ActionEvent ae) {
        Object obj = ae.getSource();
        
        //Only use autocomplete on those ActionEvents that are coming from AutoComboBox's
        if (obj instanceof AutoComboBox && !oDialog.bRepaintMethod) {
        	
        	// Get the currently selected item
            Object i = this.getSelectedItem();
            
            // With an empty prefix every stored string matches: tailSet("") is the whole sorted
            // set and each entry's zero-length prefix equals "", so the box is refilled with all
            // entries in sorted order.
            Collection Col = ((AutoCompList)this.getAutoCompData()).lookUpText("");
            
            if (Col != null) {
                if (Col.size() > 0 ) {
                    oDialog.bRepaintMethod = true;
                    this.getItemCount();
                    this.removeAllItems();
                    Iterator oIterator = Col.iterator();
                    while (oIterator.hasNext()) {
                        this.addItem(oIterator.next());
                    }
                    
                    this.setSelectedItem(i);
                    oDialog.bRepaintMethod = false;
                }
            }
        }
    }
    
    /**
     * fireActionEvent uses this box as the source, so the instanceof check in actionPerformed
     * passes and the item list is rebuilt.
     */
    public void focusLost(FocusEvent fe) {
        // Hide the popup-menu
        hidePopup();
        
        // Send the actionevent
        fireActionEvent();
    }
    
    public void focusGained(FocusEvent fe) {  }
}
