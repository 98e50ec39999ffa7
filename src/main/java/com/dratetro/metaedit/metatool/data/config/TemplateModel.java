package com.dratetro.metaedit.metatool.data.config;

import com.dratetro.metaedit.metatool.data.enhancement.EnhancementListModel;
import com.dratetro.metaedit.metatool.data.enhancement.EnhancementModel;
import com.dratetro.metaedit.metatool.parser.EnhancementParserException;
import com.dratetro.metaedit.metatool.parser.XMLEnhancementParser;
import com.dratetro.metaedit.metatool.ui.enhancementtable.EnhancementTableModel;
import com.dratetro.metaedit.metatool.util.IconFrame;
import com.dratetro.metaedit.metatool.util.i18n.UII18n;

import java.io.File;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.StringTokenizer;

import javax.swing.JOptionPane;

/** Model defining the Enhancement File's Template
 */
public class TemplateModel
{
    /**
     *  Template properties; key 'ColumnOrder' holds the ':' separated column names of the table
     */
    private static Hashtable TemplateHastTable = new Hashtable();

    /**
     *
     *  Default EnhancementListModel (should be the first EnhancementModel)
     */
    private static EnhancementListModel oEnhListModel;
	
    public static String getValue( String strType )
    {
        // Null for a key that was never set.
        return (String) TemplateHastTable.get( strType );
    }

    public static void setValue( String strType, String strValue )
    {
        TemplateHastTable.put( strType, strValue );
    }

    public static Hashtable getProperties()
    {
        // The live table; changes made through it affect every caller.
        return TemplateHastTable;
    }

    /**
     * @return EnhancementModel (Default attributes)
     */
    public static EnhancementModel getDefaultAttributes()
    {
        // Precondition: loadTemplate must first have run with a non-null file. Otherwise
        // oEnhListModel is null and this throws NullPointerException. Returns null if the template
        // holds no models.
        return oEnhListModel.getEnhancementModel( 0 );
    }
    /**
     * parse estring to get column names of the table in exact arrangement
     * @return ArrayList - contain the String arr
    */
    public static ArrayList getColumnHeaders()
    {
        ArrayList strColumnArr = new ArrayList();
            
        // Needs 'ColumnOrder' to be set. If it is missing, StringTokenizer gets null and throws
        // NullPointerException. Empty segments are skipped, so "A::B" gives [A, B].
        StringTokenizer st = new StringTokenizer( (String) TemplateHastTable.get( "ColumnOrder" ), ":" );
                    
	    while ( st.hasMoreTokens() ) 
		{
	        strColumnArr.add( st.nextToken() );
		}
		
        return strColumnArr;    
    }		
	
    /**
     * @return EnhancementListModel of DefaultTemplate
     */
    public static EnhancementListModel getDefaultEnhListModel()
    {
        return oEnhListModel;
    }	
	
	
    /**
     * Load Template XML file into the default EnhancementListModel
     * @param oInputFile XML Template File
    */
    public static void loadTemplate ( File oInputFile ) throws EnhancementParserException
    {
        // A null file leaves the previously loaded template in place.
        if ( oInputFile != null )
        {
            XMLEnhancementParser oParser = new XMLEnhancementParser();
            oEnhListModel = oParser.createEnhancementListModel( oInputFile );
        }
    }

    /**
     * Store Template XML file, save the arrangement of the columns in the table, along with enhancements in XMl
     * @param oEnhTableModel EnhTableModel TableModel of EnhTable
     * @param oOutputFile File XML Template file to be saved
    */
    public static void storeTemplate( EnhancementTableModel oEnhTableModel, File oOutputFile, int[] iEnhListViewToModelMap, ArrayList SiftArr )
    {
        //Create EnhancementListModel around Table parameters and store it as an Template
        //1.Set Properties of the table
        StringBuffer strColumnOrder = new StringBuffer( new String( "" ) );
        // Two columns Name and Type build "Name:Type:"; the trailing ':' is cut below.
        for ( int iCount=0; iCount < oEnhTableModel.getColumnCount(); iCount++ )
        {
            strColumnOrder = strColumnOrder.append( oEnhTableModel.getTable().getColumnName( iCount ) );
            strColumnOrder = strColumnOrder.append( ":" );
        }

        // Precondition: at least one column. With none, the end index is -1 and substring throws
        // StringIndexOutOfBoundsException.
        String strColumn = strColumnOrder.substring( 0, strColumnOrder.length() - 1 );
        // Updated before the XML is written and kept even if the write fails.
        TemplateHastTable.put( "ColumnOrder", strColumn );

        //Write this Template and Template attributes into XML file
        EnhancementListModel saveEnhListModel = oEnhTableModel.getEnhListModel();
        XMLEnhancementParser oParser = new XMLEnhancementParser();
		try
		{
            oParser.generateEnhancementsXML( getSortedEnhList( saveEnhListModel, iEnhListViewToModelMap, SiftArr ), oOutputFile );
		}
		catch ( EnhancementParserException ex )
		{
			// A save failure is shown to the user and logged, not rethrown.
			JOptionPane.showMessageDialog(new IconFrame(), UII18n.get("ERROR_TEMPLATE_SAVE") + " " + oOutputFile, UII18n.get("LABEL_TITLE_METATOOL"), JOptionPane.ERROR_MESSAGE);
			LogFile.write( UII18n.get("ERROR_TEMPLATE_SAVE") + " " + oOutputFile );
		}
    }

    /**
     * From the current enhancementlistmodel return sorted enhancementlistmodel
     */
    public static EnhancementListModel getSortedEnhList( EnhancementListModel saveEnhListModel, int[] iEnhListViewToModelMap, ArrayList SiftArr )
    {
	    //Maintain EnhListViewToModel table.
	    int iSiftCount = SiftArr.size();
	    // The new list holds the same EnhancementModel objects, not copies, and its adds mark it
	    // edited.
	    EnhancementListModel oEnhListModel_New = new EnhancementListModel();
	
            boolean bFlag = false;
	    // SiftArr is used to pick view rows only when it has exactly as many entries as the
	    // view-to-model map; otherwise rows are taken in view order.
	    if ( iEnhListViewToModelMap.length == iSiftCount )
        	bFlag = true;
        		
	    int iLoop = 0;    
	    for ( int iEnhancementobjCount = 0; iEnhancementobjCount < saveEnhListModel.getEnhancementCount(); iEnhancementobjCount++ )
	    {
			if ( bFlag )
			{
				// With map [4,1] and SiftArr [1,0], row 0 takes view 1 and gets model 1, and row 1
				// takes view 0 and gets model 4. Both arrays need at least getEnhancementCount
				// entries.
				iLoop = (Integer) SiftArr.get( iEnhancementobjCount );							
			}
			else
			{
		    	iLoop = iEnhancementobjCount;
			}
			// A model index at or past the end gets null from getEnhancementModel, and that null
			// is added as an entry.
			oEnhListModel_New.addEnhancementModel( saveEnhListModel.getEnhancementModel( iEnhListViewToModelMap[ iLoop ] ) );
	    }
	return oEnhListModel_New;
	
    }
}
