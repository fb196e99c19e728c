/*
 * Scrolls the fragment's news ListView smoothly back to its first row when clicked. The list is
 * looked up on each click, so the fragment must have its view by then.
 */
package com.fennovex.sybelia2015;

import android.view.View;
import android.widget.ListView;

/**
 * Scrolls the news list to top.
 * 
 */
class NewsScrollToTopListener implements View.OnClickListener {

    final MediaNewsFragment fragment;

    /**
     * Creates an instance.
     */
    NewsScrollToTopListener(MediaNewsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        ((ListView) fragment.getView().findViewById(R.id.newsList))
                .smoothScrollToPosition(0);
    }
}
