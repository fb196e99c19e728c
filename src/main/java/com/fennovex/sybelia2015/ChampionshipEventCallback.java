package com.fennovex.sybelia2015;

import com.fenlenex.net.DataHandler;

import java.util.HashMap;
import java.util.List;

class ChampionshipEventCallback implements DataHandler {

    /**
     * The data manager owning this callback.
     */
    final DataManager owner;

    /**
     * Builds a new callback for the given data manager.
     *
     * @param dataManager the manager that owns this callback.
     */
    ChampionshipEventCallback(DataManager dataManager) {
        owner = dataManager;
    }

    @Override
    public void handle(Object response) {
        HashMap<?, ?> map = (HashMap<?, ?>) response;
        int key = (Integer) map.get("championship");
        String creator = (String) map.get("eventName");
        String name = (String) map.get("eventShortName");
        List riders = (List) map.get("riderDataList");
        List teams = (List) map.get("constructorDataList");
        List events = (List) map.get("teamDataList");

        // All five maps use the same championship id, so a repeated response for that id replaces
        // every entry. Key names differ from field names.
        owner.entryListById.put(key, riders);
        owner.teamsByCategory.put(key, teams);
        owner.lapsByRider.put(key, events);
        owner.thumbnailsById.put(key, creator);
        owner.titlesById.put(key, name);
    }
}
