package com.fennovex.sybelia2015;

import com.fenlenex.net.DataHandler;

import java.util.HashMap;

class AppUpdateCallback implements DataHandler {

    /**
     * The data manager owning this callback.
     */
    final DataManager owner;

    /**
     * Builds a new callback for the given data manager.
     *
     * @param dataManager the manager that owns this callback.
     */
    AppUpdateCallback(DataManager dataManager) {
        owner = dataManager;
    }

    @Override
    public void handle(Object response) {
        HashMap<?, ?> map = (HashMap<?, ?>) response;

        // Each value is read under its own key into a field with a different name; keep the pairs
        // together.
        owner.ready = (Boolean) map.get("isUpdateNeeded");
        owner.paused = (Boolean) map.get("isUpdateRecommended");
        owner.season = (Integer) map.get("showWorldStandings");
        owner.title = (String) map.get("showRiders");
    }
}
