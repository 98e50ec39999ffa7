package com.dratetro.metaedit.dpw;

import com.dratetro.metaedit.MetaEditAppException;
import com.dratetro.metaedit.MetaEditAppMain;
import com.dratetro.metaedit.dpw.aaffilter.AAFExtractorContext;
import com.dratetro.metaedit.dpw.aaffilter.AAFFilter;
import com.dratetro.metaedit.dpw.ui.DPWMainFrame;
import com.dratetro.metaedit.dpw.util.FileViewer;
import com.dratetro.metaedit.dpw.util.IconFrame;
import com.dratetro.metaedit.dpw.util.i18n.DPWUI18n;
import com.dratetro.metaedit.dpw.util.i18n.I18nException;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Date;

import javax.swing.JOptionPane;

/**
 * The <code>DPWAppMain</code> class contains the methods for doing the following:
 * <li>Creating the Metadata Publisher UI
 * <li>Parsing and validating command line arguments and filtering the metadata 
 * from the AAF files based on the command line options
 */
public class DPWAppMain extends MetaEditAppMain {
	
	public static String DTD_NAME_VERSION = "dpw_1_0.dtd";

	/**
	 * Used only in the usage text.
	 */
	public static String APPLICATION_NAME = "MetaSyncPublisher.exe";
	
	/*Stores the last 'dummy' directory, used for UI operation */
	public static String LAST_USER_DIR = new String("");
	
	/*Stores the last directory of successfully loaded AAF file */
	public static String LAST_AAF_USER_DIR = new String("");
	
	/*Stores the last directory of successfully saved XML file */
	public static String LAST_XML_USER_DIR = new String("");
	
	/*Platform file separator */
	private static String tempSeparator = File.separator;
	
	/*Store the current operating system name */
	private static String OSName = System.getProperty("os.name");
	
	/*Stores the last directory of log file. */
	public static String LAST_LOG_USER_DIR = new String("");
	
	//Absolute path and file name of the input AAF files
	private static String[] strAAFFileName = {""};
	
	//Output URI to store output XML file
	private static String strOPXMLDir = new String("");
	
	//To count number of AAF files passed on command line
	private static int iAAFFileCount = 0;
	
	//To store values of argument parsed
	private static AAFExtractorContext oExtractorContext = new AAFExtractorContext();
	
	//Valid command line options
	private static String[] strFilterOptions = {"-in", "-out", 
	                                           "-extract_all", "-extract_meta", 
	                                           "-extract_type", "-extract_subtype", 
	                                           "-log", "-verbose"};
	
	/**
	 * Tool name used for centralized reference counting
	 */
	private static String strTool = "MetaSync Publisher";
	
	/**
	 * Port used for centralized reference counting
	 */
	private static int iPort = 9012;
	
	/**
	 * Static block, executed once while loading the class
	 * Centralized reference counting
	 */
	static {
		// Runs once when the class loads, before main. If startTool fails, the process exits with
		// status 0.
		try {
			startTool(strTool, iPort);
		} catch (MetaEditAppException e) {
			beforeExit();
		}
	}
	
	/**
	 * Constructor
	 */
	public DPWAppMain() {
		super();
		
		// Same OS test as the log default used in command-line parsing. It is an exact,
		// case-sensitive string match.
		if(OSName.equals("Mac OS X"))
			LAST_LOG_USER_DIR = "/Users/"+System.getProperty("user.name")+"/Documents/log.txt";
		else
			LAST_LOG_USER_DIR = "c:\\Documents and Settings\\"+System.getProperty("user.name")+"\\My Documents\\log.txt";
		
		//Initialise the I18n layer
		try {
			// Every message below is looked up through DPWUI18n, so this load must come first. Its
			// own failure message is therefore plain text.
			DPWUI18n.load("com.dratetro.metaedit.dpw.util.i18n.DPW_msg");
		} catch(I18nException e) {
			//If Initialisation failed, then we just error and exit
			System.out.println("Configuration Failed: " + e.getMessage());
			beforeExit();
		}
		
		//Setup the look and feel of the UI
		try {
			// A look-and-feel failure is reported but is not fatal.
			setLookAndFeel();
		} catch (MetaEditAppException e) {
			JOptionPane.showMessageDialog(new IconFrame(), DPWUI18n.get("ERROR_UI_SET_LOOKNFEEL"), 
		    		                      DPWUI18n.get("Frame_Title"), JOptionPane.ERROR_MESSAGE);
			System.out.println(DPWUI18n.get("ERROR_UI_SET_LOOKNFEEL") + e.toString());
			return;
		}
	}
	
