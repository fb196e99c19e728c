/*
 * Builds a team detail screen from a Round that DataManager finds by the team and championship ids
 * in the host activity's intent. onCreateView wires a StatusViewManager, the logo image and the ad
 * slot. It then either asks DataManager for team info through TeamFragmentCallback or fills the
 * screen at once with populateTeamInfo. populateTeamInfo writes a header image, a logo, an
 * optional disclaimer and a grid of group rows into the team table. onDestroyView strips those
 * added rows again. populateTeamInfo reads the logoImg field, so it only works once onCreateView
 * has assigned it.
 */
package com.fennovex.sybelia2015;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fenlenex.imageandroidasynchttp.widget.AsyncImageView;
import com.sybelia.model.Group;
import com.sybelia.model.Round;
import com.sybelia.model.Sponsor;

import java.util.Iterator;
import java.util.List;

public class TeamInfoTeamFragment extends Fragment {
    /**
     * Created in onCreateView around the loading container and the core layout, with a retry
     * handled by TeamFragmentReloadClickListener; set to null again in onDestroyView.
     */
    StatusViewManager LoadingController;

    /**
     * Read from the intent extra "TeamId", or -1 when the extra is absent; together with
     * championshipId it is the key passed to DataManager.findResult.
     */
    int teamId;
    int championshipId;
    /**
     * Found and given its progress bar in onCreateView; populateTeamInfo sets its URL and click
     * tag, and the sponsor loop below only shadows this name with a local variable.
     */
    private AsyncImageView logoImg;

    /**
     * Fills the views under result from competition, then appends rows to the teamtable layout,
     * two cells per row. Groups named "Riders" always come first, whatever their order in
     * getResults().
     */
    void populateTeamInfo(View result, Round competition) {
        String value = "";
        AsyncImageView imgView = (AsyncImageView)result.findViewById(R.id.team_image);
        imgView.setProgressBar((ProgressBar)result.findViewById(R.id.teampic_pro));

        // The title view lives in the host activity's layout, not in this fragment's view, so the
        // fragment must be attached when this runs.
        TextView titletxt = (TextView)getActivity().findViewById(R.id.scrollTypeTextView);
        titletxt.setText(competition.getName());

        // The value from getStartDate is loaded as the header picture's URL. Only when it is
        // non-empty is getEndDate also checked; if that is non-empty too, it shows the play
        // overlay and becomes the image's tag for TeamFragmentImageClickListener.
        value = competition.getStartDate();
        if (value != null && !value.equals("")) {
            imgView.setImageUrl(value);
            value = competition.getEndDate();
            if (value != null && !value.equals("")) {
                result.findViewById(R.id.teampic_videoplay).setVisibility(View.VISIBLE);
                imgView.setTag(value);
                imgView.setOnClickListener(new TeamFragmentImageClickListener(this));
            }
        }
        // The logo URL and the logo's click tag are checked separately, so the click listener is
        // attached whenever getImageUrl is non-empty, even if no logo URL was set.
        value = competition.getUrl();
        if (value != null && !value.equals("")) {
            logoImg.setImageUrl(value);
        }
        value = competition.getImageUrl();
        if (value != null && !value.equals("")) {
            logoImg.setTag(value);
            logoImg.setOnClickListener(new TeamFragmentVideoClickListener(this));
        }

        value = competition.getCircuit();
        if (value != null && !value.equals("")) {
            TextView trackDisclaimer = (TextView)result.findViewById(R.id.trackdisclimer);
            trackDisclaimer.setVisibility(View.VISIBLE);
            // Html.fromHtml turns the markup into styled text, and toString().trim() keeps only
            // its plain characters without leading or trailing whitespace.
            trackDisclaimer.setText(Html.fromHtml(competition.getCircuit()).toString().trim());
        }

        LinearLayout linearLayoutPrincipal = (LinearLayout)result.findViewById(R.id.teamtable);
        LinearLayout.LayoutParams params;
        List<Group> teaminfo_Groups = competition.getResults();
        List<Sponsor> sponsors;
        // This first pass adds only the "Riders" groups, and the second pass below adds all the
        // others, which fixes their order on screen.
        Iterator i$ = teaminfo_Groups.iterator();
        while (i$.hasNext()) {
            Group group = (Group)i$.next();
            if (group.getName().equals("Riders")) {
                View teaminfocatgry = getActivity().getLayoutInflater().inflate(R.layout.row_team_header, null);
                TextView teaminfocatgrytxt = (TextView)teaminfocatgry.findViewById(R.id.heading);
                teaminfocatgrytxt.setText(group.getName());
                linearLayoutPrincipal.addView(teaminfocatgry);

                // A new horizontal row is started whenever the counter is 0, and each cell
                // subtracts 1. For 3 riders the counter goes 0→2→1→0, then 2→1, which gives one
                // full row and one row with a single cell. That lone cell has weight 1 and so
                // takes the full width.
                int columnNumber = 0;
                LinearLayout horizontallayout = null;
                sponsors = group.getEntries();
                Iterator i$1 = sponsors.iterator();
                while (i$1.hasNext()) {
                    Sponsor sponsor = (Sponsor)i$1.next();
                    if (columnNumber == 0) {
                        horizontallayout = new LinearLayout(getActivity());
                        // inflate with a null parent ignores the root element's layout attributes,
                        // so every inflated cell and row gets explicit LayoutParams here and
                        // below.
                        params = new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
                        horizontallayout.setLayoutParams(params);
                        horizontallayout.setGravity(17);
                        linearLayoutPrincipal.addView(horizontallayout);
                        columnNumber = 2;
                    }

                    View teaminfotable_fav = getActivity().getLayoutInflater().inflate(R.layout.row_team_riders, null);
                    params = new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT, 1.0F);
                    teaminfotable_fav.setLayoutParams(params);

                    TextView teambikenumbertxt = (TextView)teaminfotable_fav.findViewById(R.id.fav_bikenumbertxt);
                    teambikenumbertxt.setText(sponsor.getName());

                    AsyncImageView imgView_riderpic = (AsyncImageView)teaminfotable_fav.findViewById(R.id.riderpic);
                    ProgressBar progbar_riderpic_pro = (ProgressBar)teaminfotable_fav.findViewById(R.id.progress);
                    imgView_riderpic.setProgressBar(progbar_riderpic_pro);
                    imgView_riderpic.setImageUrl(sponsor.getLogoUrl());

                    horizontallayout.addView(teaminfotable_fav);
                    columnNumber -=1;
                }
            }
        }

