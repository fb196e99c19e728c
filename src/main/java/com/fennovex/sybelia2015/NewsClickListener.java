/*
 * Click handler for a home news item. On extra-large screens it shows the item in the fragment's
 * overlay; elsewhere it builds an HTML page from a raw template and opens it in the news viewer
 * with the formatted date and title. The item's index is read from its number frame's
 * drawing-cache background color and used as a position in the NewsItem list from
 * getUnassignedSessions.
 */
package com.fennovex.sybelia2015;

import android.content.Intent;
import android.content.res.Resources;
import android.view.View;
import android.widget.FrameLayout;

import com.sybelia.model.NewsItem;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

class NewsClickListener implements View.OnClickListener {
    final HomeFragment fragment;

    NewsClickListener(HomeFragment fragment){this.fragment = fragment;}

    /**
     * Reads the template line by line, joining lines with no separator, then fills the {{TITLE}},
     * {{SUMMARY}}, {{DESCRIPTION}} and {{IMG}} placeholders. If reading fails the content stays
     * empty, so the result is an empty string.
     */
    public String buildNewsHtml(NewsItem item, Resources resources) {
        InputStream raw = resources.openRawResource(R.raw.html_news);
        String content = "";
        try {
            LineNumberReader reader = new LineNumberReader(new InputStreamReader(raw, "UTF-8"));
            StringBuilder builder = new StringBuilder();
            while (true) {
                String line = reader.readLine();
                if (line == null)
                    break;
                builder.append(line);
            }
            content = builder.toString();
        } catch (IOException ioe) {
        } finally {
            try {
                raw.close();
            } catch (IOException ignored) {
            }
        }

        content = content.replace("{{TITLE}}", item.getTitle());
        content = content.replace("{{SUMMARY}}", item.getSummary());
        // The description is unescaped from &lt; and &gt; so its markup renders, and each bare <p>
        // tag gets the content class; a <p> tag with attributes is left as it is.
        content = content.replace("{{DESCRIPTION}}", item.getDescription().replace("&lt;", "<").replace("&gt;", ">").replace("<p>", "<p class=\"content\">"));
        return content.replace("{{IMG}}", item.getImageUrl());
    }

    @Override
    public void onClick(View v) {
        int index = ((FrameLayout) v.findViewById(R.id.home_news_number)).getDrawingCacheBackgroundColor();
        if (DeviceUtils.isXLargeScreen(fragment.getActivity())) {
            // Tablets show the news item in an overlay
            fragment.showOverlay(index);
        } else {
            SimpleDateFormat postFormatter = new SimpleDateFormat(fragment.getResources().getString(R.string.date_format_mmm_dd_yyyy), Locale.getDefault());
            Intent intent = new Intent(fragment.getActivity(), NewsViewerActivity.class);
            List<NewsItem> list = DataManager.getInstance().getUnassignedSessions();
            intent.putExtra("HTML", buildNewsHtml(list.get(index), fragment.getResources()));
            intent.putExtra("date", postFormatter.format(list.get(index).getDate()));
            intent.putExtra("title", list.get(index).getTitle());
            fragment.startActivity(intent);
        }
    }
}
