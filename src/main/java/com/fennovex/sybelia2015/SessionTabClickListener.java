/*
 * Makes the result and standing toggles act as two exclusive tabs: a click checks the clicked
 * toggle, unchecks the other and shows its content. Only the standings tab logs an analytics
 * event, and clicks on any other view do nothing.
 */
package com.fennovex.sybelia2015;

import android.view.View;

import com.flurry.android.FlurryAgent;

class SessionTabClickListener implements View.OnClickListener {
	final SessionResultActivity activity;
	
	SessionTabClickListener(SessionResultActivity activity) {
		this.activity = activity;		
	}

	@Override
	public void onClick(View v) {
		if (v == activity.resultToggle) {
			activity.resultToggle.setChecked(true);
			activity.standingToggle.setChecked(false);
			activity.showSessionResults();
		} else if (v == activity.standingToggle) {
			FlurryAgent.logEvent("GP/Event/Race/Results/WorldStanding");
			activity.resultToggle.setChecked(false);
			activity.standingToggle.setChecked(true);
			activity.showStandings();
		}
	}

}
