/*
 * Declares a pair of show and hide notifications for implementers.
 */
package com.sybelia.control;

public interface Callbacks {

    void onShow();

    void onHide();
}
