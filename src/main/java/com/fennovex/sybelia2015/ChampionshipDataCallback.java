package com.fennovex.sybelia2015;

import com.fenlenex.net.DataHandler;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;

class ChampionshipDataCallback implements DataHandler {

    /**
     * The data manager owning this callback.
     */
    final DataManager owner;

    /**
     * Builds a new callback for the given data manager.
     *
     * @param dataManager the manager that owns this callback.
     */
    ChampionshipDataCallback(DataManager dataManager) {
        owner = dataManager;
    }

    @Override
    public void handle(Object response) {
        // Both tables are merged into existing ones, while both lists replace the entry stored for
        // this championship id.
        HashMap<?, ?> map = (HashMap<?, ?>) response;
        int id = (Integer) map.get("championship");
        Hashtable info = (Hashtable) map.get("riderTable");
        List standings = (List) map.get("teamList");
        List qualifyings = (List) map.get("ridersList");
        Hashtable weather = (Hashtable) map.get("teamTable");

        // putAll throws on a null table, so riderTable and teamTable must both be present.
        owner.riderInfoById.putAll(info);
        owner.eventsByCategory.put(id, standings);
        owner.ridersByCategory.put(id, qualifyings);
        owner.resultByKey.putAll(weather);
    }
}
