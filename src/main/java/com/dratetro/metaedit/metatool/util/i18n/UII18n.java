package com.dratetro.metaedit.metatool.util.i18n;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Classe utilitaire responsable de la gestion des chaînes de messages destinés à l'UI
 *
 */
public class UII18n
{
	protected static ResourceBundle oTextBundle;
	
	/**
	 * Charge le fichier de définition de chaîne de message
	 * passé en paramètre dans le ResourceBundle
	 * @param strResource - Nom de la ressource à charger
	 * @throws I18nException - Exception liée au chargement du fichier paramètre
	 */
	public static void load(String strResource) throws I18nException
	{
		try {
			// The lookup uses the JVM default locale at load time; a later locale change needs
			// another load.
			oTextBundle = ResourceBundle.getBundle(strResource, Locale.getDefault());
		} catch(MissingResourceException mre) {
			throw new I18nException("Messages Properties File could not be loaded.");
		}
	}
	
	/**
	 *Récupère la chaîne de message propre à l'identifiant passé en paramètre
	 * @param strID - Identifiant de la chaîne à récupérer
	 * @return Chaîne de message associée à son identifiant
	 */
	public static String get(String strID)
	{
		// Fails with NullPointerException before a successful load, and with
		// MissingResourceException for an unknown ID.
		return oTextBundle.getString(strID);
	}
}
