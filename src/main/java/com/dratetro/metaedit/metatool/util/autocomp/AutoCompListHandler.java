/*
 * Keeps nine static completion dictionaries, one per label constant, which UI code fetches by
 * label. initLists must run first; until then every dictionary is null, so getAutoCompList returns
 * null and reset or upload throw. reset empties each dictionary in place and then calls upload.
 * upload scans every enhancement, gathers core values and custom property types and values into
 * temporary lists, and adds each list to its dictionary, where repeated values appear once.
 */
package com.dratetro.metaedit.metatool.util.autocomp;

import com.dratetro.metaedit.metatool.data.enhancement.EnhancementListModel;
import com.dratetro.metaedit.metatool.data.enhancement.EnhancementModel;
import com.dratetro.metaedit.metatool.ui.mainwindow.MetaMainController;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Iterator;

/**
 * This Singleton static class stores every used list of the possible autocompletion scenarios there are 
 * in the user-interface. This static class provides among others these public methods:
 * 
 * getAutoCompList looks up the wanted autocompList by the String and returns the hitting one
 * reset is used to set the lists back to the newly read XML-data
 *
 */
public class AutoCompListHandler {
    
    /**
     * Each core label is both the name passed to getAutoCompList and the property key read in
     * upload, so changing it changes both; the custom and URL labels are only list names.
     */
    public static String      META_NAME = "META Name";
    public static String      META_TYPE ="META Type";
    public static String      META_SUB_TYPE = "META Sub-type";
    public static String      META_NATIVE = "Native Application";
    public static String      META_LOCATOR = "File Location";
    public static String      META_MIME = "MIME Type";
    public static String      CUSTOM_TYPE = "custom-type";
    public static String      CUSTOM_VALUE = "custom-value";
    public static String      SMPTE_URL = "SMPTE-url";
    
    private static AutoCompList oNameList;
    private static AutoCompList oTypeList;
    private static AutoCompList oSubTypeList;
    private static AutoCompList oNativeList;
    private static AutoCompList oLocatorList;
    private static AutoCompList oMimeList;
    
    private static AutoCompList oCustomTypeList;
    private static AutoCompList oCustomValueList;
    
    private static AutoCompList oURLList;
    
    // The Singleton declaration
    private AutoCompListHandler() {}
    
    /**
     * Replaces every dictionary with a new empty one, so components still holding a list from an
     * earlier call keep the old object and stop seeing uploads.
     */
    public static void initLists() {
        oNameList = new AutoCompList(META_NAME);
        oTypeList = new AutoCompList(META_TYPE); 
        oSubTypeList = new AutoCompList(META_SUB_TYPE);
        oNativeList = new AutoCompList(META_NATIVE);
        oLocatorList = new AutoCompList(META_LOCATOR);
        oMimeList = new AutoCompList(META_MIME);
        oCustomTypeList = new AutoCompList(CUSTOM_TYPE);
        oCustomValueList =new AutoCompList(CUSTOM_VALUE);
        oURLList = new AutoCompList(SMPTE_URL);
        
    }
    
    /**
    * Returns the wanted list to the caller
    * @return returns the wanted list to the caller
    */
    public static AutoCompList getAutoCompList(String strListName) {
        // Matching is exact and case-sensitive: "META Type" returns the type list, "meta type"
        // returns null, and a null name throws.
        if (strListName.equals(META_NAME)) return oNameList;
        else if (strListName.equals(META_TYPE)) return oTypeList;
        else if (strListName.equals(META_SUB_TYPE)) return oSubTypeList;
        else if (strListName.equals(META_NATIVE)) return oNativeList;
        else if (strListName.equals(META_LOCATOR)) return oLocatorList;
        else if (strListName.equals(META_MIME)) return oMimeList;
        else if (strListName.equals(CUSTOM_TYPE)) return oCustomTypeList;
        else if (strListName.equals(CUSTOM_VALUE)) return oCustomValueList;
        else if (strListName.equals(SMPTE_URL)) return oURLList;
        else return null;
    }
    
