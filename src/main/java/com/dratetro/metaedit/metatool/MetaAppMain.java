/*
 * Starts the tool and prepares everything it needs before any window opens. The static block runs
 * when the class loads, before main. It runs the single-instance port check, starts logging, loads
 * the message bundles and reads or creates the per-user properties. It then makes sure a template
 * that parses is in place, copying the bundled default where needed. main reads the command-line
 * options. -valid and -import each do one batch job and then exit; otherwise main builds a
 * MetaAppMain. That constructor drives a three-step splash screen while it applies the look and
 * feel, fills the auto-complete lists from the loaded template and opens the main frame.
 */
package com.dratetro.metaedit.metatool;

import com.dratetro.metaedit.MetaEditAppException;
import com.dratetro.metaedit.MetaEditAppMain;
import com.dratetro.metaedit.metatool.data.config.EnhancementFileHolder;
import com.dratetro.metaedit.metatool.data.config.LogFile;
import com.dratetro.metaedit.metatool.data.config.TemplateModel;
import com.dratetro.metaedit.metatool.data.config.UserModel;
import com.dratetro.metaedit.metatool.data.enhancement.EnhancementListModel;
import com.dratetro.metaedit.metatool.parser.EnhancementParserException;
import com.dratetro.metaedit.metatool.parser.XMLEnhancementParser;
import com.dratetro.metaedit.metatool.ui.mainwindow.AvSplashScreen;
import com.dratetro.metaedit.metatool.ui.mainwindow.MetaMainController;
import com.dratetro.metaedit.metatool.ui.mainwindow.MetaMainFrame;
import com.dratetro.metaedit.metatool.util.EnhancementXMLImportUtil;
import com.dratetro.metaedit.metatool.util.FileHandle;
import com.dratetro.metaedit.metatool.util.GUID;
import com.dratetro.metaedit.metatool.util.UtilException;
import com.dratetro.metaedit.metatool.util.autocomp.AutoCompListHandler;
import com.dratetro.metaedit.metatool.util.i18n.EnhancementMessageI18n;
import com.dratetro.metaedit.metatool.util.i18n.I18nException;
import com.dratetro.metaedit.metatool.util.i18n.UII18n;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Date;

public class MetaAppMain extends MetaEditAppMain
{	
	private static LogFile oLogFile;
	private static String strTool = "MetaSync Manager";	
	/**
	 * Port used as the single-instance lock, checked in startTool.
	 */
	private static int iPort = 9011;
	private AvSplashScreen oAvSplashScreen = new AvSplashScreen();
	private static String strCurrentLoc = System.getProperty("user.dir");  //Get the Current Working Directory
	private static String Separator = java.io.File.separator;
	/**
	 * The bundled default template sits under the working directory. For example, user.dir
	 * /opt/meta gives /opt/meta/template/Default.atp.
	 */
	private static String strDefTemplateLoc = strCurrentLoc+Separator+"template"+Separator+"Default.atp";
	
