/*
 * Checked exception for this application; the message constructor also echoes its text to standard
 * output.
 */
package com.dratetro.metaedit;

public class MetaEditAppException extends Exception
{
	//Default Constructor
	public MetaEditAppException()
	{		
	}
	
	public MetaEditAppException(String strMsg)
	{
		super(strMsg);
		System.out.println("An exception in MetaManager " + strMsg);
	}
}
