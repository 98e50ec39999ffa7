package com.dratetro.metaedit.metatool.ui.enhancementtable;

import com.dratetro.metaedit.metatool.data.config.TemplateModel;
import com.dratetro.metaedit.metatool.data.enhancement.EnhancementListModel;
import com.dratetro.metaedit.metatool.data.enhancement.EnhancementModel;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * This is the Table model extending DefaultTableModel to represent
 * the table of enhancements.
 * It is an implementation for the TableModel interface.
 */

public class EnhancementTableModel extends DefaultTableModel implements Cloneable
{
    // Attributes                

    /*
     * oEnhTableFrame: holds the Table frame so that all changes can be 
     * reflected on the frame.
     * oEnhListModel: holds a list of all the enhancements
     * colHeader: ArrayList of all the column headers
     * iEnhListViewToModelMap: holds the mapping of the view to model
     * SiftArr: holds the siftarrayList
     * iRowCount: Holds the row count
     */
    private EnhancementTableFrame         oEnhTableFrame;
    private EnhancementListModel          oEnhListModel;
    private ArrayList                     colHeader         = new ArrayList(1);

    /**
     * Holds data-vector rows in sorted order, and SiftArr holds the sorted positions that are
     * visible. Apart from setSiftArray, the methods here keep iRowCount equal to the size of
     * SiftArr.
     */
    private int[]                         iEnhListViewToModelMap;
    private ArrayList                     SiftArr           = new ArrayList();
    private int                           iRowCount;
    private boolean                       bAllRows;

    // Constructor
    public EnhancementTableModel(EnhancementListModel oEnhListModel,
            EnhancementTableFrame oEnhTableFrame)
    {
        this.oEnhListModel = oEnhListModel;
        colHeader = computeColumnHeaders();
        Object[][] data = new Object[0][];
        this.setDataVector(data, colHeader.toArray());
        this.oEnhTableFrame = oEnhTableFrame;
    }

    /**
     * This method returns the Object at the (row,col)
     * considering the enhListView
     * 
     * @param iRow:
     *           int
     * @param iCol:
     *           int
     */
    public Object getValueAt(int iRow, int iCol)
    {
        // To consider the enhlistView
        int rowIndex = iRow;
        // A view row goes through two lookups. SiftArr gives a position in the sorted order, and
        // iEnhListViewToModelMap turns that position into a data row. For example, SiftArr [0, 2]
        // with map [2, 0, 1] turns view row 1 into position 2, which is data row 1. Before the map
        // exists, rows are read directly.
        if (iEnhListViewToModelMap != null)
        {
            int iSiftRow = ((Integer) SiftArr.get(rowIndex)).intValue();
            rowIndex = iEnhListViewToModelMap[iSiftRow];
        }

        return super.getValueAt(rowIndex, iCol);
    }

    /**
     * The visible row count; DefaultTableModel's own data operations get the count of all rows
     */
    public int getRowCount()
    {
        // DefaultTableModel loops over getRowCount() in its own data operations (setDataVector,
        // addColumn). Those calls set bAllRows so the superclass sees every data row. At all other
        // times the table sees only the iRowCount visible rows.
        return bAllRows ? getDataVector().size() : iRowCount;
    }

    public void addRow(Vector rowData)
    {
        // DefaultTableModel.addRow inserts at getRowCount(), which here is the visible count.
        // Appending at the data vector's size places new rows after the hidden ones too.
        insertRow(getDataVector().size(), rowData);
    }

    public void insertRow(int iRow, Vector rowData)
    {
        // Set only for the superclass call, so it sees every data row.
        bAllRows = true;
        super.insertRow(iRow, rowData);
        bAllRows = false;
    }

    public void setDataVector(Vector data, Vector columns)
    {
        bAllRows = true;
        super.setDataVector(data, columns);
        bAllRows = false;
    }

    public void addColumn(Object columnName, Vector columnData)
    {
        bAllRows = true;
        super.addColumn(columnName, columnData);
        bAllRows = false;
    }

    /**
     * This method sets the Object at the (row,col)
     * of the underlying model
     * 
     * @param iRow:
     *           int
     * @param iCol:
     *           int
     * @param value:
     *           Object
     */