	static
	{
		try 
		{
			startTool(strTool,iPort);
		}
		catch(MetaEditAppException e)
		{
			// i18n is not loaded yet at this point, which is one reason beforeExit falls back to
			// fixed English text.
			beforeExit();			
		}

		oLogFile = new LogFile();
		
		// Start-up messages from this block are always shown; main later resets verbosity from the
		// -verbose flag.
		LogFile.setVerbose(true);
		
		try
        {
            // Loads UI message i18n file...            
            EnhancementMessageI18n.load("com.dratetro.metaedit.metatool.util.i18n.emsg");
            UII18n.load("com.dratetro.metaedit.metatool.util.i18n.eUImsg");
        }
        catch(I18nException e)
        {            
            LogFile.write("Configuration Failed: Unable to load Message Internationalization File");
            beforeExit();            
        }

		//Gets the system properties
		String strUserName = System.getProperty("user.name");		
		String strFileName;
		
		if(System.getProperty("os.name").equals("Mac OS X"))
		{
			// The per-user properties path is fixed by OS name; every platform other than Mac OS X
			// gets the Windows profile layout.
			strFileName = "/Users/"+strUserName+"/"+"Library/Preferences/"+strUserName+".properties";
		}
		else
		{
			strFileName = "c:\\Documents and Settings\\"+strUserName+"\\"+strUserName+".properties";
		}
		
		try
		{
			InputStream oInputStream = FileHandle.read(new File(strFileName));
			UserModel oUserModel = new UserModel();

			// If the file reads and loads, missing keys are filled in. If reading fails, a fresh
			// file with defaults is written instead.
			oUserModel.loadUserProperties(oInputStream);

			checkPropertiesFile();
		}
		catch(UtilException ue)
		{
			LogFile.write(EnhancementMessageI18n.get("MSG_NO_PROPERTY_FILE"));
			LogFile.write(EnhancementMessageI18n.get("MSG_CREATING_PROPERTIES_FILE"));
			createPropertiesFile();
		}

		// The user name is refreshed on every start, whatever the stored file says.
		UserModel.setProperty("User",strUserName);
		String strTemplate = UserModel.getProperty("Template");

		// Falls back to the default template when the Template property is missing or blank, or
		// when its file cannot be read.
		if(strTemplate == null || strTemplate.trim().equals("") || (FileHandle.validateFileRead(strTemplate) == false))
		{		
			if(System.getProperty("os.name").equals("Mac OS X"))
			{
				strTemplate = "/Users/"+System.getProperty("user.name")+"/Library/Preferences/Default.atp";
			}
			else
			{
				strTemplate = "c:\\Documents and Settings\\"+System.getProperty("user.name")+"\\"+"Default.atp";
			}			
			try
			{
				File oFileDefSrc = new File(strDefTemplateLoc);
				File oFileDefDest = new File(strTemplate);
				FileInputStream oFileInputStream = new FileInputStream(oFileDefSrc);
				FileOutputStream oFileOutputStream = new FileOutputStream(oFileDefDest);
				
				// The buffer is sized from available(), and the whole file is copied with one read
				// and one write.
				int iFileSize = oFileInputStream.available();
				byte[] b = new byte[iFileSize];
				oFileInputStream.read(b);
				oFileOutputStream.write(b);
				
				oFileInputStream.close();
				oFileOutputStream.close();
			}
			catch(Exception e)
			{
				LogFile.write(EnhancementMessageI18n.get("MSG_ERROR_IN_DEFAULT_TEMPLATE")+" "+strDefTemplateLoc);
				beforeExit();				
			}
		}

		File oFile = new File(strTemplate);

		try
		{			
			// The stored Template path is updated only after the template parses.
			TemplateModel.loadTemplate(oFile);
			UserModel.setProperty("Template",oFile.getAbsolutePath());
		}
		catch(EnhancementParserException epe)
		{
			//The template could not be loaded: copy the default template over it and retry.
			try
			{
				File oFileDefSrc = new File(strDefTemplateLoc);
				File oFileDefDest = new File(strTemplate);
				FileInputStream oFileInputStream = new FileInputStream(oFileDefSrc);
				FileOutputStream oFileOutputStream = new FileOutputStream(oFileDefDest);
				
				int iFileSize = oFileInputStream.available();
				byte[] b = new byte[iFileSize];
				oFileInputStream.read(b);
				oFileOutputStream.write(b);
				
				oFileInputStream.close();
				oFileOutputStream.close();
			}
			catch(Exception e)
			{
				LogFile.write(EnhancementMessageI18n.get("MSG_ERROR_IN_DEFAULT_TEMPLATE")+" "+oFile);
				beforeExit();				
			}

			// Retries once with the freshly copied default. A second parse failure ends the
			// program.
			oFile = new File(strTemplate);

			try
			{			
				TemplateModel.loadTemplate(oFile);
				UserModel.setProperty("Template",oFile.getAbsolutePath());
			}
			catch(EnhancementParserException epe1)
			{
				LogFile.write(EnhancementMessageI18n.get("MSG_ERROR_IN_DEFAULT_TEMPLATE")+" "+oFile);
				LogFile.write(epe1.strMessage);
				beforeExit();				
			}
		}		
	}//end of static block

	public MetaAppMain(File oFile)
	{				
		// No GUID is passed on this path.
		this(oFile, null);		
	}
	
