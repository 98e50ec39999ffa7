/*
 * Checked exception thrown by load when its message bundle is missing.
 */
package com.dratetro.metaedit.metatool.util.i18n;

public class I18nException extends Exception
{
	public I18nException()
	{
		super();
	}
	
	public I18nException(String strMsg)
	{
		super(strMsg);
	}
}
