/*
 * Opens MainActivity in on-demand mode for a finished session and closes the current activity,
 * passing the data URL, the session category, the event id and the sound URL as extras.
 */
package com.fennovex.sybelia2015;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

class OnDemandClickListener implements View.OnClickListener {
    final GrandPrixEventViewHolder holder;
    private final Activity activity;
    private final String soundUrl;
    private final boolean forcedFlag;
    private int circuitId;
    private int category;
    private String dataUrl;

    public OnDemandClickListener(GrandPrixEventViewHolder grandPrixEventViewHolder, int eventId,
            int categoryId, int index, int session, Activity activity, String soundUrl) {
        holder = grandPrixEventViewHolder;
        this.circuitId = eventId;
        this.category = index;
        // The URL ends in sort order, category and session id, in that order, because
        // updateButtons passes position, category and id into the categoryId, index and session
        // parameters; for example, position 5, category 3 and id 42 give the fixed base followed
        // by 5/3/42.
        this.dataUrl =
                "http://appdata.example/ACCESS_KEY_PLACEHOLDER/od_files/2015/"
                        + categoryId + "/" + index + "/" + session;
        this.activity = activity;
        this.soundUrl = soundUrl;
        this.forcedFlag = categoryId>1000;
    }


    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("com.fennovex.sybelia.onDemand", true);
        intent.putExtra("com.fennovex.sybelia.dataUrl", dataUrl);
        intent.putExtra("com.fennovex.sybelia.category", category);
        intent.putExtra("com.fennovex.sybelia.circuitId", circuitId);
        intent.putExtra("com.fennovex.sybelia.soundUrl", soundUrl);

        activity.startActivity(intent);
        activity.finish();
    }
}