    public void setValueAt(Object value, int iRow, int iCol)
    {
        // Unlike getValueAt, the row here is a data-vector row, not a view row.
        super.setValueAt(value, iRow, iCol);
    }

    /**
     * This method returns the iEnhListViewToModelMap,
     * creating an identity mapping if none exists yet
     * 
     */
    public int[] getIndexes()
    {
        // Sized to the visible row count. Once built, the existing map is returned unchanged.
        int n = this.getRowCount();
        if (iEnhListViewToModelMap != null)
        {
            return iEnhListViewToModelMap;
        }

        iEnhListViewToModelMap = new int[n];
        for (int i = 0; i < n; i++)
        {
            iEnhListViewToModelMap[i] = i;
        }
        return iEnhListViewToModelMap;

    }

    /**
     * This method creates a row for the enhancement, adds new columns (if any)
     * and sets the focus on the newly added row in the table
     * 
     * @param oEnhModel
     */
    public void addEnhancementRow(EnhancementModel oEnhModel)
    {

        int[] iSelectedRows = oEnhTableFrame.getTable().getSelectedRows();
        newColumnHeaders(oEnhModel); // Add new custom columns if any

        // Needs the map to exist already, from getIndexes or populateEnhancementTable. The new
        // last position maps to the last data row because addRow appends.
        int[] iEnhListViewToModelMap_New = new int[iEnhListViewToModelMap.length + 1];
        for (int iCount = 0; iCount < iEnhListViewToModelMap.length; iCount++)
        {
            iEnhListViewToModelMap_New[iCount] = iEnhListViewToModelMap[iCount];
        }
        iEnhListViewToModelMap_New[iEnhListViewToModelMap_New.length - 1] = iEnhListViewToModelMap_New.length
                - 1;
        // The visible count is raised first so the new row counts as visible when the insert is
        // announced.
        iRowCount++;
        addRow(gatherRowData(oEnhModel));
        iEnhListViewToModelMap = new int[iEnhListViewToModelMap_New.length];
        for (int iCount = 0; iCount < iEnhListViewToModelMap.length; iCount++)
        {
            iEnhListViewToModelMap[iCount] = iEnhListViewToModelMap_New[iCount];
        }
        SiftArr.add(new Integer(iEnhListViewToModelMap.length - 1));
        if (oEnhTableFrame.getEnhTableController().isSift())
        {
            // Apply the current sift to the new row
            TableOrganise oOrganise = new TableOrganise();
            try
            {
                // The sift is given a clone whose list holds only the new enhancement, not the
                // whole table.
                EnhancementTableModel cloneModel = (EnhancementTableModel) this
                        .clone();
                EnhancementListModel oEnhModelTemp = new EnhancementListModel();
                oEnhModelTemp.addEnhancementModel(oEnhModel);
                cloneModel.oEnhListModel = oEnhModelTemp;
                oOrganise.sift(oEnhTableFrame.getEnhTableController()
                        .getSiftMap(), cloneModel);
                // The display flag is read after the sift. A hidden row is dropped from SiftArr
                // and the earlier selection comes back, or -1 when there was none.
                if (!oEnhModel.isDisplay())
                {
                    // The last visible position is the SiftArr entry appended just above.
                    hide(getRowCount() - 1);
                    oEnhTableFrame.setSelectedRow(iSelectedRows.length > 0 ? iSelectedRows[0] : -1);
                }
                else
                {
                    oEnhTableFrame.setSelectedRow(oEnhTableFrame.getTable()
                            .getRowCount() - 1);
                }
                cloneModel = null;
            }
            catch (Exception e)
            {
                // Errors are only printed; the row stays added and visible.
                System.out.println("Exception " + e);
            }

        }
        else
        {
            oEnhTableFrame.setSelectedRow(oEnhTableFrame.getTable()
                    .getRowCount() - 1);

        }
    }

