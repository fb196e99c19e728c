package com.fennovex.sybelia2015;

import com.fenlenex.net.DataHandler;

import java.util.List;

class OtherListFieldCallback implements DataHandler {

    /**
     * The data manager owning this callback.
     */
    final DataManager owner;

    /**
     * Builds a new callback for the given data manager.
     *
     * @param dataManager the manager that owns this callback.
     */
    OtherListFieldCallback(DataManager dataManager) {
        owner = dataManager;
    }

    @Override
    public void handle(Object response) {
        // Any List is accepted and stored in owner.teams by reference, replacing the previous
        // list.
        List data = (List) response;
        owner.teams = data;
    }
}
