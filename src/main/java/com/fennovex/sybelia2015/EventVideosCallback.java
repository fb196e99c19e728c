package com.fennovex.sybelia2015;

import com.fenlenex.net.DataHandler;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;

class EventVideosCallback implements DataHandler {

    /**
     * The data manager owning this callback.
     */
    final DataManager owner;

    /**
     * Builds a new callback for the given data manager.
     *
     * @param dataManager the manager that owns this callback.
     */
    EventVideosCallback(DataManager dataManager) {
        owner = dataManager;
    }

    @Override
    public void handle(Object response) {
        HashMap<?, ?> map = (HashMap<?, ?>) response;
        int event = (Integer) map.get("eventId");
        int category = (Integer) map.get("championshipId");
        List standings = (List) map.get("videos");
        // Videos are nested by event, then championship. The inner table is created once per
        // event, and a repeated category replaces its list.
        Hashtable existing = (Hashtable) owner.resultsByEvent.get(
                event);
        if (existing == null) {
            existing = new Hashtable<>();
            owner.resultsByEvent.put(event, existing);
        }
        existing.put(category, standings);
    }
}
