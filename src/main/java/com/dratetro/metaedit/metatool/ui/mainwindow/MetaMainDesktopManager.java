package com.dratetro.metaedit.metatool.ui.mainwindow;

import com.dratetro.metaedit.metatool.data.config.EnhancementFileHolder;
import com.dratetro.metaedit.metatool.data.config.MDIMessage;
import com.dratetro.metaedit.metatool.data.enhancement.EnhancementListModel;
import com.dratetro.metaedit.metatool.data.enhancement.EnhancementMessage;
import com.dratetro.metaedit.metatool.ui.enhancementdialog.EnhancementDialogFrame;
import com.dratetro.metaedit.metatool.ui.enhancementtable.EnhancementTableFrame;

import java.awt.Dimension;
import java.beans.PropertyVetoException;
import java.util.Observable;
import java.util.Observer;

import javax.swing.DefaultDesktopManager;
import javax.swing.JInternalFrame;
import javax.swing.JScrollPane;

/**
 * Desktop manager of the main window. It joins the frames of the desktop to the open files:
 * the activated table makes its file the active one, closing a table asks to save it and
 * closes its file, and after Save As the table takes its new file name.
 * It also keeps the desktop as large as its frames.
 */
public class MetaMainDesktopManager extends DefaultDesktopManager implements Observer
{
	private EnhancementFileHolder oEnhFileHolder;
	private MDIDesktopPane desktop;
	
	public MetaMainDesktopManager(EnhancementFileHolder oEnhFileHolder, MDIDesktopPane desktop)
	{
		this.oEnhFileHolder = oEnhFileHolder;
		this.desktop = desktop;
		oEnhFileHolder.addObserver(this);
	}
	
	public void activateFrame(JInternalFrame f)
	{
		super.activateFrame(f);
		if(f instanceof EnhancementTableFrame)
		{
			oEnhFileHolder.setActive(((EnhancementTableFrame) f).getFileName());
			oEnhFileHolder.notifyObservers(new MDIMessage(MDIMessage.SELECT_ENHANCEMENT_FILE));
			// The dialog shows the file's active enhancements
			EnhancementListModel oEnhListModel = ((EnhancementTableFrame) f).getEnhTableModel().getEnhListModel();
			int[] iActive = oEnhListModel.getActiveEnhancementModels();
			if(iActive != null && iActive.length > 0)
			{
				oEnhListModel.setActiveEnhancementModels(iActive);
				oEnhListModel.notifyObservers(new EnhancementMessage(EnhancementMessage.iENHANCEMENTMODEL_ACTIVE));
			}
		}
		else if(f instanceof EnhancementDialogFrame && oEnhFileHolder.getAll().isEmpty())
		{
			// No file is open: the dialog starts a new one
			oEnhFileHolder.setActive(null);
			oEnhFileHolder.notifyObservers(new MDIMessage(MDIMessage.SELECT_ENHANCEMENT_DIALOG));
		}
	}
	
	public void closeFrame(JInternalFrame f)
	{
		if(f instanceof EnhancementTableFrame)
		{
			EnhancementTableFrame oEnhTableFrame = (EnhancementTableFrame) f;
			if(!oEnhTableFrame.showSaveDialog())
			{
				return;
			}
			oEnhFileHolder.remove(oEnhTableFrame.getEnhTableModel().getEnhListModel());
			oEnhFileHolder.notifyObservers(new MDIMessage(MDIMessage.CLOSE_ENHANCEMENT_FILE));
			super.closeFrame(f);
			// Another table, or else the dialog, takes over
			JInternalFrame oNext = null;
			JInternalFrame[] allFrames = desktop.getAllFrames();
			for(int iCount = 0; iCount < allFrames.length && !(oNext instanceof EnhancementTableFrame); iCount++)
			{
				oNext = allFrames[iCount];
			}
			if(oNext != null && oNext.isSelected())
			{
				activateFrame(oNext);
			}
			else if(oNext != null)
			{
				try
				{
					oNext.setSelected(true);
				}
				catch(PropertyVetoException e)
				{
				}
			}
			return;
		}
		super.closeFrame(f);
	}
	
	/** After Save As, the table whose file was replaced takes the new file name */
	public void update(Observable o, Object arg)
	{
		if(((MDIMessage) arg).getMessageType() == MDIMessage.REPLACE_ENHANCEMENT_FILE)
		{
			JInternalFrame[] allFrames = desktop.getAllFrames();
			for(int iCount = 0; iCount < allFrames.length; iCount++)
			{
				if(allFrames[iCount] instanceof EnhancementTableFrame
						&& !oEnhFileHolder.getAll().containsKey(((EnhancementTableFrame) allFrames[iCount]).getFileName()))
				{
					((EnhancementTableFrame) allFrames[iCount]).setFileName(oEnhFileHolder.getActive());
				}
			}
		}
	}
	
	/** Sets the desktop to the size of its visible area */
	public void setNormalSize()
	{
		JScrollPane scrollPane = getScrollPane();
		if(scrollPane != null)
		{
			keepSize(scrollPane, scrollPane.getViewport().getExtentSize());
		}
	}
	
	/** Sets the desktop to the size that holds all its frames, at least its visible area */
	public void resizeDesktop()
	{
		JScrollPane scrollPane = getScrollPane();
		if(scrollPane != null)
		{
			Dimension oSize = scrollPane.getViewport().getExtentSize();
			JInternalFrame[] allFrames = desktop.getAllFrames();
			for(int iCount = 0; iCount < allFrames.length; iCount++)
			{
				oSize.width = Math.max(oSize.width, allFrames[iCount].getX() + allFrames[iCount].getWidth());
				oSize.height = Math.max(oSize.height, allFrames[iCount].getY() + allFrames[iCount].getHeight());
			}
			keepSize(scrollPane, oSize);
		}
	}
	
	private void keepSize(JScrollPane scrollPane, Dimension oSize)
	{
		desktop.setAllSize(oSize);
		JInternalFrame[] allFrames = desktop.getAllFrames();
		for(int iCount = 0; iCount < allFrames.length; iCount++)
		{
			if(allFrames[iCount] instanceof EnhancementDialogFrame)
			{
				MetaMainFrame.setDesktopSize(oSize, allFrames[iCount].getSize());
			}
		}
		scrollPane.revalidate();
	}
	
	private JScrollPane getScrollPane()
	{
		if(desktop.getParent() != null && desktop.getParent().getParent() instanceof JScrollPane)
		{
			return (JScrollPane) desktop.getParent().getParent();
		}
		return null;
	}
}