        // Second pass over the same list: every group not named "Riders" gets a header and sponsor
        // rows laid out like the rider rows above.
        i$ = teaminfo_Groups.iterator();
        while (i$.hasNext()) {
            Group group = (Group)i$.next();
            if (!group.getName().equals("Riders")) {
                View teaminfocatgry = getActivity().getLayoutInflater().inflate(R.layout.row_team_header, null);
                TextView teaminfocatgrytxt = (TextView)teaminfocatgry.findViewById(R.id.heading);
                teaminfocatgrytxt.setText(group.getName());
                linearLayoutPrincipal.addView(teaminfocatgry);

                int columnNumber = 0;
                LinearLayout sponsorsLayout = null;
                sponsors = group.getEntries();
                Iterator i$1 = sponsors.iterator();
                while (i$1.hasNext()) {
                    Sponsor sponsor = (Sponsor)i$1.next();
                    LinearLayout teaminfotable_spor;
                    // The first cell of each row and the second cell get different gravity values,
                    // so the two cells of a pair align differently inside their equal-weight
                    // halves.
                    if (columnNumber == 0) {
                        sponsorsLayout = new LinearLayout(getActivity());
                        params = new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.FILL_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
                        sponsorsLayout.setLayoutParams(params);
                        sponsorsLayout.setGravity(17);
                        linearLayoutPrincipal.addView(sponsorsLayout);

                        teaminfotable_spor = (LinearLayout)getActivity().getLayoutInflater().inflate(R.layout.row_team_sponsors, null);
                        params = new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT, 1.0F);
                        teaminfotable_spor.setLayoutParams(params);
                        teaminfotable_spor.setGravity(5);
                        columnNumber = 2;
                    } else {
                        teaminfotable_spor = (LinearLayout)getActivity().getLayoutInflater().inflate(R.layout.row_team_sponsors, null);
                        params = new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT, 1.0F);
                        teaminfotable_spor.setLayoutParams(params);
                        teaminfotable_spor.setGravity(3);
                    }

                    TextView sponsorTxt = (TextView)teaminfotable_spor.findViewById(R.id.teamsponsorName);
                    sponsorTxt.setText(sponsor.getName());

                    TextView onlineStoryTxt = (TextView)teaminfotable_spor.findViewById(R.id.onlinestory);
                    onlineStoryTxt.setText(sponsor.getUrl());

                    // This local variable hides the logoImg field inside the loop; the field keeps
                    // pointing at the header logo.
                    AsyncImageView logoImg = (AsyncImageView)teaminfotable_spor.findViewById(R.id.riderpic);
                    logoImg.setImageUrl(sponsor.getLogoUrl());

                    sponsorsLayout.addView(teaminfotable_spor);
                    columnNumber -=1;
                }

