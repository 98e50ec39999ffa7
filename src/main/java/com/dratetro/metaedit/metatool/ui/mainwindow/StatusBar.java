/*
 * The four labels are static and shared, so the static setters work without a reference to the
 * bar. A Swing component sits in one container only, so a second StatusBar takes the labels from
 * the first.
 */
package com.dratetro.metaedit.metatool.ui.mainwindow;

import com.dratetro.metaedit.metatool.util.ColorCodes;
import com.dratetro.metaedit.metatool.util.i18n.UII18n;

import java.awt.FlowLayout;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Status bar of the main window: sift icon, total rows, selected rows and the text of the current cell
 */
public class StatusBar extends JPanel
{
	private static JLabel jlblSift = new JLabel();
	private static JLabel jlblTotal = new JLabel();
	private static JLabel jlblSelected = new JLabel();
	private static JLabel jlblSummary = new JLabel();
	
	public StatusBar()
	{
		setLayout(new FlowLayout(FlowLayout.LEFT, 10, 2));
		setBackground(ColorCodes.ToolBar_Back);
		add(jlblSift);
		add(jlblTotal);
		add(jlblSelected);
		add(jlblSummary);
	}
	
	public static void setTotal(int iTotal)
	{
		jlblTotal.setText(UII18n.get("LABEL_STATUS_TOTAL") + " " + iTotal);
	}
	
	public static void setSelectedTableRows(int[] iSelectedRows)
	{
		// Only the count of rows is shown, not which ones; an empty array shows 0.
		jlblSelected.setText(UII18n.get("LABEL_STATUS_SELECTED") + " " + iSelectedRows.length);
	}
	
	public static void setSummary(String strSummary)
	{
		jlblSummary.setText(strSummary);
	}
	
	public static void setSift(ImageIcon oSiftIcon)
	{
		// Passing null clears the icon.
		jlblSift.setIcon(oSiftIcon);
	}
}
