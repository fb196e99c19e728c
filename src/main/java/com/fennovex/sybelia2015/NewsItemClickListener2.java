/*
 * Handles a tap on a news row whose position is fixed when the listener is built and indexes the
 * fragment's current newsList. On extra-large screens it asks the parent MediaFragment to show
 * that item's page. On other screens it starts NewsViewerActivity with the article's rendered
 * HTML, its formatted date and its title as extras.
 */
package com.fennovex.sybelia2015;

import android.content.Intent;
import android.view.View;

import com.sybelia.model.NewsItem;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Creates the on-click listener for a news item. 
 *
 */
class NewsItemClickListener2 implements View.OnClickListener {

    private final int position;
    final MediaNewsFragment fragment;

    /**
     * Creates an instance.
     * 
     * @param position
     *            - the position of the corresponding news item in the adapter
     */
    public NewsItemClickListener2(MediaNewsFragment fragment, int position) {
    	this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // Notify Flurry
        com.flurry.android.FlurryAgent.logEvent("Media/News/FS");

        // On tablets the article opens in the parent fragment's pager instead of a new activity;
        // the cast needs the parent to be a MediaFragment.
        if (DeviceUtils.isXLargeScreen(fragment.getActivity())) {
            ((MediaFragment) fragment.getParentFragment())
                            .showPage(position);
        } else {
            // The date pattern comes from resources and uses the default locale, so the date
            // matches the UI language.
            SimpleDateFormat sdf = new SimpleDateFormat(
                    fragment.getResources().getString(R.string.day_month_label_pattern), Locale.getDefault());
            Intent intent = new Intent(fragment.getActivity(), NewsViewerActivity.class);
            intent.putExtra("HTML",
                    MediaNewsFragment.renderArticleHtml((NewsItem) fragment.newsList.get(position), fragment.getResources()));
            // Reads the same list entry as the HTML extra, so all three extras describe one
            // article as long as newsList is not replaced during the click.
            intent.putExtra("date", sdf.format(((NewsItem) fragment.newsList.get(position)).getDate()));
            intent.putExtra("title", ((NewsItem) fragment.newsList.get(position)).getTitle());
            fragment.startActivity(intent);
        }
    }
}
