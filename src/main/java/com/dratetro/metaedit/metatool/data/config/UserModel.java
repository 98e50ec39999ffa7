package com.dratetro.metaedit.metatool.data.config;

import com.dratetro.metaedit.metatool.util.UtilException;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/** Model defining the Environment's User Setting
 */
public class UserModel
{
    /**
     *  User preference properties
     */
    public static Properties UserProperties;

    /**
     * Every new instance replaces the shared static Properties and drops what was there. The
     * static accessors throw NullPointerException until an instance exists.
     */
    public UserModel()
    {
        UserProperties = new Properties();
    }

    public static String getProperty( String strType )
    {
        return UserProperties.getProperty( strType );
    }

    public static void setProperty( String strType, String strValue )
    {
        // Properties is a Hashtable, so a null key or value throws NullPointerException.
        UserProperties.put( strType, strValue );
    }

    /**
     * Load userdefaults file, it is stored as Properties file which has variable strings stored
     * @param oInputStream UserDefaults Properties stream containing user preferences
    */
    public void loadUserProperties ( InputStream oInputStream ) throws UtilException
    {
        try {
            // Merges into existing entries. Any failure, including a null stream, becomes a bare
            // UtilException without its cause.
            UserProperties.load( oInputStream );
        }
        catch (Exception ioe)
        {
            throw new UtilException();
        }

    }

    /**
     * Store UserDefaults Properties file on exit from the application
    */
	//can throw File not found and IOException Exception, in a file out stream try block
    public static void storeUserProperties( String strFile )
    {
        FileOutputStream defaultsOut = null;
        try
        {
            defaultsOut = new FileOutputStream( strFile );
            // Properties.save swallows write errors, so only opening or closing the file can reach
            // the catch blocks.
            UserProperties.save( defaultsOut, null );
            defaultsOut.close();
        }
        catch ( FileNotFoundException f )
        {
            // Failures are only logged, so the caller carries on.
            LogFile.write( f.getMessage() );
        }
        catch ( IOException ioe )
        {
            LogFile.write( ioe.getMessage() );
        }
    }
}
