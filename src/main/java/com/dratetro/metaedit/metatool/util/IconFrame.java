/*
 * A Swing frame that, when created, sets its window icon from a GIF image loaded from the
 * classpath.
 */
package com.dratetro.metaedit.metatool.util;

import javax.swing.ImageIcon;
import javax.swing.JFrame;

public class IconFrame extends JFrame {
    
    /**
     * Create the frame
     */
    public IconFrame() {
        super();
        setIconImage((new ImageIcon(this.getClass().getResource("/com/dratetro/metaedit/metatool/ui/mainwindow/images/bin_icon.gif"))).getImage());
    }

}
