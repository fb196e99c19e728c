/*
 * Runs the live-timing pipeline end to end, fed either by LiveTimingServer or by a recorded replay
 * file. connect() first empties the shared EventSnapshot, starts a TimingThread and waits until it
 * is ready, then starts ConnectionManager with that thread's handler so that incoming data reaches
 * it. Tests poll the SessionManager snapshot until a session type and status are reached, then
 * compare each rider's TimingRegistry state with values the server's Session computes. After each
 * test, stop() shuts down the thread, the connection and the server.
 */
package com.sybelia.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;


import stubs.LiveTimingServer;

/**
 * The live-timing feed of the stand-in server, and its recording, through the app's reader,
 * timing thread and registry: the lists show what the server computed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class LiveTimingTest {

    /**
     * These stay null until a test sets them, which is why stop() checks them first.
     */
    private LiveTimingServer server;
    private ConnectionManager connection;
    private TimingThread thread;

    @After
    public void stop() {
        // connect() sets thread together with connection, so thread is non-null whenever
        // connection is.
        if (connection != null) {
            thread.getHandler().sendEmptyMessage(1);
            connection.stop();
        }
        if (server != null) {
            server.stop();
        }
    }

    /** Starts the feed the way DataLoader does, on an emptied snapshot. */
    private void connect(boolean localMode) {
        // Applying a clean message empties the snapshot, so a session left by an earlier test
        // cannot satisfy reached() straight away.
        Message2 reset = new Message2();
        reset.setClean(true);
        SessionManager.getInstance().getSessionData().update(reset);
        connection = new ConnectionManager();
        thread = new TimingThread(connection);
        thread.start();
        // The connection receives the handler only after the thread reports ready.
        waitFor(thread::isReady);
        connection.start(thread.getHandler(), localMode);
    }

    /**
     * Checks every 20 ms and fails with "timed out" after 15 s; an interrupt becomes an
     * AssertionError.
     */
    private static void waitFor(BooleanSupplier condition) {
        long until = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < until);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The snapshot holds a session of this type (0 practice, 2 race) in this status (1 running, 6 finished). */
    private static boolean reached(int type, int status) {
        EventSnapshot snapshot = SessionManager.getInstance().getSessionData();
        // The status comes from getCurrentSession().getType() and the type from
        // getSession().getType(); the result is false while there is no current session.
        return snapshot.getCurrentSession() != null && snapshot.getCurrentSession().getType() == status
                && snapshot.getSession().getType() == type;
    }

    /**
     * Walks the server's finishing order, so a rider at index i must have priority i + 1. All the
     * other fields must equal what the server's Session computes for that rider at the session's
     * end.
     */
    private static void assertRace(LiveTimingServer.Session session) {
        EventSnapshot snapshot = SessionManager.getInstance().getSessionData();
        assertEquals(2, snapshot.getSession().getType());
        assertEquals(session.laps, snapshot.getLapNumber());
        List<LiveTimingServer.Session.Rider> order = session.order(session.end);
        LiveTimingServer.Session.Rider winner = order.get(0);
        for (int i = 0; i < order.size(); i++) {
            LiveTimingServer.Session.Rider r = order.get(i);
            SessionState state = TimingRegistry.getInstance().getSession(r.number);
            assertEquals(i + 1, state.getPriority());
            assertEquals(r.number, state.getCount());
            assertEquals(r.laps(), state.getLapNumber());
            assertEquals(r.best(session.end), state.getStartTime());
            assertEquals(r.bestLap(session.end), state.getRank());
            assertEquals(r.lapTime(r.laps() - 1), state.getTimestamp());
            // the split marks of the last lap end at its time
            assertEquals(r.lapTime(r.laps() - 1), state.getLastUpdate());
            // A rider who completed fewer laps than the race distance counts as retired, which
            // shows as live and not in the pit.
            boolean retired = r.laps() < session.laps;
            assertEquals(retired, state.isLive());
            assertEquals(!retired, state.isInPit());
            if (i > 0 && !retired) {
                // The winner's gap is skipped. For the others, the gap is the sum over laps of the
                // lap-time difference from the winner; for example, laps 100 and 102 against 99
                // and 101 give 1 + 1 = 2.
                long gap = r.lapTime(0) - winner.lapTime(0);
                for (int k = 1; k < r.laps(); k++) {
                    gap += r.lapTime(k) - winner.lapTime(k);
                }
                assertEquals(gap, state.getEndOffset());
            }
        }
    }

    @Test
    public void raceFromTheLiveServer() throws Exception {
        server = new LiveTimingServer(true, 500);
        server.start();
        connect(false);
        waitFor(() -> reached(2, 6));
        // Gives any updates that follow the finished status time to arrive before the fields are
        // checked.
        Thread.sleep(300);
        // The timing thread reports enabled for a race and not for a practice session.
        assertTrue(TimingThread.isEnabled());
        assertRace(server.session);
        assertEquals("Blue Star Racing", TimingRegistry.getInstance().getSession(46).getCategory());
        assertEquals("Marco VELARDI", TimingRegistry.getInstance().getSession(46).getTitle());
    }

    @Test
    public void practiceFromTheLiveServer() throws Exception {
        server = new LiveTimingServer(false, 800);
        server.start();
        connect(false);
        waitFor(() -> reached(0, 6));
        Thread.sleep(300);
        assertFalse(TimingThread.isEnabled());
        LiveTimingServer.Session session = server.session;
        List<LiveTimingServer.Session.Rider> order = session.order(session.end);
        long leader = order.get(0).best(session.end);
        for (int i = 0; i < order.size(); i++) {
            LiveTimingServer.Session.Rider r = order.get(i);
            SessionState state = TimingRegistry.getInstance().getState(r.number);
            assertEquals(i + 1, state.getPosition());
            assertEquals(r.best(session.end), state.getBestLapTime());
            // The gap to first is this rider's best lap minus the leader's best lap, so it is 0
            // for the leader.
            assertEquals(r.best(session.end) - leader, state.getGapToFirstTime());
            assertEquals(r.laps(), state.getLapNumber());
            // Speed is the lap length the formula uses times 3.6, divided by the best lap in
            // seconds; a 100000 ms best lap gives 5380 * 3.6 / 100 = 193.68.
            assertEquals(5380 * 3.6 / (r.best(session.end) / 1000.0), state.getSpeed(), 0.01);
            assertTrue(state.isInPit() && state.isClassified() && state.isFinished());
            // The three split times plus the final split add up to the rider's last lap time.
            assertEquals(r.lapTime(r.laps() - 1), state.getI1Time() + state.getI2Time() + state.getI3Time() + state.getFLTime());
            assertEquals(r.number == 46 || r.number == 99 ? "YAMARA" : "HONDO", state.getConstructor());
        }
    }

    @Test
    public void raceFromTheRecordedFile() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The replay is written to this path before connect(true) starts.
        File file = new File(Environment.getExternalStorageDirectory(), "Android/data/com.fennovex.sybelia/files/data.xml");
        file.getParentFile().mkdirs();
        LiveTimingServer.Session session = LiveTimingServer.Session.load(true);
        // Only the final 2500 ms of the session are replayed, so the feed must pass through
        // running and then finished.
        Files.write(file.toPath(), LiveTimingServer.replay(true, session.end - 2500, session.end));
        long start = System.currentTimeMillis();
        connect(true);
        waitFor(() -> reached(2, 1));
        waitFor(() -> reached(2, 6));
        // played at the pace of its clock
        assertTrue(System.currentTimeMillis() - start >= 2000);
        Thread.sleep(300);
        assertRace(session);
    }

    @Test
    public void reconnectsWhenTheServerCloses() throws Exception {
        server = new LiveTimingServer(false, 1);
        server.start();
        connect(false);
        // Waits until one client is connected and a practice session is running.
        waitFor(() -> server.clientCount() == 1 && reached(0, 1));
        long before = SessionManager.getInstance().getSessionData().getClock().getMillis();
        // Closing the server side must make the connection drop and then come back, which the next
        // two waits observe.
        server.dropClients();
        waitFor(() -> server.clientCount() == 0);
        waitFor(() -> server.clientCount() == 1);
        // The clock advancing more than 2 s past its earlier value shows data is flowing again
        // after the reconnect.
        waitFor(() -> SessionManager.getInstance().getSessionData().getClock().getMillis() > before + 2000);
        assertEquals(4, SessionManager.getInstance().getSessionData().getEntries().size());
        connection.stop();
        waitFor(() -> server.clientCount() == 0);
        // After stop(), no new connection appears for 2.5 s.
        Thread.sleep(2500);
        assertEquals(0, server.clientCount());
    }
}
