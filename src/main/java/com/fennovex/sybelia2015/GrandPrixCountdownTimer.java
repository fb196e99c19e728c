/*
 * Countdown timer that writes the remaining time into the days, hours, minutes and seconds fields
 * of a grand prix page on each tick, and switches the page to its post-session state when time
 * runs out. Each callback reads the fragment's current view and does nothing once it is gone.
 */
package com.fennovex.sybelia2015;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

class GrandPrixCountdownTimer extends CountDownTimer {
    final HomeGrandPrixPageFragment fragment;

    public GrandPrixCountdownTimer(HomeGrandPrixPageFragment fragment, long totalMillis, long countdownInterval) {

        super(totalMillis, countdownInterval);
        this.fragment = fragment;
    }

    public void onFinish() {

        View v = fragment.getView();
        if (v != null) {
            fragment.showPostSessionState(v);
            fragment.updateState(v);
        }
    }

    public void onTick(long millis) {

        View v = fragment.getView();
        if (v != null) {
            TextView textViewDays =(TextView) v.findViewById(R.id.days);
            // Only the days field is checked; when it exists, the hours, minutes and seconds
            // fields are taken to be in the same layout.
            if (textViewDays != null ) {
                // Days are padded to three digits and the other fields to two, so 5 days shows as
                // "005".
                textViewDays .setText(String.format("%03d", (DeviceUtils.millisToDays(millis))));
                ((TextView) v.findViewById(R.id.hours)).setText(String.format("%02d", (DeviceUtils.millisToHourOfDay(millis))));
                ((TextView) v.findViewById(R.id.mins)).setText(String.format("%02d", (DeviceUtils.millisToMinuteOfHour(millis))));
                ((TextView) v.findViewById(R.id.secs)).setText(String.format("%02d", (DeviceUtils.millisToSecondOfMinute(millis))));
            }
        }
    }
}
