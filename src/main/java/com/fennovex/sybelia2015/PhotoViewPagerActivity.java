/*
 * Full-screen photo browser with three linked parts: a ViewPager shows the pictures, a single-row
 * thumbnail strip (a GridView inside a HorizontalScrollView) follows the current one, and a
 * caption view shows its highlights text. onCreate picks the photo list from DataManager by the
 * intent flags and hands the same list to the pager adapter and the thumbnail adapter. It then
 * sizes the grid to one thumbnail-wide column per photo and scrolls to and highlights the starting
 * page. Gesture, item-click and page-change listeners are each given this activity, and every
 * touch passes through the gesture detector first.
 */
package com.fennovex.sybelia2015;

import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.GestureDetectorCompat;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sybelia.model.Links;

import java.util.List;

public class PhotoViewPagerActivity extends FragmentActivity {

    /**
     * Created in onCreate; until then dispatchTouchEvent drops every touch.
     */
    private GestureDetectorCompat gestureDetector;

    ViewPager viewPager;

    private PhotoViewerPagerAdapter pagerAdapter;

    GridView thumbnailGrid;

    HorizontalScrollView thumbnailScroll;

    TextView captionView;

    /**
     * Display height in pixels less 110 dp, set in onCreate.
     */
    int pagerHeight;

    /**
     * Raw list of Links entries shared by pager and thumbnails; null until setPhotos runs.
     */
    List photos;

    /**
     * Declared width of one thumbnail, read in onCreate; -1 before that.
     */
    int thumbnailWidth = -1;

    /**
     * Index of the page shown; drives strip scrolling and highlighting on rotation.
     */
    int currentPosition = 0;

    private int displayHeight;

    /**
     * Paints the frame of child pos orange and every other child's frame black. Only children the
     * grid has already created are touched, so with none the call changes nothing.
     */
    void highlightThumbnail(int pos) {
        int size = thumbnailGrid.getChildCount();
        Log.e("marcathumb", "size: " + size + " position: " + pos);
        for (int i = 0; i < size; i++) {
            ViewGroup aux = (ViewGroup) thumbnailGrid.getChildAt(i);
            if (aux != null) {
                if (pos == i) {
                    FrameLayout frame = (FrameLayout) aux.findViewById(R.id.thumbnailLayout);
                    ColorDrawable colorDrawable = new ColorDrawable(getResources().getColor(R.color.orange));
                    frame.setBackgroundDrawable(colorDrawable);
                } else {
                    FrameLayout frame = (FrameLayout) aux.findViewById(R.id.thumbnailLayout);
                    ColorDrawable colorDrawable = new ColorDrawable(Color.BLACK);
                    frame.setBackgroundDrawable(colorDrawable);
                }
            }
        }
    }

    /**
     * pagerAdapter must already exist, so call this only after onCreate has created it.
     */
    public void setPhotos(List links) {
        this.pagerAdapter.setItems(links);
        photos = links;
    }

    public PhotoViewPagerActivity() {

    }

