package com.fennovex.sybelia2015;

import com.fenlenex.net.DataHandler;

import java.util.List;

class SimpleListCallback implements DataHandler {

    /**
     * The data manager owning this callback.
     */
    final DataManager owner;

    /**
     * Builds a new callback for the given data manager.
     *
     * @param dataManager the manager that owns this callback.
     */
    SimpleListCallback(DataManager dataManager) {
        owner = dataManager;
    }

    @Override
    public void handle(Object response) {
        // Replaces owner.events with the received list by reference, with no copy and no merge
        // with earlier data.
        List data = (List) response;
        owner.events = data;
    }
}
