/*
 * A checked exception, with or without a message, for errors raised by utility code.
 */
package com.dratetro.metaedit.metatool.util;

public class UtilException extends Exception {
    public UtilException() {
    }
    
    public UtilException(String strMsg)  {
        super(strMsg);
    }
    
}
