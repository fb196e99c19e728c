package com.fennovex.sybelia2015;

import com.fenlenex.net.DataHandler;

import java.util.HashMap;
import java.util.List;

class EventNewsCallback implements DataHandler {

    /**
     * The data manager owning this callback.
     */
    final DataManager owner;

    /**
     * Builds a new callback for the given data manager.
     *
     * @param dataManager the manager that owns this callback.
     */
    EventNewsCallback(DataManager dataManager) {
        owner = dataManager;
    }

    @Override
    public void handle(Object response) {
        HashMap<?, ?> map = (HashMap<?, ?>) response;
        int id = (Integer) map.get("eventRequested");
        List sessions = (List) map.get("listOfNews");
        // One news list per requested event; a new response for the same id replaces the earlier
        // list.
        owner.sessionsByType.put(id, sessions);
    }
}
