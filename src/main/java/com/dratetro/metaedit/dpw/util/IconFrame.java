/*
 * Frame whose only addition is the application icon, loaded from the classpath and used as owner
 * for dialogs.
 */
package com.dratetro.metaedit.dpw.util;

import javax.swing.ImageIcon;
import javax.swing.JFrame;

public class IconFrame extends JFrame
{
	public IconFrame()
	{
		this.setIconImage(new ImageIcon(getClass().getResource("/com/dratetro/metaedit/dpw/ui/images/dpw_icon.gif")).getImage());		
	}
}
