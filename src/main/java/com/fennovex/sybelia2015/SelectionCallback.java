/*
 * Receives a picker's outcome: onSelect with the chosen time before, or onCancel.
 */
package com.fennovex.sybelia2015;

public interface SelectionCallback {
    public void onSelect(int timeBefore);

    public void onCancel();
}
