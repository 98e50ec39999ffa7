/*
 * Shows an undecorated startup window centered on screen, with a splash image, a localized version
 * label and a progress bar whose text and value callers update through setStatus while the
 * application loads.
 */
package com.dratetro.metaedit.metatool.ui.mainwindow;

import com.dratetro.metaedit.metatool.util.i18n.UII18n;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Toolkit;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JProgressBar;
import javax.swing.JWindow;

public class AvSplashScreen extends JWindow{
    public JLabel jlblImage = new JLabel();
    public JProgressBar jProgressBar1 = new JProgressBar();
    public JLabel jlblVersion = new JLabel();

    public  AvSplashScreen() {
        try {
            init();
            Toolkit tk=getToolkit();
            // Uses the size that pack() gave the window in init; e.g. a 1920-pixel screen and a
            // 600-pixel window give x = (1920 - 600) / 2 = 660.
            int x = (tk.getScreenSize().width - getWidth()) / 2;
            int y = (tk.getScreenSize().height - getHeight()) / 2;
            setLocation(x, y);
         }
         catch(Exception e) {
            e.printStackTrace();
        }
        
    }

    private void init() throws Exception {
        getContentPane().setBackground(Color.black);
        // The image must be on the classpath at this path, since getResource returns null
        // otherwise.
        jlblImage.setIcon(new ImageIcon(getClass().getResource("/com/dratetro/metaedit/metatool/ui/mainwindow/images/MS_Manager_splash.jpg")));
        jlblVersion.setText(UII18n.get("APPLICATION_VERSION"));
        jlblVersion.setForeground(Color.white);
        jProgressBar1.setBackground(Color.orange);
        jProgressBar1.setForeground(Color.black);
        jProgressBar1.setStringPainted(true);
        // Image in the center, version text above it and progress bar below it.
        getContentPane().add(jlblImage,BorderLayout.CENTER);
        getContentPane().add(jlblVersion,BorderLayout.NORTH);
        getContentPane().add(jProgressBar1,BorderLayout.SOUTH);
        // Sizes the window to its contents, which the constructor needs before computing the
        // centered position.
        pack();
    }

    /**
     * The message replaces the bar's painted text; value is read against the bar's range, 0 to 100
     * unless changed elsewhere.
     */
    public void setStatus(String msg, int value) {
       jProgressBar1.setString(msg);
       jProgressBar1.setValue(value);
   }
}
