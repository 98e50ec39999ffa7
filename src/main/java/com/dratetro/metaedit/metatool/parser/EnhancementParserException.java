package com.dratetro.metaedit.metatool.parser;

/**
 * Exception raised when an enhancement file cannot be read or written
 */
public class EnhancementParserException extends Exception
{
	/** Message of the exception, shown to the user and logged */
	public String strMessage;
	
	public EnhancementParserException(String strMessage)
	{
		super(strMessage);
		this.strMessage = strMessage;
	}
}
