/*
 * Copies one track response map straight into the owner's fields: two ArrayLists, four strings,
 * four floats and three doubles. Each value is cast to the type read from its key, so a value of
 * another type throws ClassCastException.
 */
package com.fennovex.sybelia2015;

import com.fenlenex.net.DataHandler;

import java.util.ArrayList;
import java.util.HashMap;

class TrackDataCallback implements DataHandler {

    /**
     * The data manager owning this callback.
     */
    final DataManager owner;

    /**
     * Builds a new callback for the given data manager.
     *
     * @param dataManager the manager that owns this callback.
     */
    TrackDataCallback(DataManager dataManager) {
        owner = dataManager;
    }

    @Override
    public void handle(Object response) {
        HashMap<?, ?> map = (HashMap<?, ?>) response;
        ArrayList items = (ArrayList) map.get("circuitPoints");
        ArrayList videos = (ArrayList) map.get("gridPoints");
        owner.galleryItems = items;
        owner.videoItems = videos;
        owner.sessionStatus = (String) map.get("trackUrl1");
        owner.raceTitle = (String) map.get("trackUrl2");
        owner.raceDate = (String) map.get("trackUrl3");
        owner.trackName = (String) map.get("trackUrl4");
        owner.bestLapSpeed = (Float) map.get("offsetX");
        owner.topSpeed = (Float) map.get("offsetY");
        owner.averageSpeed = (Float) map.get("scaleX");
        owner.speedLimit = (Float) map.get("scaleY");
        // The three ip values are divided by 100, so 4512.0 becomes 45.12; a missing key throws
        // NullPointerException when the null Double is unboxed for the division.
        owner.latitude = (Double) map.get("ip1") / 100;
        owner.longitude = (Double) map.get("ip2") / 100;
        owner.altitude = (Double) map.get("ip3") / 100;
    }
}
