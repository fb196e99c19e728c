package com.fennovex.sybelia2015;

import com.fenlenex.net.DataHandler;

class StringFieldCallback implements DataHandler {

    /**
     * The data manager owning this callback.
     */
    final DataManager owner;

    /**
     * Builds a new callback for the given data manager.
     *
     * @param dataManager the manager that owns this callback.
     */
    StringFieldCallback(DataManager dataManager) {
        owner = dataManager;
    }

    @Override
    public void handle(Object response) {
        // A non-String response throws ClassCastException; null is stored as given.
        owner.weatherSummary = (String) response;
    }
}
