package com.dratetro.metaedit.metatool.ui.enhancementtable;

import com.dratetro.metaedit.metatool.data.config.LogFile;
import com.dratetro.metaedit.metatool.data.enhancement.EnhancementListModel;
import com.dratetro.metaedit.metatool.parser.EnhancementParserException;
import com.dratetro.metaedit.metatool.parser.XMLEnhancementParser;
import com.dratetro.metaedit.metatool.util.ColorCodes;
import com.dratetro.metaedit.metatool.util.IconFrame;
import com.dratetro.metaedit.metatool.util.i18n.EnhancementMessageI18n;
import com.dratetro.metaedit.metatool.util.i18n.UII18n;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.io.File;

import javax.swing.ImageIcon;
import javax.swing.JInternalFrame;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.RepaintManager;
import javax.swing.ToolTipManager;
import javax.swing.event.InternalFrameAdapter;
import javax.swing.event.InternalFrameEvent;

/**
 * Internal JFrame window that contains a JTable.
 */
public class EnhancementTableFrame extends JInternalFrame implements Printable
{
	public JTable jtb;
	
	SortButtonRenderer renderer;
	
	private File FileName;
	private JScrollPane jscp;
    private EnhancementListModel oEnhListModel;
	private EnhancementTableModel oEnhTableModel;

	EnhancementTableController oEnhTableController;
	
    private Color oBackgroundTableSelection = ColorCodes.EnhTable_TableSelectionBack;
    private Color oLineColor = ColorCodes.EnhTable_TableLineColor;
    
    private PageFormat pageFormat = new PageFormat();
	
	/**
	 * Construct a new EnhancementTableFrame.
	 * @param   oEnhListModel    An EnhancementListModel containing the information to display					
	 */
	public EnhancementTableFrame(EnhancementListModel oEnhListModel, File oFile, String strGuid)
	{
        this.oEnhListModel = oEnhListModel;
        FileName = oFile;
        setVisible(true);
        setClosable(true);
        setIconifiable(true);
        setMaximizable(true);
        setResizable(true);
        setBackground(Color.gray);
        setFileName(FileName);

        oEnhTableModel = new EnhancementTableModel(this.oEnhListModel, this);
        jtb = new JTable(oEnhTableModel);
        oEnhTableModel.populateEnhancementTable();

        // With auto-resize off, columns keep their widths and scroll horizontally. The print scale
        // is then based on the total column width.
        jtb.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        jtb.setSelectionBackground(oBackgroundTableSelection);
        jtb.setGridColor(oLineColor);

        oEnhTableController = new EnhancementTableController(jtb, oEnhListModel, oEnhTableModel);

        jscp = new JScrollPane(jtb);
        jscp.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
        jscp.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);

        getContentPane().add(jscp);

        oEnhTableController.checkLocator(true);

        // The viewport matches the table so the area below the last row has the same color.
        jscp.getViewport().setBackground(jtb.getBackground());
        
        jtb.addKeyListener(oEnhTableController);
        jtb.addMouseListener(oEnhTableController);

       	oEnhTableModel.searchGuid(strGuid);
       	setFrameIcon(new ImageIcon(new byte[0]));
       	// The frame closes only through the listener below, which hands it to the desktop
       	// manager's closeFrame.
       	setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        
        // With the table unregistered from the shared tooltip manager, no cell tooltips are shown.
        ToolTipManager.sharedInstance().unregisterComponent(jtb);
        ToolTipManager.sharedInstance().unregisterComponent(jtb);
       
        
        this.addInternalFrameListener(new InternalFrameAdapter() {
        	public void internalFrameClosing(InternalFrameEvent e){thisFrameClosing(e);}
        });
        
        renderer	= new SortButtonRenderer();
        jtb.getTableHeader().setDefaultRenderer(renderer);
        jtb.getTableHeader().addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                Point p = e.getPoint();
                jtb.rowAtPoint(p);
                int column 	= jtb.columnAtPoint(p);

