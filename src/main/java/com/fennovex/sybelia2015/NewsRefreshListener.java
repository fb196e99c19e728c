package com.fennovex.sybelia2015;

import android.view.View;

/**
 * Refreshes the news list.
 * 
 */
class NewsRefreshListener implements View.OnClickListener {

    final MediaNewsFragment fragment;

    NewsRefreshListener(MediaNewsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // Refresh the news list the fragment shows: the latest, or the selected grand prix's
        if (fragment.latestOnly) {
            DataManager.getInstance().requestNewsList(fragment.getActivity(), new NewsLoadCallback(fragment));
        } else {
            DataManager.getInstance().requestNews(fragment.getActivity(), fragment.selectedIndex, new NewsLoadCallback(fragment));
        }

        // The loading state shows at once; NewsLoadCallback later swaps in the list or a message.
        fragment.statusViewManager.showContent();
    }
}
