/*
 * Supplies one ViewPager page per session of the fragment's team, building each page from a layout
 * whose setup and results sections are filled with label/value rows from the session. The page
 * count and each page's data are read from fragment.team each time they are needed, so the adapter
 * keeps no copy of the sessions. A null session list gives zero pages. Each page view is added to
 * the pager in instantiateItem and returned as its own key object, so isViewFromObject compares by
 * identity and destroyItem removes that same view.
 */
package com.fennovex.sybelia2015;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sybelia.model.KeyValue;
import com.sybelia.model.Session;

import java.util.List;

/**
 * Shows the information related to the team's bike.
 * 
 */
class BikeInfoPagerAdapter extends PagerAdapter {

    /**
     * Owning fragment that supplies the team data, the layout inflater and the activity used for
     * the screen-size check.
     */
    final BikeInfoTeamFragment fragment;

    BikeInfoPagerAdapter(BikeInfoTeamFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int getCount() {
        // A null session list yields an empty pager instead of a NullPointerException; an empty
        // list also yields zero.
        if (fragment.team.getSessions() == null) {
            return 0;
        }

        return fragment.team.getSessions().size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as the key, so reference equality
        // identifies the page.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Inflated without a parent; the view is attached to the pager only at the end of this
        // method.
        View view = fragment.inflater.inflate(R.layout.bike_info_team, null);
        // The session list is raw, hence the cast; ViewPager only asks for positions below
        // getCount, so the index is in range.
        Session session = (Session) fragment.team.getSessions().get(position);
        LinearLayout setupLayout, resultLayout;
        // Extra-large screens use a different pair of containers in the same layout; both sections
        // come from the same pair so setup and results stay in matching places.
        if (DeviceUtils.isXLargeScreen(fragment.getActivity())) {
            setupLayout = (LinearLayout) view.findViewById(R.id.setup_layout_tablet);
            resultLayout = (LinearLayout) view.findViewById(R.id.result_layout_tablet);
        } else {
            setupLayout = (LinearLayout) view.findViewById(R.id.setup_layout);
            resultLayout = (LinearLayout) view.findViewById(R.id.result_layout);
        }
        // Clears any children the layout already holds, so only the rows built below appear.
        setupLayout.removeAllViews();
        resultLayout.removeAllViews();

        /************* Setup ********************/
        if (session.getLaps().size() > 0) {
            // Visible
            setupLayout.setVisibility(View.VISIBLE);
            // Add the title
            TextView title = (TextView) fragment.inflater.inflate(R.layout.bike_info_new_group_header, null);
            // The setup group appears only when the session has at least one lap entry: a header,
            // then a session-title row, then one row per lap key/value pair.
            title.setText(R.string.bike_info_setup);
            setupLayout.addView(title);
            // Session title
            View laps = fragment.inflater.inflate(R.layout.bike_info_new_row, null);
            TextView fp = (TextView) laps.findViewById(R.id.label);
            fp.setText(R.string.bike_info_session);
            TextView fpNumber = (TextView) laps.findViewById(R.id.value);
            // The leading space keeps the title from touching the label text in the same row.
            fpNumber.setText(" " + session.getTitle());
            setupLayout.addView(laps);
            // Add the values
            for (KeyValue keyValue : (List<KeyValue>) session.getLaps()) {
                View keyValueView = fragment.inflater.inflate(R.layout.bike_info_new_row, null);
                TextView keyLabel = (TextView) keyValueView.findViewById(R.id.label);
                // Every key gets ": " appended, so a pair with key "Gear" and value "6" shows as
                // "Gear: " beside "6".
                keyLabel.setText(keyValue.getKey() + ": ");
                TextView fpTime = (TextView) keyValueView.findViewById(R.id.value);
                fpTime.setText(keyValue.getValue());
                setupLayout.addView(keyValueView);
            }
        } else {
            // Not visible
            setupLayout.setVisibility(View.GONE);
        }

        /************* Results ********************/
        if ((session.getSectors().size() == 0) && (session.getFlags().size() == 0)) {
            // Not visible
            resultLayout.setVisibility(View.GONE);
        } else {
            // Visible
            resultLayout.setVisibility(View.VISIBLE);

            /************* Sectors ********************/
            if (session.getSectors().size() > 0) {
                // Add the title
                TextView title = (TextView) fragment.inflater.inflate(R.layout.bike_info_new_group_header, null);
                // The results container is visible when sectors or flags are non-empty, and each
                // group adds its header only if it has entries, so a session with flags but no
                // sectors shows only the flag group.
                title.setText(R.string.bike_info_sectors);
                resultLayout.addView(title);
                // Add the values
                for (KeyValue keyValue : (List<KeyValue>) session.getSectors()) {
                    View keyValueView = fragment.inflater.inflate(R.layout.bike_info_new_row, null);
                    TextView keyLabel = (TextView) keyValueView.findViewById(R.id.label);
                    keyLabel.setText(keyValue.getKey() + ": ");
                    TextView fpTime = (TextView) keyValueView.findViewById(R.id.value);
                    fpTime.setText(keyValue.getValue());
                    resultLayout.addView(keyValueView);
                }
            }
            /************* Flags ********************/
            if (session.getFlags().size() > 0) {
                // Add the title
                TextView title = (TextView) fragment.inflater.inflate(R.layout.bike_info_new_group_header, null);
                // Flag rows are added after the sector rows, so flags always sit below sectors in
                // the results container.
                title.setText(R.string.bike_info_flag);
                resultLayout.addView(title);
                // Add the values
                for (KeyValue keyValue : (List<KeyValue>) session.getFlags()) {
                    View keyValueView = fragment.inflater.inflate(R.layout.bike_info_new_row, null);
                    TextView keyLabel = (TextView) keyValueView.findViewById(R.id.label);
                    keyLabel.setText(keyValue.getKey() + ": ");
                    TextView fpTime = (TextView) keyValueView.findViewById(R.id.value);
                    fpTime.setText(keyValue.getValue());
                    resultLayout.addView(keyValueView);
                }
            }
        }

        ViewPager pager = (ViewPager) container;
        // The index only sets the child order inside the pager; ViewPager positions pages from its
        // own item records.
        pager.addView(view, 0);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes exactly the view added in instantiateItem, which is the object passed back here.
        ViewPager pager = (ViewPager) container;
        View view = (View) object;
        pager.removeView(view);
    }
}
