/*
 * Shows one grand prix page, picked by the "GPPosition" argument from DataManager's riders list.
 * onCreateView fills the header, dates and flags, then picks one panel state. If any lap flag is
 * set, it shows the live-timing button and weather. Otherwise it compares server time with the
 * event's cutoff, base and best-time dates to show the finished, countdown, default-text or live
 * state. updateState runs the same decision again on an existing view. The grandPrix,
 * countdownTimer, sessionTimer and handler fields hold state shared by these calls, and
 * onDestroyView releases all of them.
 */
package com.fennovex.sybelia2015;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sybelia.model.Conditions;
import com.sybelia.model.Results;
import com.sybelia.model.Session3;

import java.util.ArrayList;
import java.util.Date;

public class HomeGrandPrixPageFragment extends Fragment {
    /**
     * Index of the last entry in the schedule list (special events) or news list (others) whose
     * position equals this grand prix's. It stays 0 if nothing matches, because the search loops
     * have no break.
     */
    int listIndex;
    /**
     * True when the grand prix position is above 1000; for example, 1001 is special and 1000 is
     * not.
     */
    boolean isSpecialEvent;

    /**
     * Re-read from the riders list before each state decision, and set to null in onDestroyView.
     */
    Results grandPrix;
    /**
     * Carries the delayed HomeGrandPrixRefresher posted in onCreateView.
     */
    Handler handler;

    /**
     * Position in DataManager's riders list, read once from the "GPPosition" argument.
     */
    private int grandPrixIndex;
    /**
     * At most one countdown runs at a time. Every place that creates or replaces it cancels the
     * previous one first.
     */
    private GrandPrixCountdownTimer countdownTimer;
    /**
     * Started only by showNextSessionCountdown, which cancels any earlier one before replacing it.
     */
    private GrandPrixSessionTimer sessionTimer;

    /**
     * Used when a lap flag is set. It hides the countdown, date, next-session and text panels,
     * then shows the weather panel on extra-large screens or the live panel on other screens. It
     * then labels the live-timing button after the first live session in the current day.
     */
    private void updateSessionButton(View view) {
        if (DeviceUtils.isXLargeScreen(getActivity())) {
            ((LinearLayout)view.findViewById(R.id.new_grand_prix_schedule_countdown_windows)).setVisibility(View.GONE);
            ((LinearLayout)view.findViewById(R.id.new_grand_prix_schedule_event_date)).setVisibility(View.GONE);
            ((LinearLayout)view.findViewById(R.id.new_grand_prix_schedule_next_session_windows)).setVisibility(View.GONE);
            ((LinearLayout)view.findViewById(R.id.new_grand_prix_schedule_text_windows)).setVisibility(View.GONE);
            ((LinearLayout)view.findViewById(R.id.new_grand_prix_schedule_weather_root)).setVisibility(View.VISIBLE);
        }
        else {
            ((LinearLayout)view.findViewById(R.id.new_grand_prix_schedule_countdown_windows)).setVisibility(View.GONE);
            ((LinearLayout)view.findViewById(R.id.new_grand_prix_schedule_event_date)).setVisibility(View.GONE);
            ((LinearLayout)view.findViewById(R.id.new_grand_prix_schedule_next_session_windows)).setVisibility(View.GONE);
            ((LinearLayout)view.findViewById(R.id.new_grand_prix_schedule_text_windows)).setVisibility(View.GONE);
            ((LinearLayout)view.findViewById(R.id.new_grand_prix_schedule_live_windows)).setVisibility(View.VISIBLE);
        }

        Button liveTimingButton = (Button)view.findViewById(R.id.new_grand_prix_schedule_live_timing_button);

        ArrayList<Session3> current_event = null;

        // Days are checked in order 0, 1, 2, and the first flagged day wins. Bucket 3 is used
        // whenever none of the first three is flagged, even if day 3 itself is not flagged.
        if (grandPrix.isLapFlagged(0)) {
            current_event = grandPrix.getDayBucket(0);
        }
        else if(grandPrix.isLapFlagged(1)) {
            current_event = grandPrix.getDayBucket(1);
        }
        else if(grandPrix.isLapFlagged(2)) {
            current_event = grandPrix.getDayBucket(2);
        }
        else {
            current_event = grandPrix.getDayBucket(3);
        }

        // Only the first live session sets the button. If none is live, the button keeps whatever
        // visibility it already had (onCreateView sets it to GONE).
        for(Session3 session : current_event) {
            if(session.isLive()) {
                liveTimingButton.setVisibility(View.VISIBLE);
                // The label is the live text, a dash, the ordinal string for the session type and
                // the session label, for example "<live> - <ordinal> <label>".
                String session_name = getActivity().getString(R.string.btn_live_text) + " - " +
                        getResources().getString(DeviceUtils.getOrdinalStringId(session.getType())) + " " + session.getLabel();
                liveTimingButton.setText(session_name);
                break;
            }
        }
    }