    public void updateEnhancementRow(int iIndex, EnhancementModel oEnhModel)
    {
        oEnhTableFrame.getTable().getSelectedRows();
        newColumnHeaders(oEnhModel); // Add new custom columns if any

        // iIndex is a data-vector row. The new row is inserted in front of the old one, which then
        // sits at iIndex + 1 and is removed, so the row keeps its sorted position. The count goes
        // up for the insert and back down before the removal.
        iRowCount++;
        // Cleared so the selection does not point at the row being replaced.
        this.getTable().clearSelection();
        this.insertRow(iIndex, gatherRowData(oEnhModel));
        iRowCount--;
        this.removeRow(iIndex + 1);
        deleteColumnHeaders(); // Delete columns if any

        // Place the cursor on the current row
        int iCount = 0;
        // Maps the data row back to its view row: first its sorted position, then the SiftArr
        // entry holding that position. For a hidden row iSiftRow ends at the size of SiftArr.
        for (iCount = 0; iCount < iEnhListViewToModelMap.length; iCount++)
        {
            if (iEnhListViewToModelMap[iCount] == iIndex) break;
        }
        int iSiftRow = 0;
        for (iSiftRow = 0; iSiftRow < SiftArr.size(); iSiftRow++)
        {
            if (((Integer) SiftArr.get(iSiftRow)).intValue() == iCount) break;
        }
        oEnhTableFrame.setSelectedRow(iSiftRow);
    }

    private Object[] gatherRowData(EnhancementModel oEnhModel)
    {
        // A column is filled from a core property whose name matches the header ignoring case,
        // else from a matching custom property, else null. A core property wins over a custom one
        // of the same name.
        int iColCount = colHeader.size();

        Object[] arr = new Object[iColCount];

        // Assign values to columns
        for (int iLoop = 0; iLoop < iColCount; iLoop++)
        {
            Enumeration oEnumCore;
            Enumeration oEnumCustom;
            oEnumCore = oEnhModel.getCorePropertyTypes();
            boolean bFound = false;
            oEnumCustom = oEnhModel.getCustomPropertyTypes();
            while (oEnumCore.hasMoreElements())
            {
                String strCore = oEnumCore.nextElement().toString();
                if (((String) colHeader.get(iLoop)).equalsIgnoreCase(strCore))
                {
                    arr[iLoop] = oEnhModel.getCoreProperty(strCore);
                    bFound = true;
                    break;
                }
            }

            // Locate among custom Headers
            if (!bFound)
            {
                while (oEnumCustom.hasMoreElements())
                {
                    String strCustom = oEnumCustom.nextElement().toString();
                    if (((String) colHeader.get(iLoop)).equalsIgnoreCase(strCustom))
                    {
                        arr[iLoop] = oEnhModel.getCustomProperty(strCustom);
                        bFound = true;
                        break;
                    }

                }
            }

            if (!bFound)
            {
                arr[iLoop] = null;
            }
        }

        return arr;
    }

    /**
     * This method deletes the row at the given index, removes custom
     * columns that are no longer used and sets the focus on the
     * previous or current row
     * 
     * @param iCurrentRowIndex
     */
    public void deleteEnhancementRow(int iCurrentRowIndex)
    {

        // iCurrentRowIndex is a data-vector row and must be visible, so that iSiftRow is a valid
        // position in SiftArr.
        int[] iEnhListViewToModelMap_New = new int[iEnhListViewToModelMap.length - 1];
        int iDeleteRow = iCurrentRowIndex;

        int iCount = 0;
        // This is SiftArr itself, so the removal below changes SiftArr directly.
        ArrayList SiftArr_New = getSiftArray();
        int iEnhCount = 0;

        for (iEnhCount = 0; iEnhCount < iEnhListViewToModelMap.length; iEnhCount++)
        {
            if (iEnhListViewToModelMap[iEnhCount] == iCurrentRowIndex) break;
        }

        int iSiftRow = 0;
        for (iSiftRow = 0; iSiftRow < SiftArr.size(); iSiftRow++)
        {
            if (((Integer) SiftArr.get(iSiftRow)).intValue() == iEnhCount) break;
        }

        // deleting from SiftArrayList
        SiftArr_New.remove(iSiftRow);
        // Sorted positions after the removed one move down by one.
        for (int iLoop = 0; iLoop < SiftArr_New.size(); iLoop++)
        {
            int iValue = ((Integer) SiftArr_New.get(iLoop)).intValue();
            if (iValue >= iEnhCount && iValue > 0)
            {
                SiftArr_New.set(iLoop, new Integer(iValue - 1));
            }
        }
        setSiftArray(SiftArr_New);

        // deleting from iEnhListViewToModelMap
        int iLoop = 0;
        // Copies the map while skipping the removed position.
        for (iCount = 0; iCount < iEnhListViewToModelMap_New.length; iCount++)
        {
            if (iCount == iEnhCount)
            {
                iLoop++;
                if (iLoop >= iEnhListViewToModelMap.length) break;
            }
            iEnhListViewToModelMap_New[iCount] = iEnhListViewToModelMap[iLoop];
            iLoop++;

        }

        // Data rows after the removed one move down by one to match removeRow below. For example,
        // map [2, 0, 1] with data row 0 removed becomes [2, 1], then [1, 0].
        for (iCount = 0; iCount < iEnhListViewToModelMap_New.length; iCount++)
        {
            if (iEnhListViewToModelMap_New[iCount] >= iEnhListViewToModelMap[iEnhCount]
                    && iEnhListViewToModelMap_New[iCount] > 0)
            {
                iEnhListViewToModelMap_New[iCount]--;
            }
        }
        iRowCount--;
        this.removeRow(iDeleteRow);
        iEnhListViewToModelMap = new int[iEnhListViewToModelMap_New.length];
        for (iCount = 0; iCount < iEnhListViewToModelMap.length; iCount++)
        {
            iEnhListViewToModelMap[iCount] = iEnhListViewToModelMap_New[iCount];
        }
        deleteColumnHeaders(); // deletes the custom columnHeaders if any

        // placing the cursor on the previous or current row depending on
        // deletion of first or other rows
        if (this.getRowCount() <= iSiftRow)
        {
            // When the last view row was removed, the previous one is selected.
            iSiftRow--;
        }
        oEnhTableFrame.setSelectedRow(iSiftRow);

    }

