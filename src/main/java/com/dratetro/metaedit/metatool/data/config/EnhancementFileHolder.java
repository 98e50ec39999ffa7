package com.dratetro.metaedit.metatool.data.config;

import com.dratetro.metaedit.metatool.data.enhancement.EnhancementListModel;

import java.io.File;
import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Observable;

/** Observable class to hold Map of Enhancement Files
*/
public class EnhancementFileHolder extends Observable implements Serializable
{
    /** Associated Active EnhancementFile
    */
    private Object ActiveEnhancementFile = null;
	/** Hashtable of EnhancementFiles
	*/
	private Hashtable EnhancementFileTable = new Hashtable();

    /** Gets list of open EnhancementFiles
    */
    public Hashtable getAll()
    {
        // Returns the live table, so changes made through it do not call setChanged.
        return EnhancementFileTable;
    }

    /** Sets the Active EnhancementFile
    */
    public void setActive(File FileName)
    {
		// Only a File is ever stored here, so the cast in getActive cannot fail.
		ActiveEnhancementFile = FileName;
		// This only marks the holder changed; no observer is notified here.
		setChanged();
    }

    /** Gets the active EnhancementFile
    */
    public File getActive()
    {
		return (File)ActiveEnhancementFile;
    }

	/** Add an EnhancementFile and EnhancementlistModel to the EnhancementFile Map
	*/
	public void add(File FileName, EnhancementListModel oEnhancementListModel)
	{
        // A File that is already a key has its model replaced.
        EnhancementFileTable.put(FileName, oEnhancementListModel);
		setChanged();
	}

	/** Remove an EnhancementFile and EnhancementlistModel from the EnhancementFile Map
	*/
	public void remove(EnhancementListModel oEnhancementListModel)
	{
		File oFile = null;
		// Matches the model by identity (==), not equals. Only the first matching key is removed,
		// and nothing is marked changed if no key matches.
		for (Enumeration oEnumeration=EnhancementFileTable.keys(); oEnumeration.hasMoreElements();)
        {
			oFile = (File)oEnumeration.nextElement();
			if (EnhancementFileTable.get(oFile) == oEnhancementListModel)
			{
				// Returning right after the removal keeps the Enumeration from being read after
				// the table has changed.
				EnhancementFileTable.remove(oFile);
				setChanged();
				return;
			}
		}
			
	}

    public void replaceFileName(File oldFileName, File newFilename)
    {
        // Precondition: oldFileName must be a key. Otherwise get returns null, and Hashtable.put
        // throws NullPointerException for a null value.
        EnhancementListModel tempEnhancementListModel = (EnhancementListModel)EnhancementFileTable.get(oldFileName);
		EnhancementFileTable.remove(oldFileName);
        EnhancementFileTable.put(newFilename, tempEnhancementListModel);
        setActive(newFilename);
        setChanged();
    }

	public EnhancementListModel getActiveModel()
	{
		// Null when no file is active or when the active file has no model.
		return getActive() == null ? null : (EnhancementListModel) EnhancementFileTable.get(getActive());
	}
	
}
