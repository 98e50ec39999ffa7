/*
 * Keeps one static message bundle for the default locale; each load replaces it, and get reads
 * from it by key.
 */
package com.dratetro.metaedit.metatool.util.i18n;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class EnhancementMessageI18n
{
	protected static ResourceBundle oTextBundle;
	public static void load(String strResource) throws I18nException
	{
		try {
			oTextBundle = ResourceBundle.getBundle(strResource, Locale.getDefault());
		} catch(MissingResourceException mre) {
			throw new I18nException("Messages Properties File could not be loaded.");
		}
	}
	
	public static String get(String strID)
	{
		// Needs a prior successful load, since the bundle starts null.
		return oTextBundle.getString(strID);
	}
}
