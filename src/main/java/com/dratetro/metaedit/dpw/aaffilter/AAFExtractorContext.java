/*
 * Holds the options for one AAF extraction: two one-way flags (extract all, verbose) and four
 * strings for log file, track and enhancement type and subtype. Callers fill it through the
 * setters and pass it to the native extractor; the string getters turn null into an empty string,
 * except the log name, which falls back to a per-OS default path.
 */
package com.dratetro.metaedit.dpw.aaffilter;

import java.io.File;

public class AAFExtractorContext 
{
    private boolean bExtractAll;
    private boolean bVerbose;
    
    private String strLogFileName;
    private String strEnhancementType;
    private String strEnhancementSubType;
    private String strTrackName;
    
    private static String Separator = File.separator; 
    /**
     * Read once per instance; getLogFileName compares it exactly against one value.
     */
    private String OSName = System.getProperty("os.name");
    
    /**
     * Declared void, so it runs only when called explicitly; it then makes every string empty, and
     * an empty log name is returned as-is, not replaced by the default.
     */
    public void AAFExtractorContext()
    {
        bExtractAll = false;
        bVerbose = false;
        strEnhancementSubType = "";
        strEnhancementType = "";
        strLogFileName = "";
        strTrackName = "";
    }
    
    /**
     * One-way: no method clears the flag once set.
     */
    public void setExtractAll()
    {
        bExtractAll = true;
    }
    
    public boolean getExtractAll()
    {
        return(bExtractAll);
    }
    
    public void setVerbose()
    {
        bVerbose = true;
    }
    
    public boolean getVerbose()
    {
        return(bVerbose);
    }
    
    public void setLogFileName(String strLogFile)
    {
        strLogFileName = strLogFile;
    }
    
    public String getLogFileName()
    {
        if(strLogFileName == null)
        {
            if (OSName.equals("Mac OS X")) 
            {
                return "/Users/" + System.getProperty("user.name") + "/Documents/log.txt";
            } 
            else 
            {
                return "c:\\Documents and Settings\\" + System.getProperty("user.name") + "\\My Documents\\log.txt";
            }

        }
        else
        {
            return(strLogFileName);
        }
    }
    
    public void setTrackName(String strTrack)
    {
        strTrackName = strTrack;
    }
    
    public String getTrackName()
    {
        if(strTrackName == null)
        {
            return "";            
        }
        else
        {
            return(strTrackName);
        }
    }
    
    public void setEnhancementExtraction(String strType, String strSubType)
    {
        strEnhancementSubType = strSubType;
        strEnhancementType = strType;
    }
    
    public String getEnhancementType()
    {
        if(strEnhancementType == null)
        {
            return "";            
        }
        else
        {
            return(strEnhancementType);
        }
    }
    
    public String getEnhancementSubType()
    {
        if(strEnhancementSubType == null)
        {
            return "";            
        }
        else
        {
            return(strEnhancementSubType);
        }
    }
}