	/**
	 * Main method exposed for invoking Metadata Retrieve Tool
	 * @param args String array of command line arguments
	 */
	public static void main(String[] args) {
		int iLength = args.length;
		//check whether the passed arguments are correct or not
		if (iLength == 0) {
			//construct the UI only when no arguments are given
			new DPWAppMain();
			new DPWMainFrame();
		} else {
			new DPWAppMain();
			// From here on, strAAFFileName and args are one array. Both setExtractorContext and
			// the else branch below depend on that.
			strAAFFileName = args;
			//Validate argument options
			if (verifyArgs(args) || args[0].equals("-help")) {
				//extract arguments and set for extraction
				setExtractorContext(args);
			} else {
				// Set Default Values of Extractor Context Object
				if(OSName.equals("Mac OS X"))
					oExtractorContext.setLogFileName("/Users/"+System.getProperty("user.name")+"/Documents/log.txt");
				else
					oExtractorContext.setLogFileName("c:\\Documents and Settings\\"+System.getProperty("user.name")+"\\My Documents\\log.txt");
				oExtractorContext.setExtractAll();
				oExtractorContext.setTrackName("");
				oExtractorContext.setEnhancementExtraction("", "");
				// No known option was given, so every argument is taken as an AAF file path. For
				// example, "a.aaf b.aaf" gives two files with extract-all and the default log.
				iAAFFileCount = strAAFFileName.length;
			}
			
			//Call method for extract data from AAFFiles and write in XML files
			boolean bSuccess = ExtractAAFFiles();
			
			if(!bSuccess) 
				System.out.println(DPWUI18n.get("MSG_FAILURE_DUMP1"));

			beforeExit();
		}
	}
	
