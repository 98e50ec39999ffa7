package com.dratetro.metaedit.metatool.ui.enhancementdialog;

import javax.swing.table.DefaultTableModel;

/**
 * Table model of the dialog's custom attributes: a type and a value a row
 */
public class CustomAttrTableModel extends DefaultTableModel
{
	public CustomAttrTableModel(Object[] header, Object[][] data)
	{
		super(data, header);
	}
	
	/** Appends an empty row */
	public void addingRow()
	{
		addRow(new Object[] { "", "" });
	}
}
