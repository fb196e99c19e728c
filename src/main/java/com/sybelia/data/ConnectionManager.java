/*
 * Owns the background reader thread and the queue of parsed messages. start creates a fresh queue
 * and thread, the thread's listener appends messages and signals the handler, and the handler's
 * side drains them with poll; stop, pause and resume need start to have run first.
 */
package com.sybelia.data;

import android.os.Handler;

import java.util.ArrayList;

public class ConnectionManager {
    boolean localMode;
    Handler handler;
    ArrayList queue;
    volatile boolean stopped;
    private ConnectionThread connectionThread = null;

    public void stop() {
        stopped = true;
        connectionThread.disconnect();
    }

    public void pause() {
        connectionThread.pauseReading();
    }

    public void resume() {
        connectionThread.resumeReading();
    }

    public void start(Handler handler, boolean localMode) {
        this.localMode = localMode;
        stopped = false;
        this.handler = handler;
        queue = new ArrayList();
        this.connectionThread = new ConnectionThread(this);
        this.connectionThread.start();
    }

    /**
     * Removes from the front, so messages come out in arrival order; returns null when the queue
     * is empty.
     */
    public Message2 poll() {
        synchronized (queue) {
            Message2 message = null;
            if (queue.size() > 0) {
                message = (Message2) queue.remove(0);
            }
            return message;
        }
    }
}
