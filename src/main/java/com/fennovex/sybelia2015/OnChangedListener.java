package com.fennovex.sybelia2015;

/**
 * Notifies of changes.
 * 
 */
public interface OnChangedListener {

    /**
     * Called on a change.
     */
    void onChanged(boolean forcedChange);
}
