package com.fennovex.sybelia2015;

import com.fenlenex.net.DataHandler;
import com.sybelia.model.Conditions;

class ObjectFieldCallback implements DataHandler {

    /**
     * The data manager owning this callback.
     */
    final DataManager owner;

    /**
     * Builds a new callback for the given data manager.
     *
     * @param dataManager the manager that owns this callback.
     */
    ObjectFieldCallback(DataManager dataManager) {
        owner = dataManager;
    }

    @Override
    public void handle(Object response) {
        // Replaces owner.liveSession with the received Conditions. Any other type throws
        // ClassCastException.
        owner.liveSession = (Conditions) response;
    }
}