	/**
	 * This method is for extracting and validating arguments passed by calling application.
	 * @param args - Array of arguments to be extracted and validated.
	 */
	private static void setExtractorContext(String[] args) {
		File oLogFile = null;
		String strLogFileName = null, strEnhType = null, strEnhSubType = null, strTrackName = null;
		boolean bIsTypeSpecified = false, bIsSubTypeSpecified = false;
		
		int iLength = args.length;
			
		for(int i = 0; i < iLength; i++) {
			//For the parameter option call for valid Strings
			if(i == 0 && args[i].equals("-help")) {
				// "-help" is honoured only as the first argument, and it exits after printing
				// usage.
				displayUsage();	//Display the valid options available for MetaSync Publisher
				beforeExit();	//Exit MetaSync Publisher
			}
			
			//This is to check wrong combination of options
			if(validateName(args[i])) {
				System.out.println(DPWUI18n.get("ERROR_CANNOT_PROCESS_ARGUMENT") + args[i] + "\n"
						+ DPWUI18n.get("ERROR_IGNORE"));
			}

			// Only "-in" (or "-help", handled above) may come first. Anything else prints usage
			// and exits.
			if (i == 0) {
				if (args[i].equals("-in")) {
					//-in option should never be the last argument otherwise this will make
					//the AAF filenames requirement as invalid or also this option should specify the 
					//valid location of AAF files
					if (iLength < (i + 2)) {
						System.out.println(DPWUI18n.get("MSG_PROVIDE_AAF_NAME"));
						beforeExit();
					}
					else {
						//checks if the next argument after -in option specify any option
						if (!validateName(args[i + 1])) {
							System.out.println(DPWUI18n.get("MSG_PROVIDE_AAF_NAME"));
							beforeExit();
						}
						//counts the valid file name provided after -in option
						for (int iCountOfArgs = i + 1; 
									iCountOfArgs < args.length && validateName(args[iCountOfArgs]); 
									iCountOfArgs++) {
							// strAAFFileName is the same array as args (set in main), so this loop
							// moves the file names to the front of args. The write index trails
							// the read index by one, so each name is read before its slot is
							// overwritten. For example, "-in a.aaf b.aaf -out d" leaves a.aaf and
							// b.aaf at indexes 0 and 1 with a count of 2, and keeps "-out d"
							// untouched.
							strAAFFileName[iAAFFileCount] = args[iCountOfArgs];
							iAAFFileCount++; 
							i++;
						}
					}
				}
				else {
					displayUsage();
					beforeExit();
				}
			}

			// Every other option can start only at index 2 or later, because index 0 must be "-in"
			// and at least one file name must follow it.
			if (i >= 2) {
				//Check the parameter is setting output directory or not
				if(args[i].equals("-out")) {
					if(iLength > (i+1)) {
						//Check for neighboring parameter
						if(!validateName(args[i+1])) {
							System.out.println(DPWUI18n.get("ERROR_ENTER_OUTPUT_DIR"));
							beforeExit();
						}
						else {
							//This will be output directory and must contain valid value
							strOPXMLDir = args[i+1];
							if (!validateDirectory(strOPXMLDir)) {
								System.out.println(DPWUI18n.get("ERROR_ENTER_OUTPUT_DIR"));
								beforeExit();
							}
							i++;
						}//end if
					}else {
						System.out.println(DPWUI18n.get("ERROR_ENTER_OUTPUT_DIR"));
						beforeExit();
					}
				}
				//Check whether the option is "-verbose" or not.
				if(args[i].equals("-verbose"))
					oExtractorContext.setVerbose();
				
				//Check whether the option is "-log" or not.
				if(args[i].equals("-log")) {
					if(iLength > (i + 1) && validateName(args[i+1]))
					{
						oLogFile = getURLFile(args[i+1]);
						if(!oLogFile.toString().endsWith(".txt"))
						{
							System.out.println(DPWUI18n.get("ERROR_SPECIFY_VALID_LOG"));
							beforeExit();
						}
					}
					else
					{
						System.out.println(DPWUI18n.get("ERROR_ENTER_LOG_FILE"));
						beforeExit();
					}
					//store log filename, without its URL prefix
					strLogFileName = oLogFile.toString();
					//Set configuration parameter information
					oExtractorContext.setLogFileName(strLogFileName);
					i++;
				}
				//Check whether the option "-extract_meta" is present or not, if present then set track name
				if(args[i].equals("-extract_meta")) {
					if(iLength > (i+1)) {
						//Check for neighboring parameter
						if(!validateName(args[i+1])) {
							System.out.println(DPWUI18n.get("ERROR_ENTER_TRACK_NAME"));
							beforeExit();
						} else {
							//This will be track name and must contain valid value
							oExtractorContext.setTrackName(args[i+1]);
							strTrackName = args[i+1];
							i++;
						}//end if
					} else {
						System.out.println(DPWUI18n.get("ERROR_ENTER_TRACK_NAME"));
						beforeExit();
					}
				}
				
				//Check whether option contains "-extract_type" or not.
				if(args[i].equals("-extract_type")){
					//Store the setting enhancement type, and set this as true
					if(iLength > (i+1)){
						//Check the neighboring parameter
						if(!validateName(args[i+1])){
							System.out.println(DPWUI18n.get("ERROR_ENTER_TYPE"));
							beforeExit();
						} else {
							//This will be type and must contain valid value
							strEnhType = args[i+1];
							bIsTypeSpecified = true;
							i++;
						}//end if
					} else {
						System.out.println(DPWUI18n.get("ERROR_ENTER_TYPE"));
						beforeExit();
					}
				}
				
				//Check whether option contains "-extract_subtype" or not.
				if(args[i].equals("-extract_subtype")){
					//Store the setting enhancement sub-type, and set this as true
					if(iLength > (i+1)){
						//Check the neighboring parameter
						if(!validateName(args[i+1])){
							System.out.println(DPWUI18n.get("ERROR_ENTER_SUBTYPE"));
							beforeExit();
						} else {
							//This will be sub-type and must contain valid value
							strEnhSubType = args[i+1];
							bIsSubTypeSpecified = true;
							i++;
						}//end if
					} else {
						System.out.println(DPWUI18n.get("ERROR_ENTER_SUBTYPE"));
						beforeExit();
					}
				}
				
				//Check whether option contains "-extract_all" or not.
				if(args[i].equals("-extract_all"))
					oExtractorContext.setExtractAll();
			}//end outer if
		}//end for
		
		//Check whether valid options passed by user 
		if(bIsSubTypeSpecified && bIsTypeSpecified)
			oExtractorContext.setEnhancementExtraction(strEnhType, strEnhSubType);
		else if(!bIsSubTypeSpecified && bIsTypeSpecified)
			oExtractorContext.setEnhancementExtraction(strEnhType, "");
		else if(!bIsSubTypeSpecified && !bIsTypeSpecified)
			oExtractorContext.setEnhancementExtraction("", "");
		else
		{
			System.out.println(DPWUI18n.get("ERROR_CANNOT_PROCESS_ARGUMENT_SUBTYPE"));
			System.out.println(DPWUI18n.get("MSG_NOTE"));
			System.out.println(DPWUI18n.get("MSG_SPECIFY_TYPE"));
			beforeExit();
		}
		
		//Setting default values of variables of Extractor context object
		//If not already set by calling application
		if(strTrackName == null)
			oExtractorContext.setTrackName("");
		// Sets the default log path when "-log" was not given. Only an exact "Mac OS X" OS name
		// gets the home Documents path; every other OS gets the Windows-style path.
		if(strLogFileName == null) {
			if(OSName.equals("Mac OS X"))
				oExtractorContext.setLogFileName("/Users/"+System.getProperty("user.name")+"/Documents/log.txt");
			else
				oExtractorContext.setLogFileName("c:\\Documents and Settings\\"+System.getProperty("user.name")+"\\My Documents\\log.txt");
		}
	}//end setExtractorContext
	
