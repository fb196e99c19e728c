package com.fennovex.sybelia2015;

import com.fenlenex.net.DataHandler;
import com.sybelia.model.Broadcast;

import java.util.HashMap;

class CircuitInfoCallback implements DataHandler {

    /**
     * The data manager owning this callback.
     */
    final DataManager owner;

    /**
     * Builds a new callback for the given data manager.
     *
     * @param dataManager the manager that owns this callback.
     */
    CircuitInfoCallback(DataManager dataManager) {
        owner = dataManager;
    }

    @Override
    public void handle(Object object) {
        // Expects an Integer circuitID and a Broadcast circuitInfo. A missing circuitID throws on
        // unboxing.
        HashMap<?, ?> response = (HashMap<?, ?>) object;
        int group = (Integer) response.get("circuitID");
        Broadcast info = (Broadcast) response.get("circuitInfo");
        owner.teamById.put(group, info);
    }
}
