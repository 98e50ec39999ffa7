/*
 * Holds the settings of a sift as three string grids for criterion, text and range, each two by
 * three by default. The getters return the same arrays the map holds, so a caller's edits to them
 * change this map, and the setters replace a whole grid at once.
 */
package com.dratetro.metaedit.metatool.ui.enhancementtable;

import com.dratetro.metaedit.metatool.util.i18n.UII18n;

public class SiftMap
{
    /**
     * These three values are looked up through UII18n once, when the class is loaded, not on each
     * use.
     */
    public static String SIFT_CONTAIN = UII18n.get("LABEL_CMBX_CONTAINS");
    public static String SIFT_BEGIN = UII18n.get("LABEL_CMBX_BEGINS");
    public static String SIFT_MATCH = UII18n.get("LABEL_CMBX_MATCHES");
    public static  String RANGE_ANY = null;
    
    private String[][] strCriterion = new String[2][3];
    private String[][] strText = new String[2][3];
    private String[][] strRange = new String[2][3];
    
    public SiftMap()
    {
    }
    
    public String[][] getCriterion()
    {
        return strCriterion;
    }
    
    public void setCriterion(String[][] strCriterion)
    {
        this.strCriterion = strCriterion;
    }
    
    public String[][] getText()
    {
        return strText;
    }
    
    public void setText(String[][] strText)
    {
        this.strText = strText;
    }
    
    public String[][] getRange()
    {
        return strRange;
    }
    
    public void setRange(String[][] strRange)
    {
        this.strRange = strRange;
    }

}
