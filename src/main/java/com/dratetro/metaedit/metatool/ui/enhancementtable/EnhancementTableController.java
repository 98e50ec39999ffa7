package com.dratetro.metaedit.metatool.ui.enhancementtable;

import com.dratetro.metaedit.metatool.data.config.LogFile;
import com.dratetro.metaedit.metatool.data.enhancement.EnhancementListModel;
import com.dratetro.metaedit.metatool.data.enhancement.EnhancementMessage;
import com.dratetro.metaedit.metatool.data.enhancement.EnhancementModel;
import com.dratetro.metaedit.metatool.ui.mainwindow.AppToolBar;
import com.dratetro.metaedit.metatool.ui.mainwindow.MetaMainController;
import com.dratetro.metaedit.metatool.ui.mainwindow.StatusBar;
import com.dratetro.metaedit.metatool.util.ColorCodes;
import com.dratetro.metaedit.metatool.util.FileHandle;
import com.dratetro.metaedit.metatool.util.IconFrame;
import com.dratetro.metaedit.metatool.util.i18n.EnhancementMessageI18n;
import com.dratetro.metaedit.metatool.util.i18n.UII18n;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;

import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

/**
 * This class controls everything concerning the table.
 * Maps from table model index to list model index
 * Adds this class as listener to the table 
 */
