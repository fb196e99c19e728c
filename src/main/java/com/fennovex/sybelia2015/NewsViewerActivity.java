/*
 * Shows one news item, with its HTML body, date and title all taken from the launching intent's
 * extras "HTML", "date" and "title". Screen orientation is locked first: landscape on extra-large
 * screens, portrait otherwise.
 */
package com.fennovex.sybelia2015;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.Window;
import android.webkit.WebView;
import android.widget.TextView;

public class NewsViewerActivity extends Activity {


    public NewsViewerActivity() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (DeviceUtils.isXLargeScreen(this)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        // Window features must be requested before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.news_viewer_layout);
        // The launching intent must carry an extras bundle; a missing key yields a null string
        // here.
        String html = getIntent().getExtras().getString("HTML");
        String date = getIntent().getExtras().getString("date");
        String title = getIntent().getExtras().getString("title");

        WebView browser = (WebView) findViewById(R.id.newsDetailWebView);
        TextView dateView = (TextView) findViewById(R.id.newsDetailDate);
        TextView titleView = (TextView) findViewById(R.id.newsDetailTitle);
        dateView.setText(date);
        titleView.setText(title);

        // Overlay scrollbars are drawn over the content, so they take no width from the page.
        browser.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        // Relative links and images in the HTML resolve against the bundled insideSybeLia asset
        // folder.
        browser.loadDataWithBaseURL("file:///android_asset/insideSybeLia/", html, "text/html", "UTF-8", "null");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
