/*
 * The menu is rebuilt each time it opens, from the desktop's frames at that moment, so it lists no
 * frame that has since closed. One listener serves the fixed items and every frame item, telling
 * them apart by the event source.
 */
package com.dratetro.metaedit.metatool.ui.mainwindow;

import com.dratetro.metaedit.metatool.util.i18n.UII18n;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyVetoException;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JInternalFrame;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;

/**
 * Window menu: Cascade, Tile and the open frames
 */
public class WindowMenu extends JMenu implements MenuListener, ActionListener
{
	private MDIDesktopPane desktop;
	private JMenuItem jMenuCascade = new JMenuItem(UII18n.get("LABEL_WINDOW_MENU_CASCADE"));
	private JMenuItem jMenuTile = new JMenuItem(UII18n.get("LABEL_WINDOW_MENU_TILE"));
	
	public WindowMenu(MDIDesktopPane desktop)
	{
		this.desktop = desktop;
		setText(UII18n.get("LABEL_WINDOW_MENU"));
		jMenuCascade.addActionListener(this);
		jMenuTile.addActionListener(this);
		addMenuListener(this);
	}
	
	public void menuSelected(MenuEvent me)
	{
		// Clearing first keeps items from piling up when the menu is opened again.
		removeAll();
		add(jMenuCascade);
		add(jMenuTile);
		JInternalFrame[] allFrames = desktop.getAllFrames();
		// The separator appears only when at least one frame follows.
		if(allFrames.length > 0)
		{
			addSeparator();
		}
		for(int iCount = 0; iCount < allFrames.length; iCount++)
		{
			FrameMenuItem oItem = new FrameMenuItem(allFrames[iCount]);
			oItem.addActionListener(this);
			add(oItem);
		}
	}
	
	public void menuDeselected(MenuEvent me) {}
	
	public void menuCanceled(MenuEvent me) {}
	
	public void actionPerformed(ActionEvent ae)
	{
		Object oSource = ae.getSource();
		if(oSource.equals(jMenuCascade))
		{
			desktop.cascadeFrames();
		}
		else if(oSource.equals(jMenuTile))
		{
			desktop.tileFrames();
		}
		else
		{
			// Any other source is a frame item, since only these and the two fixed items have this
			// listener.
			JInternalFrame oFrame = ((FrameMenuItem) oSource).oFrame;
			try
			{
				// A minimised frame is restored before selection; a vetoed change is ignored and
				// the frame still comes to the front.
				oFrame.setIcon(false);
				oFrame.setSelected(true);
			}
			catch(PropertyVetoException e)
			{
			}
			oFrame.moveToFront();
		}
	}
	
	/** Menu item of an open frame, checked when the frame is selected */
	private static class FrameMenuItem extends JCheckBoxMenuItem
	{
		private JInternalFrame oFrame;
		
		FrameMenuItem(JInternalFrame oFrame)
		{
			// The check mark shows selection as it was when the menu opened.
			super(oFrame.getTitle(), oFrame.isSelected());
			this.oFrame = oFrame;
		}
	}
}
