package com.fennovex.sybelia2015;

import java.util.HashMap;

import com.fenlenex.net.DataHandler;
import com.sybelia.model.Session2;

class RiderDataCallback implements DataHandler {

    /**
     * The data manager owning this callback.
     */
    final DataManager owner;

    /**
     * Builds a new callback for the given data manager.
     *
     * @param dataManager the manager that owns this callback.
     */
    RiderDataCallback(DataManager dataManager) {
        owner = dataManager;
    }

    @Override
    public void handle(Object response) {
        HashMap<?, ?> map = (HashMap<?, ?>) response;
        int eid = (Integer) map.get("riderId");
        Session2 data = (Session2) map.get("riderData");
        Session2 m1 = (Session2) owner.riderInfoById.get(eid);
        // An existing entry is updated in place, so holders of it see the new data. Otherwise the
        // new object is stored under getSequence(), not riderId.
        if (m1 != null) {
            m1.setFlag(true);
            m1.copyFrom(data);
        } else {
            data.setFlag(true);
            owner.riderInfoById.put(data.getSequence(), data);
        }
    }
}
