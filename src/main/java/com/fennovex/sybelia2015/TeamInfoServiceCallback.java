/*
 * Callback for the team info request sent by BikeInfoTeamRefreshClickListener. A failure is
 * reported through DataManager.sendDebugInfo and shown as a message in the team tabs. A success
 * loads the team from DataManager, refreshes the fragment's adapters and switches the tabs to
 * their placeholder.
 */
package com.fennovex.sybelia2015;

import com.fenlenex.net.GenericCallback;
import com.sybelia.parser.ParserException;

class TeamInfoServiceCallback implements GenericCallback {
	final BikeInfoTeamFragment fragment;
	TeamInfoServiceCallback(BikeInfoTeamFragment f) {
		super();
		fragment = f;
	}

	@Override
	public void onResult(boolean success, Throwable throwable, Object data) {
		// Update the UI with any content
		if (fragment.getActivity() == null || fragment.getActivity().isFinishing())
		  return; // nothing to do

		if (!success) {
		  // A ParserException is reported with its inner error and shown as cannot-connect with
		  // true; any other throwable, including null, is reported as it is and shown as the
		  // default error with false.
		  if (throwable instanceof ParserException) {
		    ParserException pe = (ParserException)throwable;
		    DataManager.getInstance().sendDebugInfo(SybeLiaApplication.getAppContext(), DataManager.exceptionToJson(pe.getError(),"Platform error in teaminfo service.", "BikeInfoTeamFragment"),null);
		    fragment.teamTabs.showMessage(fragment.getResources().getString(R.string.error_cannotconnect), true);
		  } else {
		    DataManager.getInstance().sendDebugInfo(SybeLiaApplication.getAppContext(), DataManager.exceptionToJson(throwable,"Unknown (probably connection) error in teaminfo service.", "BikeInfoTeamFragment"),null);
		    fragment.teamTabs.showMessage(fragment.getResources().getString(R.string.default_error), false);
		  }
		} else { // no error
		  // Load team information
		  fragment.team = DataManager.getInstance().findResult(fragment.teamId, fragment.championshipId);
		  fragment.refreshAdapters();
		  fragment.teamTabs.showPlaceholder();
		}		
	}
}
