package com.dratetro.metaedit.metatool.parser;

import com.dratetro.metaedit.metatool.data.config.LogFile;
import com.dratetro.metaedit.metatool.data.config.TemplateModel;
import com.dratetro.metaedit.metatool.data.enhancement.EnhancementListModel;
import com.dratetro.metaedit.metatool.data.enhancement.EnhancementModel;
import com.dratetro.metaedit.metatool.ui.enhancementtable.EnhancementTableModel;
import com.dratetro.metaedit.metatool.util.FileHandle;
import com.dratetro.metaedit.metatool.util.GUID;
import com.dratetro.metaedit.metatool.util.i18n.EnhancementMessageI18n;
import com.dratetro.metaedit.metatool.util.i18n.UII18n;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.CharArrayWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;

import org.xml.sax.Attributes;
import org.xml.sax.ErrorHandler;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;
import org.xml.sax.helpers.XMLReaderFactory;

/**
 * <p>
 * XMLEnhancementParser is used to read an XML file an create a
 * EnhancementsListModel. It also produces an XML file based on an
 * EnhancementListModel's data.
 * </p>
 * 
 * <p>
 * It uses the SAX parser for parsing
 * </p>
 */
public class XMLEnhancementParser extends DefaultHandler implements EnhancementParserIF {


  /* delcaring core and custom properties */
  private Properties propCoreProperties;
  private Properties propCustomProperties;
  /**
   * Stored without angle brackets because doTag adds them. It names the DTD by file name only,
   * unlike the absolute-path DOCTYPEs that addDoctype injects before parsing.
   */
  private String strOutDocType = "!DOCTYPE enhancements SYSTEM \"Enhancements_1_0.dtd\"";

  /**
   * Read once when the class loads, so the DOCTYPE strings below always point at the dtd folder
   * under the working directory at that moment; changing user.dir later has no effect on them.
   */
  static String strDocTypeLoc = System.getProperty("user.dir");
  /** Operating system dependent path separator. */
  private static String Separator = File.separator;
  /** DTD declarations. */
  private static String strEnhancementsDocType = "<!DOCTYPE enhancements SYSTEM \"" + strDocTypeLoc + Separator + "dtd" + Separator
      + "Enhancements_1_0.dtd\">";
  /**
   * Used for any input whose extension is neither atp nor aeo, so files without our own extensions
   * are validated against the import DTD.
   */
  private static String strImportDocType = "<!DOCTYPE enhancements SYSTEM \"" + strDocTypeLoc + Separator + "dtd"
      + Separator + "Enhancements_Import_1_0.dtd\">";
  private static String strTemplate = "<!DOCTYPE template SYSTEM \"" + strDocTypeLoc + Separator + "dtd" + Separator
      + "Template_1_0.dtd\">";

  private String sDocType = "";

  /** Temporary EnhancementModel used while parsing */
  private EnhancementModel oEnhancementModel = null;

  /** EnhancementListModel representation of input file's contents */
  private EnhancementListModel oEnhancementListModel = null;

  /** Temporarily used to store xml text content between tags */
  private CharArrayWriter cwContents = new CharArrayWriter();

  /** used to progressively build the xml string to output */
  private StringBuffer sbufXmlEnhancements = new StringBuffer();
  
  /** used to know if the ID exists*/
  private boolean boolID = false;

  /**
   * Nothing in this class appends to sbufXmlEnhancements and then clears it; every do* call adds
   * to the same buffer, and both generate methods write its whole content to the file.
   */
  private boolean boolTemplate = false;
  
  /** counts number of enhancements */
  private int iCounter = 0;
  /**
   * Constructor
   * 
   * 
   */
  public XMLEnhancementParser() {
    // instantiate new enhancementListModel
    propCoreProperties = new Properties();
    propCustomProperties = new Properties();
    oEnhancementListModel = new EnhancementListModel();
  }