	public MetaAppMain(File oFile, String strGuid)
	{						
		//Initializes the Splash Screen		
		oAvSplashScreen.jProgressBar1.setMinimum(0);
		// The progress bar runs 0 to 3, matching the three updateSplashScrn steps below.
		oAvSplashScreen.jProgressBar1.setMaximum(3);
		oAvSplashScreen.setVisible(true);
		oAvSplashScreen.toFront();
		
		updateSplashScrn(1, UII18n.get("MSG_SET_LOOKANDFEEL"));
		try
		{
			//Set the LookAndFeel		
			setLookAndFeel();
		}
		catch(MetaEditAppException mae)
		{
			MetaAppMain.beforeExit();
		}
		
		updateSplashScrn(2, UII18n.get("MSG_UPDATE_AUTOLIST"));
		
		//Intialize the List
		AutoCompListHandler.initLists();
		// Depends on the static block having already loaded a template.
		AutoCompListHandler.reset(TemplateModel.getDefaultEnhListModel());
		
		updateSplashScrn(3, UII18n.get("MSG_INITIALIZING_UI"));
		
		//Context for Model
		EnhancementFileHolder oEnhFileHolder = new EnhancementFileHolder();
		
		//Initialize the UI
		MetaMainFrame oMetaMainFrame = new MetaMainFrame(oEnhFileHolder, oFile, strGuid);
		oMetaMainFrame.initComponents();
		oAvSplashScreen.setVisible(false);
		// The splash is hidden and freed only after the main frame's components exist, so
		// something is always on screen during start-up.
		oAvSplashScreen.dispose();
		oMetaMainFrame.setFocusInDialog();
	}//end of MetaAppMain
	
    /**
     * By the time main runs, the static block has already finished, so a second instance or a
     * broken template exits before any argument is read.
     */
    public static void main(String args[]) 
	{			
		new XMLEnhancementParser();
		
		File oFile = null;		
		File oLogFileName = null; 
		File oOutFile = null;
		
		boolean bVerbose = false;
		
		int iLength = args.length;
		
		if( iLength != 0 )
		{
			// -help is recognised only as the first argument.
			if( args[0].equals("-help") )
			{  				
				displayHelpSyntax();
				beforeExit();
			}		
		
			//Checks for the ON and OFF status of verbose
			for(int i = 0; i < iLength; i++)
			{
				// -verbose may appear at any position.
				if(args[i].equals("-verbose"))
				{
					bVerbose = true;						
					LogFile.setVerbose(bVerbose);
					break;
				}
			}

			//Check for the log file.
			for(int i = 0; i < iLength; i++)
			{
				if(args[i].equals("-log"))
				{
			        // Needs a following argument. For example, -log out.txt sets the log path to
			        // out.txt and writes the current date. A trailing -log with nothing after it
			        // exits.
			        if( iLength > i+1 )
					{
			        	oLogFileName = getURLFile(args[i+1]);
			        	if(!(FileHandle.validateFileWrite(oLogFileName.toString())) )
			        	{
			        		beforeExit();
			        	}				        	
					}
					else
					{
						LogFile.write(EnhancementMessageI18n.get("MSG_SPECIFY_LOG_FILE_NAME"));
						beforeExit();							
					}
					LogFile.setPath(oLogFileName);
					Date d = new Date();
					LogFile.write(d.toString());
					break;
				}
			}		
		
			for( int i = 0; i < iLength; i++ )
			{
				if( i == 0 )
				{
					// Uses the text after the last dot, ignoring case. For example, notes.AEO
					// gives AEO, so the file is opened directly. A name with no dot is compared as
					// a whole.
					int iIndex = args[i].lastIndexOf(".");
					if(args[i].substring(iIndex+1).equalsIgnoreCase("aeo"))
					{
						oFile = getURLFile(args[i]);
						break;
					}
					
					// A first argument that is neither an .aeo file nor one of these options
					// prints the usage text and exits.
					if( !(args[i].equals("-valid")) && !(args[i].equals("-log")) && !(args[i].equals("-import")) && !(args[i].equals("-verbose")) )
					{
						displayHelpSyntax();
						beforeExit();							
					}
				}
				
				// valid XML File						
				if( args[i].equals("-valid") )
				{
					// -valid needs one file after it. With or without it, the program exits once
					// this branch ends.
					if( iLength < i+2 )
					{
						LogFile.write(EnhancementMessageI18n.get("MSG_SPECIFY_FILE_NAME_TOBE_VALIDATED"));							
					}
					else
					{
						oFile = getURLFile(args[i+1]);
						try
						{
							validateAeoFile(oFile);
						}
						catch( EnhancementParserException epe )
						{
							LogFile.write(epe.strMessage);
							LogFile.write(EnhancementMessageI18n.get("MSG_FILE_IS_INVALID"));								
						}							
					}
					beforeExit();
				}
				else if(args[i].equals("-import"))
				{
					// -import needs an input and an output file after it. For example, -import
					// a.xml b.aeo has length 3, so at i=0 the check 3 < 3 is false and the import
					// runs. Either way the program then exits.
					if(iLength < i+3)
					{
						LogFile.write(EnhancementMessageI18n.get("MSG_ENTER_BOTH_FILENAME"));							
					}
					else
					{
	        			oFile = getURLFile(args[i+1]);
	        			oOutFile = getURLFile(args[i+2]);
	        			new EnhancementXMLImportUtil(oFile, oOutFile);	        		
					}
					beforeExit();
				}	
			}//end of for(int i = 0; i < iLength; i++)
			
			// Resets verbosity, including the forced true from the static block, to the user's
			// choice before the GUI starts.
			LogFile.setVerbose(bVerbose);
			
			if( oFile != null )
			{
				// A relative path is resolved against the working directory before the frame
				// receives it.
				oFile = oFile.getAbsoluteFile();
			}
			new MetaAppMain(oFile);					
		} // end of if( iLength != 0 )
		else
		{			
			LogFile.setVerbose(bVerbose);			
			new MetaAppMain(oFile);
		}	            
	}

