/*
 * Each message makes the adapter rebuild its rows and then calls TimingThread.decrementPending, in
 * that order; the message contents are ignored.
 */
package com.fennovex.sybelia2015;

import android.os.Handler;
import android.os.Message;

import com.sybelia.data.TimingThread;

class AbstractListAdapterHandler extends Handler {
    final AbstractListAdapter adapter;

    AbstractListAdapterHandler(AbstractListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void handleMessage(Message msg) {
        adapter.refreshItems();
        TimingThread.decrementPending();
    }
}
