package com.dratetro.metaedit.metatool.ui.enhancementtable;

import com.dratetro.metaedit.metatool.data.enhancement.EnhancementListModel;
import com.dratetro.metaedit.metatool.data.enhancement.EnhancementModel;
import com.dratetro.metaedit.metatool.util.i18n.UII18n;

import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;

public class TableOrganise {

	EnhancementTableModel oEnhModel = null;
		
  	/**
   * method to sift table
   * @param oSiftMap
   * @param oEnhTableModel
   * @return number of rows hidden by the sift
   */
	public int sift(SiftMap oSiftMap, EnhancementTableModel oEnhTableModel) {
		EnhancementListModel oEnhListModel =
			oEnhTableModel.getEnhListModel();

		@SuppressWarnings("unused")
		int[] iEnhRowToModelMap = oEnhTableModel.getIndexes();

		int iSiftRowCount = 0;

		boolean boolCritDisp1 = false;
		boolean boolCritLoopDisp = false;

		String[][] strCriterion = oSiftMap.getCriterion();
		String[][] strText = oSiftMap.getText();
		String[][] strRange = oSiftMap.getRange();
		String strNull = new String("");

		int iCount = 0;

		while (iCount < strRange.length) {

			int iCountIn = 0;
			while (iCountIn < oEnhListModel.getEnhancementCount()) {

				boolCritDisp1 = true;
				strNull = "";

				if (oEnhListModel.getEnhancementModel(iCountIn) != null) {

					int iCountSift = 0;
					while (iCountSift < strRange[iCount].length) {

						// Writes "" back into the text array so the concatenation and the trim
						// calls below never see null.
						if (strText[iCount][iCountSift] == null)
							strText[iCount][iCountSift] = "";
						// Collects every text of the group; if it stays "" no criterion was
						// entered for this group.
						strNull = strNull + strText[iCount][iCountSift];

						// Blank criteria are skipped, so they neither pass nor fail a row; only
						// criteria with text take part.
						if ((iCount == 0
							&& strText[iCount][iCountSift].trim().equals(""))
							|| (iCount == 1
								&& (strText[iCount][iCountSift].equals(null)
									|| strText[iCount][iCountSift].trim().equals("")))) {
							iCountSift++;
							continue;
						}

						boolCritLoopDisp = false;

						boolCritLoopDisp =
							isDisplayable(
								oEnhListModel.getEnhancementModel(iCountIn),
								strCriterion[iCount][iCountSift],
								strText[iCount][iCountSift],
								strRange[iCount][iCountSift]);

						// Criteria within one group are ANDed, and the first failing criterion
						// ends the group for this row.
						boolCritDisp1 = boolCritDisp1 && boolCritLoopDisp;
						if (boolCritDisp1) {
							;
						} else {
							break;
						}

						iCountSift++;
					} // while

					//To display when all the text field of Sift menu is empty
					if (iCount == 0) {
						// Group 0 decides the row outright: shown if it has no text, otherwise
						// shown only if all its criteria passed.
						if (strNull.equalsIgnoreCase(""))
							oEnhListModel
								.getEnhancementModel(iCountIn)
								.setDisplay(true);
						else
							oEnhListModel
								.getEnhancementModel(iCountIn)
								.setDisplay(boolCritDisp1);
					}

					//To display when either of the text field of Sift menu is empty
					if (iCount == 1
						&& boolCritDisp1
						&& !strNull.trim().equals("")) {
						// Group 1 can only switch a hidden row on, never hide one, so a row ends
						// up shown if group 0 or group 1 accepts it.
						if (!(oEnhListModel
							.getEnhancementModel(iCountIn)
							.isDisplay()))
							oEnhListModel
								.getEnhancementModel(iCountIn)
								.setDisplay(boolCritDisp1);
					} // if
				} //enhancment model not null

				iCountIn++;
			} //for all rows

			iCount++;
		} //iterate for each group in sift menu

		// Counts hidden rows after all groups have run; this count is the return value.
		iCount = 0;
		while (iCount < oEnhListModel.getEnhancementCount()) {
			if (oEnhListModel.getEnhancementModel(iCount).isDisplay() == false)
				iSiftRowCount++;
			iCount++;
		}

		return iSiftRowCount;
	} // end of sift