    /**
     * A touch the gesture detector consumes never reaches the views; otherwise normal dispatch
     * runs.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (gestureDetector == null) {
            return false;
        }
        // Be sure to call the superclass implementation
        return gestureDetector.onTouchEvent(event) || super.dispatchTouchEvent(event);
    }

    /**
     * Recenters the strip after rotation, with column width = grid width / photo count. Example:
     * grid 1000 px, 10 photos, scroll 400 px, thumbnail 100 px, position 5: portrait scrolls to
     * 6*100-200+50 = 450, landscape to 4*100-200+50 = 250.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // This guard also keeps photos.size() from being a zero divisor below.
        if (photos == null || photos.isEmpty()) {
            return;
        }
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            thumbnailScroll.smoothScrollTo(
                    (currentPosition - 1) * (thumbnailGrid.getWidth() / photos.size()) - (thumbnailScroll.getWidth() / 2) + thumbnailWidth / 2,
                    0
            );
        } else {
            thumbnailScroll.smoothScrollTo(
                    (currentPosition + 1) * (thumbnailGrid.getWidth() / photos.size()) - (thumbnailScroll.getWidth() / 2) + thumbnailWidth / 2,
                    0
            );
        }
        highlightThumbnail(currentPosition);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.viewpager);


        gestureDetector = new GestureDetectorCompat(this, new PhotoPagerGestureListener(this));

        viewPager = (ViewPager) findViewById(R.id.viewpager);
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        displayHeight = size.y;

        // The 110 dp are converted to pixels by DeviceUtils.dipToPixels.
        pagerHeight = (int) (displayHeight - DeviceUtils.dipToPixels(110.0F, this));

        pagerAdapter = new PhotoViewerPagerAdapter(this);
        viewPager.setAdapter(pagerAdapter);

        thumbnailGrid = (GridView) findViewById(R.id.thumbnailGrid);
        thumbnailScroll = (HorizontalScrollView) findViewById(R.id.thumbnailsScroll);
        captionView = (TextView) findViewById(R.id.captionView);

        // PhotoShowLatest wins over IsTest; otherwise photos come by event and championship ids,
        // each defaulting to 0.
        boolean showLatest = getIntent().getBooleanExtra("PhotoShowLatest", false);

        boolean testMode = getIntent().getBooleanExtra("IsTest", false);
        int eventId = getIntent().getIntExtra("PhotoEvenId", 0);
        int champId = getIntent().getIntExtra("PhotoChampionshipId", 0);

        if (showLatest) {
            setPhotos(DataManager.getInstance().getStandings());
        } else if (testMode) {
            setPhotos(DataManager.getInstance().getAllStandings(eventId));
        } else {
            setPhotos(DataManager.getInstance().getPhotos(eventId, champId));
        }

        // A second adapter over the same list feeds the thumbnail strip.
        PhotoPagerAdapter auxPhotoAdapter = new PhotoPagerAdapter(this, photos);


        thumbnailGrid.setAdapter(auxPhotoAdapter);
        // One column per photo keeps every thumbnail in a single row.
        thumbnailGrid.setNumColumns(auxPhotoAdapter.getCount());
        // Inflates thumbnail 0 outside the grid only to read its layout's declared width.
        View aux = auxPhotoAdapter.getView(0, null, thumbnailGrid);
        View thumbLayout = aux.findViewById(R.id.thumbnailLayout);
        thumbnailWidth = thumbLayout.getLayoutParams().width;
        if (photos != null) {
            // Example: 8 photos at 90 px make the grid 720 px wide and 90*4/3 = 120 px high.
            thumbnailGrid.setLayoutParams(new LinearLayout.LayoutParams(photos.size() * thumbnailWidth, thumbnailWidth * 4 / 3));
        }

        thumbnailGrid.setOnItemClickListener(new PhotoPagerItemClickListener(this));

        Log.e("testing", "anchura: " + thumbnailGrid.getWidth());

        if (photos != null && !photos.isEmpty()) {
            // The PhotoPage extra, default 0, must be a valid index, since photos.get(position)
            // uses it below.
            final int position = getIntent().getIntExtra("PhotoPage", 0);
            viewPager.setCurrentItem(position);
            // The widths are known only once the strip is laid out.
            thumbnailScroll.post(new Runnable() {
                public void run() {
                    // Centers thumbnail position with no column offset. Example: column 100 px,
                    // position 3, scroll 400 px, thumbnail 100 px gives 300-200+50 = 150.
                    thumbnailScroll.setScrollX(thumbnailGrid.getWidth() / photos.size() * position - (thumbnailScroll.getWidth() / 2) + thumbnailWidth / 2);
                }
            });
            captionView.setText(((Links) photos.get(position)).getHighlights());
            currentPosition = position;
            highlightThumbnail(position);
        }

        // Registered after setCurrentItem, so the initial page choice is not reported to the
        // listener.
        viewPager.setOnPageChangeListener(new PhotoPagerPageChangeListener(this));
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
