/*
 * Checked exception for utility code, with an optional message.
 */
package com.dratetro.metaedit.dpw.util;

public class UtilException extends Exception {

	
	public UtilException()
	{
	
	}	
	public UtilException(String strMsg)
	{
		super(strMsg);
	}
}