    /**
     * This is the Table model method to populate the Table from the
     * enhancement list model. It calls the gatherRowData() to
     * fetch rowdata and creates a row in the table with the data.
     *   
     */
    public void populateEnhancementTable()
    {

        // Set the renderer of the Row column
        TableColumnModel columns = oEnhTableFrame.jtb.getColumnModel();
        // A structure change makes the JTable rebuild its columns and drop this renderer, so it is
        // set again after such changes. getColumnIndex throws if no column is named "Row".
        TableColumn col = columns.getColumn(columns.getColumnIndex("Row"));
        col.setCellRenderer(new CustomCellRenderer());

        int iCount = oEnhListModel.getAllEnhancementModel().size();
        for (int iLoop = 0; iLoop < iCount; iLoop++)
        {
            EnhancementModel oEnhModel = (EnhancementModel) oEnhListModel.getAllEnhancementModel()
                    .get(iLoop);
            iRowCount++;
            addRow(gatherRowData(oEnhModel));
            // Each row starts visible at its own position. getIndexes then builds the identity
            // map, because the visible count equals the enhancement count at this point.
            SiftArr.add(new Integer(this.getRowCount() - 1));
        }
        getIndexes();
    }

    /**
     * This is the Table model method to compute the coulmn header from the 
     * the EnhancementList Model by comparing each EnhancementModel 
     * custom Properties. If there is any new Property in one of the model,
     * It will be added in the column header ArrayList and returns the colHeader 
     *   
     * @return : ArrayList
     * 
     * @precondition:Called by constructor
     * @postconditions : Returns the ArrayList of colHeader
     * 
     */
    private ArrayList computeColumnHeaders()
    {
        // Template headers come first, then custom names in the order first seen. Duplicates are
        // found by exact, case-sensitive matching.
        colHeader = com.dratetro.metaedit.metatool.data.config.TemplateModel.getColumnHeaders();

        // Add custom column headers
        for (int iEnhancementobjCount = 0; iEnhancementobjCount < oEnhListModel.getEnhancementCount(); iEnhancementobjCount++)
        {
            EnhancementModel oEnhModel = oEnhListModel.getEnhancementModel(iEnhancementobjCount);
            Enumeration oEnumCustom;
            oEnumCustom = oEnhModel.getCustomPropertyTypes();
            while (oEnumCustom.hasMoreElements())
            {
                String strCustom = oEnumCustom.nextElement().toString();
                if (colHeader.contains(strCustom) == false)
                {
                    colHeader.add(strCustom);
                }
            }
        }
        return colHeader;
    }

