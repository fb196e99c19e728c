/*
 * On a successful news request, joins the messages of finished watchlist entries and shows them in
 * the news text view, but only while it is still empty.
 */
package com.fennovex.sybelia2015;

import android.widget.TextView;

import com.fenlenex.net.GenericCallback;
import com.sybelia.model.Status;

import java.util.ArrayList;

class RiderNamesCallback implements GenericCallback {

	final MainActivity activity;
	RiderNamesCallback(MainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onResult(boolean result, Throwable e, Object data) {
		if (result) {
			ArrayList watchlist = ((DataManager) DataManager.getInstance()).getWatchlist();
			if (watchlist != null) {
				String s = "";
				for (Status status : ((ArrayList<Status>) watchlist)) {
					// Each message gets a leading space; finished entries A and B give " A B".
					s = (status.isFinished() ? (s + " " + status.getMessage()) : s);
				}
				TextView tv = (TextView) activity.findViewById(R.id.news_text_view);
				// Once set, the text stays; later refreshes don't overwrite it.
				if (tv.getText().equals("")) {
					tv.setText(s);
				}
			}
		}
	}

}
