/*
 * Appends each parsed message to the manager's queue under the queue's lock, then sends empty
 * message 0 so the handler polls it.
 */
package com.sybelia.data;

public class QueueListener implements DataListener {
    final ConnectionManager owner;

    public QueueListener(ConnectionManager connectionManager) {
        owner = connectionManager;
    }

    @Override
    public void onDataParsed(Message2 m) {
        synchronized (owner.queue) {
            owner.queue.add(m);
        }
        owner.handler.sendEmptyMessage(0);
    }
}