	//	Validates a file specified in a file path.
	private static void validateAeoFile(File oFile) throws EnhancementParserException
	{
		XMLEnhancementParser oXMLEnhancementParser = new XMLEnhancementParser();
		
		if( oFile != null )
		{
			// An unreadable file returns without any message.
			if( (FileHandle.validateFileRead(oFile.toString())) != true )   // check for READ access
			{
				return;
            }
            if( (FileHandle.validateFileWrite(oFile.toString())) != true )  // check for WRITE access
            {
            	LogFile.write(EnhancementMessageI18n.get("MSG_SECURITY"));
            	return;
            }
			
			EnhancementListModel oEnhListModel = oXMLEnhancementParser.createEnhancementListModel(oFile);
			
			String strFile = oFile.toString();
			int iIndex = strFile.lastIndexOf(".");
			// The GUID checks apply only to .aeo files. Any other extension counts as valid once
			// it parses.
			if(strFile.substring(iIndex+1).equalsIgnoreCase("aeo"))
			{
				int iCheck = GUID.checkUniqueGUID(oEnhListModel);
				if(iCheck == GUID.GUID_NOTUNIQUE)
				{
					LogFile.write(EnhancementMessageI18n.get("ERROR_GUID_NOT_UNIQUE"));
					LogFile.write(EnhancementMessageI18n.get("MSG_FILE_IS_INVALID"));
					return;
				}
				else if(iCheck == GUID.GUID_NOTAVAILABLE)
				{
					LogFile.write(EnhancementMessageI18n.get("MSG_NO_GUID"));
					LogFile.write(EnhancementMessageI18n.get("MSG_FILE_IS_INVALID"));
					return;
				}
			}			
			LogFile.write(EnhancementMessageI18n.get("MSG_FILE_IS_VALID"));
		}
	}
	