	/**
	 * Method to check for string in column
	 *
	 * @param  inEnhancementModel  input enhancement model
	 * @param strCrit Column field value
	 * @param strText   String to be searched
	 * @param strRange  Column view value
	 * @return  true  if found , false  if not found
	 */
	public boolean isDisplayable(
		EnhancementModel inEnhancementModel,
		String strCrit,
		String strText,
		String strRange) {
		// A null range is treated as the "any column" choice.
		if (strRange == null) {
			strRange = UII18n.get("LABEL_CMBX_ANY");
		}

		String strColValue = new String("");
		boolean boolDisplay = false;

		if (!(strRange.equalsIgnoreCase(UII18n.get("LABEL_CMBX_ANY")))) {

			String strTmpPropName = new String();
			Enumeration enumColProp = inEnhancementModel.getCorePropertyTypes();

			while (enumColProp.hasMoreElements()) {
				strTmpPropName = enumColProp.nextElement().toString();

				if (strTmpPropName.equalsIgnoreCase(strRange)) {
					strColValue = inEnhancementModel.getCoreProperty(
							strTmpPropName);
					break;
				} // if
			} // while

			// Custom properties are searched only when no core property with that name gave a
			// non-empty value.
			if (strColValue.trim().equals("")) {
				Enumeration enumColProp1 =
					inEnhancementModel.getCustomPropertyTypes();

				while (enumColProp1.hasMoreElements()) {
					strTmpPropName = enumColProp1.nextElement().toString();

					if (strTmpPropName.equalsIgnoreCase(strRange)) {
						strColValue =
							inEnhancementModel.getCustomProperty(strTmpPropName);

						break;
					} // if
				} //while custom property name
			} //if custom property name

			// An empty column value never matches, whatever the criterion.
			if (!strColValue.equalsIgnoreCase("")) {
				boolDisplay = coltextchk(strColValue, strCrit, strText);
			}

			if (boolDisplay)
				return boolDisplay;

		} else {
			// In "any" mode a row passes when any non-empty core or custom property matches.
			Enumeration enumColProp = inEnhancementModel.getCorePropertyTypes();

			while (enumColProp.hasMoreElements()) {

				strColValue =
					inEnhancementModel.getCoreProperty(enumColProp.nextElement().toString());

				if (!strColValue.equalsIgnoreCase("")) {
					boolDisplay =
						coltextchk(strColValue, strCrit, strText);

					if (boolDisplay)
						return boolDisplay;
				} // if
			} // while

			if (!boolDisplay) {

				Enumeration enumColProp1 =
					inEnhancementModel.getCustomPropertyTypes();

				while (enumColProp1.hasMoreElements()) {

					strColValue =
						inEnhancementModel.getCustomProperty(enumColProp1.nextElement().toString());

					if (!strColValue.equalsIgnoreCase("")) {
						boolDisplay =
							coltextchk(strColValue, strCrit, strText);

						if (boolDisplay)
							return boolDisplay;
					} // if
				} // while

			} // if
		} // else

		return boolDisplay;
	} //ends main isDisplayable function


	/**
	 * Method to check for string in column
	 *
	 * @param  strColName  Column text
	 * @param strCrit Column field value
	 * @param strText   String to be searched
	 * @return  true  if found , false  if not found
	 */
	public boolean coltextchk(
		String strColName,
		String strCrit,
		String strText) {
		boolean boolDisp = false;
		// An empty criterion never matches. Matching ignores case, so "Widget" begins with "wid".
		if (!strCrit.equalsIgnoreCase("")) {
			if (strCrit.equalsIgnoreCase(SiftMap.SIFT_BEGIN)) {
				if ((!strColName.equalsIgnoreCase(""))
					&& (strColName.toUpperCase().startsWith(
						strText.toUpperCase())))
					boolDisp = true;
			} else if (strCrit.equalsIgnoreCase(SiftMap.SIFT_MATCH)) {

				if ((!strColName.equalsIgnoreCase("")))
					boolDisp = strColName.equalsIgnoreCase(strText);
			} else if (strCrit.equalsIgnoreCase(SiftMap.SIFT_CONTAIN)) {
				// Unlike begin and match, contain with empty text matches every value, including
				// "".
				if ((strColName.toUpperCase()).indexOf(strText.toUpperCase())
					>= 0)
					boolDisp = true;
			}

		}

		return boolDisp;
	} //  end of coltextchk


