package com.dratetro.metaedit.metatool.parser;

import org.xml.sax.ext.DefaultHandler2;

/**
 * Lexical handler of the parser: hands the DTD of the parsed document to the parser
 */
public class EnhancementLexicalHandler extends DefaultHandler2
{
	private XMLEnhancementParser oParser;
	
	public EnhancementLexicalHandler(XMLEnhancementParser oParser)
	{
		this.oParser = oParser;
	}
	
	public void startDTD(String strName, String strPublicId, String strSystemId)
	{
		oParser.setDTDName(strSystemId);
	}
}
