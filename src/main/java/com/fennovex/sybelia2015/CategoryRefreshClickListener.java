/*
 * Handles a refresh tap on a category standings fragment by requesting world standings through
 * DataManager and then switching the fragment to its loading state.
 */
package com.fennovex.sybelia2015;

import android.view.View;

import com.sybelia.model.Results;

class CategoryRefreshClickListener implements View.OnClickListener {
	final WorldStandingCategoryFragment fragment;
	
	CategoryRefreshClickListener(WorldStandingCategoryFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View v) {
		Results results = DataManager.getInstance().findRiderByName(fragment.grandPrixShortName);
		// Asks for RAC only when results were found and they report no RAC2 for this championship;
		// otherwise, including a null lookup, it asks for RAC2.
		String sessionShortName = results != null && !results.hasRac2(fragment.championship) ? "RAC" : "RAC2";
		DataManager.getInstance().requestWorldStanding(fragment.getActivity(), DataManager.categoryName(fragment.championship),
				fragment.grandPrixShortName, sessionShortName, new CategoryTablesCallback(fragment));
		fragment.setLoadingState(true);
	}
}
