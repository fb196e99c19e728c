package com.fennovex.sybelia2015;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fenlenex.imageandroidasynchttp.widget.AsyncImageView;
import com.sybelia.model.NewsItem;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.io.Reader;
import java.io.UnsupportedEncodingException;

public class NewsPopupFragment extends Fragment {
	/**
	 * This is static and shared by all popups. It stays -1 until set, and it is passed to getNews
	 * as the event id.
	 */
	private static int selectedPosition = -1;

	public static void setSelectedPosition(int position) {
		selectedPosition = position;
	}

	PopupDismissListener host;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.news_popup, null);

		// Databind controls to the news items
		bindNews(getArguments().getInt("NewsPosition"), selectedPosition, view);

		return view;
	}

	/**
	 * Returns an empty string if the template cannot be read.
	 */
	public String buildHtml(NewsItem News, Resources res) {
		// Get the html template to use to display the news
		InputStream raw = res.openRawResource(R.raw.document);
		String rawText = "";

		// Read it
		try {
			Reader rd = new InputStreamReader(raw, "UTF-8");
			LineNumberReader lnrd = new LineNumberReader(rd);
			StringBuilder sb = new StringBuilder();
			String line;
			// readLine strips line endings, so the template lines are joined without newlines.
			while ((line = lnrd.readLine()) != null) {
				sb.append(line);
			}
			rawText = sb.toString();
		}
		catch (UnsupportedEncodingException e) {
			// Ignored, the template stays empty
		}
		catch (IOException e) {
			// Ignored, the template stays empty
		}
		finally {
			try {
				raw.close();
			}
			catch (IOException e) {
				// Ignored
			}
		}

		// Unescaping comes first so that escaped paragraphs also get the class. For example,
		// "&lt;p&gt;Hi" becomes "<p>Hi", then "<p class=\"content\">Hi". The template must contain
		// {{DESCRIPTION}}.
		rawText = rawText.replace("{{DESCRIPTION}}", News.getDescription().replace("&lt;", "<").replace("&gt;", ">").replace("<p>", "<p class=\"content\">"));

		return rawText;
	}

	/**
	 * newsItemPosition must be a valid index in the news list for eventId. The asset base URL
	 * resolves relative links in the HTML against the app's insideSybeLia assets. Colour 0 makes
	 * the web view fully transparent, and it is rendered in software on API 11 and newer.
	 */
	public void bindNews(int newsItemPosition, int eventId, View view) {
		// Get the selected news
		NewsItem newsItem = (NewsItem) DataManager.getInstance().getSessionsFor(eventId).get(newsItemPosition);

		// Set the behavior of the close button
		view.findViewById(R.id.news_popup_bottom_bar).setOnClickListener(new NewsPopupClickListener(this));

		// Set the title
		((TextView) view.findViewById(R.id.news_popup_title)).setText(newsItem.getTitle());

		// Set the date
		((TextView) view.findViewById(R.id.news_popup_date)).setText(newsItem.getDate().toString());

		// Set the intro
		((TextView) view.findViewById(R.id.news_popup_intro)).setText(DeviceUtils.trimTrailingWhitespace(Html.fromHtml(newsItem.getIntro()).toString()));

		// Look for the web control
		WebView wv = (WebView) view.findViewById(R.id.news_popup_content);

		// Indicate it should never use cache
		wv.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

		// Set the text
		wv.loadDataWithBaseURL("file:///android_asset/insideSybeLia/", buildHtml(newsItem, getResources()), "text/html", "UTF-8", "null");

		// Set the behavior of the control
		wv.setWebViewClient(new NewsWebViewClient(this));

		// Set it background transparent
		wv.setBackgroundColor(0);

		// If we're running API 11 or newer
		if (Build.VERSION.SDK_INT >= 11) {
			// Render the web view in software
			wv.setLayerType(WebView.LAYER_TYPE_SOFTWARE, null);
		}

		// Get the thumbnail
		AsyncImageView article_image = (AsyncImageView) view.findViewById(R.id.news_popup_header_thumbnail);

		// Get the progressbar
		article_image.setProgressBar((ProgressBar) view.findViewById(R.id.news_popup_header_pb));

		// Set the image to display to this
		article_image.setImageUrl(newsItem.getImageUrl());
	}

	/**
	 * The host activity must implement PopupDismissListener, or the cast throws
	 * ClassCastException.
	 */
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

		// Save the host
		host = (PopupDismissListener) activity;
	}
}
