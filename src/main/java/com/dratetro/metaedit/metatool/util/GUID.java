package com.dratetro.metaedit.metatool.util;

import com.dratetro.metaedit.metatool.data.enhancement.EnhancementListModel;
import com.dratetro.metaedit.metatool.data.enhancement.EnhancementModel;

import java.util.Properties;

import org.w3c.util.UUID;

/**
 * This class is used to generate global unique id's
 * for those META enhancements that do not have any yet.
 */
public class GUID {

    // Return flag
    public final static int GUID_NOTUNIQUE = 0;
    public final static int GUID_UNIQUE = 1;
    public final static int GUID_NOTAVAILABLE = 2;

    /**
     * Generate a global unique ID
     * @return the genereated id
     */
    public static String genGUID() { 
        return new UUID().toString();
    }

    /**
     *   Testing if all META enhancements have a unique ID
     */
    public static int checkUniqueGUID(EnhancementListModel oEnhancementListModel) {
        String         strGUID = new String();
        Properties     GUIDProp = new Properties();

        // Get the GUIDs
        EnhancementModel oEnhancementModel = null;
        int iGUIDCount     = oEnhancementListModel.getAllEnhancementModel().size();
        int iCount         = 0;
        
        // Check GUIDs
        for (iCount=0;iCount< iGUIDCount;iCount++) {
            oEnhancementModel = (EnhancementModel) oEnhancementListModel.getAllEnhancementModel().get(iCount);
            strGUID = oEnhancementModel.getCoreProperty("ID");
            // The first missing ID ends the check, so duplicates are only reported when every
            // enhancement has an ID.
            if (strGUID == null)
                return GUID_NOTAVAILABLE;
            else
                GUIDProp.setProperty(strGUID,"value");
        }
        // Keys in a Properties collapse duplicates, so fewer keys than enhancements means two
        // share an ID. An empty list gives 0 == 0 and counts as unique.
        return (iCount == GUIDProp.size())? GUID_UNIQUE:GUID_NOTUNIQUE;
    }

    /**
     * Add a global unique ID for all enhancements that doesn't have one
     */
    public static void addUniqueGUID(EnhancementListModel oEnhancementListModel) {
        String         strGUID = new String();

        // Get the GUIDs
        EnhancementModel oEnhancementModel = null;
        int iGUIDCount     = oEnhancementListModel.getAllEnhancementModel().size();
        int iCount         = 0;

        // Check GUIDs
        for (iCount=0;iCount< iGUIDCount;iCount++) {
            oEnhancementModel = (EnhancementModel) oEnhancementListModel.getAllEnhancementModel().get(iCount);
            strGUID = oEnhancementModel.getCoreProperty("ID");
            if (strGUID == null) {
                // Only missing IDs are filled in. Existing duplicate IDs are left as they are.
                oEnhancementModel.setCoreProperty("ID",genGUID());
            }
        }
    }
}
