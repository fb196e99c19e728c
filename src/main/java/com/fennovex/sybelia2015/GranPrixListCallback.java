package com.fennovex.sybelia2015;

import android.os.SystemClock;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import com.fenlenex.net.DataHandler;
import com.sybelia.model.Results;

import org.apache.http.impl.cookie.DateParseException;
import org.apache.http.impl.cookie.DateUtils;

class GranPrixListCallback implements DataHandler {

    /**
     * The data manager owning this callback.
     */
    final DataManager owner;

    /**
     * Builds a new callback for the given data manager.
     *
     * @param dataManager the manager that owns this callback.
     */
    GranPrixListCallback(DataManager dataManager) {
        owner = dataManager;
    }

    @Override
    public void handle(Object response) {
        HashMap<?, ?> map = (HashMap<?, ?>) response;

        /*
         * Update grand prix list.
         */
        List s = (List) map.get("granPrixList");
        // The list replaces the previous one, and the maps and lists below are rebuilt from
        // scratch.
        owner.riders = s;
        owner.loaded = true;
        owner.loading = false;
        owner.riderById.clear();
        owner.news = new ArrayList<>();
        owner.schedule = new ArrayList<>();
        for (int i = 0; i < s.size(); ++i) {
            Results r = (Results) s.get(i);

            /*
             * Keep, for each category, the latest grand prix that has a result.
             */
            for (Integer id : (Set<Integer>) DataManager.categoriesForYear(2015).keySet()) {
                if (r.hasRacResult(id)) {
                    Results last = (Results) owner.riderById.get(id);
                    // Keeps the latest start time per category; when two start times are equal,
                    // the earlier list entry stays.
                    if ((last == null) || last.getStartTime().before(r.getStartTime())) {
                        owner.riderById.put(id, r);
                    }
                }
            }

            /*
             * Check if any lap flag is being shown.
             */
            if (r.hasAnyLapFlag()) {
                // loading stays true once any entry has a lap flag, and retryCount ends as the
                // index of the last such entry.
                owner.loading = true;
                owner.retryCount = i;
            }

            /*
             * Separate schedule from news entries.
             */
            if (r.getPosition() < 1000) {
                // Entries with a position below 1000 go to news; all others go to schedule.
                owner.news.add(r);
            } else {
                owner.schedule.add(r);
            }
        }

        /*
         * Update server date synchronization values.
         */
        String date = (String) map.get("serverDate");
        try {
            // The elapsed time is taken together with the parsed server date so both describe the
            // same moment.
            owner.serverDateSync = SystemClock.elapsedRealtime();
            owner.serverDate = DateUtils.parseDate(date);
            owner.serverDateCache = new Date(owner.serverDate.getTime());
        } catch (DateParseException exception) {
        }

        /*
         * Update current grand prix and countdown settings.
         */
        owner.version = (Integer) map.get("currentGpEid");
        owner.enabled = (Boolean) map.get("showCountdown");
        owner.message = (String) map.get("gpContext");

        /*
         * Update live settings.
         */
        owner.hasWeather = (Boolean) map.get("forcedLive");
        owner.weatherCount = (Integer) map.get("tkid");
    }
}
