package com.dratetro.metaedit.metatool.ui.enhancementtable;

import com.dratetro.metaedit.metatool.util.ColorCodes;
import com.dratetro.metaedit.metatool.util.i18n.EnhancementMessageI18n;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

/**
 * This is the class that implements the enhancement validation status column renderer. if the enhancement is valid,
 * it will display the valid indicator, if not valid, will display the invalid indicator.
 *
 */

class CustomCellRenderer extends JLabel implements TableCellRenderer {
	/**
	 * Stored from the latest getTableCellRendererComponent call so paint can choose the
	 * background.
	 */
	private boolean isSelected;
    private boolean hasFocus;
	private ImageIcon[] oImages;
    private Color TableSelectionBackground = ColorCodes.EnhDialog_TableSelectionBack;

	/**
	 * Construct the 2 images, valid image and invalid image.
	 *
	 */
	public CustomCellRenderer() {
		super();
		oImages = new ImageIcon[2];
		oImages[0] = new ImageIcon(this.getClass().getResource("/com/dratetro/metaedit/metatool/ui/mainwindow/images/valid_indicator.gif"));
		oImages[1] = new ImageIcon(this.getClass().getResource("/com/dratetro/metaedit/metatool/ui/mainwindow/images/invalid_indicator.gif"));
    }

    /**
     * Implements the getTableCellRendererComponent method that returns the renderer.
     *
     * @return TableCellRenderer object
     */
	public Component getTableCellRendererComponent(
		JTable table,
		Object value,
		boolean isSelected,
		boolean hasFocus,
		int row,
		int column)
	{
		String sText = (String) value;
        this.isSelected = isSelected;
        this.hasFocus = hasFocus;
		// One label is reused for every cell, so the tooltip is reset before each row.
		setToolTipText(null);
		if (sText != null){
			// Any non-null status other than the valid text counts as invalid and becomes the
			// tooltip. A null status shows no icon.
			if (sText.equals(EnhancementMessageI18n.get("VALID_FILE_URL"))){
				this.setIcon(oImages[0]);
			}else{
				this.setIcon(oImages[1]);
				setToolTipText(sText);
			}
		}else{
			this.setIcon(null);
		}
        // Shows the 1-based row number, so row 0 reads "  1".
        setText("  "+String.valueOf(row+1));
		return this;
	}

    /**
     * Override JLabel to set up correct background color
     *
     */
	public void paint(Graphics g)
        {
            Color bColor;
            
            if(isSelected == true) 
                bColor = TableSelectionBackground;
            else 
                bColor = Color.white;

            // Focus alone also gets the selection colour.
            if(hasFocus == true)
                bColor = TableSelectionBackground;
            
            g.setColor(bColor);
            g.fillRect(0,0,getWidth()-1, getHeight()-1);
            
            // Painted after the fill so the icon and text sit over the background.
            super.paint(g);
        }

}