public class EnhancementTableController implements TableModelListener,
                                        ListSelectionListener,
                                        Observer,
										KeyListener,
										MouseListener 
{
	private javax.swing.JTable jtb;
	private EnhancementListModel oEnhListModel;
	private EnhancementTableModel oEnhTableModel;
	/**
	 * Set only on the event thread at the end of a locator check.
	 */
	private boolean bCheckLocatorStatus;
	private String[] strDefect;
	/**
	 * One bar is shared by every progress dialog this controller opens.
	 */
	private JProgressBar progress = new JProgressBar();
	private JLabel lblProgress;
	private Color oBackground = ColorCodes.EnhDialog_Back;
	private SiftMap oSiftMap;
	private SortMap oSortMap;
	private boolean bSift = false;
	private boolean bSort = false;
	private ImageIcon SiftOffIcon = new ImageIcon(getClass().getResource("/com/dratetro/metaedit/metatool/ui/mainwindow/images/sift_not.gif"));
	private ImageIcon SiftIcon = new ImageIcon(getClass().getResource("/com/dratetro/metaedit/metatool/ui/mainwindow/images/sift.gif"));

	public EnhancementTableController( JTable jtb,
										EnhancementListModel oEnhListModel,
										EnhancementTableModel oEnhTableModel )
	{
		this.jtb = jtb;
		ListSelectionModel listModel = this.jtb.getSelectionModel();              
        listModel.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION); 
        listModel.addListSelectionListener(this);
        this.oEnhTableModel = oEnhTableModel;
		this.oEnhTableModel.addTableModelListener(this);
		this.oEnhListModel = oEnhListModel;
		this.oEnhListModel.addObserver(this);
		// The total starts from the rows present now; tableChanged keeps it current.
		StatusBar.setTotal(jtb.getRowCount());
		
	}

    /**
     * Method to listen for changes in the table
     */
	public void tableChanged(TableModelEvent te)
	{
		StatusBar.setTotal(jtb.getRowCount());
		AppToolBar.repaintCutAndDelete();
	}
    
    /**
     * Method to listen for changes in selection of enhancements in the table
     * Gets the selected enhancements indexes from enhancement list model using map 
     * Sets the selected enhancements in enhancement list model
     */
    public void valueChanged(ListSelectionEvent lse) 
    {
        if (!lse.getValueIsAdjusting()) 
        {
            int[] selRows = jtb.getSelectedRows();
            
                if(selRows.length > 0)
                {
				   jtb.requestFocus();
                   int row = jtb.getSelectedRow();
                   int col = jtb.getSelectedColumn();
                   if( row >= 0 )
                   {
               	      // No selected column gives -1, so the summary falls back to the first
               	      // column.
               	      if( col < 0 )
               		      col = 0;
                      
					  String strSelectedValue = (String)oEnhTableModel.getValueAt(row, col);
					  StatusBar.setSummary(strSelectedValue);
					}
				   StatusBar.setSelectedTableRows(selRows);
				   // The controller stops observing the list model while it pushes the selection,
				   // so the message it sends is not handed back to its own update method. It
				   // observes again once notifying is done.
				   oEnhListModel.deleteObserver(this);
                   int[] iEnhListViewToModelMap = getEnhListViewToModelMap();
                   int[] selRows_New = new int[selRows.length];
				   for (int iLoop=0; iLoop < selRows.length; iLoop++)
				   {
					   int iRow = selRows[iLoop];
					   // A selected table row is mapped twice: first through the sift array to a
					   // position in the indexes array, then through that array to the list model
					   // index.
					   iRow = ((Integer)oEnhTableModel.getSiftArray().get(selRows[iLoop])).intValue();
					   selRows_New[iLoop] = iEnhListViewToModelMap[iRow]; 
                   }
                   oEnhListModel.setActiveEnhancementModels(selRows_New);
				   EnhancementMessage oEnhMessage = new EnhancementMessage(EnhancementMessage.iENHANCEMENTMODEL_ACTIVE);
	 			   oEnhListModel.notifyObservers(oEnhMessage);
                   oEnhListModel.addObserver(this);
		    }
        }
    }
    
    /**
     * Method to listen for changes in the enhancement list model
     * Adds / modifies / deletes enhancement rows in table model and follows selection changes.
     * Gets the enhancement object from the enhancement list model and adds it to table model
     */
    public void update(Observable o, Object arg) 
    {
		int iMessage = ((EnhancementMessage)arg).getMessageType();
		EnhancementListModel oEnhListModel = (EnhancementListModel)o;
		if( iMessage == EnhancementMessage.iENHANCEMENTMODEL_ADD )
		{
			// Only the first active index is added as a new row.
			int[] iCount = oEnhListModel.getActiveEnhancementModels();
			EnhancementModel oEnhModel = oEnhListModel.getEnhancementModel(iCount[0]);
			oEnhTableModel.addEnhancementRow(oEnhModel);
			checkLocator(true);			
		}
		else if (iMessage == EnhancementMessage.iENHANCEMENTMODEL_UPDATE)
		{
            int[] iCount = oEnhListModel.getActiveEnhancementModels();
            for (int iLoop=0;iLoop<iCount.length;iLoop++) 
            {
                EnhancementModel oEnhModel = oEnhListModel.getEnhancementModel(iCount[iLoop]);
                oEnhTableModel.updateEnhancementRow(iCount[iLoop],oEnhModel);
            }
            checkLocator(true);
		}
		else if (iMessage == EnhancementMessage.iENHANCEMENTMODEL_DELETE) 
		{
			int[] iCount = oEnhListModel.getActiveEnhancementModels();
            
			// Rows are deleted from the highest active index down, so when the active indexes
			// ascend, removing one row does not shift the rows still to be deleted.
			for (int iLoop=iCount.length-1;iLoop>=0;iLoop--) 
            {		
				oEnhTableModel.deleteEnhancementRow(iCount[iLoop]);
				
			}
		} 
		else if (iMessage == EnhancementMessage.iENHANCEMENTMODEL_SELECTIONCHANGE) 
		{
				// Only the first active model is followed. If it is not in the indexes array or
				// not in the sift array, the selection stays as it is.
				int[] iCount = oEnhListModel.getActiveEnhancementModels(); 
		        //Getting the viewtomodel map 
				int[] iEnhListViewToModelMap = oEnhTableModel.getIndexes();
				//Getting the view row index mapping to the modelindex when given modelindex.
				for (int iLoop=0;iLoop< iEnhListViewToModelMap.length;iLoop++) 
				{
					if(iEnhListViewToModelMap[iLoop] == iCount[0])
					{
						ArrayList oSiftArr = oEnhTableModel.getSiftArray();
						for(int iCounter=0; iCounter<oSiftArr.size();iCounter++)
						{
							if( ((Integer)oSiftArr.get(iCounter)).intValue() == iLoop)
							{
								setSelectedRow(iCounter);
								break;
							}
						}
						// Returns after the first match, whether or not a sift position was found.
						return;
					}
				}
				// No index found.
		}
    }

    /**
     * Method to make selection of row
     */
	private void setSelectedRow(int newRow) 
	{
		// Remove any previous selection.
		// Otherwise isSelected(int) would return true for many table rows.
		jtb.removeRowSelectionInterval(0,jtb.getRowCount()-1);
	
		// Set the row selection.
		jtb.addRowSelectionInterval(newRow,newRow);
	}

	/**
	* Method to take care of DEL key press event
	*/
	public void  keyPressed(KeyEvent e)
	{
		int keyCode = e.getKeyCode();

		int[] iSelRows = jtb.getSelectedRows();
		int iRowCount = jtb.getRowCount();

		// The if/else chain below belongs to this test, so only the Delete key reaches the checks
		// and dialogs.
		if(keyCode == KeyEvent.VK_DELETE)
		if (jtb.getRowCount()<=1)  {
			JOptionPane.showMessageDialog(new IconFrame(),UII18n.get("ERROR_LAST_ENH_DELETE"),UII18n.get("LABEL_TITLE_METATOOL") ,JOptionPane.ERROR_MESSAGE);
			return;
		} else if(iRowCount == iSelRows.length)  {
			JOptionPane.showMessageDialog(new IconFrame(),UII18n.get("ERROR_ALL_ENH_DELETE"),UII18n.get("LABEL_TITLE_METATOOL") ,JOptionPane.ERROR_MESSAGE);
			return;
		}
		else {
			int iRetValue = JOptionPane.showConfirmDialog(new IconFrame(),UII18n.get("MSG_CONFIRM_ENH_DELETE"),UII18n.get("LABEL_TITLE_METATOOL") ,JOptionPane.YES_NO_OPTION);
			if(iRetValue == JOptionPane.YES_OPTION) {
				LogFile.write(EnhancementMessageI18n.get("MSG_ENH_DELETED"));
				// The list model's active indexes are deleted, not the table selection directly;
				// they match because valueChanged stores every selection change as active models.
				int[] iActive = oEnhListModel.getActiveEnhancementModels();
				oEnhListModel.getEnhancementCount();
				//sending the indexes first
				oEnhListModel.setActiveEnhancementModels(iActive);    
				//after the indexes are set the deletemultiple deletes all active
				oEnhListModel.deleteMultipleEnhancementModel(iActive);
				EnhancementMessage oEnhMessage = new EnhancementMessage(EnhancementMessage.iENHANCEMENTMODEL_DELETE);
				oEnhListModel.notifyObservers(oEnhMessage);
			}
		}
	}
	
	/**
	 * method to take care of the key released events.
	 */
	public void  keyReleased(KeyEvent e)
	{
		//Detect Tab key event
		int keyCode = e.getKeyCode();

		// These keys move the cell focus, so the summary is read on release, after the move.
		if ((keyCode == KeyEvent.VK_TAB)   ||
			(keyCode == KeyEvent.VK_UP)    ||
			(keyCode == KeyEvent.VK_LEFT)  ||
			(keyCode == KeyEvent.VK_DOWN)  ||
			(keyCode == KeyEvent.VK_RIGHT) )
		{
			int row = jtb.getSelectedRow();
			int col = jtb.getSelectedColumn();

			if( (row >= 0) && (col >= 0) )
			{
				StatusBar.setSummary( (String)jtb.getValueAt(row,col) );
			}
			else
				StatusBar.setSummary( new String("") );
		}	
	}

	/**
	 * Method to take care of Key type event
	 */
	public void  keyTyped(KeyEvent e)
	{
		//not implementing now
	}

	/**
	 * Method to take care of mouse press events.
	 */
	public void 	mousePressed(MouseEvent e)
	{
		//Showing the value of the pressed cell in the status bar
		//This is done by identifying the point and its cell
		Point p = e.getPoint();
		int row = jtb.rowAtPoint(p);
		int col = jtb.columnAtPoint(p);
		if( (row >= 0) && (col >= 0) )
		{
			StatusBar.setSummary( (String)jtb.getValueAt(row,col) );
		}
		else
			StatusBar.setSummary( new String("") );
	}
	
	/**
	 * Mouse click event for the table
	 */
  	public void mouseClicked(MouseEvent e)
  	{
		// Double clicks do nothing until a locator check with bState true has finished.
		if( !bCheckLocatorStatus )
			return;

 		if( e.getClickCount()==2 )
 		{
  			Point origin = e.getPoint();
			int row=-1,column=-1;
			
			row = jtb.rowAtPoint(origin);
			column = jtb.columnAtPoint(origin);

			if((row == -1)||(column == -1))
				return;
			
			// Only the column whose header reads exactly "Row" opens a dialog with the full cell
			// value.
			if( jtb.getColumnName(column).equals("Row") )
			{
				
				if( oEnhTableModel.getValueAt(row,column) != null )
				{
				    JOptionPane.showMessageDialog(new IconFrame(),
	                   oEnhTableModel.getValueAt(row,column),
	                   UII18n.get("LABEL_TITLE_METATOOL") ,
	                   JOptionPane.INFORMATION_MESSAGE);
				}
			}
 		}
	}

	/**
	 * Method to handle mouse entered events
	 */
	public void 	mouseEntered(MouseEvent e)
	{
		//not implementing now
	}
	
	/**
	 * Method to handle mouse exited events
	 */
	public void 	mouseExited(MouseEvent e)
	{
		//not implementing now
	}

	/**
	 * Method to handle mouse released events
	 */
	public void 	mouseReleased(MouseEvent e)
	{
		//not implementing now
	}

	public boolean sift()
	{
		TableOrganise oTableOrganise = new TableOrganise();								
		int iCount = oTableOrganise.sift(oSiftMap, oEnhTableModel);
		// When the sift keeps every row, the table is left unchanged and false is returned;
		// otherwise the model is rebuilt and the first row selected.
		if(iCount == oEnhTableModel.getIndexes().length)
			return false;

		oEnhTableModel.resetTableModel();
		jtb.setRowSelectionInterval(0,0);
		return true;
	}
	
    public void sort(String strSortCol,
                    boolean bCase)
	{
		SortMap oSortMap = new SortMap();
		oSortMap.setSortCol(strSortCol);
		// bCase true picks SORT_ASCENT and false picks SORT_CASE_ASCENT.
		if(bCase)
			oSortMap.setSortOrder(SortMap.SORT_ASCENT);
		else
			oSortMap.setSortOrder(SortMap.SORT_CASE_ASCENT);
		
		SortMap oSortMap_Old = getSortMap();

		// Sorting the column already sorted ascending, in either case mode, switches to
		// descending; any other column starts ascending.
		if(oSortMap_Old != null) {
		    String strCol_Old = oSortMap_Old.getSortCol();
			if( (strCol_Old.equals(strSortCol)) &&
				((oSortMap_Old.getSortOrder() == SortMap.SORT_ASCENT)||(oSortMap_Old.getSortOrder() == SortMap.SORT_CASE_ASCENT)) ) { 
				//If the same column is sorted again it should be changed to descending.
	  		    if(bCase)
					oSortMap.setSortOrder(SortMap.SORT_DESCENT);
				else
					oSortMap.setSortOrder(SortMap.SORT_CASE_DESCENT);
			}
		}	
		//The selected row index is has to be mapped now from Enhlist to EnhSiftedArray
		setSortMap(oSortMap);
        
        int[] iEnhListViewToModelMap = getEnhListViewToModelMap();		
 		int[] selRows = jtb.getSelectedRows();
		ArrayList oArray1 = oEnhTableModel.getSiftArray();

		// Selected table rows are turned into list model indexes in place, because table positions
		// change during the sort while list model indexes do not.
		for(int iCounter = 0; iCounter < selRows.length; iCounter++) {
			selRows[iCounter] = iEnhListViewToModelMap[((Integer) oArray1.get(selRows[iCounter])).intValue()];
		}
		
		//Calling sort
		TableOrganise oTableOrganise = new TableOrganise();								
		oTableOrganise.sort(oSortMap, oEnhTableModel, iEnhListViewToModelMap, oEnhTableModel.getSiftArray());

		 /* Getting the active rows from the EnhListModel and then comparing them with Sifted rows and
			then setting the respective active rows in the table */
		//Getting the viewtomodel map 
		iEnhListViewToModelMap = getEnhListViewToModelMap();

		//Remapping the indices of selected rows to the new positions
		int[] selRows_New = new int[selRows.length];
		ArrayList oArray = oEnhTableModel.getSiftArray();
			
		// After the sort, each stored list model index is looked up again to find its new table
		// row; only the first one is selected.
		for(int iLoop = 0; iLoop < oArray.size(); iLoop++) 
		{
			
			for(int iCounter = 0; iCounter < selRows.length; iCounter++)
			{
				if(iEnhListViewToModelMap[((Integer) oArray.get(iLoop)).intValue()] == selRows[iCounter])
				{
					selRows_New[iCounter] = iLoop;
					break;
				}
			}
		}
		if(selRows_New.length > 0)
			setSelectedRow(selRows_New[0]);
		// Marking the table as sorted enables the save button.
		setSort(true);
	}
         
	public void setSift(boolean bSift)
	{
		this.bSift = bSift;
		if(bSift)
			StatusBar.setSift(SiftIcon);
		else
			StatusBar.setSift(SiftOffIcon);
	}

	public void setSort(boolean bSort)
	{
		this.bSort = bSort;
		if(bSort)
			AppToolBar.repaintSave(true);
		else
			AppToolBar.repaintSave(false);
	}
	
	public boolean isSift()
	{
		return bSift;
	}

	public boolean isSort()
	{
		return bSort;
	}

	public SiftMap getSiftMap()
	{
		return oSiftMap;
	}
	
	public void setSiftMap(SiftMap oSiftMap)
	{		
		this.oSiftMap = oSiftMap;
	}
	

	public SortMap getSortMap()
	{
		return oSortMap;
	}
	
	public void setSortMap(SortMap oSortMap)
	{		
		this.oSortMap = oSortMap;
	}

	/**
	 * Method to get indexes[] map array
	 */
	public int[] getEnhListViewToModelMap()
    {

        return oEnhTableModel.getIndexes();
      
	}  
	
	public EnhancementListModel getEnhListModel()
	{
		return oEnhListModel;
	}
	
	/**
	 * Method to check locator
	 */
	public void checkLocator(boolean bState)
	{
		// The check runs on a new thread because SwingUtilities.invokeAndWait, used throughout the
		// dialog, cannot be called from the event thread.
		Thread t = new Thread(new ProgressDialog(bState));
		t.start();
	}
	
	public boolean getCheckLocatorStatus()
	{
		return bCheckLocatorStatus;
	}

	//===================================================
	//CLASS ProgressDialog
	//===================================================

	/**
	 * A very simple progress dialog that just shows the progress bar and waits for it
	 *
	 */
	private class ProgressDialog extends JDialog implements Runnable
	{
		boolean bState;
		JLabel label;
		
		public ProgressDialog(boolean bState)
		{
			super(new IconFrame(), UII18n.get("MSG_CHECKING_LOCATOR" ), false);
			this.bState = bState;
		}

		/**
		 * Shows the dialog (when checking is enabled) and runs the locator check;
		 * one check at a time, the window and the table changed on the event thread
		 */
		public void run()
		{
			// Locking the controller lets only one locator check run at a time; a second call
			// waits until the first has updated the table.
			synchronized( EnhancementTableController.this )
			{
			if( bState )
			{
				onEventThread( new Runnable() { public void run() {
				AppToolBar.repaintLocator(false);
				setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
				JPanel progressPanel = new JPanel();
				progressPanel.setLayout(new BorderLayout( 5,5 ));
				progressPanel.setBorder(new EmptyBorder( 8,8,8,8 ));
	
				label = new JLabel( "" );
				progressPanel.add(label, BorderLayout.NORTH);
	
				progress.setValue(0);
				progressPanel.add(progress, BorderLayout.SOUTH);
	
				getContentPane().setLayout(new BorderLayout());
				getContentPane().add(progressPanel, BorderLayout.CENTER);
				pack();
				center();
	
				setVisible(true);
				} } );
			}
	
			callLocator();
			}
		}

		/**
		 * Failures of invokeAndWait, such as an interrupt or an exception in the task, are only
		 * logged and the worker goes on.
		 */
		private void onEventThread(Runnable r)
		{
			try
			{
				SwingUtilities.invokeAndWait(r);
			}
			catch(Exception e)
			{
				LogFile.write(e.toString());
			}
		}

		/**
		 * Centers the dialog on the screen.
		 */
		private void center()
		{
			Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
			Dimension dialogSize = getSize();
			setLocation((screenSize.width - dialogSize.width) / 2, (screenSize.height - dialogSize.height) / 2);
		}

		/**
		 * Increments the progress bar.
		 */
		private void inc()
		{
			onEventThread( new Runnable() { public void run() {
			progress.setValue(progress.getValue()+1);
			// getString gives the percentage text, so the label reads like "50%Completed".
			label.setText( progress.getString() + "Completed" );
			} } );
		}

		public Dimension getPreferredSize()
		{
			Dimension d = super.getPreferredSize();
			// The dialog is at least 300 by 80 even when its content is smaller.
			d.width = Math.max(d.width, 300);
			d.height = Math.max(d.height, 80);
			return d;
		}

		/**
		 * Method to check the locator. Checks for file/url field.
		 * Shows the error strings in the locator column.
		 */
		private void callLocator()
		{
	
			int[] iEnhListViewToModelMap = oEnhTableModel.getIndexes();
			int iCount = iEnhListViewToModelMap.length;
			// There is one defect entry per entry of the indexes array, in that order. When bState
			// is false the loop is skipped and every entry stays null, which clears the locator
			// column.
			strDefect = new String[iCount];
	
			if( bState )
			{
				onEventThread( new Runnable() { public void run() {
				progress.setMinimum(0);
				// With 5 rows the range is 0 to 4, so the bar reads 100% after the fourth
				// increment and the fifth is held at 4.
				progress.setMaximum(iCount-1);
				} } );
				for (int iLoop=0;iLoop<iCount;iLoop++) {
					if(bState)
					{
						EnhancementModel oEnhModel =
						oEnhListModel.getEnhancementModel(iEnhListViewToModelMap[iLoop]);
						String strFile = oEnhModel.getCoreProperty("File Location");
						String strValidUrl = "" ;
						String strValidFile = "" ;
						if (strFile == null || strFile.trim().equals("")) {
						 } else  {
							strValidFile = FileHandle.validateURL(strFile);
						 }
						// The URL is checked only for ITV enhancements whose sub-type equals
						// MetaMainController.SMPTE, with both values trimmed and compared ignoring
						// case.
						if ((oEnhModel.getCoreProperty("META Type").trim().equalsIgnoreCase("ITV")) &&
							(oEnhModel.getCoreProperty("META Sub-type").trim().equalsIgnoreCase(MetaMainController.SMPTE))) {
							String strUrl = oEnhModel.getCustomProperty("URL");
							if (strUrl == null || strUrl.trim().equals("")) {
							 } else  {
								strValidUrl = FileHandle.validateURL(strUrl);
							 }
						 }
						// When both checks give empty text, including when neither field is set,
						// the cell gets the VALID_FILE_URL text; otherwise both results are joined
						// by two spaces.
						if (strValidFile.trim().equals("") && strValidUrl.trim().equals("")) {
							strDefect[iLoop] = EnhancementMessageI18n.get("VALID_FILE_URL");
						 } else  {
							strDefect[iLoop] = strValidFile + "  " + strValidUrl ;
						 }
					 }
					 else
					 {
						strDefect[iLoop] = null;
					 }
					inc();
					try {
						// Each row takes at least 10 ms, so 200 rows keep the dialog open for
						// about 2 seconds or more.
						Thread.sleep(10);
					 } catch (Exception e) {
	
					 }
	
				 }
	
			 }
			// This runs even when bState is false, so the stored status and the locator column are
			// always replaced. The locator button is only enabled again after a real check.
			onEventThread( new Runnable() { public void run() {
			if( bState )
				AppToolBar.repaintLocator(true);
			bCheckLocatorStatus = bState;
			oEnhTableModel.displayInLocatorColumn( strDefect );
			
				// The dialog is only shown when bState is true, so it is only hidden and disposed
				// in that case.
				if(isVisible())
				{
					setVisible(false);
					dispose();
				}
			} } );

			
		}
	}
}
