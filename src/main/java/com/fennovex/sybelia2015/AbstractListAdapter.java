/*
 * Base for list adapters that turn live timing data into rows. Subclasses implement refreshItems,
 * which setEnabled calls directly and AbstractListAdapterHandler calls for each message it
 * receives. collectRaceSessions gathers the sessions to show into allItems, and rowAt reuses or
 * creates the row objects kept in items, which getCount and getItem read. The constructor
 * registers two listeners in static registries, TimingThread and SelectionBroadcaster. They stay
 * there until unregisterBusListener and unregisterSelectionListener are called.
 */
package com.fennovex.sybelia2015;

import android.content.Context;
import android.os.Handler;
import android.widget.BaseAdapter;

import com.sybelia.data.SessionManager;
import com.sybelia.data.SessionState;
import com.sybelia.data.TimingEntry;
import com.sybelia.data.TimingRegistry;
import com.sybelia.data.TimingThread;

import java.util.ArrayList;
import java.util.Collections;

public abstract class AbstractListAdapter extends BaseAdapter {
    protected Context context;

    protected ArrayList<SessionState> allItems;

    protected ArrayList filteredItems;

    protected ArrayList<TimeEntryRow> items;

    protected int displayMode;

    protected boolean enabled;

    protected Handler handler;

    protected RefreshHandlerListener busListener;

    protected AdapterForwarder selectionListener;

    protected long selectedId = -1;

    public AbstractListAdapter(Context context) {
        this.context = context;
        allItems = new ArrayList();
        filteredItems = new ArrayList();
        items = new ArrayList();
        enabled = true;
        // Handler's no-argument constructor binds to the Looper of the creating thread. The
        // adapter must therefore be built on a thread that has a Looper, and refreshItems then
        // runs on that thread.
        handler = new AbstractListAdapterHandler(this);
        busListener = new RefreshHandlerListener(this);
        TimingThread.addListener(busListener);
        selectionListener = new AdapterForwarder(this);
        SelectionBroadcaster.addListener(selectionListener);
    }

    public void setDisplayMode(int mode) {
        selectedId = displayMode = mode;
        notifyDataSetChanged();
    }

    public void setEnabled(boolean state) {
        enabled = state;
        // refreshItems runs at once on the caller's thread, not through the handler.
        refreshItems();
    }

    protected abstract void refreshItems();

    /**
     * Fills allItems with the race sessions of the timing update that have laps, in position
     * order; the update's flag bit 0x10000000 drops the cached rows first.
     */
    protected void collectRaceSessions() {
        allItems.clear();
        final SessionManager registry = SessionManager.getInstance();
        final ArrayList<Integer> keys = Collections.list(registry.getTimingUpdate().getEntries().keys());
        // Sorting the keys only fixes the order in which entries are visited; allItems is
        // re-sorted by RiderPositionComparator at the end.
        Collections.sort(keys);
        if ((registry.getTimingUpdate().getFlags() & 0x10000000) != 0) {
            items.clear();
        }
        for (int key : keys) {
            final TimingEntry timingEntry = registry.getTimingUpdate().getEntries().get(key);
            final SessionState session = TimingRegistry.getInstance().getSession(timingEntry.getRider().getId());
            // Sessions whose getMaxLaps() is 0 are left out.
            if (session.getMaxLaps() != 0) {
                allItems.add(session);
            }
        }
        Collections.sort(allItems, new RiderPositionComparator());
    }

    /**
     * The cached row at index i, made anew (and items grown to hold it) when there is none yet or
     * it belongs to another rider.
     */
    protected TimeEntryRow rowAt(int i, int riderNumber) {
        // For example, with three cached rows and i = 5, nulls are added at 3, 4 and 5, and then a
        // new row fills slot 5.
        while (i >= items.size()) {
            items.add(null);
        }
        if (items.get(i) == null || items.get(i).getRiderNumber() != riderNumber) {
            items.set(i, new TimeEntryRow());
        }
        return items.get(i);
    }

    public void unregisterBusListener() {
        TimingThread.removeListener(busListener);
    }

    public void unregisterSelectionListener() {
        SelectionBroadcaster.removeListener(selectionListener);
    }

    @Override
    public int getCount() {
        return (items == null ? 0 : items.size());
    }

    @Override
    public Object getItem(int position) {
        return (items == null ? null : items.get(position));
    }

    @Override
    public long getItemId(int position) {
        // Ids are row positions, so an id does not follow a rider when the order changes.
        return position;
    }
}