                // Only double clicks on a real column sort; columnAtPoint gives -1 outside the
                // columns.
                if (e.getClickCount() == 2 && column != -1) {
                	// The Control key state is passed to sort as bCase.
                	boolean bCase = e.isControlDown();
                	// The "Row" column is never sorted.
                	if (!jtb.getColumnName(column).equals("Row")){
	                	oEnhTableController.sort(jtb.getColumnName(column), bCase);
	                	
	                	// Remember who got pressed and selected then update header.
	                	renderer.setPressedColumn(jtb.convertColumnIndexToModel(column));
	                	renderer.setSelectedColumn(jtb.convertColumnIndexToModel(column));
	                	jtb.getTableHeader().repaint();
                	}
                }
            }
        }
        );
    }

    // ACCESSOR METHODS
    public File getFileName(){return FileName;}
    /**
     * showSaveDialog parses this title as a path, so it must stay the file's toString.
     */
    public void setFileName(File FileName){this.FileName = FileName; setTitle(FileName.toString());}
	public JInternalFrame getFrame(){return this;}
	public EnhancementTableController getEnhTableController(){return oEnhTableController;}
	public EnhancementTableModel getEnhTableModel(){return oEnhTableModel;}
	public SortButtonRenderer getTableRenderer(){return renderer;}
	public JTable getTable(){return jtb;}
	
	/**
	 * Selects the given row; with -1 keeps the current selection, or selects
	 * the first row if nothing was selected.
	 *  
	 * @param newRow  Integer representing the row selected.
	 */
	public void setSelectedRow(int newRow)
	{
		int iSelected;
		
		iSelected = jtb.getSelectedRow();
		// The old selection is read before clearing, so exactly one row is selected afterwards.
		jtb.clearSelection();
		if(newRow != -1)
			jtb.addRowSelectionInterval(newRow,newRow);
		else
		if(iSelected == -1)
			jtb.addRowSelectionInterval(0,0);
		else
			jtb.addRowSelectionInterval(iSelected,iSelected);
	}

	/**
     * Saves the enhancement status if necessary, otherwise does nothing.  Prompts user for action.
     * Returns whether it is okay to destroy the OEnhModel associated with this table, so that it can
     * be determined whether or not to close the frame.
     *
	 * @return Whether or not to destroy associated OEnhModel
	 */
    public boolean showSaveDialog()
    {
        int iRetValue = 0;

		if (oEnhListModel.isEdited())
        {
            String message;
            // Keeps the localized text from "Do" up to, but not including, the first "?". The "?"
            // is appended again before the dialog is shown.
            int index = UII18n.get("MSG_SAVE_CHANGES").indexOf("Do");
            message = UII18n.get("MSG_SAVE_CHANGES").substring(index,UII18n.get("MSG_SAVE_CHANGES").indexOf("?"));
            message = message.concat(" in ");
            // The title holds the full path set by setFileName, so it is split at the last
            // separator into the parent and the file name.
            int indexString = getTitle().lastIndexOf(System.getProperty("file.separator"));
            String fileName = getTitle().substring(indexString+1);
            String fileParentPath = getTitle().substring(0,indexString);
			String partialFilePath = fileParentPath;
            // Titles of 40 to 80 characters are shown whole on a new line. Shorter ones stay
            // inline, and longer ones are shortened.
            if(getTitle().length() >= 40 && getTitle().length() <= 80)
            {
            	message = message.concat("\n"+getTitle());
            }
			else if(getTitle().length() >= 40)
			{
					// Sanity check controls display of path
					if ((fileParentPath.length() >= 35) && (getTitle().length() <= 45))
						message = message.concat(getTitle());

				if(fileName.length() >= 70)
				{
					// A name of 70 or more characters keeps its first and last 25 characters
					// around ".....", giving 55 characters.
					fileName = "\n"+fileName.substring(0, 25) + "....." + fileName.substring(fileName.length() - 25);
					if(fileParentPath.length() >= 35)
					{
					// A parent of 35 or more characters keeps its first and last 15 characters,
					// giving 35.
					partialFilePath = fileParentPath.substring(0,15);
					partialFilePath = partialFilePath.concat(".....");
					partialFilePath = partialFilePath.concat(fileParentPath.substring(fileParentPath.length()-15));
					}
					message = message.concat(partialFilePath + System.getProperty("file.separator") + fileName);
				}
				else if(fileName.length() >= 35)
				{
					fileName = "\n"+fileName;
					if(fileParentPath.length() >= 35)
					{
					partialFilePath = fileParentPath.substring(0,15);
					partialFilePath = partialFilePath.concat(".....");
					partialFilePath = partialFilePath.concat(fileParentPath.substring(fileParentPath.length()-15));
					}
					message = message.concat(partialFilePath + System.getProperty("file.separator") + fileName);
				}
			// sanity check for path
				else if ((fileParentPath.length() >= 35) && (getTitle().length() <= 45))
						message = message.concat(getTitle());
					else if (fileParentPath.length() >= 35)
						{
							partialFilePath = fileParentPath.substring(0,15);
							partialFilePath = partialFilePath.concat(".....");
							partialFilePath = partialFilePath.concat(fileParentPath.substring(fileParentPath.length()-15));

							message = message.concat(partialFilePath + System.getProperty("file.separator") + 
		        												"\n" + fileName); 
						}
					}
        	else
            {
            	message = message.concat(getTitle());
            }

            message = message.concat("?");
            iRetValue = JOptionPane.showConfirmDialog(new IconFrame(), message, UII18n.get("LABEL_TITLE_METATOOL"), JOptionPane.YES_NO_CANCEL_OPTION);

           	// The dialog returns 0 for yes, 1 for no, and 2 or -1 for cancel or a closed dialog.
           	// After a successful save, control falls through to return true.
           	if(iRetValue == 0)
            {
                XMLEnhancementParser oParser = new XMLEnhancementParser();
                try
                {
                    oParser.generateEnhancementsXML(oEnhListModel, FileName);
                    LogFile.write(EnhancementMessageI18n.get("MSG_FILE_GENERATED") + " " + FileName);
                }
                catch(EnhancementParserException ex)
                {
                    JOptionPane.showMessageDialog(new IconFrame(), UII18n.get("ERROR_FILE_SAVE") + " " + FileName, UII18n.get("LABEL_TITLE_METATOOL"), JOptionPane.ERROR_MESSAGE);
                    LogFile.write(UII18n.get("ERROR_FILE_SAVE") + " " + FileName);
                    return false; // the edits are not saved: keep the file open
                }
            }
            else if(iRetValue == 1)
            {
                return true; // destroy the OEnhancementModel
            }
			else
			{
				return false; // don't destroy open enhancement file if user cancels.
			}
		}

        return true;
    }
    
    public void thisFrameClosing(InternalFrameEvent e)
    {
    	this.getDesktopPane().getDesktopManager().closeFrame(this);
    }

    public void printTable()
    {
  		// Swing paints directly into the printer graphics only while double buffering is off. It
  		// is switched back on below once printing ends.
  		RepaintManager.currentManager(this).setDoubleBufferingEnabled(false);  
  		
  		PrinterJob pj = PrinterJob.getPrinterJob();
  		
  		PageFormat oldFormat = new PageFormat();
  		pageFormat = pj.pageDialog(oldFormat);
  		pj.setPrintable(this, pageFormat);
  		
  		try
        {
  			// In case the user clicks 'cancel' in the pageDialog, the
  			// original format is returned and nothing is printed
  			if(pageFormat != oldFormat)
  			{
  				pj.print();
  			}
        }
        catch(Exception ex)
        {
          // Any print failure is only written to standard output. Catching it lets double
          // buffering be restored below.
          System.out.println("PrinterError "+ex);
        }
  	  	  	
		RepaintManager.currentManager(this).setDoubleBufferingEnabled(true);		
    }
  
    public int print(Graphics g, PageFormat pageFormat, int pageIndex) throws PrinterException
    {
    	Graphics2D g2 = (Graphics2D)g;   
      
    	g2.setColor(Color.black);   
      
    	int fontHeight = g2.getFontMetrics().getHeight(); 
    	int fontDesent = g2.getFontMetrics().getDescent(); 
    	
		// leave room for page number
    	double pageHeight = pageFormat.getImageableHeight()-fontHeight; 
    	double pageWidth = pageFormat.getImageableWidth(); 
    	double tableWidth = (double)jtb.getColumnModel().getTotalColumnWidth(); 
    	double scale = 1; 
		// Scale only ever shrinks the table to fit the page width and never enlarges it. A
		// 1200-wide table on a 468-wide page gives a scale of 0.39.
		if(tableWidth >= pageWidth)
	  		scale = pageWidth/tableWidth;
      
		double headerHeightOnPage = jtb.getTableHeader().getHeight()*scale;
		double tableWidthOnPage = tableWidth*scale;
	  
		double oneRowHeight = jtb.getRowHeight()*scale;
		
		// Row count is truncated to whole rows. For example, a 700-unit page height, a 20-unit
		// header and 16-unit rows give (700-20)/16 = 42 rows and a 672-unit table band.
		int numRowsOnAPage = (int)((pageHeight-headerHeightOnPage)/oneRowHeight);
		double pageHeightForTable = oneRowHeight*numRowsOnAPage; 
	  
		// For example, 100 rows at 42 per page gives ceil(2.38) = 3 pages, so indexes 0 to 2
		// print.
		int totalNumPages = (int)Math.ceil((double)jtb.getRowCount()/numRowsOnAPage);

		if(pageIndex >= totalNumPages)
	  		return Printable.NO_SUCH_PAGE;
 	  
		g2.translate(pageFormat.getImageableX(), pageFormat.getImageableY());

		// The 35-unit offset moves the label left of the page center, inside the strip reserved
		// above.
		g2.drawString("Page: "+(pageIndex+1), (int)pageWidth/2-35, (int)(pageHeight+fontHeight-fontDesent));//bottom center
    
    	//shift Graphic below the header
    	g2.translate(0, headerHeightOnPage);
   
    	//shift Graphic to line up with beginning of next page to print.
    	g2.translate(0, -pageIndex*pageHeightForTable);  
     
    	//if this piece doesn't need to print the entire height of table...
    	if(pageIndex+1 == totalNumPages)
    	{
    		// Despite its name, this is the count of rows on all earlier pages.
    		int lastRowPrinted = numRowsOnAPage * pageIndex;   
      
    		int numRowsLeft = jtb.getRowCount() - lastRowPrinted;
    		// The last page is clipped to the leftover rows only, so no empty grid is painted
    		// below them.
    		g2.setClip(0, (int)(pageHeightForTable*pageIndex), (int)Math.ceil(tableWidthOnPage), (int)Math.ceil(oneRowHeight*numRowsLeft));//clip to rows actually printed
    	}
    	else // print a page's worth of rows
    	{
    		g2.setClip(0, (int)(pageHeightForTable*pageIndex), (int)Math.ceil(tableWidthOnPage), (int)Math.ceil(pageHeightForTable));
    	}

    	// Scaling is applied after the translations, which are in page units, and is undone before
    	// translating back.
    	g2.scale(scale, scale);//scale table to fit its width to width of page
		
    	// The whole table is painted; the clip limits the output to this page's rows.
    	jtb.paint(g2);//paint table values and grid
    
    	g2.scale(1/scale, 1/scale);//return to unscaled 
      
		// shift back to the beginning of the current
    	// page
    	g2.translate(0, pageIndex*pageHeightForTable);  
  
		// shift back up to above where you translated
    	// table call to paint
    	g2.translate(0,-headerHeightOnPage);  
  
		// clip off only the header of the table
    	g2.setClip(0, 0, (int)Math.ceil(tableWidthOnPage), (int)Math.ceil(headerHeightOnPage));

		// scale graphics to suit table
    	g2.scale(scale, scale);  
      
		// tell table to do painting with current graphics...doesn't 
    	// redraw.
    	jtb.getTableHeader().paint(g2);  
     
    	//tell printing framework, this page was printed
    	return Printable.PAGE_EXISTS;
    }  
}