                // The counter is 1 only when the group has an odd number of entries, for example 3
                // entries ending on a single-cell row. An inflated sponsor cell with no data then
                // takes the second half, so the last sponsor stays half width. With 0 or 2 entries
                // the counter ends at 0 and nothing is added.
                if (columnNumber == 1) {
                    LinearLayout emptySpace = (LinearLayout)getActivity().getLayoutInflater().inflate(R.layout.row_team_sponsors, null);
                    params = new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT, 1.0F);
                    emptySpace.setLayoutParams(params);
                    emptySpace.setGravity(3);
                    sponsorsLayout.addView(emptySpace);
                }
            }
        }

        return;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the returned view is attached by the fragment manager, not
        // here.
        View result = inflater.inflate(R.layout.fragment_team, null);
        LinearLayout coreLayout = (LinearLayout)result.findViewById(R.id.core);
        LoadingController = new StatusViewManager(getActivity(), (ViewGroup)result.findViewById(R.id.loading), coreLayout);
        LoadingController.setRetryListener(new TeamFragmentReloadClickListener(this));

        logoImg = (AsyncImageView)result.findViewById(R.id.logo);
        logoImg.setProgressBar((ProgressBar)result.findViewById(R.id.logopic_pro));

        teamId = getActivity().getIntent().getIntExtra("TeamId", -1);
        championshipId = getActivity().getIntent().getIntExtra("ChampionshipId", -1);

        // The Round is looked up from the cached data before any network request, and the ad frame
        // is hidden for this screen.
        Round competition = DataManager.getInstance().findResult(teamId, championshipId);
        ((FrameLayout)result.findViewById(R.id.AdFragmentTag)).setVisibility(View.GONE);

        // The cached Round is used directly only when it is finished and its note equals the
        // device language code. For example, a note of "en" on a device whose code is "de"
        // triggers a new request. In that case showContent is called while the request is pending,
        // and showPlaceholder is called after a local fill.
        if (!competition.getFinished() || !DeviceInfo.getLanguageCode().equals(competition.getNote())) {
            DataManager.getInstance().requestTeamInfo(getActivity(), competition.getSeason(), new TeamFragmentCallback(this));
            LoadingController.showContent();
        } else {
            populateTeamInfo(result, competition);
            LoadingController.showPlaceholder();
        }

        return result;
    }

    @Override
    public void onDestroyView() {
        // Every child of the team table after the first is removed, last one first, so only the
        // first child of the table is left when the view is released.
        LoadingController = null;
        LinearLayout linearLayoutPrincipal = (LinearLayout)getView().findViewById(R.id.teamtable);
        while (linearLayoutPrincipal.getChildCount() > 1) {
            linearLayoutPrincipal.removeViewAt(linearLayoutPrincipal.getChildCount() - 1);
        }

        super.onDestroyView();
    }
}
