package com.dratetro.metaedit.dpw.ui;

import com.dratetro.metaedit.dpw.util.AvHelp;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 *  Class overrides KeyAdapter to read the keypressed event.
 *  registered by the Frame. 
 */
class DPWMainFrameClosure2 extends KeyAdapter 
{       
	private final DPWMainFrame frame;
    
    DPWMainFrameClosure2(DPWMainFrame frame) {
    	this.frame = frame;
    }
    
    /**
     * On Mac OS X only the Help key opens the help file, elsewhere only F1; other keys are
     * ignored.
     */
    public void keyPressed(KeyEvent e)
    {      
        int keyCode = e.getKeyCode();   
		// Get the OS name to decide the shortcut key
		if( DPWMainFrame.OSName.equals("Mac OS X"))
	    {  
				// for Mac /////
			if(keyCode == KeyEvent.VK_HELP)
				{
					AvHelp.DoHelp(frame.HelpFile);
				}
	    }   
		else
	    {  
			if(keyCode == KeyEvent.VK_F1)
				{         	                
	                AvHelp.DoHelp(frame.HelpFile);	               
				}
	    }
    }
}