    /**
     * This method is to set the custom column headers, which is called when
     * a new row is added with some custom fields. The cuorresponding
     * column header will be added for this. And the table is repainted with the
     * new column
     *
     * @param oEnhModel
     */
    private void newColumnHeaders(EnhancementModel oEnhModel)
    {
        boolean bColAdded = false;
        Enumeration oEnumCustom;
        // Add custom column headers
        oEnumCustom = oEnhModel.getCustomPropertyTypes();
        while (oEnumCustom.hasMoreElements())
        {
            // Names are trimmed before the comparison and stored trimmed.
            String strCustom = oEnumCustom.nextElement().toString()
                    .trim();
            if (colHeader.contains(strCustom) == false)
            {
                colHeader.add(strCustom);
                // Goes through the addColumn override, so every data row, hidden ones too, gets a
                // null cell.
                this.addColumn(strCustom);
                bColAdded = true;
            }
        }

        if (bColAdded)
        {

            // Repaint the table columns
            TableColumnModel columns = oEnhTableFrame.jtb.getColumnModel();
            TableColumn col = columns.getColumn(columns.getColumnIndex("Row"));
            col.setCellRenderer(new CustomCellRenderer());
        }

    }

    /**
     * This method is to delete the custom column headers, which will be called when
     * a row is updated or deleted. If a custom column has no value in any row
     * and is not a template column, the column will be deleted. And the table is
     * repainted
     */
    private void deleteColumnHeaders()
    {

        int iRow = 0;
        int iCol = 0;
        // Now get the string at the the iRow
        for (iCol = 0; iCol < this.getColumnCount(); iCol++)
        {
            // The "Row" column is never considered for removal.
            if (this.getColumnName(iCol).equals("Row"))
            {
                iCol++;
            }

            boolean bDelete = false;
            for (iRow = 0; iRow < getDataVector().size(); iRow++)
            {
                // Checks all data rows, hidden ones included, and cells must hold Strings or null.
                // bDelete becomes true when some cell is not blank, and the column is then kept.
                if (((String) super.getValueAt(iRow, iCol) != null)
                        && !(((String) super.getValueAt(iRow, iCol)).trim()
                                .equals("")))
                {
                    bDelete = true;
                    break;
                }
            }

            if (bDelete == false)
            {
                String strCustom = this.getColumnName(iCol);
                ArrayList arrCol = com.dratetro.metaedit.metatool.data.config.TemplateModel.getColumnHeaders();
                // Template columns are kept even when empty.
                if (arrCol.contains(strCustom) == false)
                {

                    colHeader.remove(strCustom);

                    // Updating the Data Vector with changes made to colHeader[]
                    Vector data = this.getDataVector();

                    // The cell is removed from each row by hand, so setDataVector gets data and
                    // headers that line up.
                    for (int iCount = 0; iCount < data.size(); iCount++)
                    {
                        ((Vector) data.elementAt(iCount)).removeElementAt(iCol);
                    }

                    Vector colVector = new Vector();

                    for (int iCount = 0; iCount < colHeader.size(); iCount++)
                    {
                        colVector.add(colHeader.get(iCount));
                    }
                    this.setDataVector(data, colVector);

                    // Update all the components 
                    TableColumnModel columns = oEnhTableFrame.jtb.getColumnModel();
                    TableColumn column = columns.getColumn(columns.getColumnIndex("Row"));
                    column.setCellRenderer(new CustomCellRenderer());
                    iCol--; // the next column has moved into this place
                }

            }
        }
    }

    /**
     * This method is to check whether the table is editable
     *
     * @param    row:
     *           int
     * @param    column:
     *           int
     * @return : boolean
     */
    public boolean isCellEditable(int row, int column)
    {
        return false; // make the Cell of the table non editable
    }

    /**
     * This is the Table model method to search for an EnhancementModel 
     * using GUID and locates it and puts the selection on it.
     *
     * @param strGuid
     */
    public void searchGuid(String strGuid)
    {
        // Searches visible rows in view order, in the column named "ID" ignoring case, and selects
        // the first match. With no match the selection is left unchanged.
        for (int iRow = 0; iRow < this.getRowCount(); iRow++)
        {
            for (int iCol = 0; iCol < this.getColumnCount(); iCol++)
            {
                if (this.getColumnName(iCol).equalsIgnoreCase("ID")
                        && (((String) this.getValueAt(iRow, iCol)).trim()
                                .equalsIgnoreCase(strGuid)))
                {
                    oEnhTableFrame.setSelectedRow(iRow);
                    return;
                }
            }
        }
    }

