/*
 * Four private base colours are handed out to public slots named by window and role, so slots
 * built from the same base start out equal.
 */
package com.dratetro.metaedit.metatool.util;

import java.awt.Color;

/**
 * Colours of the Manager's windows
 */
public class ColorCodes
{
	private static final Color Back = new Color(151,151,151);
	private static final Color Back_Dark = new Color(125,125,125);
	private static final Color TextFieldBack = new Color(201,201,201);
	private static final Color SelectionBack = new Color(200,185,205);
	
	/**
	 * The slots are public and not final: a colour assigned later reaches only code that reads
	 * that slot afterwards, and other slots keep their base colour.
	 */
	public static Color MainFrame_Back = Back_Dark;
	public static Color ToolBar_Back = Back;
	public static Color ToolBar_Button = Back;
	public static Color ToolBar_ToggleButton = Back;
	public static Color EnhDialog_TextFieldBack = TextFieldBack;
	public static Color EnhDialog_Back = Back;
	public static Color EnhDialog_TableLineColor = Back_Dark;
	public static Color EnhDialog_Back_Dark = Back_Dark;
	public static Color EnhDialog_TableSelectionBack = SelectionBack;
	public static Color EnhTable_TableSelectionBack = SelectionBack;
	public static Color EnhTable_TableLineColor = Back_Dark;
	public static Color CustomSift_TextFieldBack = TextFieldBack;
	public static Color CustomSift_Back = Back;
	public static Color CustomSift_TableLineColor = Back_Dark;
	public static Color CustomSift_Back_Dark = Back_Dark;
}
