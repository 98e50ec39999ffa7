package com.dratetro.metaedit.metatool.util;

import com.dratetro.metaedit.metatool.data.config.LogFile;
import com.dratetro.metaedit.metatool.data.enhancement.EnhancementListModel;
import com.dratetro.metaedit.metatool.parser.EnhancementParserException;
import com.dratetro.metaedit.metatool.parser.XMLEnhancementParser;
import com.dratetro.metaedit.metatool.util.i18n.EnhancementMessageI18n;

import java.io.File;

/**
 * Imports a third-party XML file of enhancements into an enhancement file (.aeo):
 * the enhancements without ID get one. The outcome is logged.
 */
public class EnhancementXMLImportUtil
{
	public EnhancementXMLImportUtil(File oInFile, File oOutFile)
	{
		try
		{
			EnhancementListModel oEnhListModel = new XMLEnhancementParser().createEnhancementListModel(oInFile);
			GUID.addUniqueGUID(oEnhListModel);
			new XMLEnhancementParser().generateEnhancementsXML(oEnhListModel, oOutFile);
			LogFile.write(EnhancementMessageI18n.get("MSG_FILE_GENERATED") + " " + oOutFile);
		}
		catch(EnhancementParserException epe)
		{
			LogFile.write(epe.strMessage);
		}
	}
}
