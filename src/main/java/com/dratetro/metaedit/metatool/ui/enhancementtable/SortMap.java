/*
 * Holds a sort column name and a sort order code; a new map starts with an empty column name and
 * SORT_NONE, which is 5.
 */
package com.dratetro.metaedit.metatool.ui.enhancementtable;

public class SortMap
{
    protected int iSortOrder = SORT_NONE;
    protected String strSortCol = "";
    protected static int SORT_ASCENT = 1;
    protected static int SORT_CASE_ASCENT = 2;
    protected static int SORT_CASE_DESCENT = 3;
    protected static int SORT_DESCENT = 4;
    protected static int SORT_NONE = 5;

    public int getSortOrder()
    {
        return iSortOrder;
    }

    /**
     * Any int is stored as given, with no check against the SORT_ codes.
     */
    public void setSortOrder(int iSortOrder)
    {
        this.iSortOrder = iSortOrder;
    }

    public String getSortCol()
    {
        return strSortCol;
    }

    public void setSortCol(String strSortCol)
    {
        this.strSortCol = strSortCol;
    }

}
