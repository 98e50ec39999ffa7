/*
 * Provides the start-up steps shared by the application's entry classes. startTool guards against
 * a second running copy by binding a local port on a helper thread. setLookAndFeel installs the
 * platform look and feel and then overrides a fixed set of Swing UI defaults. A subclass calls
 * startTool first, from its static initializer, and calls setLookAndFeel before it builds any
 * window.
 */
package com.dratetro.metaedit;

import java.awt.Color;
import java.awt.Font;

import javax.swing.UIManager;
import javax.swing.plaf.ColorUIResource;
import javax.swing.plaf.InsetsUIResource;

public class MetaEditAppMain
{	
	//MetaEditAppMain constructor...
	public MetaEditAppMain()
	{
		
	}
	
	/**
	 * Blocks the caller until MetaEditServer has tried to bind iPort. If the bind fails, that
	 * thread shuts the JVM down, so returning normally means this process now holds the port.
	 */
	protected static void startTool(String strTool, int iPort) throws MetaEditAppException
	{
		Thread t = new Thread( new MetaEditServer(strTool, iPort) );
		// The bind attempt is the first real start-up step, so it gets the highest scheduling
		// priority.
		t.setPriority( Thread.MAX_PRIORITY );			
		t.start();
		
		try 
		{
			// The join is what makes the check happen before anything else. Without it, later
			// start-up could run in parallel with a duplicate instance.
			t.join();
		}
		catch( InterruptedException ie )
		{
			// An interrupt while waiting is rethrown with only its message. The caller cannot tell
			// whether the bind succeeded.
			throw new MetaEditAppException(ie.getMessage());			
        }
	}
	
	/**
	 * Swing components read UIManager defaults when they are created, so this must run before any
	 * frame or dialog is built. Windows that already exist keep their old look. Any failure,
	 * including an unsupported look and feel, is wrapped in MetaEditAppException.
	 */
	protected void setLookAndFeel() throws MetaEditAppException
	{
		try
		{
			UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
			
			// The puts below override entries of the look and feel installed just above. Running
			// them before setLookAndFeel would let the new look and feel replace them.
			UIManager.put("Button.margin",new InsetsUIResource(0,0,0,0));										
	        UIManager.put("Application.activeTitleBackground", new ColorUIResource(new Color(116,80,126)));   
	        UIManager.put("InternalFrame.activeTitleBackground", new ColorUIResource(new Color(116,80,126)));
	        UIManager.put("InternalFrame.inactiveTitleBackground", new ColorUIResource(new Color(102,102,102)));
	        UIManager.put("MenuBar.background",new Color(255,255,255));
	        UIManager.put("Menu.background",new Color(255,255,255));
	        UIManager.put("MenuItem.background",new Color(255,255,255));
	        UIManager.put("CheckBoxMenuItem.background",new Color(255,255,255));
	        UIManager.put("Label.foreground", new Color(0, 0, 0));
	        UIManager.put("ScrollBar.foreground", new Color(201, 201, 201));         	                
			// Every text-bearing component type gets the same plain 12-point Arial, so the UI uses
			// one font throughout.
			UIManager.put("Button.font", new Font("Arial",Font.PLAIN,12));
			UIManager.put("ToggleButton.font", new Font("Arial",Font.PLAIN,12));
			UIManager.put("RadioButton.font", new Font("Arial",Font.PLAIN,12));
			UIManager.put("CheckBox.font", new Font("Arial",Font.PLAIN,12));
			UIManager.put("ColorChooser.font", new Font("Arial",Font.PLAIN,12));
			UIManager.put("ComboBox.font", new Font("Arial",Font.PLAIN,12));
			UIManager.put("FileChooser", new Font("Arial",Font.PLAIN,12));
			UIManager.put("InternalFrame.titleFont", new Font("Arial",Font.PLAIN,12));
			UIManager.put("Label.font", new Font("Arial",Font.PLAIN,12));
			UIManager.put("List.font", new Font("Arial",Font.PLAIN,12));
			UIManager.put("MenuBar.font", new Font("Arial",Font.PLAIN,12));
			UIManager.put("MenuItem.font", new Font("Arial",Font.PLAIN,12));
			UIManager.put("RadioButtonMenuItem.font", new Font("Arial",Font.PLAIN,12));
			UIManager.put("CheckBoxMenuItem.font", new Font("Arial",Font.PLAIN,12));
			UIManager.put("Menu.font", new Font("Arial",Font.PLAIN,12));
			UIManager.put("PopupMenu.font", new Font("Arial",Font.PLAIN,12));
			UIManager.put("OptionPane.font", new Font("Arial",Font.PLAIN,12));
			UIManager.put("Panel.font", new Font("Arial",Font.PLAIN,12));
			UIManager.put("ProgressBar.font", new Font("Arial",Font.PLAIN,12));
			UIManager.put("ScrollPane.font", new Font("Arial",Font.PLAIN,12));
			UIManager.put("Viewport.font", new Font("Arial",Font.PLAIN,12));
			UIManager.put("TabbedPane.font", new Font("Arial",Font.PLAIN,12));
			UIManager.put("Table.font", new Font("Arial",Font.PLAIN,12));
			UIManager.put("TableHeader.font", new Font("Arial",Font.PLAIN,12));
			UIManager.put("TextField.font", new Font("Arial",Font.PLAIN,12));
			UIManager.put("PasswordField.font", new Font("Arial",Font.PLAIN,12));
			UIManager.put("TextArea.font", new Font("Arial",Font.PLAIN,12));
			UIManager.put("TextPane.font", new Font("Arial",Font.PLAIN,12));
			UIManager.put("EditorPane.font", new Font("Arial",Font.PLAIN,12));
			UIManager.put("TitledBorder.font", new Font("Arial",Font.PLAIN,12));
			UIManager.put("ToolBar.font", new Font("Arial",Font.PLAIN,12));
			UIManager.put("ToolTip.font", new Font("Arial",Font.PLAIN,12));
			UIManager.put("Tree.font", new Font("Arial",Font.PLAIN,12));			
		}
		catch (Exception e)
		{
			throw new MetaEditAppException(e.getMessage());
		}
	}
}//end of class..
