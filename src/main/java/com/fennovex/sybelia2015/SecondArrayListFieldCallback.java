package com.fennovex.sybelia2015;

import com.fenlenex.net.DataHandler;

import java.util.ArrayList;

class SecondArrayListFieldCallback implements DataHandler {

    /**
     * The data manager owning this callback.
     */
    final DataManager owner;

    /**
     * Builds a new callback for the given data manager.
     *
     * @param dataManager the manager that owns this callback.
     */
    SecondArrayListFieldCallback(DataManager dataManager) {
        owner = dataManager;
    }

    @Override
    public void handle(Object response) {
        // The response must be an ArrayList or the cast throws. It replaces owner.watchlist by
        // reference.
        ArrayList data = (ArrayList) response;
        owner.watchlist = data;
    }
}
