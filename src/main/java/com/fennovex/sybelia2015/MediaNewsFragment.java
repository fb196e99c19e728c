/*
 * Shows a list of news items, taken either from the latest-news list or from the list for one
 * selected entry. The data comes from DataManager caches and is fetched through requestNewsList or
 * requestNews with a NewsLoadCallback. latestOnly and selectedIndex choose the source. The parent
 * MediaFragment calls loadNews, which uses cached data when it is non-empty (also passing it to
 * the parent's pager on extra-large screens) and otherwise requests it. renderArticleHtml fills an
 * HTML template with one item's fields.
 */
package com.fennovex.sybelia2015;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.flurry.android.FlurryAgent;
import com.sybelia.model.NewsItem;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.util.List;

public class MediaNewsFragment extends Fragment {

    List newsList;
    /**
     * Defaults select the latest-news source. selectedIndex is used only when latestOnly is false.
     */
    boolean latestOnly = true;
    int selectedIndex = 1;
    /**
     * Created in onCreateView. loadNews calls it when no cached data exists, so loadNews needs the
     * view to be built first.
     */
    StatusViewManager statusViewManager;

    /**
     * Reads the tmpl_news raw resource line by line. readLine drops the line breaks, so the lines
     * are joined with no separator. If reading fails, newsHtml stays empty and an empty string is
     * returned.
     */
    public static String renderArticleHtml(NewsItem item, Resources resources) {
        InputStream rawResource = resources.openRawResource(R.raw.tmpl_news);
        String newsHtml = "";

        try {
            LineNumberReader reader = new LineNumberReader(new InputStreamReader(rawResource, "UTF-8"));
            String line;
            StringBuilder builder = new StringBuilder();
            while ((line = reader.readLine()) != null) {
                builder.append(line);
            }
            newsHtml = builder.toString();
        } catch (IOException ignored) {
        } finally {
            try {
                rawResource.close();
            } catch (IOException ignoredClose) {
            }
        }

        String articleTitle = TextUtils.htmlEncode(item.getTitle());
        String articleSummary = TextUtils.htmlEncode(item.getSummary());
        // Title, summary and image URL are HTML-escaped. The description is not: &lt; and &gt; are
        // turned back into tags, and every <p> gains class "content", so it is inserted as markup.
        String articleDescription = item.getDescription().replace("&lt;", "<").replace("&gt;", ">").replace("<p>", "<p class=\"content\">");
        String articleImageUrl = TextUtils.htmlEncode(item.getImageUrl());

        // String.replace substitutes every occurrence of each placeholder, not just the first.
        newsHtml = newsHtml.replace("{{TITLE}}", articleTitle)
                .replace("{{SUMMARY}}", articleSummary)
                .replace("{{DESCRIPTION}}", articleDescription)
                .replace("{{IMG}}", articleImageUrl);
        return newsHtml;
    }

    /**
     * Does nothing once the view is gone. Each call installs a fresh MediaNewsAdapter.
     */
    final void populateList() {

        View v = getView();
        if (v == null)
            return;

        ListView listView = (ListView) v.findViewById(R.id.newsList);
        listView.setAdapter(new MediaNewsAdapter(this));

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_media_news,
                null);

        statusViewManager = new StatusViewManager(getActivity(), 
        		(ViewGroup)rootView.findViewById(R.id.containerMediaNews), 
        		rootView.findViewById(R.id.newsList));
        
        statusViewManager.setRetryListener(new NewsRefreshListener(this));
                
        // Shows cached data right away and always requests a refresh for the chosen source.
        if (latestOnly) {
            newsList = DataManager.getInstance().getUnassignedSessions();
            DataManager.getInstance().requestNewsList(getActivity(), new NewsLoadCallback(this));
        	statusViewManager.showContent();
        } else {
            newsList = DataManager.getInstance().getSessionsFor(selectedIndex);
            DataManager.getInstance().requestNews(getActivity(), selectedIndex, new NewsLoadCallback(this));
        	statusViewManager.showContent();
        }

        // Only extra-large screens wire the refresh button.
        if (DeviceUtils.isXLargeScreen((Context) getActivity())) {
            View.OnClickListener refreshListener = new NewsRefreshListener(this);
            View refreshButton = rootView.findViewById(R.id.buttonRefresh);
            refreshButton.setOnClickListener(refreshListener);
        }

        return rootView;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Starts an analytics session for the activity; onDetach ends it.
        FlurryAgent.onStartSession(getActivity(), "YOUR_FLURRY_API_KEY");

    }

    /**
     * id is stored only when latest is false. For example, loadNews(false, 7) sets selectedIndex
     * to 7 and reads getSessionsFor(7). If that list is non-empty, it passes the list and 7 to
     * refreshPages and fills the list view; if it is null or empty, it requests news for 7.
     * loadNews(true, x) ignores x and passes -1.
     */
    public void loadNews(boolean latest, int id) {

        latestOnly = latest;
        if (!latestOnly) {
            selectedIndex = id;
        }

        if (latestOnly) {

            newsList = DataManager.getInstance().getUnassignedSessions();

            if (newsList != null && newsList.size() != 0) {

                if (DeviceUtils.isXLargeScreen((Context) getActivity())) {
                    ((MediaFragment) getParentFragment()).refreshPages(newsList, -1);
                }
                populateList();
            } else {
                DataManager.getInstance().requestNewsList(getActivity(), new NewsLoadCallback(this));
            	statusViewManager.showContent();
            }
        } else {

            newsList = DataManager.getInstance().getSessionsFor(selectedIndex);
            if (newsList != null && newsList.size() != 0) {

                if (DeviceUtils.isXLargeScreen((Context) getActivity())) {
                    ((MediaFragment) getParentFragment()).refreshPages(newsList, selectedIndex);
                }
                populateList();
            } else {
                DataManager.getInstance().requestNews(getActivity(), selectedIndex, new NewsLoadCallback(this));
            	statusViewManager.showContent();
            }
        }
    }

    @Override
    public void onDetach() {
        // Ends the analytics session before the fragment is detached.
        FlurryAgent.onEndSession(getActivity());
        super.onDetach();
    }
}
