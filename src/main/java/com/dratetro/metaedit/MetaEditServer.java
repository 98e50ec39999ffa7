/*
 * Enforces that only one copy of the tool runs, by treating a local TCP port as a lock. run()
 * tries to open a ServerSocket on the configured port and keeps it in a static field. If the bind
 * fails, it tells the user, through a dialog on Mac OS X or the console elsewhere, and ends the
 * process.
 */
package com.dratetro.metaedit;

import java.io.IOException;
import java.io.InputStream;
import java.net.ServerSocket;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

class MetaEditServer implements Runnable
{			
	/**
	 * Static, so the open socket stays referenced and the port stays held for the life of the
	 * process.
	 */
	private static ServerSocket server;
	private static String strTool;
	private static int iPort;
	private String OSName = System.getProperty("os.name");
	
	//MetaEditServer constructour...
	public MetaEditServer(String strTool, int iPort)
	{
		// The constructor writes shared static fields, so the most recently constructed instance
		// decides the port used by any run().
		MetaEditServer.strTool = strTool;
	    MetaEditServer.iPort = iPort;
	}
	
	public void run()
	{
		try 
		{
			// Binding the port fails when another instance already holds it
			server = new ServerSocket( iPort );
		}
		catch( Exception e )
		{
			// Only this exact os.name value gets the dialog; every other platform uses the console
			// prompt.
			if(OSName.equals("Mac OS X"))
			{
				JFrame f = new JFrame();				
				int ans = JOptionPane.showConfirmDialog(f, "There is already an instance of MetaSync Manager running\nPress OK to Exit...", "Error", JOptionPane.DEFAULT_OPTION);
				// The dialog has only an OK choice, and closing it also exits. Any other return
				// value leaves the thread ending without exiting.
				if(ans == JOptionPane.OK_OPTION || ans == JOptionPane.CLOSED_OPTION)
				{
					System.exit(0);					
				}
			}
			else
			{
				System.out.println("There is already an instance of " + strTool + " running");				
		    	System.out.println("Press Enter to Exit...");
		    	InputStream in = System.in;		    	
		    	try
				{
		    		// Blocks for a single byte, so pressing Enter (or closing the input stream)
		    		// lets the process exit.
		    		in.read();
				}
				catch(IOException ie)
				{
					System.out.println("The IO exception is " + ie.getMessage());
				}
		    	System.exit(0); 
			}
		}
	}
}
