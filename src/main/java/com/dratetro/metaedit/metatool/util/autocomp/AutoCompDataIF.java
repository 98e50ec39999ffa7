package com.dratetro.metaedit.metatool.util.autocomp;

import java.util.Collection;

/**
 * This interface defines the methods used by objects 
 * which stores the text used for autocompletion
 * @see AutoCompList
 */
public interface AutoCompDataIF {
    /**
     * Adds the Collection of Strings into the list
     * used for autocomp-usage.
     */
    void addText(Collection oCollection);
    
    /**
     * Clear the data 
     */
    void flush();
    
    /**
     * Adds the String into the list
     * used for autocomp-usage. 
     */
    void addText(String strItem);
	   
    /**
     * Returns the names of the component data
     * @return  String  name of the list of autocomplete data
     **/ 
    String getCompDataName();
    
    /**
     * Looks up the inserted String in the collections structure
     *  and returns the resultCollection
     */
    Collection lookUpText(String strSubString);
    
    
}
