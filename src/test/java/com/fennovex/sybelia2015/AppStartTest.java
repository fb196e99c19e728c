/*
 * Checks application start-up against reminders stored as a Java-serialized ArrayList of Lap,
 * Base64-encoded into a string preference. Of one reminder an hour past and one a day ahead, only
 * the future one must remain after onCreate, and DataManager must report no current index.
 */
package com.fennovex.sybelia2015;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.sybelia.model.Lap;

import java.io.ByteArrayOutputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    private static Lap reminder(long fromNow) {
        Lap lap = new Lap();
        lap.setTime(new Date(System.currentTimeMillis() + fromNow));
        // Each reminder carries the same 15-minute gap (900000 ms); the test varies only the time.
        lap.setGap(15 * 60 * 1000);
        return lap;
    }

    @Test
    public void startLoadsSavedRemindersDropsExpiredOnesAndSetsNoSeason() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ArrayList<Lap> saved = new ArrayList<Lap>();
        // Times are relative to now: -3600000 ms is an hour past and 86400000 ms a day ahead, so
        // which one counts as expired does not depend on when the test runs.
        saved.add(reminder(-60 * 60 * 1000));
        saved.add(reminder(24 * 60 * 60 * 1000));
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ObjectOutputStream out = new ObjectOutputStream(bytes);
        out.writeObject(saved);
        out.close();
        SharedPreferences prefs = app.getSharedPreferences(app.getString(R.string.preference_module_key), Context.MODE_PRIVATE);
        String key = app.getString(R.string.preference_reminders_key);
        // commit writes synchronously, so the preference is in place before onCreate runs.
        prefs.edit().putString(key, Base64.encodeToString(bytes.toByteArray(), Base64.DEFAULT)).commit();

        app.onCreate();

        DataManager dataManager = DataManager.getInstance();
        assertFalse(dataManager.hasCurrentIndex());
        assertEquals(1, dataManager.getReminders().size());
        assertEquals(saved.get(1).getTime(), dataManager.getReminders().get(0).getTime());
    }
}
