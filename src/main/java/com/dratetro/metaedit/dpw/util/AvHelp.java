package com.dratetro.metaedit.dpw.util;

import com.dratetro.metaedit.dpw.util.i18n.DPWUI18n;

import edu.stanford.ejalbert.BrowserLauncher;

import java.awt.Frame;
import java.io.IOException;

import javax.swing.JOptionPane;

public class AvHelp   
{ 
	private static String OSName = System.getProperty("os.name");

	public static void DoHelp(String helpFileName)
    {  
		DoHelp( helpFileName,(Frame) null );
    } 
    
 
 /**
	 * @param nibble
	 *            a 32-bit signed <code>int</code> value.
	 * @return the resulting hex <code>char</code> value.
	 */
    private static char ToHex(int nibble) 
	{
		// Maps 0–9 to '0'–'9' (48 is '0') and 10–15 to 'A'–'F' (65 is 'A'), so 11 gives 'B'.
		int result = 0;
		
		if (nibble < 10) {
			result = 48 + nibble;
		} else if (nibble < 16) {
			result = 65 + (nibble - 10);	
		}
		
		return (char) result;
	}

	/**
	 * @param c a character to be processed.
	 * @return the resulting <code>String</code> value.
	 */
    private static String Encode(char c) 
    {
    	StringBuffer result = new StringBuffer(""); 
		char  lowNibble = 0;
		char  highNibble = 0;
		int lowInt = 0;
		int searchInt;

		// Only chars below 0x80 are encoded, as '%' plus two uppercase hex digits, and any other
		// char yields an empty string. Example: '+' is 43, so 43/16 = 2 and 43-32 = 11, giving
		// "%2B".
		if (c < 0x00000080) {
			searchInt = c / 16;
			lowInt = c - (searchInt * 16);
			highNibble = ToHex( searchInt );
			lowNibble = ToHex( lowInt );
			result.append('%');
			result.append(highNibble);
			result.append(lowNibble);
		}
		return result.toString();
	}
	 
    private static String URLEncode(String url)
    {
		StringBuffer urlBuf = new StringBuffer();
		if(url != null && url.length() > 0)
		{
			final char urlChars[] = url.toCharArray();
			if( urlChars != null && urlChars.length > 0)
			{
				for(int i = 0; i < urlChars.length; i++)             
				{
					char c = urlChars[i];
					// Only space, '+' and '&' are replaced, so ' ' becomes "%20" and '&' becomes
					// "%26"; every other char, including '%', passes through unchanged.
					switch(c)
					{
						case ' ': 
						case '+':
						case '&':
							String encodedChar = Encode(c);
							urlBuf.append(encodedChar);
							break;
						default:
							urlBuf.append(c);
					}
			 }
			}
		} 	
		return urlBuf.toString();
   }
   
   public static void DoHelp(String helpFileName,Frame parent ) 
	{  
		try
		{ 		
			// Launch the web browser and open the help file from the help folder of the working directory
			String currentPath = System.getProperty("user.dir");
			String separator = System.getProperty("file.separator");
			currentPath.lastIndexOf(separator);
			
			currentPath = currentPath.replace(separator.charAt(0), '/');	
			String firstBS = "/";
			if(currentPath.startsWith("/"))
				firstBS = "";
			String helpURL = 
				new StringBuffer().append("file://localhost").append(firstBS).append(currentPath).append("/help/")
					.append(helpFileName).toString();
			if(System.getProperty("os.name").startsWith("Mac"))
				helpURL = URLEncode(helpURL);
			// On Mac OS X the browser is launched from a new thread, and its URL field must be set
			// before start().
			if( OSName.equals("Mac OS X")){
				LaunchURLInASeparatehread LaunchURL = new LaunchURLInASeparatehread();
				// Pass the help URL to the thread.
				LaunchURL.URL = helpURL;
				LaunchURL.start(); 
			}
			else
              BrowserLauncher.openURL(helpURL);	        	      
		}
		catch (IOException e)
		{ 					
			JOptionPane.showMessageDialog(new IconFrame(),
												new StringBuffer().append(DPWUI18n.get("ERROR_BROWSER_LAUNCH")).append("\n")
												.append(DPWUI18n.get("ERROR_BROWSER_NOT_INSTALLED")).toString(), 
												DPWUI18n.get("Frame_Title"),JOptionPane.OK_OPTION);
		}
	}

	/**
	 * Thread that opens its URL field in a browser, showing the same error dialog as DoHelp if the
	 * launch throws IOException.
	 */
	public static class LaunchURLInASeparatehread extends Thread {
		public String URL;
	    public void run() {
			try {
				BrowserLauncher.openURL(URL);
			} catch (IOException e) {
				JOptionPane.showMessageDialog(new IconFrame(),
												  new StringBuffer().append(DPWUI18n.get("ERROR_BROWSER_LAUNCH")).append("\n")
												  .append(DPWUI18n.get("ERROR_BROWSER_NOT_INSTALLED")).toString(), 
												  DPWUI18n.get("Frame_Title"),JOptionPane.OK_OPTION);
			}
		}
	}
	
}
