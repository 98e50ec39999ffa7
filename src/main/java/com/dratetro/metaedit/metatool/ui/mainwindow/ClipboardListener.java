/*
 * Callback interface notified with a ClipboardEvent when the clipboard changes.
 */
package com.dratetro.metaedit.metatool.ui.mainwindow;

import java.util.EventListener;

public interface ClipboardListener extends EventListener {  
    void clipboardChanged(ClipboardEvent e);
  }