	/**
	 * Writes first-run defaults and stores them at the same per-OS path the static block reads
	 * from.
	 */
	private static void createPropertiesFile()
	{
		if(System.getProperty("os.name").equals("Mac OS X"))
		{
			UserModel.setProperty("LastOpenDir","/Users/"+System.getProperty("user.name")+"/Documents");
		}
		else
		{
			UserModel.setProperty("LastOpenDir","c:\\Documents and Settings\\"+System.getProperty("user.name")+"\\My Documents");
		}
	    UserModel.setProperty("LastSavedFile","meta0000.aeo");	    
		UserModel.setProperty("RecentFile1","");
		UserModel.setProperty("RecentFile2","");
		UserModel.setProperty("RecentFile3","");
		UserModel.setProperty("RecentFile4","");
		UserModel.setProperty("Skip","false");
        UserModel.setProperty("ExpiresAt","true");
        
        // The preview interval defaults to the main controller's SLEEP_TIME constant.
        UserModel.setProperty("PreviewTime",String.valueOf(MetaMainController.SLEEP_TIME));
        
		if(System.getProperty("os.name").equals("Mac OS X"))
		{		    
			UserModel.storeUserProperties("/Users/"+System.getProperty("user.name")+"/Library/Preferences/"+System.getProperty("user.name")+".properties");
		}
		else
		{
			UserModel.storeUserProperties("c:\\Documents and Settings\\"+System.getProperty("user.name")+"\\"+System.getProperty("user.name")+".properties");									
		}
	}

	/**
	 * Adds each expected key that a loaded properties file lacks, so that later lookups of these
	 * keys do not return null.
	 */
	private static void checkPropertiesFile()
	{
		if(UserModel.getProperty("Skip") == null)
		{
			UserModel.setProperty("Skip","false");
		}
		if(UserModel.getProperty("ExpiresAt") == null)
		{
		}

		// "ExpiresAt" is always forced to true
		UserModel.setProperty("ExpiresAt","true");
		
		if(UserModel.getProperty("RecentFile1") == null)
		{
			UserModel.setProperty("RecentFile1","");			
		}
		if(UserModel.getProperty("RecentFile2") == null)
		{
			UserModel.setProperty("RecentFile2","");			
		}
		if(UserModel.getProperty("RecentFile3") == null)
		{
			UserModel.setProperty("RecentFile3","");			
		}
		if(UserModel.getProperty("RecentFile4") == null)
		{
			UserModel.setProperty("RecentFile4","");			
		}		
	}	
	
	private static File getURLFile(String strFile)
	{
		if(strFile.length() >= 8)
		{
			if(strFile.substring(0,8).equals("file:///") == true)
			{
				strFile = strFile.substring(8,strFile.length());
			}
		}
		return new File(strFile);
	}
	
	/**
	 * The single exit path for errors and for finished batch commands. It waits for Enter and then
	 * always exits with status 0.
	 */
	private static void beforeExit()
	{	
		try	{
			LogFile.write("\n");
			LogFile.write(EnhancementMessageI18n.get("TOOL_EXIT"));
			LogFile.write(EnhancementMessageI18n.get("MSG_PRESS_ENTER_TO_EXIT"));
		}
		catch (Exception e)	{
			LogFile.write("Exiting Program now...");
			LogFile.write("Press Enter to Exit...");
		}
    	InputStream in = System.in;
    	try	{
			in.read();
		}
		catch(IOException ie) {
			LogFile.write("IO Exception " + ie.getMessage());
		}
		System.exit(0);
	}
	
	private void updateSplashScrn(int iValue, String strDisp)
	{
		try
		{
			// Each step waits one second first, so the three splash steps add about three seconds
			// to start-up.
			Thread.sleep(1000);
		}		
		catch (InterruptedException ie)
		{
			System.out.println(ie.getMessage());
		}
		oAvSplashScreen.setStatus(strDisp,iValue);		
	}
	
	/**
	 * Lists only the -valid, -import, -log, -verbose and -help options; an .aeo file given as the
	 * first argument is handled in main.
	 */
	private static void displayHelpSyntax()
	{	    
		System.out.println(EnhancementMessageI18n.get("HELP_USAGE"));

		System.out.println("\n" + EnhancementMessageI18n.get("HELP_OPTIONS"));
		System.out.println("\t-valid    \t"+EnhancementMessageI18n.get("HELP_VALIDATES"));
		System.out.println("\t-import    \t"+EnhancementMessageI18n.get("HELP_IMPORT"));
		System.out.println("\t-log    \t"+EnhancementMessageI18n.get("HELP_LOG"));
		System.out.println("\t-verbose    \t"+EnhancementMessageI18n.get("HELP_VERBOSE"));
		System.out.println("\t-help    \t"+EnhancementMessageI18n.get("HELP_HELPMSG"));	    
	}
}//end of class
