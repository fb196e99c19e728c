/*
 * Builds a screen of two ViewPagers for one team result, chosen by the TeamId and ChampionshipId
 * intent extras. If the stored result is finished and its note matches the device language code,
 * both adapters are refreshed from the data already held and the placeholder is shown. Otherwise
 * team info is requested for the result's season with a TeamInfoServiceCallback, and the content
 * is shown. StatusViewManager switches between the progress, failure and content views, and its
 * retry listener is a BikeInfoTeamRefreshClickListener.
 */
package com.fennovex.sybelia2015;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.sybelia.model.Round;

public class BikeInfoTeamFragment extends Fragment {
	StatusViewManager teamTabs;
	int teamId;
	int championshipId;
	private BikeInfoPagerAdapter championshipPagerAdapter;
	private BikeInfoTeamPagerAdapter teamPagerAdapter;
	Round team;
	LayoutInflater inflater;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		final View view = inflater.inflate(R.layout.fragment_bike_team,null);
		LinearLayout placeHolder = (LinearLayout) view
				.findViewById(R.id.linear_failure);
		ViewGroup progress = (ViewGroup) view
				.findViewById(R.id.linear_progress);
		teamTabs = new StatusViewManager(this.getActivity(),progress, placeHolder);
		teamTabs.setRetryListener(new BikeInfoTeamRefreshClickListener(this));

		// Missing extras give -1 for both ids.
		this.teamId = getActivity().getIntent().getIntExtra("TeamId", -1);
		this.championshipId = getActivity().getIntent().getIntExtra("ChampionshipId",-1);

		this.team = DataManager.getInstance().findResult(this.teamId,this.championshipId);

		teamPagerAdapter = new BikeInfoTeamPagerAdapter(this);
		((ViewPager) view.findViewById(R.id.team_pager))
				.setAdapter(teamPagerAdapter);

		championshipPagerAdapter = new BikeInfoPagerAdapter(this);
		((ViewPager) view.findViewById(R.id.championship_pager))
				.setAdapter(championshipPagerAdapter);

		if (team.getFinished() && DeviceInfo.getLanguageCode().equals(team.getNote())) {
			this.refreshAdapters();
			teamTabs.showPlaceholder();
		} else {
			DataManager.getInstance().requestTeamInfo(this.getActivity(), team.getSeason(), new TeamInfoServiceCallback(this));
			teamTabs.showContent();
		}

		this.inflater = LayoutInflater.from(getActivity());
		return view;
	}

	/**
	 * Both pagers redraw from their adapters' current data.
	 */
	final void refreshAdapters() {
		teamPagerAdapter.notifyDataSetChanged();
		championshipPagerAdapter.notifyDataSetChanged();
	}
}
