/*
 * Checks that requestEventsList calls back on the main looper with a map holding a non-empty
 * granPrixList. It also checks that the server time DataManager keeps afterwards falls within
 * 2015, the year of the clock ContentServer was started with.
 */
package com.fennovex.sybelia2015;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Instant;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stubs.ContentServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DataRequestTest {

    @Test
    public void eventsListReachesTheCallbackOnTheMainThreadWithTheServersDate() throws Exception {
        ContentServer.start("2015-04-11T19:40:00Z");
        // Collects two entries in order: whether the callback ran on the main looper, then the
        // payload on success or the error on failure.
        List<Object> seen = new ArrayList<>();
        DataManager.getInstance().requestEventsList(RuntimeEnvironment.getApplication(), (ok, error, data) -> {
            seen.add(Looper.myLooper() == Looper.getMainLooper());
            seen.add(ok ? data : error);
        });
        // Waits for up to 1000 rounds of main-looper idling with a 10 ms sleep each; if the
        // callback never comes, seen.get(0) throws IndexOutOfBoundsException instead of failing an
        // assertion.
        for (int i = 0; i < 1000 && seen.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(true, seen.get(0));
        assertTrue(((List<?>) ((Map<?, ?>) seen.get(1)).get("granPrixList")).size() > 0);
        // the data handler ran first: the server's Date header (its season clock, not the host's) is the app's clock now
        long serverTime = DataManager.getInstance().getServerTime().getTime();
        assertTrue(serverTime > Instant.parse("2015-01-01T00:00:00Z").toEpochMilli());
        assertTrue(serverTime < Instant.parse("2016-01-01T00:00:00Z").toEpochMilli());
    }
}
