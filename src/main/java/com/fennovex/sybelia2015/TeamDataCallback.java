package com.fennovex.sybelia2015;

import java.util.HashMap;

import com.fenlenex.net.DataHandler;
import com.sybelia.model.Round;

class TeamDataCallback implements DataHandler {

    /**
     * The data manager owning this callback.
     */
    final DataManager owner;

    /**
     * Builds a new callback for the given data manager.
     *
     * @param dataManager the manager that owns this callback.
     */
    TeamDataCallback(DataManager dataManager) {
        owner = dataManager;
    }

    @Override
    public void handle(Object response) {
        HashMap<?, ?> map = (HashMap<?, ?>) response;
        int eid = (Integer) map.get("teamId");
        int did = (Integer) map.get("championshipId");
        Round data = (Round) map.get("teamData");
        // Entries are keyed as teamId-championshipId, for example 12-3. A new entry is stored
        // under getKey(), so lookups hit only if getKey() gives that form.
        String key = eid + "-" + did;
        Round m1 = (Round) owner.resultByKey.get(key);
        if (m1 != null) {
            m1.setFinished(true);
            m1.copyFrom(data);
        } else {
            data.setFinished(true);
            owner.resultByKey.put(data.getKey(), data);
        }
    }
}