    /**
     * Gets the enhancement details in the form of enhancement list model
     * 
     * @postconditions       returns the enhancement list model
     */
    public EnhancementListModel getEnhListModel()
    {
        return oEnhListModel;
    }

    /**
     * Gets the table of the frame
     * 
     * @return JTable   Returns the table
     */
    public JTable getTable()
    {
        return oEnhTableFrame.getTable();
    }

    /**
     * Resets a table model with the modified array list
     */
    public void resetTableModel()
    {
        ArrayList oSiftArr = new ArrayList();
        int iRows = 0;
        // Rebuilds SiftArr from each display flag in sorted order. Map entries index the
        // enhancement list, so the list must be in data-row order.
        for (int iLoop = 0; iLoop < iEnhListViewToModelMap.length; iLoop++)
        {
            EnhancementModel oEnhModel = (EnhancementModel) oEnhListModel.getAllEnhancementModel()
                    .get(iEnhListViewToModelMap[iLoop]);
            if (oEnhModel.isDisplay())
            {
                oSiftArr.add(new Integer(iLoop));
                iRows++;
            }
        }
        setSiftArray(oSiftArr);
        iRowCount = iRows;
        this.fireTableDataChanged();
    }

    public void displayInLocatorColumn(String[] strDefect)
    {
        // strDefect[i] goes into column 0 of data row i, not view row i.
        for (int iLoop = 0; iLoop < strDefect.length; iLoop++)
        {
            this.setValueAt(strDefect[iLoop], iLoop, 0);
        }

        // Remember the selection before the table is refreshed
        int[] iSelectedRows = oEnhTableFrame.getTable().getSelectedRows();
        // fireTableDataChanged clears the table selection, which is why it was read before.
        fireTableDataChanged();
        int length = Array.getLength(iSelectedRows);

        if (length == 0)
        {
            oEnhTableFrame.setSelectedRow(0);
        }
        else
        {
            oEnhTableFrame.setSelectedRow(iSelectedRows[0]);
        }
    }

    /**
     * Gets the colHeader arraylist from the Table model
     * 
     * @return ArrayList    Returns the colHeader arraylist
     */
    public ArrayList getcolHeader()
    {
        return colHeader;
    }

    /*
     * This is the Table model method to hide a row in the table.
     * It removes the given row from the sift array and calls
     * fireTableDataChanged to update the Table.
     */
    private void hide(int iRow)
    {
        iRowCount--;
        // iRow is a view position. The data row stays in the model and can be shown again.
        SiftArr.remove(iRow);
        fireTableDataChanged();
    }

    /**
     * This method displays all the hidden rows in the table
     * 
     */
    public void showAll()
    {
        ArrayList oSiftArr = new ArrayList();
        EnhancementListModel EnhSortedList = com.dratetro.metaedit.metatool.data.config.TemplateModel.getSortedEnhList(this.oEnhListModel,
                this.iEnhListViewToModelMap, this.SiftArr);
        // Every enhancement is marked displayed, and SiftArr becomes 0 to n-1 over all sorted
        // positions.
        for (int iLoop = 0; iLoop < iEnhListViewToModelMap.length; iLoop++)
        {
            EnhancementModel oEnhModel = (EnhancementModel) EnhSortedList.getAllEnhancementModel()
                    .get(iEnhListViewToModelMap[iLoop]);
            oEnhModel.setDisplay(true);
            oSiftArr.add(new Integer(iLoop));
        }
        iRowCount = oSiftArr.size();
        setSiftArray(oSiftArr);
        this.fireTableDataChanged();
    }

    /**
     * This method returns the SiftArray List showing which
     * rows are displayed
     * 
     * @return ArrayList : SiftArray
     */
    public ArrayList getSiftArray()
    {
        // Returns the live list; changing it changes which rows are shown.
        return SiftArr;
    }

    /**
     * This method sets the siftArray with the new SiftArray List 
     * @param oSiftArr : ArrayList
     */
    public void setSiftArray(ArrayList oSiftArr)
    {
        // iRowCount is not updated here; callers set it to match.
        this.SiftArr = oSiftArr;
    }
}