	/**
	 * This method is for displaying usage.
	 */
	private static void displayUsage() {
		System.out.println(DPWUI18n.get("MSG_USAGE") + ":   " + APPLICATION_NAME + "   [option(s)]...\n" +
				           "Where option(s) include:");
		System.out.println("\t[-in <AAF file name(s)>]                " + DPWUI18n.get("MSG_IN_USAGE"));
		System.out.println("\t[-out<Output XML Directory>]            " + DPWUI18n.get("MSG_OUT_USAGE"));
		System.out.println("\t[-extract_all]                          " + DPWUI18n.get("MSG_EXTRACTALL_USAGE"));
		System.out.println("\t[-extract_meta <Track Name>]            " + DPWUI18n.get("MSG_EXTRACTMETA_USAGE"));
		System.out.println("\t[-extract_type <Enhancement type>]      " + DPWUI18n.get("MSG_EXTRACTTYPE_USAGE"));
		System.out.println("\t[-extract_subtype <Enhancement sub-type>]  " + DPWUI18n.get("MSG_EXTRACTSUBTYPE_USAGE"));
		System.out.println("\t[-log<log file location>]               " + DPWUI18n.get("MSG_LOG_USAGE"));
		System.out.println("\t[-verbose]                              " + DPWUI18n.get("MSG_VERBOSE_USAGE"));
	}//end displayUsage
	
