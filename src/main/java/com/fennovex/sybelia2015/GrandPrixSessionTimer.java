/*
 * Countdown timer that shows the time left before a session begins as hours, minutes and seconds
 * on a grand prix page, and refreshes the page state when it reaches zero.
 */
package com.fennovex.sybelia2015;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

class GrandPrixSessionTimer extends CountDownTimer {
    final HomeGrandPrixPageFragment fragment;
    private int index;

    public GrandPrixSessionTimer(HomeGrandPrixPageFragment fragment, long totalMillis, long countdownInterval, int index) {

        super(totalMillis, countdownInterval);
        this.fragment = fragment;
        this.index = index;
    }

    public void onFinish() {

        // The refresh is skipped when the fragment no longer has a view.
        View v = fragment.getView();
        if (v != null) {
            // Refresh the view.
            fragment.updateState(v);
        }
    }

    public void onTick(long millis) {

        View v = fragment.getView();
        // Hours come from the total-hours helper, as this view has no days field; "%02d" pads to
        // at least two digits, so larger hour counts print all their digits.
        if (v != null) {
            ((TextView) v.findViewById(R.id.hours_begin)).setText(String.format("%02d", (DeviceUtils.millisToTotalHours(millis))));
            ((TextView) v.findViewById(R.id.mins_begin)).setText(String.format("%02d", (DeviceUtils.millisToMinuteOfHour(millis))));
            ((TextView) v.findViewById(R.id.secs_begin)).setText(String.format("%02d", (DeviceUtils.millisToSecondOfMinute(millis))));
        }
    }
}
