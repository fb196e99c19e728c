/*
 * Picks a list layout and adapter for one pager page from the "forced" and "index" arguments and
 * from whether TimingThread is enabled. When forced, it shows a plain TimeListAdapter list.
 * Otherwise it shows three training pages when timing is off, or four race pages when it is on.
 * Every non-forced list gets a PagerScrollSyncListener and is registered under the same slot
 * number as that listener. Only the race page at index 1 also adds a toggle listener to
 * MainActivity. onDestroyView undoes the adapter and activity registrations made in onCreateView.
 */
package com.fennovex.sybelia2015;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.sybelia.data.TimingThread;

import java.util.Objects;

public class TimeListFragment extends Fragment {
    /**
     * Assigned in every branch of onCreateView, which is why onDestroyView calls its unregister
     * methods without a null check.
     */
    AbstractListAdapter adapter;
    /**
     * Only set on the race page at index 1, where primaryLabel is shown and secondaryLabel is
     * hidden; both are cleared in onDestroyView.
     */
    TextView primaryLabel;
    TextView secondaryLabel;
    private TimeListToggleListener sessionListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View result = null;
        ListView listView;
        // Cleared first so that onDestroyView() only removes a listener added by this view.
        sessionListener = null;

        // Read once at view creation, so a change in TimingThread state only takes effect for
        // views created later.
        boolean notEnabled = !TimingThread.isEnabled();
        // With no "index" argument this is -1, which matches neither 0 nor 1. It therefore falls
        // to the last training branch (slot 2) or the last race branch (slot 3).
        int pageIndex = getArguments().getInt("index", -1);
        // "forced" overrides both the timing state and the index, and this plain list is not
        // registered with PagerScrollSyncListener.
        if (getArguments().getBoolean("forced", false)) {
            result = (LinearLayout)inflater.inflate(R.layout.layout_list, null);
            adapter = new TimeListAdapter(getActivity());
            listView = (ListView)result.findViewById(R.id.list);
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(new EntryClickListener(Objects.requireNonNull(adapter)));
        } else if (notEnabled) {
            if (pageIndex == 0) {
                result = (LinearLayout)inflater.inflate(R.layout.fragment_training_simplified, null);
                adapter = new TrainingListAdapter(getActivity());
                listView = (ListView)result.findViewById(R.id.list);
                listView.setAdapter(adapter);
                listView.setOnItemClickListener(new EntryClickListener(Objects.requireNonNull(adapter)));
                listView.setOnScrollListener(new PagerScrollSyncListener(0));
                PagerScrollSyncListener.registerListView(0, listView);
                (result.findViewById(R.id.list_tab_main)).setOnClickListener(new FullScreenTabClickListener(this, false));
                (result.findViewById(R.id.list_tab_detail)).setOnClickListener(new FullScreenTabClickListener(this, true));
            } else if (pageIndex == 1) {
                result = (LinearLayout)inflater.inflate(R.layout.row_training_page_3, null);
                adapter = new TrainingPage3TimeListAdapter(getActivity());
                listView = (ListView)result.findViewById(R.id.list);
                listView.setAdapter(adapter);
                listView.setOnItemClickListener(new EntryClickListener(Objects.requireNonNull(adapter)));
                listView.setOnScrollListener(new PagerScrollSyncListener(1));
                PagerScrollSyncListener.registerListView(1, listView);
            } else {
                result = (LinearLayout)inflater.inflate(R.layout.row_training_page_2, null);
                adapter = new TrainingPage2TimeListAdapter(getActivity());
                listView = (ListView)result.findViewById(R.id.list);
                listView.setAdapter(adapter);
                listView.setOnItemClickListener(new EntryClickListener(Objects.requireNonNull(adapter)));
                listView.setOnScrollListener(new PagerScrollSyncListener(2));
                PagerScrollSyncListener.registerListView( 2, listView);
            }
        } else {
            // With timing enabled, the race pages use slots 0 to 3, one more than the training
            // pages, because the race set has a fourth layout.
            if (pageIndex == 0) {
                result = (LinearLayout)inflater.inflate(R.layout.fragment_race_simplified, null);
                adapter = new RaceNewPageAdapter(getActivity());
                listView = (ListView)result.findViewById(R.id.list);
                listView.setAdapter(adapter);
                listView.setOnItemClickListener(new EntryClickListener(Objects.requireNonNull(adapter)));
                listView.setOnScrollListener(new PagerScrollSyncListener(0));
                PagerScrollSyncListener.registerListView(0, listView);

                (result.findViewById(R.id.race_tab_main)).setOnClickListener(new TimeListTabClickListener(this, false));
                (result.findViewById(R.id.race_tab_detail)).setOnClickListener(new TimeListTabClickListener(this, true));
            } else if (pageIndex == 1) {
                result = (LinearLayout)inflater.inflate(R.layout.row_race_page_3, null);
                // The label ids end in "page3" although this is page index 1; the ids are used
                // exactly as they appear in the layout.
                primaryLabel = (TextView)result.findViewById(R.id.racepaagename_page3);
                primaryLabel.setVisibility(View.VISIBLE);
                secondaryLabel = (TextView)result.findViewById(R.id.racepaagename2_page3);
                secondaryLabel.setVisibility(View.GONE);
                // Only the race page at index 1 adds a listener to MainActivity. onDestroyView() removes it
                // again.
                sessionListener = new TimeListToggleListener(this);
                ((MainActivity)getActivity()).addListener(sessionListener);
                adapter = new RacePage3ListAdapter(getActivity());

                listView = (ListView)result.findViewById(R.id.list);
                listView.setAdapter(adapter);
                listView.setOnItemClickListener(new EntryClickListener(Objects.requireNonNull(adapter)));
                listView.setOnScrollListener(new PagerScrollSyncListener(1));
                PagerScrollSyncListener.registerListView(1, listView);
            } else if (pageIndex == 2) {
                result = (LinearLayout)inflater.inflate(R.layout.row_race_page_2, null);
                adapter = new RacePage2ListAdapter(getActivity());
                listView = (ListView)result.findViewById(R.id.list);
                listView.setAdapter(adapter);
                listView.setOnItemClickListener(new EntryClickListener(Objects.requireNonNull(adapter)));
                listView.setOnScrollListener(new PagerScrollSyncListener(2));
                PagerScrollSyncListener.registerListView(2, listView);
            } else {
                result = (LinearLayout)inflater.inflate(R.layout.row_race_page_1, null);
                adapter = new RacePage1ListAdapter(getActivity());
                listView = (ListView)result.findViewById(R.id.list);
                listView.setAdapter(adapter);
                listView.setOnScrollListener(new PagerScrollSyncListener(3));
                PagerScrollSyncListener.registerListView(3, listView);
            }
        }

        return result;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        //退出加载 保证广播接收者解绑
        adapter.unregisterBusListener();
        // Both unregister calls run on every view teardown, whichever adapter type was created.
        adapter.unregisterSelectionListener();

        primaryLabel = null;
        secondaryLabel = null;

        // A non-null value means this view's onCreateView added the listener, so it is removed
        // exactly once and then cleared.
        if (sessionListener != null) {
            ((MainActivity)getActivity()).removeListener(sessionListener);
            sessionListener = null;
        }
    }
}