	/**
	 * This method extracts the data from AAF files and write this values in XML files.
	 * @return boolean value<code>true</code> or <code>false</code> 
	 */
	private static boolean ExtractAAFFiles() {
		Date oDate = null;
		FileWriter oFileWriter = null;
		File oLogFile = null;
		int iNoOfAAFFiles = iAAFFileCount, iIndex, iIndex1;
		boolean bSuccessDump = false;
		try {
			// new File throws NullPointerException when the context has no log file name.
			try
			{
				//Get the File Object
				oLogFile = new File(oExtractorContext.getLogFileName());
			}
			catch (NullPointerException e)
			{
				//shows error if unable to get the File Object
				JOptionPane.showMessageDialog(new IconFrame(), DPWUI18n.get("ERROR_LOG_CREATE"), 
                                              DPWUI18n.get("Frame_Title"), JOptionPane.ERROR_MESSAGE);
				System.out.println(DPWUI18n.get("ERROR_LOG_CREATE") + e.getMessage());
				return false;
			}
			
			try
			{
				// Check whether directory exists or not
				String strParentDir = oLogFile.getParent();
				// A bare file name such as "log.txt" has no parent directory, so the log path must
				// include a directory.
				if(strParentDir == null || strParentDir.equals("")) {
					System.out.println(DPWUI18n.get("ERROR_SPECIFY_VALID_LOG_PATH"));
					beforeExit();
				}
				if(!validateDirectory(strParentDir))
				{
					System.out.println(DPWUI18n.get("ERROR_SPECIFY_VALID_LOG"));
					beforeExit();
				}
				//Get the File Writer Object
				oFileWriter = new FileWriter(oLogFile);
				oDate = new Date();
				oFileWriter.write("Log Created On: ");
				oFileWriter.write(oDate.toString());
				oFileWriter.write("\n\n");
				oFileWriter.close();
			}
			catch(IOException e)
			{
				if(oFileWriter != null)
					oFileWriter.close();
				JOptionPane.showMessageDialog(new IconFrame(), DPWUI18n.get("ERROR_LOG_CREATE"), 
                                              DPWUI18n.get("Frame_Title"), JOptionPane.ERROR_MESSAGE);
				System.out.println(DPWUI18n.get("ERROR_LOG_CREATE") + e.getMessage());
				return false;
			} catch(java.lang.SecurityException e) {
				JOptionPane.showMessageDialog(new IconFrame(), DPWUI18n.get("ERROR_LOG_CREATE"), 
                                              DPWUI18n.get("Frame_Title"), JOptionPane.ERROR_MESSAGE);
				System.out.println(DPWUI18n.get("ERROR_LOG_CREATE") + e.getMessage());
				return false;
			}
		
			int iSuccessDump = 0, iFailureDump = 0;
			// A missing DTD only produces a warning, and extraction continues anyway.
			if(!verifyDTD())
			{
				String strTemp = new String();
				
					strTemp = DPWUI18n.get("WARNING_DTD_NOT_FOUND") + " \"" + DTD_NAME_VERSION + "\"\n"; 
				strTemp = strTemp + " \"" + DTD_NAME_VERSION + "\"\n";
				
				JOptionPane.showMessageDialog(new IconFrame(), strTemp, DPWUI18n.get("MSG_XML_VERIFY"),
						                      JOptionPane.WARNING_MESSAGE);
			}
			// With zero files the loop never runs, and the method returns false.
			for(int iCount = 0; iCount < iNoOfAAFFiles; iCount++)
			{
				//Create XML file from AAF file with the AAF file name
				String strXMLFileName = null;
				// The extension after the last dot is replaced. For example, "clip.v1.aaf" becomes
				// "clip.v1.xml", and a name without a dot gets ".xml" appended.
				iIndex = strAAFFileName[iCount].lastIndexOf('.');
				if(iIndex == -1)
					strXMLFileName = strAAFFileName[iCount] + ".xml";
				else
					strXMLFileName = strAAFFileName[iCount].substring(0, iIndex) + ".xml";

				/*If the output xml directory is specified :- then output file should be only xml file name*/
				if(!strOPXMLDir.equals(""))
				{
					// With an output directory, only the file name is kept. The substring keeps
					// its leading separator, so "C:\in\clip.xml" with "D:\out" gives
					// "D:\out\clip.xml".
					iIndex1 = strXMLFileName.lastIndexOf(tempSeparator);
					if(iIndex1 == -1)
						strXMLFileName = strOPXMLDir + tempSeparator + strXMLFileName;
					else
					{
						String strXMLFile = strXMLFileName.substring(iIndex1 , strXMLFileName.length());
						strXMLFileName = strOPXMLDir + strXMLFile;
					}
				}

				bSuccessDump = false;
				//call to method which exports meta-data from AAFFile to XMLFile
				bSuccessDump = AAFFilter.ExtractAAFToXML(strXMLFileName, strAAFFileName[iCount], oExtractorContext);
				if(bSuccessDump)
					iSuccessDump++;
				else
					iFailureDump++;
				
				// The summary is computed only after the last file. When all files succeed, no
				// dialog is shown and the result stays true from the last file.
				if(iCount == (iNoOfAAFFiles - 1))
				{
					if(iSuccessDump == iNoOfAAFFiles)
					{
						String strTemp = new String(iSuccessDump + DPWUI18n.get("MSG_SUCCESS_DUMP"));
					}
					else if(iFailureDump > 0 && iSuccessDump > 0)
					{
						// A partial success still returns false, so main prints the failure
						// message.
						bSuccessDump = false; // not all files were extracted
						String strTemp = new String(DPWUI18n.get("MSG_SUCCESSFUL_FILES") + " " + iSuccessDump + "\n" + DPWUI18n.get("MSG_FAILURE_FILES") + " " + iFailureDump + "\n" + DPWUI18n.get("MSG_CHECK_LOG"));
						showDumpStatusDialog(strTemp, oExtractorContext, false);
					}
					else
					{
						bSuccessDump = false;
						String strTemp = new String(DPWUI18n.get("MSG_FAILURE_DUMP"));
						showDumpStatusDialog(strTemp, oExtractorContext, false);						
					}
				}
			}
		}
		catch(Exception e)
		{
			// Any unexpected exception during extraction is reported only as false.
			bSuccessDump = false;
		}
		return bSuccessDump;
	}
	
