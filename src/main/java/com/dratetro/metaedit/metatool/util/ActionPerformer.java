package com.dratetro.metaedit.metatool.util;

/**
 * Performs an action given by its name
 */
public interface ActionPerformer
{
	public void performAction(String strAction);
}
