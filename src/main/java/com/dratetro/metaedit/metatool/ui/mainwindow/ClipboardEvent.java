/*
 * Event object carrying the MEClipboard whose contents changed to registered listeners.
 */
package com.dratetro.metaedit.metatool.ui.mainwindow;

import java.util.EventObject;

public final class ClipboardEvent extends EventObject {  
    public ClipboardEvent(MEClipboard oMEClipboard) {  
      super(oMEClipboard);  
    }  
    public MEClipboard getClipboard() {  
      // Safe to cast because the only constructor stores an MEClipboard as the source.
      return (MEClipboard) source;  
    }  
  }
