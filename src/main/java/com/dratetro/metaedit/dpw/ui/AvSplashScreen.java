/*
 * Borderless startup window showing an image, a version label and a progress bar; the constructor
 * sizes and centers it, and callers then report progress through setStatus.
 */
package com.dratetro.metaedit.dpw.ui;

import com.dratetro.metaedit.dpw.util.i18n.DPWUI18n;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Toolkit;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JProgressBar;
import javax.swing.JWindow;

public class AvSplashScreen extends JWindow
{
	/**
	 * Localized text looked up once, when the class loads.
	 */
	private static String Splash_Default_Status    = DPWUI18n.get("PROGRESS_BAR_STATUS_INVOKING");
	
	public JLabel jlblImage=new JLabel();
	public JProgressBar jProgressBar1=new JProgressBar();
	public JLabel jlblVersion=new JLabel();

        
	public AvSplashScreen()
	{
		try
		{
			// Must run before centering, since its pack() sets the size the offsets use; e.g. a
			// 1920-wide screen and a 600-wide window give x = 660.
			Init();
			Toolkit tk=getToolkit();
			int x=(tk.getScreenSize().width-getWidth())/2;
			int y=(tk.getScreenSize().height-getHeight())/2;
			setLocation(x,y);
		}
		catch(Exception e)
		{
			// Failures are only printed; the window is still created, possibly unsized or
			// uncentered.
			e.printStackTrace();
		}
	}
	private void Init()throws Exception
	{
		getContentPane().setBackground(Color.black);
		jlblImage.setIcon (new ImageIcon(getClass().getResource("/com/dratetro/metaedit/dpw/ui/images/MS_Publisher_splash.jpg")));
		
		jlblVersion.setText(DPWUI18n.get("APPLICATION_VERSION"));
		jlblVersion.setForeground(Color.white);
		
		jProgressBar1.setBackground(Color.orange);
		jProgressBar1.setForeground(Color.black);
		jProgressBar1.setStringPainted(true);
		jProgressBar1.setString(Splash_Default_Status);

		getContentPane().add(jlblImage,BorderLayout.CENTER);
		getContentPane().add(jlblVersion,BorderLayout.NORTH);
		getContentPane().add(jProgressBar1,BorderLayout.SOUTH);

		pack();
	}
	public void setStatus(String msg,int value)
	{
		jProgressBar1.setString(msg);
		// No range is set on the bar, so value is read against its default 0 to 100.
		jProgressBar1.setValue(value);
	}
}
