/*
 * Renders one race weekend's page: a status panel, day tabs with a session list, circuit details
 * and lap records. onCreateView loads the event by its position in the list DataManager returns,
 * wires the controls to listener classes, and posts a start runnable plus an auto-refresh on a
 * Handler. bindEvent and refreshViewState pick which status panel to show by comparing
 * DataManager's server time with the event's dates. refreshSchedule rebuilds the day tabs and the
 * session list. Circuit data comes from DataManager's cache or, when it is not cached, from an
 * asynchronous request whose callback receives this fragment. The views, timers and handler are
 * released in onDestroyView.
 */
package com.fennovex.sybelia2015;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.fenlenex.imageandroidasynchttp.widget.AsyncImageView;
import com.sybelia.control.HotFixRecyclerView;
import com.sybelia.model.Broadcast;
import com.sybelia.model.ChampionshipRecord;
import com.sybelia.model.Conditions;
import com.sybelia.model.Photo;
import com.sybelia.model.Results;
import com.sybelia.model.Session3;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Keeps the current event, the selected day tab (selectedSessionIndex, a day bucket from 0 to 3),
 * the selected info tab and two countdown timers. Listener, runnable and timer classes get this
 * instance and use its package-private fields and methods.
 */
public class GrandPrixPageFragment extends Fragment {
    /**
     * Created in onCreateView and used to post the start runnable and the delayed refresh;
     * onDestroyView clears its queue and sets it to null.
     */
    Handler handler;
    /**
     * Counts down to the event's getLastTime; only showRaceCountdownState starts it, and
     * showCountdownState cancels it.
     */
    private FullCountdownTimer raceCountdown;
    /**
     * Counts down to the next future session; showCountdownState replaces it each time it finds
     * one.
     */
    private SimpleCountdownTimer sessionCountdown;
    private AsyncImageView headerImage, flagImage, trackImage;
    /**
     * Index into getEventList(), taken from the "GPPosition" argument.
     */
    private int eventPosition;
    /**
     * Cached event. bindEvent reloads it only when null, while showCountdownState,
     * refreshViewState and onCreateView always reload it from the list.
     */
    Results event;
    /**
     * selectedSessionIndex chooses the day bucket that the session list shows; selectedTab value 0
     * shows the circuit-info tab and value 2 shows the records tab.
     */
    int selectedSessionIndex = 0, selectedTab = 0;
    /**
     * When this is 0, onCreateView calls resetSessionTabs to choose the starting day
     * automatically.
     */
    private int restoredState;
    /**
     * Taken from the "UseTests" argument; it chooses which DataManager list holds the events.
     */
    private boolean useTests;

    private static final SimpleDateFormat timeFormat = new SimpleDateFormat("HH.mm'h'");
    private static final SimpleDateFormat dayDateFormat = new SimpleDateFormat("EEEE dd");

    /**
     * Static and so shared by every instance of this fragment. refreshSchedule changes its time
     * zone, and that change applies to all pages.
     */
    static SimpleDateFormat weekdayFormat;
    /**
     * Shared in the same way as weekdayFormat, and refreshSchedule sets its time zone alongside
     * it.
     */
    private static final SimpleDateFormat shortDateFormat = new SimpleDateFormat("EEE, dd MMM yyyy");
    private static final SimpleDateFormat longDateFormat = new SimpleDateFormat("dd MMMM yyyy");
    /**
     * Used for the day heading only when the device language is "ja"; in every other case
     * longDateFormat is used.
     */
    private static final SimpleDateFormat japaneseDateFormat = new SimpleDateFormat("yyyy年MMMd日");

    FrameLayout rootView;

    /**
     * Circuit details, read from DataManager's cache in onCreateView or supplied later through
     * CircuitServiceCallback; populateCircuitInfo and populateRecords read it and need it to be
     * non-null.
     */
    Broadcast circuitInfo;
    /**
     * Created lazily by refreshSessionList or refreshSchedule from the current event, then reused
     * across days and refreshes.
     */
    ScheduleAdapter sessionAdapter;

    static {
        // Runs once, at class load, so the application context must already exist. Extra-large
        // screens get full weekday names and other screens get abbreviated ones.
        if (DeviceUtils.isXLargeScreen(SybeLiaApplication.getAppContext())) {
            weekdayFormat = new SimpleDateFormat("EEEE");
        } else {
            weekdayFormat = new SimpleDateFormat("EEE");
        }
    }

    /**
     * Returns a raw list; callers cast the element at eventPosition to Results.
     */
    private ArrayList getEventList() {
        return useTests ? DataManager.getInstance().getSchedule() : DataManager.getInstance().getNews();
    }

