/*
 * Shows a text file read-only in a modal, centered dialog that closes from its Close button, by
 * click or by Enter. The constructor only sizes and positions the dialog. displayFile loads the
 * whole file into the text area and then calls createDialog, which builds the layout and makes the
 * dialog visible.
 */
package com.dratetro.metaedit.dpw.util;

import com.dratetro.metaedit.dpw.util.i18n.DPWUI18n;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class FileViewer extends JDialog implements ActionListener, KeyListener
{
	private JScrollPane scrollPane = new JScrollPane();
	private JTextArea textarea = new JTextArea();
	
	JPanel jpnlClose = new JPanel();
	private JButton jbtnClose = new JButton();
	private Color oBackground =new Color(151,151,151);
	
	public FileViewer()
	{
		// The owner is a fresh icon-bearing frame, and true makes the dialog modal.
		super(new IconFrame(),DPWUI18n.get("LOG_FILE_VIEWER_TITLE"),true);
		setCenterAlign();
	}
		private void createDialog()
	{
		setTitle(DPWUI18n.get("LOG_FILE_VIEWER_TITLE"));
		textarea.setEditable(false);
		scrollPane.getViewport().add(textarea);
		
		jbtnClose.setText("    " + DPWUI18n.get("Close") + "    ");
		jbtnClose.setToolTipText(DPWUI18n.get("Close"));
		jbtnClose.addActionListener(this);
		jbtnClose.addKeyListener(this);
		jpnlClose.setLayout( new FlowLayout( FlowLayout.CENTER ) );
		
		jpnlClose.add(jbtnClose);
		getContentPane().add(jpnlClose,BorderLayout.SOUTH);
		getContentPane().add(scrollPane);
		// Because the dialog is modal, setVisible(true) does not return until it is closed, so the
		// text must be set beforehand.
		setVisible(true);
	}
	
	public void displayFile(File fFile)
	{
		InputStream input = FileHandle.read(fFile);
		// FileHandle.read returns null for an unreadable or unopenable file, and in that case no
		// dialog is shown.
		if(input == null)
		{
			System.out.println(DPWUI18n.get("ERROR_LOG_FILE_READ") );
			return;
		}
		
			try
		{
			// The byte array is sized from available() and filled with one read call, and the
			// bytes are decoded with the platform default charset.
			int iByte = input.available();
			byte[] arrByte = new byte[ iByte ];
			input.read(arrByte);
			input.close();
			String file = new String(arrByte);
			textarea.setText(file);
			createDialog();
		}
		catch(IOException ie)
		{
			System.out.println(DPWUI18n.get("ERROR_LOG_FILE_READ") + ie.getMessage());
		}
	}
				private void setCenterAlign()
	{
		Toolkit tk = getToolkit();
		int width =520;
		int height = 350;
		// Example: on a 1280x1024 screen, x = (1280-520)/2 = 380 and y = (1024-350)/2 = 337.
		int x = (tk.getScreenSize().width - width)/2;
		int y = (tk.getScreenSize().height - height)/2;

		setLocation(x, y);
		setSize(width, height);	
	}	

	public void actionPerformed(ActionEvent ae)
	{
		Object oSource = ae.getSource();
		if(oSource.equals(jbtnClose))
		{
			setVisible(false);
			dispose();
		}
	}

	public void keyPressed(KeyEvent e)
	{      
        int keyCode = e.getKeyCode(); 
		// The cast holds because this listener is registered only on the Close button.
		JButton oSource = (JButton)e.getSource();		
        if(keyCode == KeyEvent.VK_ENTER)
		{				
			if(oSource.equals(jbtnClose))
			{
				setVisible(false);
				dispose();
			}
		}     
	}
	 public void keyTyped(KeyEvent e) { }

	 public void keyReleased(KeyEvent e) { }
}
