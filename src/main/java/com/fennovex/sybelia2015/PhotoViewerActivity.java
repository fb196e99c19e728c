/*
 * Shows one photo full screen: the progress bar is bound to the AsyncTouchImageView, which then
 * loads the image from the intent's "URL" extra.
 */
package com.fennovex.sybelia2015;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.widget.ProgressBar;

import com.sybelia.control.AsyncTouchImageView;

public class PhotoViewerActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.image_detail);
        AsyncTouchImageView imageView = (AsyncTouchImageView) findViewById(R.id.photoDetailView);

        ProgressBar progress = (ProgressBar) findViewById(R.id.photoDetailProgress);
        imageView.setProgressBar(progress);

        String url = getIntent().getStringExtra("URL");
        // A null or empty URL leaves the view with no image requested.
        if (url != null && !url.equals("")) {
            imageView.setImageUrl(url);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