    /**
     * Does nothing until onCreateView has set rootView. Lap flags take priority; otherwise the
     * server time is compared with the cutoff date first, then with the base date, then with the
     * best time. Example: a time after the base date but before the best time falls through to
     * showUpcomingState. The schedule is refreshed in every case.
     */
    final void bindEvent() {
        if (rootView != null) {
            if (event == null) {
                event = (Results) getEventList().get(eventPosition);
            }

            if (event != null) {
                View root = getView();

                // Only extra-large layouts show the team text and the main flag.
                if (DeviceUtils.isXLargeScreen(getActivity())) {

                    TextView tv = (TextView) root.findViewById(R.id.text_team);
                    tv.setText(event.getTeam());
                }

                ((ImageView) root.findViewById(R.id.text_flag)).setImageResource(DeviceUtils.getCountryFlagResource(event.getRider()));

                if (DeviceUtils.isXLargeScreen(getActivity())) {
                    ((ImageView) root.findViewById(R.id.main_flag)).setVisibility(View.VISIBLE);
                }

                if (event.hasAnyLapFlag()) {
                    showWeatherPanel(root);
                    updateWeather(root);
                } else {
                    Date nowTime = DataManager.getInstance().getServerTime();
                    if (nowTime.after(event.getCutoffDate())) {
                        showResultsState(root);
                    } else if (nowTime.before(event.getBaseDate())) {
                        // Before the base date, the race countdown is shown only when the event's
                        // position equals DataManager's version and DataManager is enabled; any
                        // other event shows the finished panel.
                        if ((event.getPosition() == DataManager.getInstance().getVersion()) && DataManager.getInstance().isEnabled()) {
                            showRaceCountdownState(root);
                        } else {
                            showFinishedState(root);
                        }
                    } else if (nowTime.after(event.getBestTime())) {
                        showResultsState(root);
                    } else {
                        showUpcomingState(root);
                    }
                }
                refreshSchedule();
            }
        }
    }

    /**
     * Swaps the adapter's items for the selected day's bucket without calling setAdapter on the
     * list; refreshSchedule and onActivityCreated attach the adapter.
     */
    final void refreshSessionList() {
        int activeIndex = selectedSessionIndex;

        if (sessionAdapter == null) {
            sessionAdapter = new ScheduleAdapter(getActivity(), event);
        }

        HotFixRecyclerView sessionList = (HotFixRecyclerView) rootView.findViewById(R.id.session_list);
        ArrayList sessions = event.getDayBucket(activeIndex);
        sessionAdapter.setItems(sessions);
    }

    /**
     * Needs rootView and event to be set. It sets the time zone, labels and shows or hides the
     * four day tabs, loads the selected day into the list and writes that day's date heading.
     */
    final void refreshSchedule() {
        int selectedTabIndex = selectedSessionIndex;

        if (sessionAdapter == null) {
            sessionAdapter = new ScheduleAdapter(getActivity(), event);
        }

        ToggleButton localTime = (ToggleButton) rootView.findViewById(R.id.local_time);
        // Race time is shown whenever local time is unchecked: the zone comes from the event's
        // getKind value read as whole hours.
        if (!localTime.isChecked()) {
            int tzOffset = 0;
            try {
                // A value that isn't numeric keeps an offset of 0, so the zone becomes GMT+00:00.
                tzOffset = Integer.valueOf(event.getKind());
            } catch (NumberFormatException ne) {
            }
            // Builds a zone ID: an offset of -5 becomes "GMT-05:00" and 9 becomes "GMT+09:00".
            String tzId = "GMT" + (tzOffset < 0 ? "-" : "+") + String.format(Locale.US, "%02d", Math.abs(tzOffset)) + ":00";

            sessionAdapter.setTimeZone(TimeZone.getTimeZone(tzId));
            weekdayFormat.setTimeZone(TimeZone.getTimeZone(tzId));
            shortDateFormat.setTimeZone(TimeZone.getTimeZone(tzId));
        } else {
            sessionAdapter.setTimeZone(TimeZone.getDefault());
            weekdayFormat.setTimeZone(TimeZone.getDefault());
            shortDateFormat.setTimeZone(TimeZone.getDefault());
        }

        String tabName;

        // Tabs are handled from day 3 down to day 0; hasSessions records whether a later day has
        // already been shown. The first non-empty day met in that order (below day 3) gets the
        // active background.
        ArrayList day3Sessions = event.getDayBucket(3);
        ToggleButton day3Tab = (ToggleButton) rootView.findViewById(R.id.session_day3);
        boolean hasSessions = false;
        if (day3Sessions.size() != 0) {
            day3Tab.setVisibility(View.VISIBLE);
            tabName = weekdayFormat.format(((Session3) day3Sessions.get(0)).getDate());
            // Normalises the weekday's case, e.g. "SATURDAY" or "saturday" becomes "Saturday".
            tabName = tabName.substring(0, 1).toUpperCase() + tabName.substring(1).toLowerCase();
            day3Tab.setTextOn(tabName);
            day3Tab.setTextOff(tabName);
            day3Tab.setText(tabName);
            hasSessions = true;
        } else {
            day3Tab.setVisibility(View.GONE);
        }

        ArrayList day2Sessions = event.getDayBucket(2);
        ToggleButton day2Tab = (ToggleButton) rootView.findViewById(R.id.session_day2);
        if (day2Sessions.size() != 0) {
            day2Tab.setVisibility(View.VISIBLE);
            tabName = weekdayFormat.format(((Session3) day2Sessions.get(0)).getDate());
            tabName = tabName.substring(0, 1).toUpperCase() + tabName.substring(1).toLowerCase();
            day2Tab.setTextOn(tabName);
            day2Tab.setTextOff(tabName);
            day2Tab.setText(tabName);
            if (!hasSessions) {
                day2Tab.setBackgroundResource(R.drawable.small_tab_active_bg);
                hasSessions = true;
            }
        } else {
            day2Tab.setVisibility(View.GONE);
        }

        ArrayList day1Sessions = event.getDayBucket(1);
        ToggleButton day1Tab = (ToggleButton) rootView.findViewById(R.id.session_day1);
        if (day1Sessions.size() != 0) {
            day1Tab.setVisibility(View.VISIBLE);
            tabName = weekdayFormat.format(((Session3) day1Sessions.get(0)).getDate());
            tabName = tabName.substring(0, 1).toUpperCase() + tabName.substring(1).toLowerCase();
            day1Tab.setTextOn(tabName);
            day1Tab.setTextOff(tabName);
            day1Tab.setText(tabName);
            if (!hasSessions) {
                day1Tab.setBackgroundResource(R.drawable.small_tab_active_bg);
                hasSessions = true;
            }
        } else {
            day1Tab.setVisibility(View.GONE);
        }

        ArrayList day0Sessions = event.getDayBucket(0);
        ToggleButton day0Tab = (ToggleButton) rootView.findViewById(R.id.session_day0);
        if (day0Sessions.size() != 0) {
            day0Tab.setVisibility(View.VISIBLE);
            tabName = weekdayFormat.format(((Session3) day0Sessions.get(0)).getDate());
            tabName = tabName.substring(0, 1).toUpperCase() + tabName.substring(1).toLowerCase();
            day0Tab.setTextOn(tabName);
            day0Tab.setTextOff(tabName);
            day0Tab.setText(tabName);
            // If no later day has sessions, day 0 gets the plain tab background rather than the
            // active one.
            if (!hasSessions) {
                day0Tab.setBackgroundResource(R.drawable.small_tab_bg);
            }
        } else {
            day0Tab.setVisibility(View.GONE);
        }

        HotFixRecyclerView sessionList = (HotFixRecyclerView) rootView.findViewById(R.id.session_list);
        ArrayList sessions = event.getDayBucket(selectedTabIndex);
        // Attaching the adapter here is what makes the list show items; refreshSessionList alone
        // does not.
        sessionList.setAdapter(sessionAdapter);
        sessionAdapter.setItems(sessions);

        // During a flagged (live) weekend, the list scrolls to the first session whose isLive is
        // true, or to the top when none is live.
        if (event.hasAnyLapFlag()) {
            int selection = 0;
            for (Object data : sessions) {
                Session3 session = (Session3) data;
                if (session.isLive()) {
                    selection = sessions.indexOf(session);
                    break;
                }
            }
            sessionList.scrollToPosition(selection);
        }

        // The selected day's bucket must not be empty, since its first session supplies the date
        // of the heading.
        sessions = event.getDayBucket(selectedTabIndex);
        TextView sessionsDay = ((TextView) rootView.findViewById(R.id.sessions_day));
        if (Locale.getDefault().getLanguage().equals("ja")) {
            sessionsDay.setText(japaneseDateFormat.format(((Session3) sessions.get(0)).getDate()).toUpperCase());
        } else {
            sessionsDay.setText(longDateFormat.format(((Session3) sessions.get(0)).getDate()).toUpperCase());
        }
    }

