/*
 * Builds the home screen from the shared DataManager singleton: a pager of grand-prix banners, a
 * news list, a rider list, and a strip of up to three images and three videos from the favourites.
 * onCreateView reads cached data and, where a piece is null, asks DataManager to fetch it with a
 * callback object that holds this fragment. The videosLoaded, newsLoaded and calendarLoaded flags
 * record which pieces were already cached. onResume() fills the rider list or requests standings,
 * starts a delayed refresh once all three flags are set, and calls loadData(). scrollToNextEvent
 * picks the banner page from the server time, and onDestroyView() removes the banner page
 * fragments and pending refreshes.
 */
package com.fennovex.sybelia2015;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.fenlenex.imageandroidasynchttp.widget.AsyncImageView;
import com.sybelia.model.NewsItem;
import com.sybelia.model.Results;
import com.sybelia.model.Rider;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public class HomeFragment extends Fragment {
    /**
     * Set in onAttach by casting the host activity, so a host that does not implement
     * PageSelectListener makes attaching throw ClassCastException.
     */
    PageSelectListener listener;

    private ViewPager viewPager;

    private NewsPagerAdapter pagerAdapter;

    /**
     * Filled in onCreateView with one entry for each category id from categoriesForYear(2015):
     * getTeam() of that id's Results, or "VAL" when there is none.
     */
    private Hashtable titles;

    /**
     * Same keys as titles, holding getRider() or "VAL". onResume() reads the entry for id 3 to
     * request standings.
     */
    private Hashtable abbreviations;

    /**
     * Created by startAutoScroll for each call. onDestroyView() clears its queue and sets it back
     * to null.
     */
    Handler handler;

    /**
     * startAutoScroll runs from onResume() only when videosLoaded, calendarLoaded and newsLoaded are all
     * true.
     */
    boolean videosLoaded, calendarLoaded, newsLoaded, pending1, pending2, resumeDone;

    /**
     * Created in onCreateView and set to null in onDestroyView(). updateNavArrows reads its page
     * count, so it must be set while the arrows are updated.
     */
    GrandPrixPagerAdapter2 bannerAdapter;

    /**
     * True from the end of onCreateView until onDestroyView() resets it.
     */
    boolean viewCreated = false;

    /**
     * Photos and videos are requested on every screen, and the latest elements only when the
     * screen is not extra-large. onResume() calls this each time, so the requests repeat on every
     * resume.
     */
    final void loadData() {
        DataManager.getInstance().requestLatestPhotos(getActivity(), new PhotosLoadCallback(this));
        DataManager.getInstance().requestLatestVideos(getActivity(), new VideosLoadCallback(this));
    	if (!DeviceUtils.isXLargeScreen(getActivity())) {
            DataManager.getInstance().requestLatestElements(getActivity(), new LatestElementsCallback(this));	
		}
    }
    
    /**
     * Hides the back arrow on the first page and the forward arrow on the last page, and shows
     * them otherwise. For example, with 5 pages, position 0 hides only the first arrow and
     * position 4 only the second; with 1 page both are hidden.
     */
    void updateNavArrows(int positionInAdapter, View rootView) {
        if (rootView != null) {
            if (positionInAdapter == 0) {
                rootView.findViewById(2131230878).setVisibility(8);
            } else {
                rootView.findViewById(2131230878).setVisibility(0);
            }
            if (positionInAdapter == bannerAdapter.getCount() - 1) {
                rootView.findViewById(2131230879).setVisibility(8);
            } else {
                rootView.findViewById(2131230879).setVisibility(0);
            }
        }
    }

    /**
     * Carga la lista de videos y fotos
     */
    void populateMediaList(View rootView) {
        // When getFavorites() returns null, the null is only logged and the layout is left as it
        // was.
        ArrayList elements = DataManager.getInstance().getFavorites();
        if (elements != null) {
            LayoutInflater inflater = LayoutInflater.from(getActivity());
            LinearLayout layout = (LinearLayout)rootView.findViewById(2131230880);
            if (layout != null) {
                // Clears earlier rows so that repeated calls do not stack items.
                layout.removeAllViews();
                Iterator iterator = elements.iterator();
                // The local i counts videos and j counts images, each capped at three. The local i
                // does not affect the getActivity() calls.
                int i = 0;
                int j = 0;
                while (iterator.hasNext()) {
                    Rider element = (Rider)iterator.next();
                    // Elements are matched on getName(): only "motogpimage" and "motogpvideo"
                    // produce rows, and any other name is skipped. Here getBike() holds the image
                    // URL and getTeam() the video title.
                    if (element.getName().equals("motogpimage")) {
                        if (j < 3) {
                            View imageItemView = inflater.inflate(2130903076, null);
                            try {
                                AsyncImageView imageView = (AsyncImageView)imageItemView.findViewById(2131230810);
                                String imageUrl = element.getBike();
                                if (imageUrl != null) {
                                    imageView.setProgressBar((ProgressBar)imageItemView.findViewById(2131230811));
                                    imageView.setImageUrl(imageUrl);
                                    // The listener gets j, the image's place among the images
                                    // shown (0 to 2), not its position in the favourites list.
                                    imageItemView.setOnClickListener(new PhotoClickListener2(this, j));
                                }
                                // A row with a null URL is still added and counted, only without
                                // an image or click listener. An exception while binding skips
                                // both the add and the count.
                                layout.addView(imageItemView);
                                j++;
                            } catch (Exception e) {
                                // ignore
                            }
                        }
                    } else if (element.getName().equals("motogpvideo")) {
                        if (i < 3) {
                            View videoItemView = inflater.inflate(2130903077, null);
                            try {
                                AsyncImageView thumbnailView = (AsyncImageView)videoItemView.findViewById(2131230813);
                                TextView titleView = (TextView)videoItemView.findViewById(2131230814);
                                String imageUrl = element.getBike();
                                String title = element.getTeam();
                                if (imageUrl != null) {
                                    thumbnailView.setProgressBar((ProgressBar)videoItemView.findViewById(2131230815));
                                    thumbnailView.setImageUrl(imageUrl);
                                    titleView.setText(title);
                                    // As with images, i is the video's place among the videos
                                    // shown (0 to 2).
                                    videoItemView.setOnClickListener(new VideoClickListener3(this, i));
                                }
                                layout.addView(videoItemView);
                                i++;
                            } catch (Exception e) {
                                // ignore
                            }
                        }
                    }
                }
                // On extra-large screens the news pager is rebuilt after the media strip.
                if (DeviceUtils.isXLargeScreen(getActivity())) {
                    setupPager(rootView);
                }
            }
        } else {
            Log.e("element list is null", "exit");
        }
    }

    /**
     * Resets NewsPopupFragment's selected position to -1, then attaches a new NewsPagerAdapter
     * holding the same list that populateNews draws. showOverlay() later moves this pager.
     */
    void setupPager(View rootView) {
        viewPager = (ViewPager)rootView.findViewById(2131230803);
        NewsPopupFragment.setSelectedPosition(-1);
        pagerAdapter = new NewsPagerAdapter(this);
        pagerAdapter.setNews(DataManager.getInstance().getUnassignedSessions());
        viewPager.setAdapter(pagerAdapter);
    }

    void populateNews(View rootView) {
        // The date pattern comes from a string resource and is formatted in the device locale.
        // Dates are compared as these formatted strings, not as Date values.
        SimpleDateFormat formatter = new SimpleDateFormat(getResources().getString(2131296435),
                                                          Locale.getDefault());
        List news = DataManager.getInstance().getUnassignedSessions();
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        LinearLayout layout = (LinearLayout)rootView.findViewById(2131230882);
        layout.removeAllViews();
        Iterator iterator = news.iterator();
        // Holds the previous item's formatted date so a change of day can be detected.
        String previousDate = "";
        int index = 0;
        // On extra-large screens only the first item gets this view hidden; pending turns false
        // after it.
        boolean pending = true;
        while (iterator.hasNext()) {
            NewsItem newsItem = (NewsItem)iterator.next();
            View itemView = inflater.inflate(2130903074, null);
            String dateText = formatter.format(newsItem.getDate());
            if (DeviceUtils.isXLargeScreen(getActivity())) {
                if (pending) {
                    itemView.findViewById(2131230806).setVisibility(8);
                    pending = false;
                }
            } else {
                // load image
                ((AsyncImageView)itemView.findViewById(2131230950)).setImageUrl(
                        newsItem.getImageUrl());
                // set date separator
                if (dateText.equalsIgnoreCase(previousDate)) {
                    itemView.findViewById(2131230947).setVisibility(8);
                } else {
                    itemView.findViewById(2131230806).setVisibility(8);
                }
            }
            // set date
            ((TextView)itemView.findViewById(2131230947)).setText(dateText.toUpperCase());
            // set title
            ((TextView)itemView.findViewById(2131230807)).setText(newsItem.getTitle());
            // set text
            ((TextView)itemView.findViewById(2131230808)).setText(
                    newsItem.getBody().replace("\n", ""));

            // Body text is capped at 3 lines on large screens and 2 on smaller ones, and no cap is
            // set on extra-large screens.
            if (DeviceUtils.isLargeScreen(getActivity())) {
                ((TextView)itemView.findViewById(2131230808)).setMaxLines(3);
            } else if (!DeviceUtils.isXLargeScreen(getActivity())) {
                ((TextView)itemView.findViewById(2131230808)).setMaxLines(2);
            }
            layout.addView(itemView);
            // set background color according to position
            ((FrameLayout)itemView.findViewById(2131230946)).setDrawingCacheBackgroundColor(
                    index);
            itemView.setOnClickListener(new NewsClickListener(this));
            index += 1;
            previousDate = dateText;
        }
    }

    void populateList(View rootView) {
        RiderListAdapter riderListAdapter = new RiderListAdapter(getActivity());
        ((ListView)rootView.findViewById(2131230885)).setAdapter(riderListAdapter);
        // The adapter is attached to the ListView before it receives the entry list for category
        // 3.
        riderListAdapter.setRiders(DataManager.getInstance().findEntryList(3));
    }

    public void startAutoScroll() {
        // A new Handler is created on each call, and onDestroyView() removes all its pending callbacks. The
        // first refresh runs after 10000 ms (10 s).
        handler = new Handler();
        handler.postDelayed(new PeriodicRefresher(this), 10000L);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    	DataManager dataManager = DataManager.getInstance();
        titles = new Hashtable();
        abbreviations = new Hashtable();
        java.util.Map categories = DataManager.categoriesForYear(2015);
        // Each key is cast to Integer, so a key of any other type throws here.
        for (Object categoryId: categories.keySet()) {
        	int id = (Integer) categoryId;
        	Results results = dataManager.getRider(id);
        	if (results != null) {
        		abbreviations.put(id, results.getRider());
        		titles.put(id, results.getTeam());
        	} else {
        		abbreviations.put(id, "VAL");
        		titles.put(id, "VAL");
        	}
        }
        // Inflated with no parent, so layout params from the XML root are not applied against a
        // container.
        View rootView = inflater.inflate(2130903070, null);
        /*
         * Request missing data
         */
        if (DataManager.getInstance().getEventsFor(3) == null) {
        	DataManager.getInstance().requestEntryList(getActivity(), 3, new HomeLoadCallback(this));
        } else {
        	videosLoaded = true;
        }
        if (DataManager.getInstance().getUnassignedSessions() == null) {
        	DataManager.getInstance().requestNewsList(getActivity(), new HomeLoadCallback(this));
        } else {
            // Cached news is drawn at once; otherwise the callback from the request above fills it
            // later.
            populateNews(rootView);
            if (DeviceUtils.isXLargeScreen(getActivity())) {
                setupPager(rootView);
            }
            newsLoaded = true;
        }
        if (DataManager.getInstance().getRiders() == null) {
        	DataManager.getInstance().requestEventsList(getActivity(), new HomeLoadCallback(this));
        } else {
            calendarLoaded = true;
        }
        
        // grandprix calendar
        ViewPager grandPrixPager = (ViewPager)rootView.findViewById(2131230877);
        bannerAdapter = new GrandPrixPagerAdapter2(getActivity());
        grandPrixPager.setOnPageChangeListener(new HomePageChangeListener(this));
        // The banner adapter is attached by a runnable posted to the root view, so it runs later
        // on the UI thread rather than inside onCreateView.
        rootView.post(new AdapterSetter(this));
        // set toggle buttons if this is a phone/tablet
        if (!DeviceUtils.isXLargeScreen(getActivity())) {
            ToggleButton gridToggle = (ToggleButton)rootView.findViewById(2131230887);
            ToggleButton listToggle = (ToggleButton)rootView.findViewById(2131230888);
            // Large screens and smaller screens use different text appearances for the two
            // toggles.
            if (DeviceUtils.isLargeScreen(getActivity())) {
                gridToggle.setTextAppearance(getActivity(), 2131361864);
                listToggle.setTextAppearance(getActivity(), 2131361863);
            } else {
                gridToggle.setTextAppearance(getActivity(), 2131361861);
                listToggle.setTextAppearance(getActivity(), 2131361860);
            }
            gridToggle.setOnClickListener(new GridModeClickListener(this));
            listToggle.setOnClickListener(new ListModeClickListener(this));
        } else {
            TextView textView1 = (TextView)rootView.findViewById(2131230891);
            TextView textView2 = (TextView)rootView.findViewById(2131230893);
            textView1.setOnClickListener(new HomeTabClickListener(this, 1));
            textView2.setOnClickListener(new HomeTabClickListener(this, 2));
        }
        viewCreated = true;
        if (!DeviceUtils.isXLargeScreen(getActivity())) {
            ToggleButton gridToggle = (ToggleButton)rootView.findViewById(2131230887);
            ToggleButton listToggle = (ToggleButton)rootView.findViewById(2131230888);
            // Grid mode starts checked and list mode unchecked.
            gridToggle.setChecked(true);
            listToggle.setChecked(false);
        }
        return rootView;
    }

    /**
     * Sets the popup overlay to GONE at once, then plays fade_out on it. getView() must not be
     * null here.
     */
    public void closePopup() {
        View rootView = getView();
        View overlayView = rootView.findViewById(2131230802);
        overlayView.setVisibility(8);
        Animation animation = AnimationUtils.loadAnimation(getActivity(), android.R.anim.fade_out);
        overlayView.startAnimation(animation);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        listener = (PageSelectListener)activity;
    }

    /**
     * Walks the grand-prix list in order and stops at the first entry whose window ends after the
     * server time. A window ends one day (86400000 ms) after getCutoffDate(), or at the next
     * entry's getBaseDate() if that comes earlier. If no window ends later, the last page is used.
     * With scroll false, the adapter still gets the list but no page changes.
     */
    public void scrollToNextEvent(boolean scroll) {
        boolean currentGPFound = false;

        List grandPrixes = DataManager.getInstance().getRiders();
        if (bannerAdapter != null && grandPrixes != null) {
            // The adapter gets the list before any scroll, so the page chosen below exists in it.
            bannerAdapter.setGrandPrixes(grandPrixes);

            Date currentDate = DataManager.getInstance().getServerTime();

            for (int i = 0; i < grandPrixes.size(); i++) {
                Results results = (Results)grandPrixes.get(i);
                Date gpEndDate = new Date(results.getCutoffDate().getTime() + 86400000);

                Date nextGpStartDate = null;
                if (i + 1 < grandPrixes.size()) {
                    Results nextGP = (Results)grandPrixes.get(i + 1);
                    // Example: a cutoff on day 10 gives an end of day 11. If the next entry starts
                    // on day 12 the window ends on day 11; if it starts on day 10, it ends on day
                    // 10.
                    if (gpEndDate.after(nextGP.getBaseDate())) {
                        nextGpStartDate = nextGP.getBaseDate();
                    } else {
                        nextGpStartDate = gpEndDate;
                    }
                } else {
                    nextGpStartDate = gpEndDate;
                }

                if (currentDate.before(nextGpStartDate)) {
                    if (scroll) {
                        scrollToPage(i);
                    }
                    currentGPFound = true;
                    break;
                }
            }
            if (!currentGPFound) {
                if (scroll) {
                    scrollToPage(grandPrixes.size() - 1);
                }
            }
        }
    }

    /**
     * Moves the news pager, which only setupPager assigns, to position. It then shows the popup
     * overlay with fade_in.
     */
    public void showOverlay(int position) {
        viewPager.setCurrentItem(position);
        View rootView = getView();
        View overlayView = rootView.findViewById(2131230802);
        overlayView.setVisibility(0);
        Animation animation = AnimationUtils.loadAnimation(getActivity(), android.R.anim.fade_in);
        overlayView.startAnimation(animation);
    }

    /**
     * Reports whether the popup overlay's visibility is 0 (View.VISIBLE).
     */
    public boolean isPopupOpen() {
        View rootView = getView();
        View overlayView = rootView.findViewById(2131230802);
        return overlayView.getVisibility() == 0;
    }

    public void scrollToPage(int pageNumber) {
        // Does nothing while getActivity() or getView() returns null.
        if (getActivity() != null) {
            View rootView = getView();
            if (rootView != null) {
                ViewPager grandPrixPager = (ViewPager)rootView.findViewById(2131230877);
                // Passing false jumps to the page without animation, and the arrows are updated to
                // match it.
                grandPrixPager.setCurrentItem(pageNumber, false);
                updateNavArrows(pageNumber, rootView);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        View rootView = getView();
        DataManager dataManager = DataManager.getInstance();
        // With a current index, the category-3 list is drawn from cache if getTitleById(3) has a
        // value. Otherwise standings are requested with the category-3 abbreviation and the prefix
        // "RAC2", used when no rider matches or the rider hasRac2(3), or "RAC" otherwise.
        if (dataManager.hasCurrentIndex()) {
        	String title = dataManager.getTitleById(3);
        	if (title == null) {
        		Results riderByName = dataManager.findRiderByName((String)this.abbreviations.get(
                3));
                String riderRacePrefix = riderByName == null || riderByName.hasRac2(3) ? "RAC2"
                                                                                           : "RAC";
                dataManager.requestWorldStanding(getActivity(), DataManager.categoryName(3), (String)this.abbreviations.get(
                3), riderRacePrefix, new WorldStandingCallback(this));        		
        	} else {
        		populateList(rootView);
        		resumeDone = true;
        	}
        	
        } else {
            // Without a current index, the list-related views are hidden: two on every screen, two
            // more below extra-large, and one more on large screens.
            rootView.findViewById(2131230883).setVisibility(8);
            rootView.findViewById(2131230884).setVisibility(8);
            if (!DeviceUtils.isXLargeScreen(getActivity())) {
                rootView.findViewById(2131230888).setVisibility(8);
                rootView.findViewById(2131230889).setVisibility(8);
                if (DeviceUtils.isLargeScreen(getActivity())) {
                    rootView.findViewById(2131230890).setVisibility(8);
                }
            }
            resumeDone = true;
        }
        // Auto-scroll starts only once all three flags are true, and each resume that passes this
        // check creates a new Handler.
        if (videosLoaded && calendarLoaded && newsLoaded) {
            startAutoScroll();
        }
        // Runs on every resume, so photos and videos are requested again each time.
        loadData();
    }

    @Override
    public void onDestroyView() {
        // getView() is read after super.onDestroyView(). When it still returns a view, the banner
        // page fragments are removed through the activity's support fragment manager and the
        // adapter's list is cleared.
        super.onDestroyView();
        View rootView = getView();
        if (rootView != null) {
            ViewPager grandPrixPager = (ViewPager)rootView.findViewById(2131230877);
            bannerAdapter.removePageFragments(grandPrixPager, getActivity().getSupportFragmentManager());
            bannerAdapter.setGrandPrixes(null);
        }
        bannerAdapter = null;
        viewCreated = false;
        if (handler != null) {
            // Passing null removes every pending callback and message, so no queued refresh runs
            // after the view is destroyed.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }
}
