package com.dratetro.metaedit.metatool.parser;

import com.dratetro.metaedit.metatool.data.enhancement.EnhancementListModel;

import java.io.File;

/**
 * Reads an enhancement list from a file and writes it back
 */
public interface EnhancementParserIF
{
	public EnhancementListModel createEnhancementListModel(File inFile) throws EnhancementParserException;
	
	public void generateEnhancementsXML(EnhancementListModel oEnhancementListModel, File outFile)
		throws EnhancementParserException;
}
