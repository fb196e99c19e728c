/*
 * Loads the raw HTML resource whose id comes from the "Raw Web Resource" extra and displays it in
 * a WebView. Relative links resolve against the app's insideSybeLia asset folder. Orientation is
 * forced to landscape on extra-large screens and portrait elsewhere.
 */
package com.fennovex.sybelia2015;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.LineNumberReader;

public class InsideSybeLiaWebActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (DeviceUtils.isXLargeScreen(this)) {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        else {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        // Must run before setContentView.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);                // hide title

        setContentView(R.layout.inside_sybelia_web);

        // Defaults to 0 when the extra is missing, and that id is passed straight to
        // openRawResource.
        int responseId = getIntent().getIntExtra("Raw Web Resource", 0);

        WebView webView = (WebView)findViewById(R.id.web);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        String content = "";
        InputStream inputStream = getResources().openRawResource(responseId);
        try {

            InputStreamReader inputreader = new InputStreamReader(inputStream, "UTF-8");
            LineNumberReader lineReader = new LineNumberReader(inputreader);
            StringBuilder text = new StringBuilder();
            String line = null;

            // readLine drops line endings and none are added back, so consecutive lines are joined
            // with nothing between them.
            while ((line = lineReader.readLine()) != null) {
                text.append(line);
            }

            // Reached only after a full read; on an IOException the content stays empty and the
            // WebView loads a blank page.
            content = text.toString();
        } catch (IOException e) {
        } finally {
            try {
                // The stream is closed in every case, and an error while closing is ignored.
                inputStream.close();
            } catch (IOException e) {
            }
        }
        // Relative links and images resolve against the insideSybeLia asset folder.
        String baseUrl = "file:///android_asset/insideSybeLia/";
        String encoding = "UTF-8";
        // This is the four-letter text "null" rather than a null reference, used as the history
        // URL.
        String historyUrl = "null";
        String mimeType = "text/html";
        webView.loadDataWithBaseURL(baseUrl, content, mimeType, encoding, historyUrl);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