	/**
	 * This method shows Dialog.
	 * @param strMessage - Message to Display.
	 * @param oMyContextObj - AAF File Context Object.
	 * @param bSuccess - boolean value.<code>true</code>/<code>false</code>.
	 */
	private static void showDumpStatusDialog(String strMessage, AAFExtractorContext oMyContextObj, boolean bSuccess)
	{
		Object[] oOptions = {DPWUI18n.get("OPTION_OK"), DPWUI18n.get("OPTION_VIEW_LOG")};
		int iOption, iMessageType = -1;
		if(bSuccess)
			iMessageType = JOptionPane.INFORMATION_MESSAGE;
		else
			iMessageType = JOptionPane.ERROR_MESSAGE;
		iOption = JOptionPane.showOptionDialog(new IconFrame(), strMessage, DPWUI18n.get("Frame_Title"),
								 JOptionPane.OK_OPTION, iMessageType, null,
								 oOptions, oOptions[0]);
		// Index 1 is the "View Log" entry of oOptions. OK returns 0 and closing the dialog returns
		// -1.
		if(iOption == 1)	//Check for pressing View Log Button
		{
			String strLogFileName = oMyContextObj.getLogFileName();
			FileViewer viewer = new FileViewer();
			viewer.displayFile(new File(strLogFileName));
		}
	}
	
	/**
	 * This method verifies the location of DTD.
	 * @return true if verified else returns false.
	 */
	private static boolean verifyDTD()
	{
		//This function verifies the location of DTD
		//and return the boolean value accordingly
		
		//Locate the DTD
		String strDTDPath = System.getProperty("user.dir") + tempSeparator + 
		                    "dtd" + tempSeparator +
		                    DTD_NAME_VERSION;
		// The DTD is expected at <working dir>/dtd/dpw_1_0.dtd.
		File oFile = new File(strDTDPath);
		//checks if file exists or not
		return oFile.exists();
	}
	
