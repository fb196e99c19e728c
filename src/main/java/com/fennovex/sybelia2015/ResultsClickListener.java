/*
 * Opens SessionResultActivity for a session that has results, logging an analytics event first.
 * Unlike the other listeners here, it leaves the current activity running.
 */
package com.fennovex.sybelia2015;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.flurry.android.FlurryAgent;
import com.sybelia.model.Results;
import com.sybelia.model.Session3;

class ResultsClickListener implements View.OnClickListener {
    final GrandPrixEventViewHolder holder;
    private final Session3 session;
    private final Results event;
    private final Activity activity;

    public ResultsClickListener(GrandPrixEventViewHolder grandPrixEventViewHolder,
            Session3 grandPrixEvent, Results eventHeader, Activity activity) {
        holder = grandPrixEventViewHolder;
        session = grandPrixEvent;
        event = eventHeader;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Short names RAC and RAC2 log the race event and QP logs the qualifying event; every
        // other name, RAC1 included, logs the practice event.
        if (session.getShortName().equals("RAC")||session.getShortName().equals("RAC2")) {
            FlurryAgent.logEvent("GP/Event/Race/Results");
        } else if (session.getShortName().equals("QP")) {
            FlurryAgent.logEvent("GP/Event/Qualifying/Results");
        } else {
            FlurryAgent.logEvent("GP/Event/FP/Results");
        }
        Intent sessionResultsIntent = new Intent(activity, SessionResultActivity.class);
        // The championship extra is the session category; the event's rider value goes under both
        // WorldStandingShortName and Gran Prix Short Name, and its team under Gran Prix Name.
        Bundle extras = new Bundle();
        extras.putInt("Championship", session.getCategory());
        extras.putString("WorldStandingShortName", event.getRider());
        extras.putString("Gran Prix Short Name", event.getRider());
        extras.putString("Gran Prix Name", event.getTeam());
        extras.putString("Session", session.getName());
        extras.putString("Session Short Name", session.getShortName());
        extras.putInt("Session id", session.getId());
        sessionResultsIntent.putExtras(extras);
        activity.startActivity(sessionResultsIntent);
    }
}