	/**
	 * method for sorting
	 * @param oSortMap
	 * @param oEnhTableModel
	 * @param iEnhListViewToModelMap
	 * @param SiftArray
	 */
	
	public void sort(
		SortMap oSortMap,
		EnhancementTableModel oEnhTableModel,
		int[] iEnhListViewToModelMap,
		ArrayList SiftArray) {
		// compare reads rows through this field, so it has to be set before compare is called.
		oEnhModel = oEnhTableModel;

		int iSortOrder = oSortMap.getSortOrder();
		String strColumn = oSortMap.getSortCol();
		// true for case sensitive
		boolean bCase =
			(iSortOrder != SortMap.SORT_ASCENT
				&& iSortOrder != SortMap.SORT_DESCENT)
				? true
				: false;
		int iColumn = 0;

		// If no column name matches, the sort falls back to column 0.
		for (int iLoop = 0; iLoop < oEnhTableModel.getColumnCount(); iLoop++) {
			if (strColumn.equals(oEnhTableModel.getColumnName(iLoop))) {
				iColumn = iLoop;
				break;
			}
		}

		
		int n = oEnhModel.getRowCount();

		// Selection sort: k ends at the smallest row for ascending orders and at the largest
		// otherwise.
		for (int i = 0; i < n - 1; i++) {
			int k = i;

			for (int j = i + 1; j < n; j++) {
				if (iSortOrder == SortMap.SORT_ASCENT
					|| iSortOrder == SortMap.SORT_CASE_ASCENT) {
					if (this.compare(iColumn, j, k, bCase) < 0) {
						k = j;
					}
				} else if (this.compare(iColumn, j, k, bCase) > 0) {
					k = j;
				}
			}

			// The swap acts on SiftArray at the positions mapped for i and k, whose elements must
			// be Integers. The table rows themselves are not moved.
			int tmp = ((Integer) SiftArray.get(iEnhListViewToModelMap[i])).intValue();
			SiftArray.set(iEnhListViewToModelMap[i], SiftArray.get(iEnhListViewToModelMap[k]));
			SiftArray.set(iEnhListViewToModelMap[k], new Integer(tmp));
		}
	}

	/**
	 * compare for sorting
	 * @param column
	 * @param row1
	 * @param row2
	 * @param bCase
	 * @return
	 */
	public int compare(int column, int row1, int row2, boolean bCase) {
		Object o1 = oEnhModel.getValueAt(row1, column);
		Object o2 = oEnhModel.getValueAt(row2, column);

		// Null values sort before non-null ones.
		if (o1 == null && o2 == null) {
			return 0;
		} else if (o1 == null) { 
			return -1;
		} else if (o2 == null) { 
			return 1;
		}

		// getTableColumnClass always returns String.class, so values take the String branch and
		// must be Strings.
		Class type = this.getTableColumnClass(column);

		if (type.getSuperclass() == Integer.class) {
			return compare((Integer) o1, (Integer) o2);
		}
		else if (type == Date.class) {
			return compare((Date) o1, (Date) o2);
		}
		else if (type == Boolean.class) {
			return compare((Boolean) o1, (Boolean) o2);
		}
		else if (type == String.class) {
			return
				bCase
					? compare((String) o1, (String) o2)
					: ((String) o1).compareToIgnoreCase((String) o2);
		}
		else {
			return
				bCase
					? compare((String) o1, (String) o2)
					: ((String) o1).compareToIgnoreCase((String) o2);
		}
	}

	/**
	 * method for general comparison
	 * @param obj1
	 * @param obj2
	 * @return 
	 */
	private int compare(Comparable obj1, Comparable obj2) {
		return obj1.compareTo(obj2);
	}

	/**
	 * method to compare boolean values
	 * @param o1
	 * @param o2
	 * @return 
	 */
	public int compare(Boolean o1, Boolean o2){
		boolean b1 = o1.booleanValue();
		boolean b2 = o2.booleanValue();
	    // false sorts before true.
	    if (b1 == b2)
	    	return 0;				     
	    else if (b1) 
	    	return 1;
	    else
	    	return -1;
	}
	
	/**
	 * method to get the column class; every column is treated as String
	 * @param iCol
	 * @return
	 */
	private Class getTableColumnClass(int iCol) {		
		return String.class;		
		
	}
	
	
  
}
