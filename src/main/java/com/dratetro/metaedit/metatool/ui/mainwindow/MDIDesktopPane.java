/*
 * Lays out internal frames on a desktop pane whose MetaMainDesktopManager is created here. add
 * uses the number of frames already present: the first frame goes at the left edge with a fixed
 * size, the second fills the rest of the pane and records that area as the spreadsheet area, and
 * later frames step inside that area. add, remove and setBounds all end in checkDesktopSize, which
 * asks the manager to resize the desktop once the pane has a parent and is visible.
 */
package com.dratetro.metaedit.metatool.ui.mainwindow;

import com.dratetro.metaedit.metatool.data.config.EnhancementFileHolder;
import com.dratetro.metaedit.metatool.ui.enhancementdialog.EnhancementDialogFrame;
import com.dratetro.metaedit.metatool.util.ColorCodes;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.beans.PropertyVetoException;

import javax.swing.JDesktopPane;
import javax.swing.JInternalFrame;

public class MDIDesktopPane extends JDesktopPane
{  
  /**
   * Step in pixels between stacked frames, used by add and cascadeFrames.
   */
  private static int      FRAME_OFFSET   = 20;                    
  private MetaMainDesktopManager manager;
  private int             iDialogWidth   = 300;                  
  private int             iDialogHeight  = 850;   

  private Color FrameColor  = ColorCodes.MainFrame_Back;           
  
  /**
   * The spreadsheet area is set only when the second frame is added, and later frames are placed
   * and sized from it.
   */
  private int iSpreadsheetWidth; 
  private int iSpreadsheetHeight;
  private int iSpreadsheetX; 
  private int iSpreadsheetY;
  
  public MDIDesktopPane(EnhancementFileHolder oEnhFileHolder)
  {
    super();

    manager = new MetaMainDesktopManager(oEnhFileHolder, this);
    setDesktopManager(manager);
    
    putClientProperty("JDesktopPane.dragMode", "outline");
    
    this.setBackground(FrameColor);
  }

  public void setBounds(int iX, int iY, int iW, int iH)
  {
    super.setBounds(iX, iY, iW, iH);
    checkDesktopSize();  
  }

  public Component add(JInternalFrame jFrame)
  {
	  	  
    // Taken before super.add, so array.length counts the frames that were already on the pane.
    JInternalFrame[] array = getAllFrames();

    Point p = null;
    Component retval = super.add(jFrame);
    checkDesktopSize();

    if (array.length > 1)
    {    	
      // The position is copied from the first listed frame, or from the second when the first is
      // an EnhancementDialogFrame.
      if(!(array[0] instanceof EnhancementDialogFrame))
      {
          p = array[0].getLocation();
      }
      else
      {
          p = array[1].getLocation();  
      }
      
      // Each coordinate moves on by FRAME_OFFSET or snaps to the spreadsheet origin. With a
      // spreadsheet at (300,0) measuring 1200x800, a frame at (300,0) yields (320,20) and a size
      // of 880x780.
      if (p.x >= this.iSpreadsheetX)
      {
        p.x += FRAME_OFFSET;
      }
      else
      {
    	p.x = this.iSpreadsheetX;
      }
  
      if (p.y >= this.iSpreadsheetY)
      {
    	  p.y += FRAME_OFFSET;
      }
      else
      {
    	  p.y = this.iSpreadsheetY;
      }
      
      jFrame.setSize(this.iSpreadsheetWidth - p.x, this.iSpreadsheetHeight - p.y);
      
    }
    
    else if (array.length == 0)
    {
      p = new Point(0, 0);
      jFrame.setSize(this.iDialogWidth, this.iDialogHeight);
    }
    
    else
    {
      // With a 1200x800 pane this places the second frame at (300,0) sized 900x800 and records
      // spreadsheet X=300, Y=0, width 1200 and height 800.
      p = new Point(this.iDialogWidth, 0);
      jFrame.setSize(this.getWidth()-this.iDialogWidth, this.getHeight());
      
      this.iSpreadsheetHeight = jFrame.getHeight();
      // The dialog width is added back, so this width is the right-hand edge of the area, which is
      // what add later subtracts p.x from.
      this.iSpreadsheetWidth = jFrame.getWidth()+this.iDialogWidth;
      this.iSpreadsheetX = p.x; 
      this.iSpreadsheetY = p.y;                
    }
    
    jFrame.setLocation(p.x, p.y);
    
    this.moveToFront(jFrame);
    jFrame.setVisible(true); 
    
    try 
    {
    	jFrame.setSelected(true);
    } 
    catch (PropertyVetoException e2) 
    {
    	// If a listener vetoes selection, the new frame goes behind the others.
    	jFrame.toBack();
    }
    
    return retval; 
  }
  
  public void remove(Component oComponent)
  {
	super.remove(oComponent);
    checkDesktopSize();  
  }
  
  public void cascadeFrames()
  {
    int       iX             = 0;
    int       iY             = 0;
    JInternalFrame[] allFrames = getAllFrames();
    
    manager.setNormalSize();
    
    // The size shrinks by FRAME_OFFSET for every frame, EnhancementDialogFrames included: three
    // frames on a 1000-pixel-high pane give 1000-5-60=935.
    final int HEIGHT          = this.getBounds().height-5-allFrames.length*FRAME_OFFSET;
    final int WIDTH           = this.getBounds().width-5-allFrames.length*FRAME_OFFSET;            

    // Works from the last frame to the first, skipping EnhancementDialogFrames, which keep their
    // size and place.
    for(int iLoop = allFrames.length-1;iLoop >= 0; iLoop--)
    {
      if(!(allFrames[iLoop] instanceof EnhancementDialogFrame))
      {      
        allFrames[iLoop].setSize(WIDTH,HEIGHT);
        allFrames[iLoop].setLocation(iX,iY);
        iX+=FRAME_OFFSET;
        iY+=FRAME_OFFSET;
      }
    } 
  }


  public void tileFrames()
  {
    Component allFrames[] = this.getAllFrames();
    manager.setNormalSize();
    // Every frame gets an equal share of the height and the full width, stacked from the top;
    // integer division leaves any remainder unused at the bottom.
    int frameHeight = this.getBounds().height/allFrames.length;
    int iY = 0;
    for(int iLoop = 0; iLoop < allFrames.length; iLoop++) 
    {
      allFrames[iLoop].setSize(this.getBounds().width,frameHeight);
      allFrames[iLoop].setLocation(0,iY);
      iY = iY + frameHeight;
    }
  }

  public void setAllSize(Dimension oDimension)
  {
    // Setting minimum, maximum and preferred together pins the pane to exactly this size.
    setMinimumSize(oDimension);
    setMaximumSize(oDimension);
    setPreferredSize(oDimension);
  }

  public void setAllSize(int iWidth, int iHeight)
  {
    setAllSize(new Dimension(iWidth, iHeight));
  }

  private void checkDesktopSize()
  {
    if (getParent() != null && isVisible())
    {
      manager.resizeDesktop();
    }
  }
}
