/*
 * Loads the AAFFilterJNI native library when the class is first initialized and exposes its
 * AAF-to-XML extraction as one static native call.
 */
package com.dratetro.metaedit.dpw.aaffilter;

import com.dratetro.metaedit.dpw.util.IconFrame;
import com.dratetro.metaedit.dpw.util.i18n.DPWUI18n;

import javax.swing.JOptionPane;

/**
 *  This class is an interface to a JNI library for AAF format file handling.
 */
public class AAFFilter 
{
    /**
     * Load failures are shown in a dialog and on stdout but not rethrown, so the class still
     * initializes and a later ExtractAAFToXML call throws UnsatisfiedLinkError.
     */
    static 
    {
        try 
        {
            System.loadLibrary("AAFFilterJNI");
            System.out.println(DPWUI18n.get("MSG_JNI_LIBRARY_LOADED"));
        }
        catch (UnsatisfiedLinkError e)
        {
            JOptionPane.showMessageDialog(new IconFrame(), DPWUI18n.get("ERROR_LOAD_JNI_LIBRARY"), DPWUI18n.get("Frame_Title"), JOptionPane.ERROR_MESSAGE);
            System.out.println(DPWUI18n.get("ERROR_LOAD_JNI_LIBRARY") + "\n" + e.getMessage());
        }
        catch(Exception e)
        {
            JOptionPane.showMessageDialog(new IconFrame(), DPWUI18n.get("ERROR_LOAD_JNI_LIBRARY"), DPWUI18n.get("Frame_Title"), JOptionPane.ERROR_MESSAGE);
            System.out.println(DPWUI18n.get("ERROR_LOAD_JNI_LIBRARY") + "\n" + e.getMessage());
        }
    }
    
    /**
     * Bound to the loaded library; the context object is handed to native code as-is.
     */
    public static native boolean ExtractAAFToXML(
            String xmlFileName, 
            String aafFileName,
            AAFExtractorContext context);
}
