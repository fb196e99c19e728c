package com.fennovex.sybelia2015;

import com.fenlenex.net.GenericCallback;

class NoOpLoadCallback implements GenericCallback {

    /**
     * The data manager owning this callback.
     */
    final DataManager owner;

    /**
     * Builds a new callback for the given data manager.
     *
     * @param dataManager the manager that owns this callback.
     */
    NoOpLoadCallback(DataManager dataManager) {
        owner = dataManager;
    }

    /**
     * Ignores the outcome, so a failure of any request given this callback goes unreported.
     */
    @Override
    public void onResult(boolean success, Throwable error, Object response) {
    }
}
