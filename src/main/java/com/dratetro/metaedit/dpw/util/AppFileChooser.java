package com.dratetro.metaedit.dpw.util;

import com.dratetro.metaedit.dpw.DPWAppMain;

import java.awt.Component;
import java.awt.Container;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.lang.reflect.Method;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JList;
import javax.swing.JTable;
import javax.swing.plaf.FileChooserUI;

/**
 * The dialog is shown from inside the constructor, so by the time it returns, getSelectedFileURL
 * already holds the choice, or null if cancelled.
 */
public class AppFileChooser extends JFileChooser
	implements PropertyChangeListener
{
	private File[] oFile = null;

	private static String OSName = System.getProperty("os.name");
	private Component   list; // The file list component (JList, or JTable on Mac OS X)
	private FileChooserUI ui;
	private JButton approveButton;
	
	// Creates JFileChooser for file dialog
	public AppFileChooser(int iDialogType, File oSelectedFile, String strDialogTitle)
	{
		setMultiSelectionEnabled(true);
		showFileDialog( iDialogType,oSelectedFile,false , false ,  strDialogTitle);
	}
	
	public AppFileChooser(String[] filter, String[] description, int iDialogType, 
							File oSelectedFile,boolean bMultipleFileCloose, boolean bIsDirectoryFileChooser, String strDialogTitle)
	{ 
		this(filter, description, iDialogType, oSelectedFile,bMultipleFileCloose, true, bIsDirectoryFileChooser, strDialogTitle);
	}	
	// Creates File Filters and Add Filters to JFileChooser for display 
	public AppFileChooser(String[] filter, String[] description, int iDialogType, 
							File oSelectedFile,boolean bMultipleFileCloose, 
							boolean bAcceptAllFileFilter,boolean bIsDirectoryFileChooser, String strDialogTitle)
	{	
		setAcceptAllFileFilterUsed(bAcceptAllFileFilter);
		setMultiSelectionEnabled(bMultipleFileCloose);
		if(!bIsDirectoryFileChooser)
		{
			// Filters and descriptions are paired by index, so description needs at least as many
			// entries as filter.
			for(int iCount = 0; iCount < filter.length; iCount++)
				addChoosableFileFilter(new AppFileFilter(filter[iCount], description[iCount]));
		}
		else
			setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);

		showFileDialog( iDialogType,oSelectedFile, bMultipleFileCloose, bIsDirectoryFileChooser, strDialogTitle);
	}
		
	// Common method for creation and display of JFileChooser
	private void showFileDialog(int iDialogType, File oSelectedFile,boolean bMultipleFileCloose, 
									boolean bIsDirectoryFileChooser,String strDialogTitle)
	{
		setDialogType(iDialogType);
		setDialogTitle(strDialogTitle);
		setSelectedFile(oSelectedFile);
		
		// For a single file selection, remember the file name and track
		// property changes so the name can be restored in the name field

		if( (! bMultipleFileCloose ) && ! ( bIsDirectoryFileChooser ) && ( oSelectedFile != null ) )
		{
			// Only the bare name is kept, not the path, so it can be put back into the name field
			// after the user changes directory.
			oFile = new File[1];
			oFile[0] = new File(oSelectedFile.getName());
			// The listener is registered only in this single-file case with a preselected file, so
			// propertyChange runs only after ui, approveButton and list are set.
			addPropertyChangeListener( this );
			ui=getUI();
			approveButton = (JButton)getApproveButton(this);
			list = findJList(this);
		}
		
		// Shows the File Chooser Dialog
		IconFrame f = new IconFrame();
		// Blocks until the dialog closes; a null text keeps the approve label and dialog type set
		// above.
		int retval = showDialog(f,null);
	
		if(retval == JFileChooser.APPROVE_OPTION)
		{			
			// Each mode records the chosen path in LAST_USER_DIR and in its own field: XML for
			// directories, AAF for multiple files, LOG for a single file.
			if(bIsDirectoryFileChooser)
			{
				oFile = new File[1];
				if(oFile != null)
				{	
					oFile[0] = getSelectedFile();
					DPWAppMain.LAST_USER_DIR = oFile[0].toString();	
					DPWAppMain.LAST_XML_USER_DIR = oFile[0].toString();
				}					
			}	
			// This gets executed here only in case of multiple files is allowed
			else if(bMultipleFileCloose)
			{
				// May be an empty array, in which case no directory is recorded.
				oFile = getSelectedFiles();
				if(oFile.length > 0 && oFile != null )
				{	
					DPWAppMain.LAST_USER_DIR = oFile[0].toString();
					DPWAppMain.LAST_AAF_USER_DIR = oFile[0].toString();
				}										
			}// If only one file is to be selected
			else
			{
				// Replaces the name-only entry stored before the dialog with the full selected
				// file; the element stays null if nothing was selected.
				oFile = new File[1];
				oFile[0] = getSelectedFile();
				if(oFile[0] != null)
				{
					DPWAppMain.LAST_USER_DIR = oFile[0].toString();
					DPWAppMain.LAST_LOG_USER_DIR = oFile[0].toString();
				}					
			} 
		}		
		else
		 oFile = null;
	}
	/**
	 * Returns null after cancel or error.
	 */
	public File[] getSelectedFileURL()
	{	// Returns the selected files only if any else returns null
		if(oFile != null)
			return(oFile);
		else
			return (null);
	}

 	public void propertyChange(PropertyChangeEvent e) 
	{
		String prop = e.getPropertyName();
		// If the directory changed, clear the file name field
		if (prop.equals(DIRECTORY_CHANGED_PROPERTY)) 
		{
			try
				{			
					// setFileName is not declared by FileChooserUI, so it is looked up on the
					// runtime UI class; if it is missing, the trace is printed and the dialog
					// carries on.
					Class uiClass = ui.getClass();
	
					Class[] cArr = new Class[1];
					cArr[0] = String.class;
					Method methodSetFileName = uiClass.getMethod( "setFileName", cArr);
		
					Object[] objArr = new Object[1];
					objArr[0] = new String("");
					// The field is cleared first and then refilled with the saved name, so the
					// name remains in the new directory.
					methodSetFileName.invoke(ui, objArr);
				}
			catch(Exception invokingMethodEx)
				{
					invokingMethodEx.printStackTrace();
				}
			// For File list filled up properly as disappeared by above statement
			// we just fill the earlier saved file name into the file name field
			if( oFile != null && oFile[0] != null)
				{		
					try
					{
						Class uiClass = ui.getClass();
		
						Class[] cArr = new Class[1];
						cArr[0] = String.class;
						Method methodSetFileName = uiClass.getMethod( "setFileName", cArr);
			
						Object[] objArr = new Object[1];
						objArr[0] = oFile[0].toString();
						methodSetFileName.invoke(ui, objArr);
					}
					catch(Exception invokingMethodEx)
					{
						invokingMethodEx.printStackTrace();
					}
				}
		}
		// We will keep selected file in oFile array it user selects a file
		else if (prop.equals( SELECTED_FILE_CHANGED_PROPERTY ) )
		{	 
		
			if( getSelectedFile()!=null)
				{ 
					if ( getSelectedFile().isFile() )
					{
							// Only the name is kept, so it can be carried into whichever directory
							// the user moves to next.
							oFile[0] = new File(getSelectedFile().getName());
					} 
					else if ( getSelectedFile().isDirectory() )
					{
						// if oFile is not set and user press enter on directory
						// we need to set the earlier listed file again
						if(oFile!=null && oFile[0] != null)
						{ 
							try
							{
								Class uiClass = ui.getClass();
				
								Class[] cArr = new Class[1];
								cArr[0] = String.class;
								Method methodSetFileName = uiClass.getMethod( "setFileName", cArr);
					
								Object[] objArr = new Object[1];
								objArr[0] = oFile[0].toString();
								methodSetFileName.invoke(ui, objArr);
							}
							catch(Exception invokingMethodEx)
							{
								invokingMethodEx.printStackTrace();
							}
						}	
					} 					 
				}
		} 
		// Move the focus to the approve button (Open/Save)
		approveButton.requestFocus();
		// ... and then to the JList/JTable so the arrow keys move in the list or table
		if( OSName.equals("Mac OS X"))
			((JTable)list).requestFocus();
		else
			((JList)list).requestFocus();
	}
	// Finds the 'Open' or 'Save' button among the chooser's components
	private Component getApproveButton( Component comp )
	{		
		// Every JButton visited is written to approveButton; the caller's assignment then leaves
		// the matching button or null.
		if ( comp instanceof JButton )
		{
			approveButton = (JButton)comp;
			String label  = approveButton.getText();
			// The chooser's own text for its type, in the user's language
			if ( label != null && label.equals( getUI().getApproveButtonText( this ) ) )
				return approveButton;
		}

		if ( comp instanceof Container )
		{
			Component[] components = ((Container)comp).getComponents();
			for(int i = 0; i < components.length; i++)
			{
				Component child = getApproveButton( components[i] );
				if ( child != null )
					return child;
			}
		}
		return null;
	}
	
	// Finds the file list component among the chooser's components
	private Component findJList( Component comp )
	{
		// For MAC it does not contain a JList but it an JTable hence that need to be set
		if( OSName.equals("Mac OS X"))
		{
			if( comp instanceof JTable )
				return comp;
		}
		else
		{
			// An exact class match, so JList subclasses are skipped; the search is depth-first and
			// the first match wins.
			if ( comp.getClass() == JList.class )
				return comp;
		}
		if ( comp instanceof Container )
		{
			Component[] components = ((Container)comp).getComponents();
			for(int i = 0; i < components.length; i++)
			{
				Component child = findJList( components[i] );
				if ( child != null )
					return child;
			}
		}
		return null;
	}
}