    /**
     * After-event state: only the event-date and live panels stay visible, and the button (plus
     * weather on extra-large screens) is hidden.
     */
    private void showFinishedState(View view) {
        ((LinearLayout)view.findViewById(R.id.new_grand_prix_schedule_countdown_windows)).setVisibility(View.GONE);
        ((LinearLayout)view.findViewById(R.id.new_grand_prix_schedule_text_windows)).setVisibility(View.GONE);
        ((LinearLayout)view.findViewById(R.id.new_grand_prix_schedule_next_session_windows)).setVisibility(View.GONE);

        if (DeviceUtils.isXLargeScreen(getActivity())) {
            ((LinearLayout)view.findViewById(R.id.new_grand_prix_schedule_weather_root)).setVisibility(View.GONE);
            view.findViewById(R.id.new_grand_prix_schedule_live_timing_button).setVisibility(View.GONE);
        }
        else {
            view.findViewById(R.id.new_grand_prix_schedule_live_timing_button).setVisibility(View.GONE);
        }

        ((LinearLayout)view.findViewById(R.id.new_grand_prix_schedule_event_date)).setVisibility(View.VISIBLE);
        ((LinearLayout)view.findViewById(R.id.new_grand_prix_schedule_live_windows)).setVisibility(View.VISIBLE);
    }

    /**
     * Before-event state for the grand prix that matches DataManager's version while DataManager
     * is enabled. It starts a one-second-tick countdown to the event's last time and shows only
     * the countdown and live panels.
     */
    private void showCountdownState(View view) {
        Date serverTime;
        long milliseconds;

        serverTime = DataManager.getInstance().getServerTime();

        // Remaining time in milliseconds; for example, last time 10:00:00 and server time 09:58:30
        // give 90000, so the countdown covers 90 ticks of 1000 ms.
        milliseconds = grandPrix.getLastTime().getTime() - serverTime.getTime();

        // Cancel any running countdown before replacing it, so that two timers never tick against
        // the same fragment.
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }

        countdownTimer = new GrandPrixCountdownTimer(this,milliseconds, 1000);
        countdownTimer.start();

        ((LinearLayout)view.findViewById(R.id.new_grand_prix_schedule_countdown_windows)).setVisibility(View.VISIBLE);
        ((LinearLayout)view.findViewById(R.id.new_grand_prix_schedule_text_windows)).setVisibility(View.GONE);
        ((LinearLayout)view.findViewById(R.id.new_grand_prix_schedule_next_session_windows)).setVisibility(View.GONE);

        if (DeviceUtils.isXLargeScreen(getActivity())) {
            ((LinearLayout)view.findViewById(R.id.new_grand_prix_schedule_weather_root)).setVisibility(View.GONE);
            view.findViewById(R.id.new_grand_prix_schedule_live_timing_button).setVisibility(View.GONE);
        }
        else {
            view.findViewById(R.id.new_grand_prix_schedule_live_timing_button).setVisibility(View.GONE);
        }

