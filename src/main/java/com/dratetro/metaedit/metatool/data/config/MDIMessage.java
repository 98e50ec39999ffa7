/*
 * Carries one integer message type for desktop-pane events, chosen from the five constants below,
 * which the constructor and setter store and the getter returns.
 */
package com.dratetro.metaedit.metatool.data.config;

/** Class containing constants for DesktopPane Communication of message events
 */
public class MDIMessage
{
	public static int OPEN_ENHANCEMENT_FILE = 1;
	public static int CLOSE_ENHANCEMENT_FILE = 2;
	public static int REPLACE_ENHANCEMENT_FILE = 3;
	public static int SELECT_ENHANCEMENT_FILE = 4;
	public static int SELECT_ENHANCEMENT_DIALOG = 5;
	
	private int iMessageType = 0;
	
	public MDIMessage(int iMessageType)
	{
		this.iMessageType = iMessageType;
	}
	
	public int getMessageType()
	{
		return iMessageType;
	}
	
	/**
	 * Accepts any int; values outside 1 to 5 are not rejected.
	 */
	public void setMessageType(int iMessage)
	{
		iMessageType = iMessage;
	}
	
}
