/*
 * Files a rider data list into the owner's two-level groupsByName table, keyed first by category
 * name and then by event short name. The inner Hashtable and the Groups object are created the
 * first time a pair is seen, so later responses for the same pair add to one Groups object.
 */
package com.fennovex.sybelia2015;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;

import com.fenlenex.net.DataHandler;
import com.sybelia.model.Groups;

class CategoryRiderDataCallback implements DataHandler {

    /**
     * The data manager owning this callback.
     */
    final DataManager owner;

    /**
     * Builds a new callback for the given data manager.
     *
     * @param dataManager the manager that owns this callback.
     */
    CategoryRiderDataCallback(DataManager dataManager) {
        owner = dataManager;
    }

    @Override
    public void handle(Object response) {
        HashMap<?, ?> map = (HashMap<?, ?>) response;
        String category = (String) map.get("categoryName");
        String type = (String) map.get("eventShortName");
        String field = (String) map.get("sessionShortName");
        List entries = (List) map.get("riderDataList");
        Hashtable existing = (Hashtable) owner.groupsByName.get(category);
        if (existing == null) {
            existing = new Hashtable<>();
            owner.groupsByName.put(category, existing);
        }
        // Hashtable rejects null keys, so a response without an event short name throws
        // NullPointerException here.
        Groups groups = (Groups) existing.get(type);
        if (groups == null) {
            groups = new Groups(type, category);
            existing.put(type, groups);
        }
        groups.putEntry(field, entries);
    }
}