        ((LinearLayout)view.findViewById(R.id.new_grand_prix_schedule_event_date)).setVisibility(View.GONE);
        ((LinearLayout)view.findViewById(R.id.new_grand_prix_schedule_live_windows)).setVisibility(View.VISIBLE);
    }

    /**
     * Default before-event state: only the text panel is shown, and every other panel plus the
     * button is hidden.
     */
    void showPostSessionState(View view) {
        ((LinearLayout)view.findViewById(R.id.new_grand_prix_schedule_countdown_windows)).setVisibility(View.GONE);
        ((LinearLayout)view.findViewById(R.id.new_grand_prix_schedule_text_windows)).setVisibility(View.VISIBLE);
        ((LinearLayout)view.findViewById(R.id.new_grand_prix_schedule_next_session_windows)).setVisibility(View.GONE);

        if (DeviceUtils.isXLargeScreen(getActivity())) {
            ((LinearLayout)view.findViewById(R.id.new_grand_prix_schedule_weather_root)).setVisibility(View.GONE);
            view.findViewById(R.id.new_grand_prix_schedule_live_timing_button).setVisibility(View.GONE);
        }
        else {
            view.findViewById(R.id.new_grand_prix_schedule_live_timing_button).setVisibility(View.GONE);
        }

        ((LinearLayout)view.findViewById(R.id.new_grand_prix_schedule_event_date)).setVisibility(View.GONE);
        ((LinearLayout)view.findViewById(R.id.new_grand_prix_schedule_live_windows)).setVisibility(View.GONE);
    }

    /**
     * During-event state: shows the live panel, then delegates to showNextSessionCountdown to
     * choose the panels and start a timer.
     */
    private void showLiveState(View view) {
        if (DeviceUtils.isXLargeScreen(getActivity())) {
            ((LinearLayout)view.findViewById(R.id.new_grand_prix_schedule_weather_root)).setVisibility(View.GONE);
            view.findViewById(R.id.new_grand_prix_schedule_live_timing_button).setVisibility(View.GONE);
        }
        else {
            view.findViewById(R.id.new_grand_prix_schedule_live_timing_button).setVisibility(View.GONE);
        }

        ((LinearLayout)view.findViewById(R.id.new_grand_prix_schedule_live_windows)).setVisibility(View.VISIBLE);

        showNextSessionCountdown(view);
    }

    /**
     * Finds the first session, scanning days 0 to 3 in order, that starts after the server time.
     * It shows that session's name and starts a session timer for the time left, passing the day
     * index to the timer. If no session qualifies, no timer starts and the name text keeps its old
     * value, while the next-session panel is still shown.
     */
    private void showNextSessionCountdown(View view) {
        Date server_time;
        long milliseconds;

        // Reload so the scan uses the current data in DataManager rather than the copy from when
        // the view was built.
        grandPrix = (Results)DataManager.getInstance().getRiders().get(grandPrixIndex);
        server_time = DataManager.getInstance().getServerTime();

        ((LinearLayout)view.findViewById(R.id.new_grand_prix_schedule_event_date)).setVisibility(View.GONE);
        ((LinearLayout)view.findViewById(R.id.new_grand_prix_schedule_countdown_windows)).setVisibility(View.GONE);
        ((LinearLayout)view.findViewById(R.id.new_grand_prix_schedule_text_windows)).setVisibility(View.GONE);
        ((LinearLayout)view.findViewById(R.id.new_grand_prix_schedule_next_session_windows)).setVisibility(View.VISIBLE);

        int day = 0;
        boolean done = false;

        // The done flag ends the day loop once a session is found; the inner break only leaves the
        // current day's list.
        while(day < 4 && !done) {
            for(Session3 session : (ArrayList<Session3>)grandPrix.getDayBucket(day)) {
                // The check is strictly "before", so a session starting exactly at the server time
                // is skipped.
                if (server_time.before(session.getStartTime())) {
                    ((TextView)view.findViewById(R.id.new_grand_prix_schedule_session_name)).setText(
                            getResources().getString(DeviceUtils.getOrdinalStringId(session.getType())) + " " + session.getLabel());

                    // The event countdown and the session timer must not run together, so the
                    // countdown is stopped and cleared here.
                    if (countdownTimer != null) {
                        countdownTimer.cancel();
                        countdownTimer = null;
                    }

                    if (sessionTimer != null) {
                        sessionTimer.cancel();
                    }

                    // Example: the session starts at 14:00:00 and the server time is 13:30:00,
                    // giving 1800000 ms.
                    milliseconds = session.getStartTime().getTime() - server_time.getTime();
                    sessionTimer = new GrandPrixSessionTimer(this, milliseconds, 1000, day);
                    sessionTimer.start();
                    done = true;
                    break;
                }
            }
            day++;
        }
    }

    /**
     * Repeats onCreateView's state decision on an existing view. Because it reloads grandPrix
     * first, it reflects any change in DataManager's data since the view was built.
     */
    void updateState(View view) {
        Date serverTime;

        grandPrix = (Results)DataManager.getInstance().getRiders().get(grandPrixIndex);

        // Lap flags take precedence: while any is set, the date checks below are skipped entirely.
        if (grandPrix.hasAnyLapFlag()) {
            updateSessionButton(view);
            showLeaderInfo(view);

            return;
        }

        serverTime = DataManager.getInstance().getServerTime();

        // The checks run in order: after the cutoff date means finished; before the base date
        // means countdown or default. Between those two, the best time decides between the
        // finished and live states.
        if (serverTime.after(grandPrix.getCutoffDate())) {
            /*
            ** After Event
            */
            showFinishedState(view);
        }
        else if (serverTime.before(grandPrix.getBaseDate())) {
            /*
            ** Before Event
            */
            if (grandPrix.getPosition() == DataManager.getInstance().getVersion() &&
                    DataManager.getInstance().isEnabled()) {
                /*
                ** Running Count Down
                */
                showCountdownState(view);
            }
            else {
                /*
                ** Default
                */
                showPostSessionState(view);
            }
        }
        else {
            // Inside the event window but past the best time counts as finished too.
            if (serverTime.after(grandPrix.getBestTime())) {
                /*
                ** Last Session
                */
                showFinishedState(view);
            }
            else {
                /*
                ** During Event
                */
                showLiveState(view);
            }
        }
    }

    /**
     * Only extra-large screens show weather. Air and track temperatures are rounded with
     * Math.round, so 23.5 is shown as 24. With no live conditions, the whole weather panel is
     * hidden.
     */
    private void showLeaderInfo(View view) {
        Conditions condition;

        condition = DataManager.getInstance().getLiveSession();

        if (DeviceUtils.isXLargeScreen(getActivity())) {
            if (condition != null) {
                ((TextView)view.findViewById(R.id.new_grand_prix_schedule_weather_air_data)).
                        setText(String.valueOf(Math.round(condition.getTemperature())));
                ((TextView)view.findViewById(R.id.new_grand_prix_schedule_weather_track_data)).
                        setText(String.valueOf(Math.round(condition.getTrackTemperature())));
                ((ImageView)view.findViewById(R.id.new_grand_prix_schedule_weather_icon)).
                        setImageResource(DeviceUtils.getWeatherIcon(condition.getWeather(), grandPrix.getLapCount()));
            }
            else {
                view.findViewById(R.id.new_grand_prix_schedule_weather_root).setVisibility(View.GONE);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the layout's root layout parameters are not applied from
        // the container.
        View layout = inflater.inflate(R.layout.new_grand_prix_schedule, null);

        grandPrixIndex = this.getArguments().getInt("GPPosition");

        grandPrix = (Results)DataManager.getInstance().getRiders().get(grandPrixIndex);

        // The special-event flag chooses the list searched for listIndex and how the header
        // category line is shown.
        isSpecialEvent = grandPrix.getPosition() > 1000;
        ImageView imageView = (ImageView)layout.findViewById(R.id.new_grand_prix_schedule_text_icon);
        if (DeviceUtils.isXLargeScreen(getActivity())) {
            imageView.setImageResource(DeviceUtils.getCountryIconResource(grandPrix.getRider()));
        }
        else {
            imageView.setImageResource(DeviceUtils.getCountryAlternateIconResource(grandPrix.getRider()));
        }

        TextView textView = (TextView)layout.findViewById(R.id.new_grand_prix_schedule_event_name);
        textView.setText(grandPrix.getTeam());

        if(isSpecialEvent) {
            ArrayList<Results> schedules;
            schedules = DataManager.getInstance().getSchedule();
            // No break, so with duplicate positions the last matching index is kept.
            for (int index = 0; index < schedules.size(); index++) {
                if (grandPrix.getPosition() == schedules.get(index).getPosition()) {
                    listIndex = index;
                }
            }
            textView = (TextView)layout.findViewById(R.id.new_grand_prix_schedule_news_category);
            textView.setVisibility(View.INVISIBLE);

            layout.findViewById(R.id.new_grand_prix_schedule_vip_wrapper).setVisibility(View.VISIBLE);
            layout.findViewById(R.id.new_grand_prix_schedule_hr_separator).setVisibility(View.VISIBLE);
        }
        else {
            ArrayList<Results> archives;
            archives = DataManager.getInstance().getNews();
            for (int index = 0; index < archives.size(); index++) {
                if (grandPrix.getPosition() == archives.get(index).getPosition()) {
                    listIndex = index;
                }
            }

            textView = (TextView)layout.findViewById(R.id.new_grand_prix_schedule_news_category);
            // Zero-pads to two digits: number 7 gives "07", so the header reads "<gp> 07".
            String grandPrixNumber = String.format("%02d", grandPrix.getNumber());
            textView.setText(getActivity().getString(R.string.gp) + " " + grandPrixNumber);

            layout.findViewById(R.id.new_grand_prix_schedule_vip_wrapper).setVisibility(View.INVISIBLE);
            layout.findViewById(R.id.new_grand_prix_schedule_hr_separator).setVisibility(View.INVISIBLE);
        }

        ((LinearLayout)layout.findViewById(R.id.new_grand_prix_schedule_countdown_windows)).setVisibility(View.GONE);
        ((LinearLayout)layout.findViewById(R.id.new_grand_prix_schedule_text_windows)).setVisibility(View.GONE);
        ((LinearLayout)layout.findViewById(R.id.new_grand_prix_schedule_next_session_windows)).setVisibility(View.GONE);
        ((LinearLayout)layout.findViewById(R.id.new_grand_prix_schedule_event_date)).setVisibility(View.GONE);
        // Every panel and the button start hidden; the state methods below turn on only what their
        // state needs.
        Button button = (Button)layout.findViewById(R.id.new_grand_prix_schedule_live_timing_button);
        // One listener instance holds this fragment for button clicks.
        button.setOnClickListener(new GrandPrixLiveClickListener(this));
        button.setVisibility(View.GONE);
        if (DeviceUtils.isXLargeScreen(getActivity())) {
            ((LinearLayout)layout.findViewById(R.id.new_grand_prix_schedule_weather_root)).setVisibility(View.GONE);
        }
        ((LinearLayout)layout.findViewById(R.id.new_grand_prix_schedule_live_windows)).setVisibility(View.GONE);

        ((TextView)layout.findViewById(R.id.new_grand_prix_schedule_more_text_event_dates)).setText(
                DeviceUtils.formatDayRange(grandPrix.getStartTime().getTime() + 1000L,
                        grandPrix.getEndTime().getTime() + 1000L));
        ((TextView)layout.findViewById(R.id.new_grand_prix_schedule_more_text_event_months)).setText(
                DeviceUtils.formatMonthRange(grandPrix.getStartTime().getTime() + 1000L,
                        grandPrix.getEndTime().getTime() + 1000L));
        ((TextView)layout.findViewById(R.id.new_grand_prix_schedule_event_dates)).setText(
                DeviceUtils.formatDayRange(grandPrix.getStartTime().getTime() + 1000L,
                        grandPrix.getEndTime().getTime() + 1000L));
        ((TextView)layout.findViewById(R.id.new_grand_prix_schedule_event_months)).setText(
                DeviceUtils.formatMonthRange(grandPrix.getStartTime().getTime() + 1000L,
                        grandPrix.getEndTime().getTime() + 1000L));

        ((ImageView)layout.findViewById(R.id.new_grand_prix_schedule_more_text_icon)).setImageResource(DeviceUtils.getCountryFlagResource(grandPrix.getRider()));

        // The dates above shift start and end by 1000 ms before formatting. From here the same
        // decision tree as updateState picks the initial panels.
        if (grandPrix.hasAnyLapFlag()) {
            updateSessionButton(layout);
            showLeaderInfo(layout);

        }
        else {
            Date serverTime;

            serverTime = DataManager.getInstance().getServerTime();

            if (serverTime.after(grandPrix.getCutoffDate())) {
                /*
                ** After Event
                */
                showFinishedState(layout);
            }
            else if (serverTime.before(grandPrix.getBaseDate())) {
                /*
                ** Before Event
                */
                if (grandPrix.getPosition() == DataManager.getInstance().getVersion() &&
                        DataManager.getInstance().isEnabled()) {
                    /*
                    ** Running Count Down
                    */
                    showCountdownState(layout);
                }
                else {
                    /*
                    ** Default
                    */
                    showPostSessionState(layout);
                }
            }
            else
            {
                if (serverTime.after(grandPrix.getBestTime())) {
                    /*
                    ** Last Session
                    */
                    showFinishedState(layout);
                }
                else {
                    /*
                    ** During Event
                    */
                    showLiveState(layout);
                }
            }
        }

        // Clicking anywhere on the page goes to a listener that holds this fragment.
        layout.setOnClickListener(new GrandPrixEventClickListener(this));

        // The first refresh runs 10 seconds after the view is created. Pending callbacks on this
        // handler are removed in onDestroyView().
        handler = new Handler();
        // The refresher is posted once, 10000 ms after view creation. The handler's pending work
        // is dropped in onDestroyView.
        handler.postDelayed(new HomeGrandPrixRefresher(this), 10000);

        return layout;
    }

    @Override
    public void onDestroyView()
    {
        // The view is going away, so the grand prix reference is dropped. updateState and
        // showNextSessionCountdown re-read it before use.
        grandPrix = null;
        if (handler != null) {
            // A null token removes every pending callback and message on this handler, including
            // the refresher.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        // Both timers were created with this fragment, so they are cancelled and cleared to stop
        // ticks after the view is gone.
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }
        if (sessionTimer != null) {
            sessionTimer.cancel();
            sessionTimer = null;
        }

        super.onDestroyView();
    }
}
