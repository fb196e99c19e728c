/*
 * Handles a click on a news entry at a fixed position. On extra-large screens it moves the
 * fragment to that page. Otherwise it takes the entry from DataManager's getUnassignedSessions
 * list and builds detail HTML from the raw news_details template. It then starts
 * NewsViewerActivity with that HTML, a formatted date and the title.
 */
package com.fennovex.sybelia2015;

import android.content.Intent;
import android.content.res.Resources;
import android.view.View;

import com.sybelia.model.NewsItem;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

class NewsItemClickListener implements View.OnClickListener
{
	final GrandPrixFragment fragment;
	private int position = 0;
    
	NewsItemClickListener(GrandPrixFragment fragment, int position)
    {
        this.fragment = fragment;
        this.position = position;
    }

    public String buildNewsHtml(NewsItem item, Resources resources) {
    	InputStream htmlStream = resources.openRawResource(R.raw.news_details);
    	
    	// If reading fails, the IOException is swallowed and source keeps its initial value. The
    	// placeholder replacements below then run on it unchanged.
    	String source = "";
    	try {
			LineNumberReader lnr = new LineNumberReader(new InputStreamReader(htmlStream, "UTF-8"));
			StringBuilder sb = new StringBuilder();
			String tempStr = null;
			while ((tempStr = lnr.readLine()) != null) {
				// readLine strips line terminators, so the template's lines are joined with no
				// separator between them.
				sb.append(tempStr);
			}
			
			source = sb.toString();
		} catch (IOException e) {
		} finally {
			// The stream is closed in finally whether or not reading succeeded, and a failing
			// close is ignored.
			try {
				htmlStream.close();
			} catch (IOException e) {
			}
		}
    	
    	// Fill the template placeholders with the news item
    	source = source.replace("{{TITLE}}", item.getTitle());
    	source = source.replace("{{SUMMARY}}", item.getSummary());
    	// The description comes with escaped angle brackets. "&lt;p&gt;Hi" becomes "<p
    	// class=\"content\">Hi"; only tags written exactly "<p>" get the class.
    	source = source.replace("{{DESCRIPTION}}", item.getDescription().replace("&lt;", "<").replace("&gt;", ">").replace("<p>", "<p class=\"content\">"));
    	source = source.replace("{{IMG}}", item.getImage());
    	
    	return source;
    }

    public void onClick(View view)
    {
    	if (DeviceUtils.isXLargeScreen(this.fragment.getActivity())) {
        	this.fragment.goToPage(position);
    	}
    	else {
	    	// The date pattern comes from the fl_date_format string resource and is applied in the
	    	// default locale.
	    	SimpleDateFormat formatter = new SimpleDateFormat(this.fragment.getResources().getString(R.string.fl_date_format), Locale.getDefault());
	    	
	    	Intent i = new Intent(this.fragment.getActivity(), NewsViewerActivity.class);
	    	// position must be a valid index into this list. The same element is fetched for the
	    	// HTML, the date and the title.
	    	List newsItems = DataManager.getInstance().getUnassignedSessions();
	    	i.putExtra("HTML", buildNewsHtml((NewsItem) newsItems.get(this.position), this.fragment.getResources()));
	    	i.putExtra("date", formatter.format(((NewsItem) newsItems.get(this.position)).getDate()));
	    	i.putExtra("title", ((NewsItem) newsItems.get(this.position)).getTitle());
	    			
	       	this.fragment.startActivity(i);
    	}
    }
}