  /**
   * This method creates and returns an EnhancementListModel from a given input
   * XML file.
   * 
   * @param inFile
   *            input parameter; input File in XML format
   * @return EnhancementsListModel Model of all enhancements in input file
   */
  public EnhancementListModel createEnhancementListModel(java.io.File inFile) throws EnhancementParserException {

    // use xerces to parse xml file
    try {
      XMLReader xmlReader = XMLReaderFactory.createXMLReader("org.apache.xerces.parsers.SAXParser");
      
      // add in "this" as the handler for start  and end tags
      xmlReader.setContentHandler(this);

      xmlReader.getDTDHandler();

      // Validation is on and every reported error throws in EnhancementErrorHandler, so a file
      // that breaks its DTD produces no model at all. The two features below keep the parser from
      // loading external entities.
      xmlReader.setFeature("http://xml.org/sax/features/validation",true);
      xmlReader.setFeature("http://xml.org/sax/features/external-general-entities", false);
      xmlReader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);

      // set lexical handler
      EnhancementLexicalHandler lexicalHandler = new EnhancementLexicalHandler(this);      
      xmlReader.setProperty("http://xml.org/sax/properties/lexical-handler", lexicalHandler);
      
      String strMsg;
      String strFile = inFile.toString();
      // The extension is everything after the last dot; a name with no dot yields -1 here, so the
      // whole path is compared.
      int iIndex2 = strFile.lastIndexOf(".");
      if (strFile.substring(iIndex2 + 1).equalsIgnoreCase("atp")) {
        // The DOCTYPE is rewritten before parsing because validation takes its DTD from that line.
        // This modifies the input file on disk. A non-null result is the text of the exception
        // that stopped the rewrite.
        strMsg = this.addDoctype(inFile, strTemplate);
        if (strMsg != null) {
          throw new EnhancementParserException (strMsg);
        }
      } else if (strFile.substring(iIndex2 + 1).equalsIgnoreCase("aeo")) {
        strMsg = this.addDoctype(inFile, strEnhancementsDocType);
        if (strMsg != null) {
          throw new EnhancementParserException (strMsg);
        }
      } else {
        strMsg = this.addDoctype(inFile, strImportDocType);
        if (strMsg != null) {
          throw new EnhancementParserException (strMsg);
        }
      }

      OutputStreamWriter oErrorWriter = new OutputStreamWriter(System.err);
      // Registered after the rewrite, so only problems found while parsing reach this handler.
      xmlReader.setErrorHandler(new EnhancementErrorHandler(new PrintWriter(oErrorWriter,
          true)));

      xmlReader.parse(inFile.toURI().toString());
      // Templates are not reported in the log as conforming to a DTD; all other inputs are, once
      // the parse succeeds.
      if (!strFile.substring(iIndex2 + 1).equalsIgnoreCase("atp")) {
      LogFile.write(
        EnhancementMessageI18n.get("MSG_INPUT_XML") + " " + inFile.getName() + " " +
        EnhancementMessageI18n.get("MSG_CONFORMS_TO") + " " + this.getDTDName());
      }
    } catch (SAXException saxe) {
      throw new EnhancementParserException(saxe.getMessage());
    } catch (IOException ioe) {
      throw new EnhancementParserException(ioe.getMessage());
    }
    // Reached only when parsing succeeded, since every failure above leaves by an exception.
    oEnhancementListModel.clearEnhancementChange();
    return oEnhancementListModel;
  }

  /**
   * startElement
   * 
   * 
   */
  public void startElement(String strNamespaceURI, String strQName, String strLocalName,
      Attributes attrProperty) throws SAXException {
    // The third SAX argument is the qualified name, so each comparison here matches the element
    // name as written in the file, prefix included.
    if (strLocalName.equals("property")) {
      String strTplAttributeType = attrProperty.getValue("type");
      String strTplAttributeValue = "";
      if (strTplAttributeType != null) {
        strTplAttributeValue = attrProperty.getValue("value");
        TemplateModel.setValue (strTplAttributeType,strTplAttributeValue);
      }
    }
    // if start tag is enhnacements then do this
    if (strLocalName.equals("enhancements")) {
      try {
        // Integer.parseInt throws NumberFormatException for a missing or non-numeric version,
        // which becomes a localized SAXException and ends the parse.
        oEnhancementListModel.setVersion(Integer.parseInt(attrProperty.getValue("version")));
      } catch (NumberFormatException ne) {
        throw  new SAXException(UII18n.get("ERROR_ENHANCEMENTS_VERSION"));
      }
    }

    // if start tag is enhnacement then do this
    if (strLocalName.equals("enhancement")) {
      oEnhancementModel = new EnhancementModel();
        // One-based count of the enhancement being read; the error messages below append it so the
        // user can find the faulty entry.
        iCounter++;
    }
    // if start tag is id then do this
    if (strLocalName.equals("id")) {
      // Core properties are stored under the element's type attribute, not its tag name.
      // doEnhancementProp writes the same type strings back, so the two must stay in step.
      oEnhancementModel.setCoreProperty(attrProperty.getValue("type"), attrProperty.getValue("value"));
    }
    // if start tag is name then do this
    if (strLocalName.equals("name")) {
      oEnhancementModel.setCoreProperty(attrProperty.getValue("type"), attrProperty.getValue("value"));
    }
    // if start tag is type then do this
    if (strLocalName.equals("type")) {
      // An enhancement with a blank type value is rejected, and the message names its position.
      if (attrProperty.getValue("value").trim().equals("")) {        
        throw  new SAXException(UII18n.get("ERROR_EMPTY_TYPE") + " "+iCounter);
      }
      oEnhancementModel.setCoreProperty(attrProperty.getValue("type"), attrProperty.getValue("value"));
    }
    // if start tag is subtype then do this
    if (strLocalName.equals("sub-type")) {
      oEnhancementModel.setCoreProperty(attrProperty.getValue("type"), attrProperty.getValue("value"));
    }
    // if start tag is mime type then do this
    if (strLocalName.equals("MIME-type")) {
      oEnhancementModel.setCoreProperty(attrProperty.getValue("type"), attrProperty.getValue("value"));
    }
    // if start tag is locator then do this
    if (strLocalName.equals("locator")) {
      oEnhancementModel.setCoreProperty(attrProperty.getValue("type"), attrProperty.getValue("value"));
    }
    // if start tag is native then do this
    if (strLocalName.equals("native")) {
      oEnhancementModel.setCoreProperty(attrProperty.getValue("type"), attrProperty.getValue("value"));
    }
    // if start tag is created by then do this
    if (strLocalName.equals("created_by")) {
      oEnhancementModel.setCoreProperty(attrProperty.getValue("type"), attrProperty.getValue("value"));
    }
    // if start tag is created on then do this
    if (strLocalName.equals("created_on")) {
      oEnhancementModel.setCoreProperty(attrProperty.getValue("type"), attrProperty.getValue("value"));
    }
    // if start tag is modified by then do this
    if (strLocalName.equals("modified_by")) {
      oEnhancementModel.setCoreProperty(attrProperty.getValue("type"), attrProperty.getValue("value"));
    }
    // if start tag is modified on then do this
    if (strLocalName.equals("modified_on")) {
      oEnhancementModel.setCoreProperty(attrProperty.getValue("type"), attrProperty.getValue("value"));
    }
    // if start tag is modified from then do this
    if (strLocalName.equals("modified_from")) {
      oEnhancementModel.setCoreProperty(attrProperty.getValue("type"), attrProperty.getValue("value"));
    }

    // reset temporary buffers if not default
    cwContents.reset();

    // if start tag is attribute then do this
    if (strLocalName.equals("attribute")) {
      String strAttributeType = attrProperty.getValue("type");
      String strAttributeValue = "";
      if (strAttributeType != null) {        
        strAttributeValue = attrProperty.getValue("value");
      }
      // A url attribute must have a non-blank value. An expires attribute may be blank but must
      // otherwise pass validateExpires. Both type checks ignore case.
      if (strAttributeType.equalsIgnoreCase("url") && (strAttributeValue.trim().equals(""))) {
        throw  new SAXException(UII18n.get("ERROR_EMPTY_URL") + " "+iCounter);
      }
      if (strAttributeType.equalsIgnoreCase("expires") && (!validateExpires(strAttributeValue))) {
        throw new SAXException(UII18n.get("ERROR_INVALID_EXPIRE_FORMAT"));
      }
      // Attributes whose value is absent are not stored.
      if (strAttributeValue != null) {
        oEnhancementModel.setCustomProperty(strAttributeType, strAttributeValue);
      }
    }

  }
  
  /*
  * method to validate expires atrribute against ISO 8601 date
  */
  private boolean validateExpires (String strExpire) {
    // A blank value counts as valid, so expires may be left empty.
    if (strExpire.trim().equals("")) {
      return true;
    }
    // The expected form is 15 characters: year at 0-3, month at 4-5, day at 6-7, a literal T at 8,
    // then hour at 9-10, minute at 11-12 and second at 13-14.
    if (strExpire.length() != 15) {
      return false;
    }
    if (!strExpire.substring(8,9).equals("T")) {
      return false;
    }
    try {
    SimpleDateFormat sdf1 = new SimpleDateFormat ("yyyy MM dd HH mm ss");
    int year = 0;
    int month = 0;
    int date = 0;
    int hour = 0;
    int minute = 0;
    int second = 0;

    // if any of the fields is not a number, then there will
    // be an exception
    year = Integer.parseInt(strExpire.substring(0,4));
    month = Integer.parseInt(strExpire.substring(4,6));
    date = Integer.parseInt(strExpire.substring(6,8));
  
    hour = Integer.parseInt(strExpire.substring(9,11));
    minute = Integer.parseInt(strExpire.substring(11,13));
    second = Integer.parseInt(strExpire.substring(13,15));
    // Non-lenient parsing rejects out-of-range fields such as month 13 or minute 61 instead of
    // rolling them into the next unit.
    sdf1.setLenient(false); // this is required line
    sdf1.parse (year+" "+month+" "+date+"  "+hour+" "+minute+" "+second);
    return true;
    } catch (ParseException e) {
      return false;
    } catch (NumberFormatException nfe) {
      return false;
    } catch (IllegalArgumentException e) {
      // Any parse or number failure means the value is invalid rather than an error.
      return false;
    }
     
  }

  /**
   * endElement
   * 
   * 
   */
  public void endElement(String strNamespaceURI, String strQName, String strLocalName)
      throws SAXException {
    // if end tag is enhancement then do this
    if (strLocalName.equals("enhancement")) {
      // insert our new enhancementModel into EnhancementListModel object
      oEnhancementListModel.addEnhancementModel(oEnhancementModel);
    }
  }

  /**
   * characters
   * 
   * @see org.xml.sax.ContentHandler#characters(char[], int, int)
   */
  public void characters(char ch[], int iStart, int iLength) throws SAXException {
    // add text to contents
    cwContents.reset();
    cwContents.write(ch, iStart, iLength);
  }

  /**
   * This method takes a given EnhancementListModel and produces an XML output
   * File.
   * 
   * @param oEnhancementListModel
   *            - input parameter; model of all enhancements
   * @param outFile
   *            - file the XML of the enhancement list is written to
   */
  public void generateEnhancementsXML(EnhancementListModel oEnhancementListModel, File outFile)
      throws EnhancementParserException {
    EnhancementModel EnhmTempEM;
    // Replaces the list this instance holds, so doEnhancementlistStart takes the version from the
    // list passed in.
    this.oEnhancementListModel = oEnhancementListModel;
    String strExtn ;
    String strFile = outFile.toString();
    int iIndex = strFile.lastIndexOf(".");
    strExtn = strFile.substring(iIndex + 1);
    // Checked before anything is appended, so a duplicate GUID leaves the buffer and the file
    // untouched.
    if (GUID.checkUniqueGUID(oEnhancementListModel) == GUID.GUID_NOTUNIQUE) {      
        throw new EnhancementParserException(EnhancementMessageI18n.get("ERROR_GUID_NOT_UNIQUE"));
    }
    doXMLVersion();
    // Templates are wrapped in a template element and aeo files get a DOCTYPE; other extensions
    // get neither.
    if (strExtn.equalsIgnoreCase("atp")) {
      doTag("template");
      doTemplateProperties();
    } else if (strExtn.equalsIgnoreCase("aeo")) {
      doDoctype();
    }
    doEnhancementlistStart();
    int iEnhancementobjCount = 0;
    
    while (iEnhancementobjCount<oEnhancementListModel.getEnhancementCount()) {
      EnhmTempEM = oEnhancementListModel.getEnhancementModel(iEnhancementobjCount);
      doEnhancement(EnhmTempEM);
      iEnhancementobjCount++;
    }
    doenhancementlistEnd();
    if (strExtn.equalsIgnoreCase("atp")) {
      doEndTag("template");
    }
    // Written in one step after the whole document has been built in memory.
    FileHandle.write(outFile, sbufXmlEnhancements);
    oEnhancementListModel.clearEnhancementChange();
  }

  /**
   * used to save a template
   * 
   * @param oEnhTableModel
   *            Enhancement table model containing enhancement list
   * @param outFile
   *            file to write xml construct to
   */
  public void storeTemplate(EnhancementTableModel oEnhTableModel, File outFile)
      throws EnhancementParserException {
    EnhancementModel EnhmTempEM;
    oEnhancementListModel = oEnhTableModel.getEnhListModel();
    // Same GUID check as generateEnhancementsXML, done before any output is built.
    if (GUID.checkUniqueGUID(oEnhancementListModel) == GUID.GUID_NOTUNIQUE) {      
      throw new EnhancementParserException(EnhancementMessageI18n.get("ERROR_GUID_NOT_UNIQUE"));
    }
    doXMLVersion();
    doTag("template");
    doTemplateProperties();
    doEnhancementlistStart();
    int iEnhancementobjCount = 0;

    while (iEnhancementobjCount < oEnhancementListModel.getEnhancementCount()) {
      EnhmTempEM = oEnhancementListModel.getEnhancementModel(iEnhancementobjCount);
      doEnhancement(EnhmTempEM);
      iEnhancementobjCount++;
    }

    doenhancementlistEnd();
    doEndTag("template");
    // The file that is currently open for the list is 'outFile'.
    FileHandle.write(outFile, sbufXmlEnhancements);
    oEnhancementListModel.clearEnhancementChange();
  }
  /**
   * Used to output top level XML tage
   * 
   * 
   */
  public void doXMLVersion() {
    // doTag adds the brackets, giving <?xml version="1.0"?> followed by a newline.
    doTag("?xml version=\"1.0\"?");
  }

  /**
   * Used to output document type declaration
   * 
   * 
   */
  public void doDoctype() {
    doTag(strOutDocType);
  }
  
  /**
   * Used to output template properties
   * 
   * 
   */

  public void doTemplateProperties() {
    Hashtable oHashtable = TemplateModel.getProperties();
    String strTmpPropName = new String(); // Template tag name stored in field TAG
    // Hashtable key order is not defined, so template properties may come out in a different order
    // than they were read.
    java.util.Enumeration enumTplProp = oHashtable.keys();
    while (enumTplProp.hasMoreElements()) {
      strTmpPropName = enumTplProp.nextElement().toString();
      doTemplateProperty(strTmpPropName, (String)(oHashtable.get(strTmpPropName)));

    }
  }

  /**
   * Used to output the enhancement list tag and its attributes
   * 
   * 
   */
  public void doEnhancementlistStart() {
    String strId = new String();
    int iVer = oEnhancementListModel.getVersion();
    strId = String.valueOf(iVer);
    // Produces <enhancements version="N"> from the list's integer version.
    doTag("enhancements version=" + doValue(strId));
  }

  /**
   * Used to output the end tag of an enhancement list
   * 
   * 
   */
  public void doenhancementlistEnd() {
    doEndTag("enhancements");
  }

  /**
   * used to output an enhancement
   * 
   * @param objEnhancementModel
   *            Model of enhancement that is converted to xml
   */
  public void doEnhancement(EnhancementModel objEnhancementModel) {
    doEnhancementStart();
    doEnhancementProp(objEnhancementModel);
    doEnhancementEnd();
  }