    /**
     * Shows only the countdown panel and starts a timer to the first session later than the server
     * time. It scans day buckets 0 to 3 and the sessions in each, in stored order. If no session
     * lies in the future, the label and timers are left as they were.
     */
    private void showCountdownState(View root) {
        Date nowTime;
        Date firstSessionTime;

        event = (Results) getEventList().get(eventPosition);
        nowTime = DataManager.getInstance().getServerTime();
        ((LinearLayout) root.findViewById(R.id.race_countdown_panel)).setVisibility(View.GONE);
        ((LinearLayout) root.findViewById(R.id.winner_photo_panel)).setVisibility(View.GONE);
        ((LinearLayout) root.findViewById(R.id.finished_panel)).setVisibility(View.GONE);
        ((LinearLayout) root.findViewById(R.id.countdown_panel)).setVisibility(View.VISIBLE);
        ((LinearLayout) root.findViewById(R.id.weather_panel)).setVisibility(View.GONE);
        boolean found = false;

        // The inner break leaves only the session loop; found is what stops the day loop.
        for (int i = 0; (i < 4) && !found; i++) {
            ArrayList daySessions = event.getDayBucket(i);
            for (Object data : daySessions) {
                Session3 session = (Session3) data;
                firstSessionTime = session.getDate();
                if (nowTime.before(firstSessionTime)) {
                    TextView label = ((TextView) rootView.findViewById(R.id.countdown_session));
                    // The label is the string looked up through the session's ordinal resource ID,
                    // then a space, then the session label.
                    String text = getResources().getString(DeviceUtils.getOrdinalStringId(session.getTitleResId())) + " " + session.getLabel();
                    label.setText(text);

                    // Any race countdown is cancelled so that only one timer updates the page.
                    if (raceCountdown != null) {
                        raceCountdown.cancel();
                        raceCountdown = null;
                    }

                    if (sessionCountdown != null) {
                        sessionCountdown.cancel();
                    }

                    // Milliseconds left, ticking each second. Example: a session at 14:00:00 with
                    // the server at 13:58:30 gives 90000.
                    long deltaT = session.getDate().getTime() - nowTime.getTime();
                    sessionCountdown = new SimpleCountdownTimer(this, deltaT, 1000);
                    sessionCountdown.start();
                    found = true;
                    break;
                }
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The first few steps inflate the layout, hide all five status panels, set the time
        // toggles and size the spacer, all before any event data is read.
        long startTime = System.currentTimeMillis();

        rootView = (FrameLayout) inflater.inflate(
                R.layout.race_view, container, false);

        HotFixRecyclerView list = (HotFixRecyclerView) rootView.findViewById(R.id.session_list);
        list.setLayoutManager(new LinearLayoutManager(getActivity()));

        ((LinearLayout) rootView.findViewById(R.id.winner_photo_panel)).setVisibility(View.GONE);
        ((LinearLayout) rootView.findViewById(R.id.countdown_panel)).setVisibility(View.GONE);
        ((LinearLayout) rootView.findViewById(R.id.weather_panel)).setVisibility(View.GONE);
        ((LinearLayout) rootView.findViewById(R.id.race_countdown_panel)).setVisibility(View.GONE);
        ((LinearLayout) rootView.findViewById(R.id.finished_panel)).setVisibility(View.GONE);

        ToggleButton mGMT = (ToggleButton) rootView.findViewById(R.id.race_time);
        mGMT.setOnClickListener(new RaceTimeClickListener(this));
        // Race time starts checked and local time unchecked. refreshSchedule reads only
        // local_time, so the circuit's zone is used until local time is checked.
        mGMT.setChecked(true);

        // Starts unchecked to match race time being checked; the two listeners keep the pair in
        // step.
        mGMT = (ToggleButton) rootView.findViewById(R.id.local_time);
        mGMT.setOnClickListener(new LocalTimeClickListener(this));
        mGMT.setChecked(false);

        ImageView spaceIcon = (ImageView) rootView.findViewById(R.id.liveSpacer);
        LinearLayout.LayoutParams spaceIconLayout = (LinearLayout.LayoutParams) spaceIcon.getLayoutParams();

        // Outside extra-large screens, the spacer is a quarter of the display width minus the
        // values DeviceUtils.dipToPixels returns for 16 and 41. Example: a 1080-px display with
        // returns of 48 and 123 gives 270 - 48 - 123 = 99 px.
        if (DeviceUtils.isXLargeScreen(getActivity())) {
            spaceIconLayout.width = (int) DeviceUtils.dipToPixels(20, getActivity());
        } else {
            spaceIconLayout.width = (int) (
                    getActivity().getWindowManager().getDefaultDisplay().getWidth() / 4 -
                            DeviceUtils.dipToPixels(16, getActivity()) -
                            DeviceUtils.dipToPixels(41, getActivity()));
        }

        spaceIcon.setLayoutParams(spaceIconLayout);

        // The arguments bundle must be set. A missing "GPPosition" reads as 0 and a missing
        // "UseTests" reads as false, as Bundle does by default.
        Bundle args = getArguments();
        eventPosition = args.getInt("GPPosition");
        useTests = args.getBoolean("UseTests");

        event = (Results) getEventList().get(eventPosition);

        Button next = (Button) rootView.findViewById(R.id.nsession);
        next.setOnClickListener(new CircuitInfoCollapseListener(this));

        Button mInfo = (Button) rootView.findViewById(R.id.circuit_info);
        mInfo.setOnClickListener(new CircuitInfoExpandListener(this));
        ToggleButton mode = (ToggleButton) rootView.findViewById(R.id.circuit_info_mode);
        mode.setOnClickListener(new ModeToggleListener(this));

        rootView.findViewById(R.id.news_panel).setVisibility(View.GONE);
        ((LinearLayout) rootView.findViewById(R.id.news_panel_items)).setVisibility(View.GONE);

        if (DeviceUtils.isXLargeScreen(getActivity())) {
            ((Button) rootView.findViewById(R.id.circuit_info)).setTextAppearance(getActivity(), R.style.TabBlueLarge);
            ((Button) rootView.findViewById(R.id.nsession)).setTextAppearance(getActivity(), R.style.TabStyleLarge);
        } else if (DeviceUtils.isLargeScreen(getActivity())) {
            ((Button) rootView.findViewById(R.id.circuit_info)).setTextAppearance(getActivity(), R.style.TabBlueMedium);
            ((Button) rootView.findViewById(R.id.nsession)).setTextAppearance(getActivity(), R.style.TabStyleMedium);
        } else {
            ((Button) rootView.findViewById(R.id.circuit_info)).setTextAppearance(getActivity(), R.style.TabBlue);
            ((Button) rootView.findViewById(R.id.nsession)).setTextAppearance(getActivity(), R.style.TabStyle);
        }

        LinearLayout tab = (LinearLayout) rootView.findViewById(R.id.circuit_info_tab);
        // Only values 0 and 2 of selectedTab open a tab; any other value leaves both tabs hidden.
        if (selectedTab == 0) {
            mode.setChecked(true);
            tab.setVisibility(View.VISIBLE);
        } else {
            mode.setChecked(false);
            tab.setVisibility(View.GONE);
        }

        mode = (ToggleButton) rootView.findViewById(R.id.circuit_records);
        mode.setOnClickListener(new ModeToggleListener(this));

        tab = (LinearLayout) rootView.findViewById(R.id.circuit_records_tab);
        if (selectedTab == 2) {
            mode.setChecked(true);
            tab.setVisibility(View.VISIBLE);
        } else {
            mode.setChecked(false);
            tab.setVisibility(View.GONE);
        }

        // Tab interface
        ToggleButton day0 = (ToggleButton) rootView.findViewById(R.id.session_day0);
        // All four day tabs share one listener class; each is checked only when its index equals
        // selectedSessionIndex.
        day0.setOnClickListener(new TabSelectListener(this));
        if (selectedSessionIndex == 0) {
            day0.setChecked(true);
        } else {
            day0.setChecked(false);
        }

        ToggleButton day1 = (ToggleButton) rootView.findViewById(R.id.session_day1);
        day1.setOnClickListener(new TabSelectListener(this));
        if (selectedSessionIndex == 1) {
            day1.setChecked(true);
        } else {
            day1.setChecked(false);
        }

        ToggleButton day2 = (ToggleButton) rootView.findViewById(R.id.session_day2);
        day2.setOnClickListener(new TabSelectListener(this));
        if (selectedSessionIndex == 2) {
            day2.setChecked(true);
        } else {
            day2.setChecked(false);
        }

        ToggleButton day3 = (ToggleButton) rootView.findViewById(R.id.session_day3);
        day3.setOnClickListener(new TabSelectListener(this));
        if (selectedSessionIndex == 3) {
            day3.setChecked(true);
        } else {
            day3.setChecked(false);
        }

        if (restoredState == 0) {
            resetSessionTabs();
        }

        // Callbacks posted here run on the thread that created the fragment's view; onDestroyView
        // removes them all.
        handler = new Handler();
        handler.post(new GrandPrixPageStartRunnable(this));

        // The event's getLapCount value is the key used for the circuit lookup and request.
        int trackId = event.getLapCount();

        circuitInfo = DataManager.getInstance().getTeamById(trackId);
        // When the circuit isn't cached, the circuit and records tabs stay unfilled until
        // CircuitServiceCallback runs.
        if (circuitInfo == null) {
            DataManager.getInstance().requestCircuit(
                    getActivity(),
                    trackId,
                    new CircuitServiceCallback(this));
        } else {
            populateCircuitInfo((ViewGroup) rootView.findViewById(R.id.circuit_info_tab));

            // The records button is disabled when no tracks exist for categoryName(3), even if the
            // other categories have some.
            if (circuitInfo.getTracks(DataManager.categoryName(3)) == null) {
                Button mInfoRecords = (Button) rootView.findViewById(R.id.circuit_records);
                mInfoRecords.setEnabled(false);
            } else {
                populateRecords((ViewGroup) rootView.findViewById(R.id.circuit_records_tab));
            }
        }

        // Schedules the auto-refresh runnable 10 000 ms after the view is built.
        handler.postDelayed(new GrandPrixPageAutoRefresh(this), 10 * 1000);

        return rootView;
    }

    /**
     * Needs circuitInfo to be non-null. If there's no "track_layout_corners" photo, the map keeps
     * no URL, but it still gets its click listener.
     */
    void populateCircuitInfo(ViewGroup root) {
        trackImage = (AsyncImageView) root.findViewById(R.id.track_map_image);
        trackImage.setProgressBar((ProgressBar) root.findViewById(R.id.track_map_progress_image));
        Photo photo = circuitInfo.findChannel("track_layout_corners");
        if (photo != null) {
            trackImage.setImageUrl(photo.getUrl ());
        }
        trackImage.setClickable(true);
        trackImage.setOnClickListener(new TrackPhotoClickListener(this));

        TextView trackSide = (TextView) root.findViewById(R.id.track_side_label);
        TextView trackOffset = (TextView) root.findViewById(R.id.track_offset_label);
        TextView trackPriority = (TextView) root.findViewById(R.id.track_priority_label);
        TextView trackLane = (TextView) root.findViewById(R.id.track_lane_label);
        TextView trackDelay = (TextView) root.findViewById(R.id.track_delay_label);
        TextView trackDuration = (TextView) root.findViewById(R.id.track_duration_label);
        TextView trackWidth = (TextView) root.findViewById(R.id.track_width_label);
        TextView trackHeight = (TextView) root.findViewById(R.id.track_height_label);

        // LEFT gives the left string; every other side value gives the right string.
        switch (circuitInfo.getSide()) {
            case LEFT:
                trackSide.setText(getResources().getString(R.string.left));
                break;
            default:
                trackSide.setText(getResources().getString(R.string.right));
                break;
        }

        int value1, value3;
        float value2, value4;

        // Metres converted to miles, truncated to three decimals
        value1 = circuitInfo.getOffset();
        // Multiplies by 0.6213712 and divides by 1000, then cuts to three decimals by casting to
        // int. Example: 4657 m gives 2.893726, then 2893 / 1000.0 = 2.893.
        value2 = ((float) value1) * 0.6213712f / 1000;
        value2 = ((int) (value2 * 1000)) / 1000.0f;

        value3 = circuitInfo.getDuration();
        value4 = ((float) value3) * 0.6213712f / 1000;
        value4 = ((int) (value4 * 1000)) / 1000.0f;

        // Under SI, offset and duration show in metres; under IMPERIAL they show in miles.
        // Priority is shown in metres either way. Any other unit system leaves all three labels
        // untouched.
        switch (DeviceInfo.getUnitSystem()) {
            case SI:
                trackOffset.setText(value1 + " m");
                trackDuration.setText(value3 + " m");
                trackPriority.setText(circuitInfo.getPriority() + " m");
                break;
            case IMPERIAL:
                trackOffset.setText(value2 + " miles");
                trackDuration.setText(value4 + " miles");
                trackPriority.setText(circuitInfo.getPriority() + " m");
                break;
            default:
                break;
        }

        trackLane.setText("" + circuitInfo.getLane());
        trackDelay.setText("" + circuitInfo.getDelay());
        trackWidth.setText("" + circuitInfo.getWidth());

        // A negative height is shown as "-" instead of the number.
        if (circuitInfo.getHeight() < 0) {
            trackHeight.setText("-");
        } else {
            trackHeight.setText("" + circuitInfo.getHeight());
        }

        View videoLink = root.findViewById (R.id.circuit_video);
        videoLink.setClickable (true);
        videoLink.setOnClickListener (new VideoClickListener2 (this));

        View treeDLink = root.findViewById (R.id.circuit_3d);

        treeDLink.setClickable (true);
        treeDLink.setOnClickListener (new CircuitLinkClickListener (this));
    }

    /**
     * Fills the records tab with one entry per category that has records, then adds footnotes for
     * categories with an attribute. Each call adds new views and never removes existing ones.
     */
    void populateRecords(ViewGroup root) {
        String tmp2;
        TextView trackHeaderLabel;
        TextView trackBestLabel;
        TextView trackPoleLabel;
        TextView trackFastestLabel;
        View entryLayout;
        List<ChampionshipRecord> records;
        // Categories 3, 2 and 1, in that order, map to the three record containers in the branch
        // below.
        String [] tracks = new String [] {
                DataManager.categoryName (3),
                DataManager.categoryName (2),
                DataManager.categoryName (1)
        };

        for (String tmp1: tracks) {
            ViewGroup trackList;

            if (tmp1.equals (tracks [0])) {
                trackList = (ViewGroup) root.findViewById (R.id.circuit_records_250);
            } else if (tmp1.equals (tracks [1])) {
                trackList = (ViewGroup) root.findViewById (R.id.circuit_records_moto2);
            } else {
                trackList = (ViewGroup) root.findViewById (R.id.circuit_records_moto3);
            }

            // Categories with null records add no entry to their container.
            records = (List<ChampionshipRecord>) circuitInfo.getTracks (tmp1);

            if (records != null) {
                // Inflated with no parent, so layout parameters from the entry's root are not
                // applied until addView places it.
                entryLayout = getActivity ().getLayoutInflater ().inflate (
                        R.layout.circuit_record_entry, null);

                trackHeaderLabel = (TextView) entryLayout.findViewById (R.id.circuit_class);
                trackBestLabel = (TextView) entryLayout.findViewById (R.id.circuit_circuit_record);
                trackPoleLabel = (TextView) entryLayout.findViewById (R.id.circuit_pole_record);
                trackFastestLabel = (TextView) entryLayout.findViewById (R.id.circuit_fastest_lap);

                trackHeaderLabel.setText (tmp1);

                for (ChampionshipRecord record: records) {
                    // Takes the last two digits of getTimeInHundredths and pads them to two
                    // digits. Example: minutes 1 and 3405 hundredths give 3405 % 100 = 5, so
                    // "1'05".
                    int mins = record.getTimeInHundredths () % 100;

                    tmp2 = record.getMinutes () + "'";
                    if (mins < 10) {
                        tmp2 += "0";
                    }
                    tmp2 += mins;

                    // Record types match exact strings; other types are ignored. A later record of
                    // the same type overwrites the text of an earlier one.
                    if ("circuit_record".equals (record.getType ())) {
                        trackBestLabel.setText (record.getRiderName () + ", " +
                                tmp2 + ", " + record.getDetail ());
                    } else if ("best_pole".equals (record.getType ())) {
                        trackPoleLabel.setText (record.getRiderName () + ", " +
                                tmp2 + ", " + record.getDetail ());
                    } else if ("top_speed".equals (record.getType ())) {
                        trackFastestLabel.setText (record.getRiderName () + " Km/h, " +
                                tmp2 + ", " + record.getDetail ());
                    }
                }
                trackList.addView (entryLayout);
            }
        }
        // The footnotes container is reused here through the entryLayout variable.
        entryLayout = (LinearLayout) root.findViewById (R.id.footnotes);
        for (String tmp1: tracks) {
            View footnoteLayout;
            TextView footnoteText, footnoteDetail;

            // Only categories whose attribute is non-null get a footnote line, shown as "category:
            // text".
            tmp2 = circuitInfo.getAttribute (tmp1);
            if (tmp2 != null) {
                footnoteLayout = getActivity ().getLayoutInflater ().inflate (
                        R.layout.footnote_entry, null);
                footnoteText = (TextView) footnoteLayout.findViewById (R.id.footnote_class);
                footnoteText.setText (tmp1 + ": ");
                footnoteDetail = (TextView) footnoteLayout.findViewById (R.id.footnote_detail);
                footnoteDetail.setText (tmp2);
                ((LinearLayout) entryLayout).addView (footnoteLayout);
            }
        }
    }

    /**
     * Shows only the finished panel, with the day range and the month range from DeviceUtils. Both
     * the start and end times are moved forward one second before formatting.
     */
    void showFinishedState(View root) {
        String monthDate = DeviceUtils.formatDayRange (
                event.getStartTime ().getTime () + 1000,
                event.getEndTime ().getTime () + 1000);

        String finishDates = DeviceUtils.formatMonthRange ((
                event.getStartTime ().getTime ()) + 1000,
                event.getEndTime ().getTime () + 1000);

        ((TextView) root.findViewById (R.id.finished_day)).setText (monthDate);
        ((TextView) root.findViewById (R.id.finished_date)).setText (finishDates);

        ((LinearLayout) rootView.findViewById (R.id.winner_photo_panel)).setVisibility (View.GONE);
        ((LinearLayout) rootView.findViewById (R.id.countdown_panel)).setVisibility (View.GONE);
        ((LinearLayout) rootView.findViewById (R.id.weather_panel)).setVisibility (View.GONE);
        ((LinearLayout) rootView.findViewById (R.id.race_countdown_panel)).setVisibility (View.GONE);
        ((LinearLayout) rootView.findViewById (R.id.finished_panel)).setVisibility (View.VISIBLE);
    }

    /**
     * Shows only the race-countdown panel, with a timer running from server time to the event's
     * getLastTime and ticking every 1000 ms. An existing race timer is cancelled first, so only
     * one runs.
     */
    private void showRaceCountdownState(View root) {
        long deltaT;
        Date nowTime = DataManager.getInstance().getServerTime();
        Date raceTime = event.getLastTime ();

        deltaT = raceTime.getTime () - nowTime.getTime ();
        if (raceCountdown != null) {
            raceCountdown.cancel ();
        }

        raceCountdown = new FullCountdownTimer(
                this,
                deltaT, 1000);
        raceCountdown.start ();

        ((LinearLayout) root.findViewById (R.id.winner_photo_panel)).setVisibility (View.GONE);
        ((LinearLayout) root.findViewById (R.id.race_countdown_panel)).setVisibility (View.VISIBLE);

        ((LinearLayout) root.findViewById (R.id.countdown_panel)).setVisibility (View.GONE);
        ((LinearLayout) root.findViewById (R.id.weather_panel)).setVisibility (View.GONE);
        ((LinearLayout) root.findViewById (R.id.finished_panel)).setVisibility (View.GONE);
    }

    private void showUpcomingState(View root) {
        showCountdownState (root);
    }

    private void showResultsState(View root) {
        ((LinearLayout) root.findViewById (R.id.race_countdown_panel)).setVisibility (View.GONE);
        ((LinearLayout) root.findViewById (R.id.finished_panel)).setVisibility (View.GONE);
        ((LinearLayout) root.findViewById (R.id.countdown_panel)).setVisibility (View.GONE);
        ((LinearLayout) rootView.findViewById (R.id.weather_panel)).setVisibility (View.GONE);
        ((LinearLayout) rootView.findViewById (R.id.winner_photo_panel)).setVisibility (View.VISIBLE);
    }

    private void showWeatherPanel(View root) {
        ((LinearLayout) root.findViewById (R.id.race_countdown_panel)).setVisibility (View.GONE);
        ((LinearLayout) root.findViewById (R.id.winner_photo_panel)).setVisibility (View.GONE);
        ((LinearLayout) root.findViewById (R.id.countdown_panel)).setVisibility (View.GONE);
        ((LinearLayout) root.findViewById (R.id.finished_panel)).setVisibility (View.GONE);
        ((LinearLayout) root.findViewById (R.id.weather_panel)).setVisibility (View.VISIBLE);
    }

    /**
     * Uses the same decision order as bindEvent, but always reloads the event from the list and
     * does not refresh the schedule.
     */
    void refreshViewState(View root) {
        Date serverTime;

        event = (Results) getEventList().get(eventPosition);

        if (event.hasAnyLapFlag()) {
            showWeatherPanel(root);
            updateWeather(root);
        } else {
            serverTime = DataManager.getInstance().getServerTime();
            if (serverTime.after(event.getCutoffDate())) {
                showResultsState(root);
            } else if (serverTime.before(event.getBaseDate())) {
                if ((event.getPosition() == DataManager.getInstance().getVersion()) && DataManager.getInstance().isEnabled()) {
                    showRaceCountdownState(root);
                } else {
                    showFinishedState(root);
                }
            } else if (serverTime.after(event.getBestTime())) {
                showResultsState(root);
            } else {
                showUpcomingState(root);
            }
        }
    }

    /**
     * Fills the air and track temperatures, rounded to whole numbers, and the weather icon from
     * DataManager's live conditions. If there are no conditions, the weather panel that the caller
     * just showed is hidden again.
     */
    private void updateWeather(View root) {
        Conditions conditions = DataManager.getInstance().getLiveSession();

        if (conditions != null) {
            ((TextView) root.findViewById(R.id.mAirTemperature)).setText(String.valueOf(Math.round(conditions.getTemperature())));
            ((TextView) root.findViewById(R.id.mTrackTemperature)).setText(String.valueOf(Math.round(conditions.getTrackTemperature())));
            ((ImageView) root.findViewById(R.id.mWeatherIcon)).setImageResource(DeviceUtils.getWeatherIcon(conditions.getWeather(), event.getLapCount()));
        } else {
            root.findViewById(R.id.weather_panel).setVisibility(View.GONE);
        }
    }

    /**
     * Needs rootView and event to be set. Unchecks all day tabs, then checks exactly one of them,
     * sets selectedSessionIndex to match, clears any expanded rows and rebuilds the schedule.
     */
    public void resetSessionTabs() {
        ToggleButton tab3 = (ToggleButton) rootView.findViewById(R.id.session_day3);
        ToggleButton tab2 = (ToggleButton) rootView.findViewById(R.id.session_day2);
        ToggleButton tab1 = (ToggleButton) rootView.findViewById(R.id.session_day1);
        ToggleButton tab0 = (ToggleButton) rootView.findViewById(R.id.session_day0);

        tab3.setChecked(false);
        tab2.setChecked(false);
        tab1.setChecked(false);
        tab0.setChecked(false);

        // The first lap-flagged day, checked from 0 to 3, wins before any time check is made.
        if (event.isLapFlagged (0)) {
            selectedSessionIndex = 0;
            tab0.setChecked(true);
        } else if (event.isLapFlagged (1)) {
            selectedSessionIndex = 1;
            tab1.setChecked(true);
        } else if (event.isLapFlagged (2)) {
            selectedSessionIndex = 2;
            tab2.setChecked(true);
        } else if (event.isLapFlagged (3)) {
            selectedSessionIndex = 3;
            tab3.setChecked(true);
        } else {
            boolean found = false;
            Date nowTime = DataManager.getInstance().getServerTime();

            // Day 0 is chosen when the server time is not strictly between the base date and the
            // cutoff date. Within that window, the first day holding a future session is chosen
            // instead.
            if (!nowTime.before (event.getCutoffDate ()) || !nowTime.after (event.getBaseDate ())){
                selectedSessionIndex = 0;
                tab0.setChecked(true);
            } else {
                // Example: if buckets 0 and 1 hold only past sessions and bucket 2 has one still
                // ahead, index 2 is selected.
                for (int i = 0; i < 4 && !found; i++) {
                    ArrayList<Session3> sessions = event.getDayBucket(i);

                    for (Object data: sessions) {
                        Session3 session = (Session3) data;
                        Date sessionTime = session.getDate();

                        if (nowTime.before(sessionTime)) {
                            selectedSessionIndex = i;
                            if (i == 0) {
                                tab0.setChecked(true);
                            } else if (i == 1) {
                                tab1.setChecked(true);
                            } else if (i == 2) {
                                tab2.setChecked(true);
                            } else if (i == 3) {
                                tab3.setChecked(true);
                            }
                            // found day with next session
                            found = true;
                            break;
                        }
                    }
                }

                // If no session is in the future, the page falls back to day 0.
                if (!found) {
                    selectedSessionIndex = 0;
                    tab0.setChecked(true);
                }
            }
        }

        if (sessionAdapter != null) {
            sessionAdapter.clearExpanded();
        }
        refreshSchedule();
    }

    // The onDestroyView method is called when Fragment's view is detached.
    @Override
    public void onDestroyView() {
        // Clearing rootView makes a later bindEvent call do nothing, and clearing event makes the
        // next bind reload it.
        rootView = null;
        event = null;
        if (flagImage != null) {
            flagImage = null;
        }
        if (headerImage != null) {
            headerImage = null;
        }
        if (trackImage != null) {
            trackImage = null;
        }

        // Both timers are cancelled so their ticks don't reach a page whose views are gone.
        if (raceCountdown != null) {
            raceCountdown.cancel();
        }
        raceCountdown = null;
        if (sessionCountdown != null) {
            sessionCountdown.cancel();
            sessionCountdown = null;
        }

        if (handler != null) {
            // A null token removes every pending callback and message, including the delayed
            // auto-refresh.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        super.onDestroyView();
    }

    // The onActivityCreated method is called when Fragment's parent Activity's
    // has been created and this Fragment's view is available.
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Derives the day from the tab states and needs onCreateView to have set rootView. If
        // several tabs are checked, the highest-numbered day wins.
        selectedSessionIndex = 0;
        if (((ToggleButton) rootView.findViewById(R.id.session_day1)).isChecked()) {
            selectedSessionIndex = 1;
        }
        if (((ToggleButton) rootView.findViewById(R.id.session_day2)).isChecked()) {
            selectedSessionIndex = 2;
        }
        if (((ToggleButton) rootView.findViewById(R.id.session_day3)).isChecked()) {
            selectedSessionIndex = 3;
        }

        // Reattaches the existing adapter and loads the selected day's bucket; until
        // refreshSchedule creates the adapter, only the index is updated.
        if (sessionAdapter != null) {
            View root = getView();
            if (root != null) {
                int tabIndex = selectedSessionIndex;
                HotFixRecyclerView sessionList = (HotFixRecyclerView) root.findViewById(R.id.session_list);
                ArrayList sessions = event.getDayBucket(tabIndex);
                sessionList.setAdapter(sessionAdapter);
                sessionAdapter.setItems(sessions);
            }
        }
    }
}
