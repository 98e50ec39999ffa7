package com.dratetro.metaedit.metatool.data.enhancement;

import java.util.Enumeration;
import java.util.Properties;

/** Model defining an Enhancement Properties
*/
public class EnhancementModel
{
    /**
     *  Boolean has custom property. true once a custom property has been set
     */
    private boolean bCustomProperty = false;
	
    /**
     *  Boolean cell should be displayed or neglected.
     */
     private boolean bDisplay = true;
    
    /**
     *  Map of core properties
     */
    private Properties propCoreAttributes;

    /**
     *  Map of custom properties
     */
    private Properties propCustomAttributes;

    public EnhancementModel()
    {
        propCoreAttributes = new Properties();
        propCustomAttributes = new Properties();
    }

    /**
     * @return String value associated with the key
    */
    public String getCoreProperty( String strType )
    {
        // Null if the key is absent.
        return propCoreAttributes.getProperty( strType );
    }

    /**
     * Set core properties.
     * @param strType Key to the core attribute
     * @param strValue Value of the core attribute
    */
    public void setCoreProperty( String strType, String strValue )
    {
        // A null key or value throws NullPointerException.
        propCoreAttributes.setProperty( strType, strValue );
    }

    /**
     * @return String value associated with the key
    */
    public String getCustomProperty( String strType )
    {
        return propCustomAttributes.getProperty( strType );
    }

    /**
     * Set custom properties.
     * @param strType Key to the custom attribute
     * @param strValue Value of the custom attribute
    */
    public void setCustomProperty( String strType, String strValue )
    {
        // Set only when the first custom property is added. deleteCustomProperty never resets it,
        // so hasCustomProperties stays true after every custom property has been removed.
        if ( propCustomAttributes.size() == 0 )
            bCustomProperty = true;
        propCustomAttributes.setProperty( strType, strValue );
    }

    /**
     * @return bCustomProperty true if Enhancement Contains custom properties
    */
    public boolean hasCustomProperties()
    {
        return bCustomProperty;
    }

    public Enumeration getCorePropertyTypes()
    {
        return propCoreAttributes.propertyNames();
    }

    public Enumeration getCustomPropertyTypes()
    {
        return propCustomAttributes.propertyNames();
    }

    public void deleteCustomProperty( String strType )
    {
        // Does not change bCustomProperty.
        propCustomAttributes.remove( strType );
    }

    public void deleteCoreProperty( String strType )
    {
        propCoreAttributes.remove( strType );
    }

    public boolean isDisplay()
    {
        return bDisplay;
    }
    
    public void setDisplay( boolean bDisplay )
    {
        this.bDisplay =bDisplay;
    }
}
