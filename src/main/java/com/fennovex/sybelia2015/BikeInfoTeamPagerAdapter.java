/*
 * Lays out a team's sessions two per page for a ViewPager. getCount halves the session count,
 * rounding up, and instantiateItem inflates one layout per page, filling its first slot from
 * session 2p and its second from session 2p+1. The inflated view is itself the page key that
 * isViewFromObject compares and destroyItem removes.
 */
package com.fennovex.sybelia2015;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenlenex.imageandroidasynchttp.widget.AsyncImageView;
import com.sybelia.model.Session;

class BikeInfoTeamPagerAdapter extends PagerAdapter {

    /**
     * The fragment containing this pager.
     */
    final BikeInfoTeamFragment fragment;

    /**
     * Builds a new pager adapter for the given fragment.
     *
     * @param bikeInfoFragment the fragment containing this pager.
     */
    BikeInfoTeamPagerAdapter(BikeInfoTeamFragment bikeInfoFragment) {
        fragment = bikeInfoFragment;
    }

    @Override
    public Object instantiateItem(ViewGroup collection, int position) {
        View layout = fragment.inflater.inflate(
                R.layout.activity_bike_info_container_item, null
        );

        // getCount never yields a page whose first index is past the end of the list, so session
        // 2p always exists: with 5 sessions the last page is 2 and index 4 is the final session.
        Session session = (Session) fragment.team.getSessions()
                .get(position * 2);
        TextView venueText = (TextView) layout.findViewById(R.id.activity_bike_info_pic_one_name);
        venueText.setText(session.getVenue());

        AsyncImageView sessionImage = (AsyncImageView) layout.findViewById(
                R.id.activity_bike_info_pic_one);
        sessionImage.setProgressBar((ProgressBar) layout.findViewById(R.id.activity_bike_info_pic_one_loading));
        sessionImage.setImageUrl(session.getTime());
        String sessionSource = session.getDate();
        // Only for a non-null, non-empty date string is the info icon made visible, tagged with
        // that string and given a click listener.
        if ((sessionSource != null) && !sessionSource.equals("")) {
            ImageView view = (ImageView) layout.findViewById(R.id.activity_bike_info_pic_one_info);
            view.setVisibility(View.VISIBLE);
            view.setTag(sessionSource);
            view.setOnClickListener(new BikeInfoPhotoClickListener(fragment));
        }

        RelativeLayout sessionContainer = (RelativeLayout) layout.findViewById(R.id.activity_bike_info_pic_two_container);
        // The second slot is filled only when session 2p+1 exists; with 5 sessions page 2 has no
        // index 5, so its second container is hidden.
        if (fragment.team.getSessions().size() > (position * 2) + 1) {
            session = (Session) fragment.team.getSessions().get((position * 2) + 1);

            venueText = (TextView) layout.findViewById(R.id.activity_bike_info_pic_two_name);
            venueText.setText(session.getVenue());

            sessionImage = (AsyncImageView) layout.findViewById(R.id.activity_bike_info_pic_two);
            sessionImage.setProgressBar((ProgressBar) layout.findViewById(R.id.activity_bike_info_pic_two_loading));
            sessionImage.setImageUrl(session.getTime());
            sessionSource = session.getDate();
            if (sessionSource != null && !sessionSource.equals("")) {
                ImageView view = (ImageView) layout.findViewById(R.id.activity_bike_info_pic_two_info);
                view.setVisibility(View.VISIBLE);
                view.setTag(sessionSource);
                view.setOnClickListener(new BikeInfoPhotoClickListener(fragment));
            }
        } else {
            sessionContainer.setVisibility(View.GONE);
        }
        ((ViewPager) collection).addView(layout, 0);

        // Returning the inflated view makes it the page object, matched by identity in
        // isViewFromObject.
        return layout;
    }

    @Override
    public void destroyItem(ViewGroup collection, int position, Object view) {
        ((ViewPager) collection).removeView((View) view);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == ((View) object);
    }

    @Override
    public int getCount() {
        // Rounds up so an odd count still gets a final half page: 5 sessions give ceil(2.5) = 3
        // pages, and a null session list gives 0 pages.
        return (fragment.team.getSessions() == null) ? 0 : (int) Math.ceil(
                fragment.team.getSessions().size() / 2.0);
    }
}
