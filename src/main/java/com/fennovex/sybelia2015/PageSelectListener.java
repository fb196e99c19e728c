/*
 * Callback that receives the index of a selected page.
 */
package com.fennovex.sybelia2015;

public interface PageSelectListener {
    public void onPageSelected(int page);
}