/**
   * used to output start of an enhancement
   * 
   * 
   */
  public void doEnhancementStart() {
    doTag("enhancement");
  }

   /**
   * used to output end of an enhancement
   * 
   * 
   */
  public void doEnhancementEnd() {
    doEndTag("enhancement");
  }
  
  /**
    * used to output attribute list for enhancement
    * 
    * @param objEnhancementModel
    *            Enhancement model being converted to xml
    */
   public void doEnhancementProp(EnhancementModel objEnhancementModel) {
     // All eleven core elements are always written, with an empty value when the model has none.
     // The type strings must match the keys startElement stores.
     doTag("core_attribute_list");

     // The null checks matter because checkSpecialChar calls indexOf on its argument directly.
     if (objEnhancementModel.getCoreProperty("ID") != null) {
       doEmptyTag("id type= " + "\"ID\"" + " value= "
         +doValue(checkSpecialChar(objEnhancementModel.getCoreProperty("ID"))));
     } else {
       doEmptyTag("id type= " + "\"ID\"" + " value= "+doValue(""));
     }
     if (objEnhancementModel.getCoreProperty("META Name") != null) {
       doEmptyTag("name type= " + "\"META Name\"" + " value= " 
         +doValue(checkSpecialChar(objEnhancementModel.getCoreProperty("META Name"))));
     } else {
       doEmptyTag("name type= " + "\"META Name\"" + " value= "+doValue(""));
     }
     if (objEnhancementModel.getCoreProperty("META Type") != null) {
       doEmptyTag("type type= " + "\"META Type\"" + " value= "
         +doValue(checkSpecialChar(objEnhancementModel.getCoreProperty("META Type"))));
     } else {
       doEmptyTag("type type= " + "\"META Type\"" + " value= "+doValue(""));
     }
     if (objEnhancementModel.getCoreProperty("META Sub-type") != null) {
       doEmptyTag("sub-type type= " + "\"META Sub-type\"" + " value= "
         +doValue(checkSpecialChar(objEnhancementModel.getCoreProperty("META Sub-type"))));
     } else {
       doEmptyTag("sub-type type= " + "\"META Sub-type\"" + " value= "+doValue(""));
     }
     if (objEnhancementModel.getCoreProperty("MIME Type") != null) {
       doEmptyTag("MIME-type type= " + "\"MIME Type\"" + " value= "
         +doValue(checkSpecialChar(objEnhancementModel.getCoreProperty("MIME Type"))));
     } else {
       doEmptyTag("MIME-type type= " + "\"MIME Type\"" + " value= "+doValue(""));
     }
     if (objEnhancementModel.getCoreProperty("File Location") != null) {
       doEmptyTag("locator type= " + "\"File Location\"" + " value= "
         +doValue(checkSpecialChar( objEnhancementModel.getCoreProperty("File Location"))));
     } else {
       doEmptyTag("locator type= " + "\"File Location\"" + " value= "+doValue(""));
     }
     if (objEnhancementModel.getCoreProperty("Native Application") != null) {
       doEmptyTag("native type= " + "\"Native Application\"" + " value= "
         +doValue(checkSpecialChar(objEnhancementModel.getCoreProperty("Native Application"))));
     } else {
       doEmptyTag("native type= " + "\"Native Application\"" + " value= "+doValue(""));
     }
     if (objEnhancementModel.getCoreProperty("Created by") != null) {
       doEmptyTag("created_by type= " + "\"Created by\"" + " value= "
         +doValue(checkSpecialChar(objEnhancementModel.getCoreProperty("Created by"))));
     } else {
       doEmptyTag("created_by type= " + "\"Created by\"" + " value= "+doValue(""));
     }
     if (objEnhancementModel.getCoreProperty("Created on") != null) {
       doEmptyTag("created_on type= " + "\"Created on\"" + "  value= "
         +doValue(checkSpecialChar(objEnhancementModel.getCoreProperty("Created on"))));
     } else {
       doEmptyTag("created_on type= " + "\"Created on\"" + "  value= "+doValue(""));
     }
     if (objEnhancementModel.getCoreProperty("Modified by") != null) {
       doEmptyTag("modified_by type= " + "\"Modified by\"" + " value= "
         +doValue(checkSpecialChar(objEnhancementModel.getCoreProperty("Modified by"))));
     } else {
       doEmptyTag("modified_by type= " + "\"Modified by\"" + " value= "+doValue(""));
     }
     if (objEnhancementModel.getCoreProperty("Modified on") != null) {
       doEmptyTag("modified_on type= " + "\"Modified on\"" + " value= "
         +doValue(checkSpecialChar(objEnhancementModel.getCoreProperty("Modified on"))));
     } else {
       doEmptyTag("modified_on type= " + "\"Modified on\"" + " value= "+doValue(""));
     }
     if (objEnhancementModel.getCoreProperty("Modified from") != null) {
       doEmptyTag("modified_from type= " + "\"Modified from\"" + " value= " 
         +doValue(checkSpecialChar(objEnhancementModel.getCoreProperty("Modified from"))));
     } else {
       doEmptyTag("modified_from type= " + "\"Modified from\"" + " value= "+doValue(""));
     }
     
    doEndTag("core_attribute_list");
     // The custom list element is written only when the model has custom properties.
     if (objEnhancementModel.hasCustomProperties()) {
       doTag("custom_attribute_list");
       
       String strCustom = "";
       Enumeration enrEnum = objEnhancementModel.getCustomPropertyTypes();
      while (enrEnum.hasMoreElements()) {
        strCustom = enrEnum.nextElement().toString();
        doCustom(objEnhancementModel, strCustom); 
      }
      doEndTag("custom_attribute_list");
     }
  }

  /**
   * Used to output an Custom attributes of a template properties
   * 
   * @param strType
   *            Name of the tag to be printed
   * @param strValue
   *            Value of the attribute to be printed
   */

  public void doTemplateProperty(String strType, String strValue) {
    // Both type and value are escaped and then quoted, so they cannot end the attribute early.
    doEmptyTag("property type= " + doValue(checkSpecialChar(strType)) +" value=" + doValue(checkSpecialChar(strValue)));
  }
  /**
   * Used to output an Custom attributes of a enhancements
   * 
   * @param strValue
   *            Name of the tag to be printed
   */
  
  public void doCustom(EnhancementModel objEnhancementModel, String strValue) {
    doEmptyTag("attribute type= " + doValue(checkSpecialChar(strValue))+ " value=" +
     doValue(checkSpecialChar(objEnhancementModel.getCustomProperty(strValue))));
  }
  
  /**
   * Used to append raw text to the xml string buffer
   * 
   * @param strTagValue
   *            text to be appended
   */
  
  public void doTagValue(String strTagValue) {
    sbufXmlEnhancements.append(strTagValue);
  }

  /**
   * Used to write tag to a string buffer
   * 
   * @param strTagName
   *            name of xml tag
   */
  public void doTag(String strTagName) {
    // Every tag ends with a newline. The end and empty forms build on this: "/x" gives "</x>" and
    // "x/" gives "<x/>".
    sbufXmlEnhancements.append("<" + strTagName + ">\n");
  }

  /**
   * used to write end tag to string buffer
   * 
   * @param strTagName
   *            name of end tag written to string buffer
   */
  public void doEndTag(String strTagName) {
    doTag("/" + strTagName);
  }

  /**
   * used to write empty tag to string buffer
   * 
   * @param strTagName
   *            name of tag to write to string buffer
   */
  public void doEmptyTag(String strTagName) {
    doTag(strTagName + "/");
  }

  /**
   * used to enclose value of tag in quotes
   * 
   * @param strValue
   *            value of tag to be enclosed
   * @return string - value enclosed in quotes
   */

  public String doValue(String strValue) {
    // Adds quotes only and escapes nothing; callers pass values through checkSpecialChar first.
    return ("\"" + strValue + "\"");
  }
  
  /**
   * used to set doctype
   * 
   * @param strDTDType
   *            doctype text
   */
  public void setDTDName(String strDTDType) {
    sDocType = strDTDType;
  }

  /**
   * used to get doctype
   * 
   * @return strDTDType
   *            doctype text
   */
  public String getDTDName() {
    return sDocType;
  }

  /**
   * private class used when parsing input file to take any action on xml error
   * information
   */
  private static class EnhancementErrorHandler implements ErrorHandler {

    /** used to store error stream */
    private PrintWriter pwOut;

    /**
     * constructor
     * 
     * @param pwOut
     *            print writer for errors
     */
    EnhancementErrorHandler(PrintWriter pwOut) {
      this.pwOut = pwOut;
    }

    /**
     * getParseExceptionInfo
     * 
     * 
     */
    private String getParseExceptionInfo(SAXParseException spe) {
      String systemId = spe.getSystemId();

      if (systemId == null) {
        // A missing system id is shown as the text "null" rather than dropped.
        systemId = "null";
      }

      String info = "URI=" + systemId + " Line=" + spe.getLineNumber() + ": " + "\n" + spe.getMessage();
      return info;
    }

    /**
     * warning
     * 
     * 
     */
    public void warning(SAXParseException spe) throws SAXException {
      // Warnings are only printed; parsing goes on.
      pwOut.println(UII18n.get("ERROR_WARNING") + getParseExceptionInfo(spe));
    }

    /**
     * error
     * 
     * 
     */
    public void error(SAXParseException spe) throws SAXException {
      String message = UII18n.get("ERROR_ERROR") + getParseExceptionInfo(spe);
      // Validation errors are thrown like fatal errors, so any DTD violation stops the parse.
      throw new SAXException(message);
    }

    /**
     * fatalError
     * 
     * 
     */
    public void fatalError(SAXParseException spe) throws SAXException {
      String message = UII18n.get("ERROR_FATALERROR") + getParseExceptionInfo(spe);
      throw new SAXException(message);
    }

  }
  /**
   * Returns the one-based line number of the first line that starts with <!DOCTYPE after trimming,
   * or 0 when there is none.
   */
  public int chkDoctype(File inFile) throws Exception {
    int iCount = 0;
    String strtemp = new String();
    String strtemp2 = new String();
    BufferedReader readFile = new BufferedReader(new FileReader(inFile));
    strtemp = readFile.readLine();
    while (strtemp != null) {
      iCount++;
      strtemp = strtemp.trim();
      // A line shorter than nine characters keeps the previous prefix, which cannot match, since a
      // match returns at once.
      if (strtemp.length() >= 9) {
        strtemp2 = strtemp.substring(0,9);
      }
      if (strtemp2.equalsIgnoreCase("<!DOCTYPE")) {
        readFile.close();
        return iCount; // the DOCTYPE's line, counted from 1
      }
      strtemp = readFile.readLine();      
    }
    readFile.close();
    LogFile.write(EnhancementMessageI18n.get("MSG_DOCTYPE_NOT_FOUND"));
    return 0;
  }
  public String addDoctype(File inFile, String strType) {
    int iCount = 0;
    String strtemp = new String();
    BufferedWriter newwrite;
    BufferedReader readFile2;
    File fileTemp ;
    String tempFilePath ;
    if (System.getProperty("os.name").equals("Mac OS X")) {
      tempFilePath = "/Users/" + System.getProperty("user.name") 
                            + "/Library/Preferences/TempXML.xml";     
    } else {
      tempFilePath = "c:\\Documents and Settings\\" + 
      System.getProperty("user.name") + "\\TempXML.xml";
    }
    // iCount is the zero-based index of the line just read and iAdd the one-based DOCTYPE line, so
    // the old DOCTYPE is the line where iCount equals iAdd - 1, and it is replaced. With no
    // DOCTYPE (iAdd 0), the new one goes after the first line. For example, iAdd 2 replaces the
    // second line.
    try {
       int iAdd = chkDoctype(inFile);
       readFile2 = new BufferedReader(new FileReader(inFile));
       newwrite = new BufferedWriter (new FileWriter (tempFilePath));
       strtemp = readFile2.readLine();
       while (strtemp != null) {
          if(iAdd == 0) {
             if (iCount == 1) {
                newwrite.write(strType);
                newwrite.newLine();
             }
             newwrite.write(strtemp);
             newwrite.newLine();
          }
          if (iAdd != 0) {
             if (iCount == iAdd - 1) {
               newwrite.write(strType);
               newwrite.newLine();
             }
             else {
               newwrite.write(strtemp);
               newwrite.newLine();
             }
          } 
          strtemp = readFile2.readLine(); 
          iCount ++;
       }
       readFile2.close();
       newwrite.flush();
       newwrite.close();
       fileTemp = new File(tempFilePath);
       // The rewritten text is copied over the input file before the temporary file is deleted, so
       // the caller parses the updated original.
       this.copyFile(fileTemp,inFile);
       fileTemp.delete();
     } catch (Exception e) {
        // Every failure becomes a message string instead of an exception; null means success.
        return e.toString();
     }
     return null;     
  }
 public void copyFile (File sourceFile,File targetFile) throws Exception {
    FileInputStream input = new FileInputStream(sourceFile);
    FileOutputStream output = new FileOutputStream (targetFile);
    int size = input.available();
    byte[] b = new byte[size];
    input.read(b);
    output.write(b);
    input.close();
    output.close();
 }
