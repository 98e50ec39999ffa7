package com.dratetro.metaedit.metatool.util.autocomp;

/**
 * This interface defines the methods used by user-interface components
 * which use autocompletion data
 * @see AutoCompDataIF
 */
public interface AutoCompUIIF {
    /**
     * AutoComboBox casts this data to AutoCompList when it rebuilds its items, so other
     * implementations fail there.
     */
    public void setAutoCompData(AutoCompDataIF oAutoCompData);
    public AutoCompDataIF getAutoCompData();
}
