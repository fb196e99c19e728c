package com.fennovex.sybelia2015;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A fragment pager adapter that provides the news cards. This implementation
 * overrides {@link NewsPagerAdapter#getItemPosition(Object)} in order to force a
 * complete refresh of the pager after data has been updated.
 */
public class NewsPagerAdapter extends FragmentPagerAdapter {

    /**
     * A reference to the {@link Context} creating this adapter.
     */
    private Context           context;

    /**
     * A reference to the current news.
     */
    private ArrayList news;

    /**
     * Creates a new pager adapter for the given fragment.
     *
     * @param newsFragment the {@link Fragment} containing this pager.
     */
    public NewsPagerAdapter(Fragment newsFragment) {
        super(newsFragment.getChildFragmentManager());
        context = newsFragment.getActivity();
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager drop and rebuild every page on notifyDataSetChanged, so
        // new news replaces the old cards.
        return POSITION_NONE;
    }

    @Override
    public Fragment getItem(int position) {
        if (news == null) {
            return null;
        }
        // Each page receives only its position under NewsPosition, not the news item itself.
        Bundle args = new Bundle();
        args.putInt("NewsPosition", position);
        return Fragment
                .instantiate(context, NewsPopupFragment.class.getName(), args);
    }

    /**
     * Sets the news to be shown by this pager adapter.
     *
     * @param items the list of news items that will be shown in the pager.
     */
    public void setNews(List items) {
        // The list must be an ArrayList or the cast throws. It is kept by reference, not copied.
        news = (ArrayList) items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if (news == null) {
            return 0;
        }
        return news.size();
    }
}
