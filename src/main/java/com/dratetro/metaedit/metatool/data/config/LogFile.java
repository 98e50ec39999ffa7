package com.dratetro.metaedit.metatool.data.config;

import com.dratetro.metaedit.metatool.util.i18n.EnhancementMessageI18n;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

/**
 *  Static Class value for Logging 
 * 
 */
public class LogFile
{
    /**
     *  Store Verbose boolean, true if console output is required
     * 
     */
    static boolean bVerbose = false;

    /**
     *  Store Log file pathname for file output for logging
     * 
     */
    static File oLogFile = null;

    /**
     * set path of the Log file
     * @param oFile Log File path
    */
    public  static void setPath( File oFile )
    {
        // Null turns off file output; console output then depends only on verbose mode.
        oLogFile = oFile;
    }

    /**
     * get the set path of the Log file
    */
    public  static File getPath()
    {
        return oLogFile;
    }

    /**
     * set verbose mode
     * @param bVer true if output required in console
    */
    public  static void setVerbose( boolean bVer )
    {
        bVerbose = bVer;
    }

    /**
     * get  value of verbose mode
    */
    public  static boolean getVerbose()
    {
        return bVerbose;
    }
    
    /**
     * write message to the logfile
    */
    public  static void write ( String strOut )
    {   
        // File and console output are independent, so a message can go to both, to either or to
        // neither.
        if ( oLogFile != null ) 
        {
            try 
            {
                FileWriter theFile;//Throws In writing Error
                // Opens in append mode on every call and closes before returning, so no handle
                // stays open between calls.
                theFile = new FileWriter( oLogFile.toString(), true );
        
                PrintWriter out = new PrintWriter( theFile );
                // Always ends lines with "\n", whatever the platform's line separator.
                out.print( strOut + "\n" );
                out.close();
                theFile.close();
            }
            catch ( IOException e ) 
            {
                // A write failure is only reported on the console and is not thrown. The message
                // itself still prints if verbose mode is on.
                System.out.println(EnhancementMessageI18n.get( "MSG_ERROR_WRITING_TO_LOGFILE" ));
            }
        }
        
        if ( bVerbose )
        {
            System.out.println( strOut );
        }
    }
}
