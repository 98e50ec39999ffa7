package com.dratetro.metaedit.metatool.data.enhancement;

import com.dratetro.metaedit.metatool.util.IconFrame;
import com.dratetro.metaedit.metatool.util.i18n.UII18n;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Observable;

import javax.swing.JOptionPane;

/** Observable class associated with an Enhancements XML File
*/
public class EnhancementListModel extends Observable
{
    /**
     *  Version of the core EnhancementListModel, version attribute
     */
    private int iVersion = 1;

    /**
     *  ArrayList containing all the EnhancementModel of the file
     */
    private ArrayList arrEnhanceList = null;
	
    /**
     * Indices of the active models, stored as given. Null until set.
     */
    private int[] arrActiveEnhancementModelList = null;
	
	/**
	 * Kept apart from the Observable flag because notifyObservers clears that one. This flag stays
	 * true until clearEnhancementChange.
	 */
	boolean bEdited = false;
	
    public EnhancementListModel()
    {
        arrEnhanceList = new ArrayList();
    }

    /**
     * add enhancementModel to EnhancementListModel
    */
    public void addEnhancementModel( EnhancementModel oEnhancementModel )
    {
        arrEnhanceList.add( oEnhancementModel );
        setChanged();
		bEdited = true;
    }

    /**
     * return enhancementModel to EnhancementListModel
    */
    public EnhancementModel getEnhancementModel( int iIndex )
    {
        // Only the upper bound is checked; a negative index throws IndexOutOfBoundsException.
        if ( iIndex < arrEnhanceList.size() )
            return (EnhancementModel) arrEnhanceList.get( iIndex );
        return null;
   }

    /**
     * return all enhancementModel to EnhancementListModel
    */
    public ArrayList getAllEnhancementModel()
    {
            // The live list; direct changes made through it leave bEdited and the changed flag
            // untouched.
            return arrEnhanceList;
    }
    
	/** Update Enhancement Model details
	 * @param iIndex EnhancementModel record index 0,1,2,3, etc...
	 * @param oUpdateModel EnhancementModel consist of Attribute <key> <value> pair
	*/
	public void updateEnhancementModel( int iIndex, EnhancementModel oUpdateModel )
	{
        // An index at or past the end is silently ignored.
        if ( iIndex < arrEnhanceList.size() )
		{
			arrEnhanceList.set( iIndex, oUpdateModel );
			setChanged();
			bEdited = true;
		}
	}
	
	/** Update Multi Enhancement Model details
	 * @param arrIndex array of EnhancementModel record index 0,1,2,3, etc...
	 * @param arrUpdateModel array of EnhancementModel consist of Attribute <key> <value> pair
	*/
    public void updateMultipleEnhancementModel( int[] arrIndex, ArrayList arrUpdateModel )
    {
        // With mismatched lengths nothing changes. Indices are not bounds-checked, so a bad one
        // throws after earlier entries have already been replaced.
        if ( Array.getLength( arrIndex ) == arrUpdateModel.size() )
        {
            for( int iCount=0; iCount<Array.getLength( arrIndex ); iCount++ )
            {
                arrEnhanceList.set( Array.getInt( arrIndex, iCount ), arrUpdateModel.get( iCount ) );
            }
            setChanged();
			bEdited = true;
        }
	}
    
	/** Delete Multi Enhancement Model details
	 * @param arrIndex array of EnhancementModel record index 0,1,2,3, etc...
	*/
	public void deleteMultipleEnhancementModel( int[] arrIndex )
    {
        // arrTemp is the caller's array itself, so the sort below reorders it in place.
        int [] arrTemp = arrIndex;
		
        int iTemp = 0;
        int iLen = Array.getLength( arrTemp );
	    //Check if array arrTemp elements are within the size of our list
        for (int iCount=0; iCount< iLen; iCount++)
        {
            if( arrTemp[iCount] > arrEnhanceList.size() )
            {
                // Only shows a dialog; the deletion below still runs.
                JOptionPane.showMessageDialog(new IconFrame(), UII18n.get("ERROR_INVALID_ROWNO"), UII18n.get("LABEL_TITLE_METATOOL"), JOptionPane.ERROR_MESSAGE);
            }
        }      

        //Sorting the int array ascending
        for (int iCount=0; iCount< ( iLen - 1 ); iCount++)
        {
            for (int iCount2 = ( iCount + 1 ); iCount2 < iLen; iCount2++)
            {
                if( arrTemp[ iCount ] > arrTemp[ iCount2 ] )
                {
                    iTemp = arrTemp[ iCount ];
                    arrTemp[ iCount ] = arrTemp[ iCount2 ] ;
                    arrTemp[ iCount2 ] = iTemp;
                }
            }
        }
			
        //delete elements from the highest index first
        for(int iCount = ( iLen - 1 ) ; iCount >= 0  ; iCount--)
        {
            // Removing from the highest index down keeps earlier removals from shifting later
            // indices. Deleting [1,3] from five entries removes 3, then 1. A duplicate such as
            // [2,2] removes two different entries.
            arrEnhanceList.remove(arrTemp[ iCount ] );
            setChanged();
			bEdited = true;
	    }
    }

	/** Delete Enhancement Model details
	 * @param iIndex EnhancementModel record index 0,1,2,3, etc...
	*/
    public void deleteEnhancementModel( int iIndex )
    {
        if ( iIndex < arrEnhanceList.size() )
        {
            arrEnhanceList.remove( iIndex );
            setChanged();
			bEdited = true;
        }
    }

    public int getVersion()
    {
            return iVersion;
    }

    public void setVersion( int iVer )
    {
            iVersion = iVer;
    }

    public void incrementVersion()
    {
            iVersion++;
    }
	
    public int getEnhancementCount()
    {
        return arrEnhanceList.size();
    }
    
    public int[] getActiveEnhancementModels()
    {
        return arrActiveEnhancementModelList;
    }
    
    public void setActiveEnhancementModels( int[] arrIn )
    {
        arrActiveEnhancementModelList = arrIn;
        setChanged();
    }
	
    public boolean isEdited()
    {
        return bEdited;
    }
    
	
	public void clearEnhancementChange()
	{
		// Clears both flags, treating the current contents as unchanged.
		clearChanged();
		bEdited = false;
	}
}
