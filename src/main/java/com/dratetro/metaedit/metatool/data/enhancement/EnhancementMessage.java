/*
 * Carries an integer event type, one of the five constants below, plus an optional array of
 * enhancement model indexes that the event concerns; the array stays null until it is set.
 */
package com.dratetro.metaedit.metatool.data.enhancement;

/** Class containing constants for Enhancement Communication of message events
 */
public class EnhancementMessage
{
    public static int iENHANCEMENTMODEL_ACTIVE = 1;
    public static int iENHANCEMENTMODEL_ADD = 2;
    public static int iENHANCEMENTMODEL_DELETE = 3;
    public static int iENHANCEMENTMODEL_UPDATE = 4;
    public static int iENHANCEMENTMODEL_SELECTIONCHANGE = 5;//change of selection
	
    private int iMessageType = 0;
    private int[] arrEnhancementModelIndex = null;
	
    public EnhancementMessage( int iMessageType )
    {
        this.iMessageType = iMessageType;
    }

    /**
     * Stores the caller's array itself, so later changes made by the caller show through the
     * getter.
     */
    public void setEnhancementModelIndex( int []iIndex )
    {
        arrEnhancementModelIndex = iIndex;
    }

    public int[] getEnhancementModelIndex()
    {
        return arrEnhancementModelIndex;
    }

    public int getMessageType()
    {
        return iMessageType;
    }

    public void setMessageType( int iMessageType )
    {
        this.iMessageType = iMessageType;
    }
}