	/**
	 * This method finds the valid command options for command line arguments
	 * @param args - String array of command line arguments
	 * @return boolean value:<code>true</code>/<code>false</code>
	 */
	private static boolean verifyArgs(String[] args)
	{
		boolean bIsFilterArgs = false;
		for(int iCntOfArgs = 0; iCntOfArgs < args.length; iCntOfArgs++)
		{
			// Stops at the first known option, so verifyArgs is true if any argument is an option.
			if(!validateName(args[iCntOfArgs]))
			{
				bIsFilterArgs = true;
				break;
			}
		}
		return bIsFilterArgs;
	}
	
	/**
	 * This function verifies the string entered in the command line.
	 * @param strName - String.
	 * @return boolean.
	 */
	private static boolean validateName(String strName) 
	{
		int iCount = 0;
		for(iCount = 0; iCount < strFilterOptions.length; iCount++)
		{
			// Exact, case-sensitive comparison. This returns true for anything that is not one of
			// the listed options, including "-help" and unknown dashes.
			if(strName.equals(strFilterOptions[iCount]))
				return false;
		}
		return true;
	}
	
	/**
	 * This method validates the directory name.
	 * @param strDirName - String containing directory name to be validated.
	 * @return true if verified else false.
	 */
	private static boolean validateDirectory(String strDirName) {
		//This function verifies the directory
		File oFile = new File(strDirName);
		boolean bFileExists = false;
		boolean bIsDirectory = false;
		try
		{
			bFileExists = oFile.exists();
			bIsDirectory = oFile.isDirectory();
		}
		catch(SecurityException e)
		{
			JOptionPane.showMessageDialog(new IconFrame(), DPWUI18n.get("ERROR_DIR_VALIDATE"), 
                                          DPWUI18n.get("Frame_Title"),JOptionPane.ERROR_MESSAGE);
		}
		// The path exists but is a file, so it is rejected.
		if(!bIsDirectory && bFileExists) {
			JOptionPane.showMessageDialog(new IconFrame(), DPWUI18n.get("MSG_PROVIDE_VALID_DIR"), 
					                      DPWUI18n.get("Frame_Title"), JOptionPane.ERROR_MESSAGE);
			System.out.println(DPWUI18n.get("MSG_PROVIDE_VALID_DIR"));
			return false;
		} else if(!bFileExists && !bIsDirectory){
			int n = JOptionPane.showConfirmDialog(new IconFrame(), strDirName + ":" + DPWUI18n.get("ERROR_DIR_NOT_FOUND"), DPWUI18n.get("Frame_Title"), JOptionPane.YES_NO_OPTION);
			if (n == JOptionPane.YES_OPTION) {
				boolean bIsDirCreated = false;
				try {
					// mkdirs also creates missing parent directories. The result is the return
					// value of this method.
					bIsDirCreated = oFile.mkdirs();
				} catch (SecurityException e) {
					bIsDirCreated = false;
				} finally {
					if(!bIsDirCreated) {
						String strMsg = DPWUI18n.get("ERROR_CANNOT_CREATE_DIR") + strDirName + "\n" + DPWUI18n.get("MSG_PROVIDE_VALID_DIR");
						JOptionPane.showMessageDialog(new IconFrame(), strMsg, DPWUI18n.get("Frame_Title"), JOptionPane.ERROR_MESSAGE);
						System.out.println(strMsg);
					}
				} 
				return bIsDirCreated;
			} else {
				JOptionPane.showMessageDialog(new IconFrame(), DPWUI18n.get("MSG_PROVIDE_DIR"),
                                              DPWUI18n.get("Frame_Title"), JOptionPane.PLAIN_MESSAGE);
				System.out.println(DPWUI18n.get("MSG_PROVIDE_DIR"));
				return false;
			}
		}
		// The path exists and is a directory.
		return true;
	}
	
    private static File getURLFile(String strFile) {
        // Strip a leading file:/// URL prefix
        if (strFile.length() >= 8 && strFile.substring(0,8).equals("file:///"))
            strFile = strFile.substring(8, strFile.length());
        
        File fFile = new File(strFile);
        return fFile;
    }
	
	/**
	 * Terminates the application.
	 */
	private static void beforeExit() {
		// Every exit path, including errors, ends with status 0.
		System.exit(0);
	}
}//end class DPWAppMain
