/*
 * One shared button paints every header cell, so each call relabels it and sets its pressed state
 * and font again; the two column indexes set from outside decide how each header looks at the next
 * repaint.
 */
package com.dratetro.metaedit.metatool.ui.enhancementtable;

import java.awt.Component;
import java.awt.Font;
import java.awt.Insets;

import javax.swing.JButton;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

/**
 * Header renderer of the enhancement table: a button for each column, the sorted one pressed and in bold
 */
public class SortButtonRenderer implements TableCellRenderer
{
	private JButton jbtnHeader = new JButton();
	/**
	 * -1 matches no model column, so at first no header is pressed or bold.
	 */
	private int iPressedColumn = -1;
	private int iSelectedColumn = -1;
	
	public SortButtonRenderer()
	{
		jbtnHeader.setMargin(new Insets(0, 0, 0, 0));
	}
	
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
			boolean hasFocus, int row, int column)
	{
		// Comparing model columns keeps the look on the right column after the user drags it to
		// another place.
		int iModelColumn = table.convertColumnIndexToModel(column);
		jbtnHeader.setText(value == null ? "" : value.toString());
		jbtnHeader.getModel().setArmed(iModelColumn == iPressedColumn);
		jbtnHeader.getModel().setPressed(iModelColumn == iPressedColumn);
		jbtnHeader.setFont(table.getTableHeader().getFont().deriveFont(iModelColumn == iSelectedColumn ? Font.BOLD : Font.PLAIN));
		return jbtnHeader;
	}
	
	public void setPressedColumn(int iColumn)
	{
		iPressedColumn = iColumn;
	}
	
	public void setSelectedColumn(int iColumn)
	{
		iSelectedColumn = iColumn;
	}
}
