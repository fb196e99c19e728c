/*
 * Opens MainActivity for a live event and closes the current activity. FLAG_ACTIVITY_CLEAR_TOP
 * brings an existing MainActivity in the task forward by clearing the activities above it. The
 * extras mark the launch as not on-demand and carry the event id and the forced flag, which
 * updateButtons sets for positions above 1000.
 */
package com.fennovex.sybelia2015;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

class MainActivityClickListener implements View.OnClickListener {
    final GrandPrixEventViewHolder holder;
    private final Activity activity;
    private final int circuitId;
    private final boolean forced;

    public MainActivityClickListener(GrandPrixEventViewHolder grandPrixEventViewHolder, int eventId,
            Activity activity, boolean forcedType) {
        holder = grandPrixEventViewHolder;
        this.circuitId = eventId;
        this.activity = activity;
        this.forced = forcedType;
    }

    @Override
    public void onClick(View view) {
        Intent intent2 = new Intent(activity, MainActivity.class);
        intent2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent2.putExtra("com.fennovex.sybelia.onDemand", false);
        intent2.putExtra("com.fennovex.sybelia.circuitId", circuitId);
        intent2.putExtra("com.fennovex.sybelia.forced", forced);

        activity.startActivity(intent2);
        activity.finish();
    }
}
