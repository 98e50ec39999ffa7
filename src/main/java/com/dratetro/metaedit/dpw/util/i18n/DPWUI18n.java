package com.dratetro.metaedit.dpw.util.i18n;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Looks up the MetaSync Publisher's UI and console messages
 */
public class DPWUI18n
{
	protected static ResourceBundle oTextBundle;
	
	/**
	 * Loads the message bundle given as parameter
	 * @param strResource - Name of the bundle to load
	 * @throws I18nException - when the bundle cannot be loaded
	 */
	public static void load(String strResource) throws I18nException
	{
		try {
			oTextBundle = ResourceBundle.getBundle(strResource, Locale.getDefault());
		} catch(MissingResourceException mre) {
			throw new I18nException("Messages Properties File could not be loaded.");
		}
	}
	
	/**
	 * Gets the message of the given identifier
	 * @param strID - Identifier of the message
	 * @return Message of the identifier
	 */
	public static String get(String strID)
	{
		return oTextBundle.getString(strID);
	}
}
