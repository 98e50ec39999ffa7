package com.dratetro.metaedit.metatool.util.autocomp;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.SortedSet;
import java.util.TreeSet;

/**
 *
 * This class is an implementation of the AutoCompDataIF 
 * which stores text used for autocompletion
 */
public class AutoCompList implements AutoCompDataIF {
	
    private TreeSet oTreeSet = new java.util.TreeSet();
    private String strListName = null;
    
    
    AutoCompList(String strListName, Collection oCollection) {
        this.strListName = strListName;
        this.addStringCollection(oCollection);
    }
    
    AutoCompList(String ListName) {
    	this.strListName = ListName;
    }
    
    /**
     * Adds the <code>Collection</code> of <code>String</code>s into the list
     * used for autocomp-usage.
     */
    public void addText(Collection oCollection) {
        this.addStringCollection(oCollection);
    }
    
    /**
     * Adds the String into the list
     * used for autocomp-usage.
     */
    public void addText(String strItem) {
    	// The set keeps each string once and in sorted order.
    	this.oTreeSet.add(strItem);
    }
    
    /**
     * Flushes all the data in the list
     */
    public void flush() {
        // The set is replaced rather than cleared.
        this.oTreeSet = new TreeSet();
    }
    
    /**
     * Returns the names of the component data
     */
    public String getCompDataName() {
    	return this.strListName;
    }
    
    /**
     * Looks up the String in the Collections and returns the 
     * result as a Collection
     */
    public Collection lookUpText(String strSubString) {
        if (strSubString == null) {
        	return null;
        }
        
        // The TreeSet is sorted, so entries at or after the prefix come next and the scan stops at
        // the first one that does not start with it. For example, with "ab", "abc" and "b", a
        // lookup of "ab" gives ["ab", "abc"].
        SortedSet tailSet = this.oTreeSet.tailSet(strSubString);
        ArrayList oRetArray = new java.util.ArrayList();
        
        if (tailSet != null) {
            String strTmpString = null;
            int iSubLength = strSubString.length();
            
            Iterator oIterator = tailSet.iterator();
            while (oIterator.hasNext()) {	
                strTmpString = (String)oIterator.next();
                // An entry shorter than the prefix cannot match, and it also ends the scan.
                if (strTmpString.length() < iSubLength)
                    break;
		
                if (strSubString.equalsIgnoreCase(strTmpString.substring(0,iSubLength))) {
                     oRetArray.add(strTmpString);   
                } else break;
                
            }
            return oRetArray;
        }
        return null;
    }
    
    private void addStringCollection(Collection oCollection) {
    	
        Iterator oIterator = oCollection.iterator();
        while (oIterator.hasNext()) {
	    this.oTreeSet.add(oIterator.next());
	}
    }
}