public boolean validateXML(File inFile) {
   boolean boolValidate = true;
   try {
      XMLReader xmlReader = XMLReaderFactory.createXMLReader("org.apache.xerces.parsers.SAXParser");
      xmlReader.setContentHandler(this);
      xmlReader.getDTDHandler();
      xmlReader.setFeature("http://xml.org/sax/features/validation",true);      
      xmlReader.setFeature("http://xml.org/sax/features/external-general-entities", false);
      xmlReader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
      // set lexical handler
      EnhancementLexicalHandler lexicalHandler = new EnhancementLexicalHandler(this);     
      xmlReader.setProperty("http://xml.org/sax/properties/lexical-handler", lexicalHandler);
      String strFile = inFile.toString();
      int iIndex2 = strFile.lastIndexOf(".");
      // Every extension other than aeo, atp included, is validated against the import DTD here.
      if (!(strFile.substring(iIndex2 + 1).equalsIgnoreCase("aeo"))) {
        LogFile.write(EnhancementMessageI18n.get("MSG_THIRD_PARTY_FILE"));
        this.addDoctype(inFile,strImportDocType);
      } else {
        LogFile.write(EnhancementMessageI18n.get("MSG_FILE_IS_VALID"));
        this.addDoctype(inFile,strEnhancementsDocType);
      }
      OutputStreamWriter oErrorWriter = new OutputStreamWriter(System.err);
      xmlReader.setErrorHandler(new EnhancementErrorHandler(new PrintWriter(oErrorWriter,
             true)));
      xmlReader.parse(inFile.toURI().toString());
    } catch (SAXException saxe) {
      boolValidate = false;
    } catch (IOException ioe) {
      boolValidate = false; 
    }
    // False for any SAX or I/O failure, including the first validation error the handler throws.
    return boolValidate;
}
  
  /* Escapes & > < ' and " characters as XML entities */
  private String checkSpecialChar(String strReturn) {
    int indexof = 0;
    final int iLength = 1;
    
    StringBuffer newString = new StringBuffer();
    newString.append(strReturn);
    /* first check for & besides entity characters 
    then check for other special characters
    */
    indexof = strReturn.indexOf('&');
    // The ampersand pass runs first so the entities inserted by the later passes are not escaped
    // again. The search resumes one character past the replaced position, inside the new entity;
    // for "a&b" it resumes at index 2 of "a&amp;b", skipping the ampersand it just wrote.
    while (indexof != -1) {
      newString = newString.delete(indexof,indexof + iLength);
      newString = newString.insert(indexof, "&amp;");
      indexof = newString.toString().indexOf("&",indexof + iLength);
    }
    strReturn = newString.toString();
    indexof = strReturn.indexOf('>');
    // Each later pass resumes the same way. None of their entities contains the character being
    // replaced, so every pass ends.
    while (indexof != -1) {
      newString = newString.delete(indexof,indexof + iLength);
      newString = newString.insert(indexof, "&gt;");
      indexof = newString.toString().indexOf('>',indexof + iLength);
     }     
    strReturn = newString.toString();
    indexof = strReturn.indexOf('<');
    while (indexof != -1) {
      newString = newString.delete(indexof,indexof + iLength);
      newString = newString.insert(indexof, "&lt;");
      indexof = newString.toString().indexOf('<',indexof + iLength);
     }     
    strReturn = newString.toString();
    indexof = strReturn.indexOf('\'');
    while (indexof != -1) {
      newString = newString.delete(indexof,indexof + iLength);
      newString = newString.insert(indexof, "&apos;");
      indexof = newString.toString().indexOf('\'',indexof + iLength);
     }     
    strReturn = newString.toString();
    indexof = strReturn.toString().indexOf('\"');
    while (indexof != -1) {
      newString = newString.delete(indexof,indexof + iLength);
      newString = newString.insert(indexof, "&quot;");
      indexof = newString.toString().indexOf('\"',indexof + iLength);
     }     
    strReturn = newString.toString();

    return strReturn;
  }
} // end XMLEnhancementParser
