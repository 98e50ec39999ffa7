/*
 * Stand-in for the outside BrowserLauncher library, which cannot be had here.
 * It opens a URL in the desktop's browser through xdg-open, which takes a local file
 * as file:/// only: a file://localhost/ address is handed on in that form.
 */
package edu.stanford.ejalbert;

public class BrowserLauncher
{
	public static void openURL(String url) throws java.io.IOException
	{
		// Only xdg-open here, while the library picks a launcher per platform.
		new ProcessBuilder("xdg-open", url.replaceFirst("^file://localhost/", "file:///")).inheritIO().start();
	}
}