    /*
     * Resets all the autocompabillity dictionaries with the new data
     */
    public static void reset(EnhancementListModel oEnhancementListModel) {
    	// flush swaps only the list's inner set, so each dictionary object stays the same and
    	// components already holding it see the new data.
    	oNameList.flush();
    	oTypeList.flush();
    	oSubTypeList.flush();
        oNativeList.flush();
        oLocatorList.flush();
        oMimeList.flush();
        oCustomTypeList.flush();
    	oCustomValueList.flush();
        oURLList.flush();
    	upload(oEnhancementListModel);
    }
    
    /**
     * Adds without clearing; a second call on the same model changes nothing, since equal strings
     * collapse in the set, while values differing only in case are both kept.
     */
    public static void upload(EnhancementListModel oEnhancementListModel) {
        ArrayList oEMList = oEnhancementListModel.getAllEnhancementModel();
        Iterator oEMListIterator = oEMList.iterator();
        
        EnhancementModel oEnhancementModel;
        
        boolean hasURL = false;
    	
        ArrayList arNameList = new ArrayList(); 
        ArrayList arTypeList = new ArrayList();	    
        ArrayList arSubTypeList = new ArrayList();
        ArrayList arNativeList = new ArrayList();
        ArrayList arLocatorList = new ArrayList();
        ArrayList arMimeList = new ArrayList();
        ArrayList arCustomTypeList = new ArrayList();
        ArrayList arCustomValueList = new ArrayList();
        ArrayList arURLList = new ArrayList();
        
        while (oEMListIterator.hasNext()) {
            oEnhancementModel = (EnhancementModel)oEMListIterator.next();
            {
                arNameList.add(oEnhancementModel.getCoreProperty(META_NAME));
                arTypeList.add(oEnhancementModel.getCoreProperty(META_TYPE));
                arSubTypeList.add(oEnhancementModel.getCoreProperty(META_SUB_TYPE));
                arNativeList.add(oEnhancementModel.getCoreProperty(META_NATIVE));
                arLocatorList.add(oEnhancementModel.getCoreProperty(META_LOCATOR));
                arMimeList.add(oEnhancementModel.getCoreProperty(META_MIME));
            }
            
            if (oEnhancementModel.hasCustomProperties()) {
                Enumeration oEnumCustom = oEnhancementModel.getCustomPropertyTypes();
                
                // Special contract for SMPTE-VBI-links
                hasURL = false;
                // Both core properties must be present here, since trim is called on them; case
                // and surrounding spaces are ignored, so " itv " counts as ITV.
                if (oEnhancementModel.getCoreProperty(META_TYPE).trim().equalsIgnoreCase("ITV")) 
    	    		if (oEnhancementModel.getCoreProperty(META_SUB_TYPE).trim().equalsIgnoreCase(MetaMainController.SMPTE))    				                    
    					hasURL = true;
                
                // For an ITV/SMPTE enhancement, a custom property named URL in any letter case
                // also adds its value to the URL dictionary.
                while (oEnumCustom.hasMoreElements()) {
                    String strCustom = oEnumCustom.nextElement().toString();
                    String strValue =  oEnhancementModel.getCustomProperty(strCustom);
                    // Types and values are pooled across all enhancements into separate
                    // dictionaries, so which value belonged to which type is not kept.
                    arCustomTypeList.add(strCustom);
                    arCustomValueList.add(strValue);
                    
                    // Special contracts for SMPTE-VBI-links
                    if (hasURL)
                        if (strCustom.equalsIgnoreCase("URL"))
                            arURLList.add(oEnhancementModel.getCustomProperty(strCustom));
                }
            }
        }
        
        // Each dictionary receives its whole batch only here, after the scan ends.
        oNameList.addText(arNameList); 
        oTypeList.addText(arTypeList);	    
        oSubTypeList.addText(arSubTypeList);
        oNativeList.addText(arNativeList);
        oLocatorList.addText(arLocatorList);
        oMimeList.addText(arMimeList);
        oCustomTypeList.addText(arCustomTypeList);
        oCustomValueList.addText(arCustomValueList);
        oURLList.addText(arURLList);
    }
}
