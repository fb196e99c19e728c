/*
 * Hosts a pager of per-event pages, an event selector, a sidebar of news, photo and video items, a
 * dismissable overlay and two stacked background images that crossfade to the flag of the visible
 * event. onCreateView builds the widgets, resets the loading flags and fires the data requests;
 * refresh later attaches the adapter and either requests the event list or loads it into the
 * pager. On extra-large screens a GrandPrixSelector drives page changes, otherwise a button opens
 * a hand-built list of ToggleButtons. Which event list is shown (news or schedule) depends on
 * useAltList, so setSecondary must be called before the list is read. showSession only records a
 * page, and the next refresh that finds a loaded list scrolls to it.
 */
package com.fennovex.sybelia2015;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.fenlenex.imageandroidasynchttp.widget.AsyncImageView;
import com.sybelia.control.GrandPrixSelector;
import com.sybelia.model.Results;
import com.sybelia.model.Rider;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Shows the Grand Prix pages (GrandPrixPageFragment) in a ViewPager together
 * with an event selector, a sidebar with the latest news, photos and videos,
 * and a crossfading flag background.
 *
 * Uses StatusViewManager for the header state.
 */
public class GrandPrixFragment extends Fragment {

    /**
     * News pager inside the sidebar, assigned only by setupNewsPager; the event pager is always
     * looked up by id instead, so goToPage needs setupNewsPager to have run first.
     */
    private ViewPager pager;
    StatusViewManager grandPrixHeader;
    /**
     * Page index remembered by showSession or by a non-animated selectPage, applied by refresh
     * when pendingScroll is set.
     */
    private int selectedIndex;
    /**
     * Set by showSession and cleared by refresh once the remembered page has been shown, so the
     * page is applied only once.
     */
    private boolean pendingScroll;
    private GrandPrixPagerAdapter grandPrixPagerAdapter;
    /**
     * viewReady and the three loaded flags are all reset in onCreateView, and loadIfReady renders
     * the sidebar only when all four are true.
     */
    boolean viewReady;
    boolean videosLoaded;
    boolean gpListLoaded;
    boolean newsLoaded;
    private boolean useAltList;  // false = use getNews(), true = use getSchedule()
    /**
     * Runs the delayed auto-refresh; onDestroyView clears its queue and nulls it, so nothing
     * posted here outlives the view.
     */
    Handler handler;
    boolean backgroundShown;  // true when background ImageView (top layer) is visible
    /**
     * Callback of the currently shown overlay; hideOverlay only acts while this is set, and clears
     * it after calling onCancel.
     */
    SelectionCallback pendingOverlayCallback;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching, because the fragment manager attaches the returned view
        // itself.
        FrameLayout layout = (FrameLayout) inflater.inflate(R.layout.grand_prix_fragment, container, false);
        grandPrixHeader = new StatusViewManager(getActivity(), layout, layout.findViewById(R.id.gp_header));
        grandPrixHeader.setRetryListener(new EventsRetryClickListener(this));
        // Start with top-layer background hidden
        ((ImageView)layout.findViewById(R.id.gp_background2)).setVisibility(View.INVISIBLE);
        // The three overlay icons pass a delay in milliseconds: 0, 15 * 60 * 1000 = 900000 and 45
        // * 60 * 1000 = 2700000.
        layout.findViewById(R.id.gp_overlay_icon_0min).setOnClickListener(new OverlayDismissClickListener(this, 0));
        layout.findViewById(R.id.gp_overlay_icon_15min).setOnClickListener(new OverlayDismissClickListener(this, 15 * 60 * 1000));
        layout.findViewById(R.id.gp_overlay_icon_45min).setOnClickListener(new OverlayDismissClickListener(this, 45 * 60 * 1000));
        layout.findViewById(R.id.gp_overlay_retry_button).setOnClickListener(new GrandPrixRetryClickListener(this));
        // The overlay starts gone; setSelectionCallback shows it and hideOverlay hides it again.
        layout.findViewById(R.id.gp_overlay).setVisibility(View.GONE);
        ViewPager pager = (ViewPager) layout.findViewById(R.id.gp_page_container);
        // The adapter is created here but attached to the pager only in refresh, which runs after
        // this view exists.
        grandPrixPagerAdapter = new GrandPrixPagerAdapter(getActivity());
        pager.setOnPageChangeListener(new GrandPrixPageChangeListener(this));
        layout.post(new GrandPrixStartRunnable(this));
        // Flags are reset on each new view, so a recreated view waits for fresh data before the
        // sidebar is rebuilt.
        viewReady = false;
        newsLoaded = false;
        videosLoaded = false;
        gpListLoaded = false;

        // Four requests run in parallel; their callbacks get this fragment and may finish in any
        // order, which is why loadIfReady checks every flag.
        DataManager.getInstance().requestLatestElements(getActivity(), new GrandPrixLatestCallback(this));
        DataManager.getInstance().requestNewsList(getActivity(), new GrandPrixNewsCallback(this));
        DataManager.getInstance().requestLatestPhotos(getActivity(), new GrandPrixPhotosCallback(this));
        DataManager.getInstance().requestLatestVideos(getActivity(), new GrandPrixVideosCallback(this));
        layout.postDelayed(new GrandPrixUpdateRunnable(this), 50);
        handler = new Handler();
        // The first auto-refresh runs 10000 ms (10 s) after the view is created.
        handler.postDelayed(new GrandPrixAutoRefresh(this), 10000);
        if (DeviceUtils.isXLargeScreen(getActivity())) {
            GrandPrixSelector selector = (GrandPrixSelector) layout.findViewById(R.id.gp_selector);
            selector.setShowBadge(false);
            selector.setOnGpChangedListener(new GrandPrixPageSelectListener(this));
        } else {
            // On smaller screens the toggle list is built from whatever list is already cached;
            // when it is null or empty the button keeps its layout text and the list stays empty
            // until loadGrandPrixList rebuilds it.
            List<Results> gpList = currentList();
            if (gpList != null && !gpList.isEmpty()) {
                ((Button)layout.findViewById(R.id.gp_hidden_button)).setText(gpList.get(0).getTeam());
                LinearLayout selectorList = (LinearLayout) layout.findViewById(R.id.gp_selector_list);
                for (int i = 0; i < gpList.size(); i++) {
                    Results gp = gpList.get(i);
                    View item = inflater.inflate(R.layout.grandprix_item, selectorList, false);
                    ToggleButton grandPrixItem = (ToggleButton) item.findViewById(R.id.gp_iaem_button);
                    ImageView grandPrixFlag = (ImageView) item.findViewById(R.id.gp_item_flag_image);
                    // Each toggle gets its position i, which matches the pager page index because
                    // both come from the same list order.
                    grandPrixItem.setOnClickListener(new GrandPrixItemClickListener(this, i));
                    grandPrixItem.setTextOn(gp.getTeam());
                    grandPrixItem.setTextOff(gp.getTeam());
                    grandPrixItem.setText(gp.getTeam());
                    int gpFlag = DeviceUtils.getCountryFlagResource(gp.getRider());
                    grandPrixFlag.setImageResource(gpFlag);

                    selectorList.addView(item);
                }
            }

            // Both the selector button and the wrapper around the list use the same listener, and
            // the wrapper starts gone.
            layout.findViewById(R.id.gp_hidden_button).setOnClickListener(new GrandPrixRefreshClickListener(this));
            View list = layout.findViewById(R.id.gp_selector_list_wrapper);
            list.setOnClickListener(new GrandPrixRefreshClickListener(this));
            list.setVisibility(View.GONE);
        }
        return layout;
    }

    @Override
    public void onDestroyView() {
        // getView can be null here if onCreateView never produced a view, so only view-bound
        // cleanup is guarded.
        View v = getView();
        if (v != null) {
            ViewPager pager = (ViewPager) v.findViewById(R.id.gp_page_container);
            // Page fragments are detached from the fragment manager before the view goes away, so
            // a recreated pager does not find stale pages by tag.
            grandPrixPagerAdapter.detachFragments(pager, getFragmentManager());
            if (DeviceUtils.isXLargeScreen(getActivity())) {
                GrandPrixSelector selector = (GrandPrixSelector) v.findViewById(R.id.gp_selector);
                // The selector exists only on extra-large screens, so its countdown is cancelled
                // only there.
                selector.cancelCountdown();
            }
        }

        // Clearing the adapter items drops the references to the old event list along with the
        // view.
        grandPrixPagerAdapter.setItems(null, useAltList);
        if (handler != null) {
            // Passing null removes every pending callback and message, including the auto-refresh
            // and anything the data callbacks posted through this handler.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        super.onDestroyView();
    }

    /**
     * Attaches the adapter and either requests the event list or,
     * if it is already loaded, shows it.
     */
    final void refresh() {
        View view = getView();
        if (view != null) {
            ViewPager pager = (ViewPager) view.findViewById(R.id.gp_page_container);
            // The adapter is set on each refresh, re-binding the pager to the same adapter
            // instance.
            pager.setAdapter(grandPrixPagerAdapter);
            if (currentList() == null) {
                // With no cached list the events list is requested; its callback receives this
                // fragment, and the header switches to its content state meanwhile.
                DataManager.getInstance().requestEventsList(getActivity(), new GrandPrixEventsCallback(this));
                grandPrixHeader.showContent();
            } else {
                FragmentActivity activity = getActivity();
                if (activity != null) {
                    // Pending fragment transactions are executed first, so pages added by the
                    // pager are in place before showPage looks them up by tag.
                    activity.getSupportFragmentManager().executePendingTransactions();
                    // loadGrandPrixList(true) scrolls to the next upcoming event, and a pending
                    // showSession index then overrides that choice.
                    loadGrandPrixList(true);
                    if (pendingScroll) {
                        showPage(selectedIndex);
                        pendingScroll = false;
                    }
                    grandPrixHeader.showPlaceholder();
                }
            }
        }
    }

    /**
     * Returns current list based on useAltList flag.
     */
    final ArrayList<Results> currentList() {
        // May return null while the chosen list has not been loaded, so callers check for null
        // before using it.
        if (useAltList) {
            return DataManager.getInstance().getSchedule();
        } else {
            return DataManager.getInstance().getNews();
        }
    }

    /**
     * Crossfades between the two background ImageViews, showing the flag
     * of the currently visible page.
     */
    final void crossfadeBackground() {
        View view = getView();
        if (view != null) {
            ViewPager pager = (ViewPager) view.findViewById(R.id.gp_page_container);

            // Resolve the flag of the currently visible page
            List<Results> list = currentList();
            // With no list or an empty one, resource 0 is passed and the layer is left without a flag image.
            int flagResource = 0;
            // The visible page index is used as the list index, which assumes the pager pages
            // follow the list order.
            if (list != null && !list.isEmpty()) {
                Results current = list.get(pager.getCurrentItem());
                flagResource = DeviceUtils.getFlagIconResource(getActivity(), current.getRider());
            }

            // The two images are stacked, and backgroundShown says whether the top one is visible;
            // the new flag is always put on the layer that ends up visible.
            if (backgroundShown) {
                // Top layer (background2) is visible -> update bottom layer and fade out top
                ((ImageView)view.findViewById(R.id.gp_background1)).setImageResource(flagResource);
                ImageView backgroundImage = (ImageView) view.findViewById(R.id.gp_background2);
                backgroundImage.setVisibility(View.INVISIBLE);
                backgroundImage.startAnimation(AnimationUtils.loadAnimation(getActivity(), android.R.anim.fade_out));
                backgroundShown = false;
            } else {
                // Bottom layer (background1) is visible -> set icon and show top layer
                ImageView backgroundImage = (ImageView) view.findViewById(R.id.gp_background2);
                // Bottom layer visible: the flag goes into the top layer, which then fades in over
                // the old one.
                backgroundImage.setImageResource(flagResource);
                backgroundImage.setVisibility(View.VISIBLE);
                backgroundImage.startAnimation(AnimationUtils.loadAnimation(getActivity(), android.R.anim.fade_in));
                backgroundShown = true;
            }
        }
    }

    /**
     * Shows/hides the previous and next arrows based on the currently selected position.
     */
    void updateArrows(int position, View view) {
        if (view == null) {
            return;
        }

        // With one page, position 0 is both first and last, so both arrows are hidden; with zero
        // pages only the previous arrow is hidden, as getCount()-1 is -1.
        if (position == 0) {
            // first item
            view.findViewById(R.id.gp_arrow_previous).setVisibility(View.GONE);
        } else {
            view.findViewById(R.id.gp_arrow_previous).setVisibility(View.VISIBLE);
        }

        if (position == grandPrixPagerAdapter.getCount()-1) {
            // last item
            view.findViewById(R.id.gp_arrow_next).setVisibility(View.GONE);
        } else {
            view.findViewById(R.id.gp_arrow_next).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Selects a page in the event pager and, on large screens, in the selector.
     * The index is remembered unless the change is scrolled.
     */
    void selectPage(int index, boolean scroll) {
        // An animated change is not stored, so only direct jumps update the index that refresh can
        // restore.
        if (scroll == false) {
            selectedIndex = index;
        }

        View view = getView();
        if (view != null) {
            if (DeviceUtils.isXLargeScreen(getActivity())) {
                GrandPrixSelector sel = (GrandPrixSelector) view.findViewById(R.id.gp_selector);
                // The selector receives the same scroll flag as the pager, so both animate or both
                // jump.
                sel.setSelectedIndex(index, scroll);
            }
            ViewPager pager = (ViewPager) view.findViewById(R.id.gp_page_container);
            pager.setCurrentItem(index, scroll);
        }
    }

    /**
     * Renders the sidebar items once the view is ready and all
     * requested data has arrived.
     */
    private void loadIfReady(View view) {
        // The photos request has no flag of its own, so the sidebar waits only for the view, news,
        // videos and event list.
        if (viewReady && newsLoaded && videosLoaded && gpListLoaded) {
            populateNewsAndVideos(view);
        }
    }

    /**
     * Creates views for up to three news, photo and video items each
     * and adds them to the sidebar.
     */
    void populateNewsAndVideos(View view) {
        // The favorites list mixes news, photo and video entries, told apart by the value of
        // getName.
        ArrayList<Rider> riders = DataManager.getInstance().getFavorites();
        if (riders != null) {
            LayoutInflater inflater = LayoutInflater.from(getActivity());
            LinearLayout itemContainer = (LinearLayout) view.findViewById(R.id.sidebar_parts);
            if (itemContainer != null) {
                // Old sidebar items are removed first, so calling this again rebuilds the sidebar
                // rather than appending to it.
                itemContainer.removeAllViews();
                int newsCount = 0;
                int photoCount = 0;
                int videoCount = 0;
                // Only the very first item added, of any type, gets its knob hidden; every later
                // item keeps it.
                boolean firstItem = true;

                for (Rider data : riders) {
                    if (data.getName().equals("motogpimage")) {
                        // At most three items of each type are shown; for example, a fifth photo
                        // entry is skipped once photoCount is 3, while news and videos are still
                        // added.
                        if (photoCount < 3) {
                            View item = inflater.inflate(R.layout.sidebar_motogpphoto, null);
                            if (firstItem) {
                                item.findViewById(R.id.gp_photo_knob).setVisibility(View.GONE);
                                firstItem = false;
                            }
                            try {
                                AsyncImageView rider = (AsyncImageView)item.findViewById(R.id.gp_photo_image);
                                String imageUrl = data.getBike();
                                // An entry without an image URL is still added and counted, but it
                                // has no image and no click listener.
                                if (imageUrl != null) {
                                    ProgressBar spinner = (ProgressBar) item.findViewById(R.id.gp_photo_spinner);
                                    rider.setProgressBar(spinner);
                                    rider.setImageUrl(imageUrl);
                                    // Click listeners get the per-type index before it is
                                    // incremented, so the second photo opens index 1.
                                    item.setOnClickListener(new PhotoClickListener(this, photoCount));
                                }
                                // If binding throws before this line, the item is neither added
                                // nor counted and the exception is dropped.
                                itemContainer.addView(item);
                                photoCount++;
                            } catch (Exception e) {
                            }
                        }
                    } else  if (data.getName().equals("cms_news")) {
                        if (newsCount < 3) {
                            View item = inflater.inflate(R.layout.sidebar_news, null);
                            if (firstItem) {
                                item.findViewById(R.id.gp_news_knob).setVisibility(View.GONE);
                                firstItem = false;
                            }
                            ((TextView)item.findViewById(R.id.gp_news_date)).setText(data.getTeam());
                            ((TextView)item.findViewById(R.id.gp_news_title)).setText(Html.fromHtml(data.getPhotoUrl()).toString());
                            item.setOnClickListener(new NewsItemClickListener(this, newsCount));
                            itemContainer.addView(item);
                            newsCount++;
                        }
                    } else  if (data.getName().equals("motogpvideo")) {
                        if (videoCount < 3) {
                            View item = inflater.inflate(R.layout.sidebar_motogpvideo, null);
                            if (firstItem) {
                                item.findViewById(R.id.gp_video_knob).setVisibility(View.GONE);
                                firstItem = false;
                            }
                            try {
                                AsyncImageView rider = (AsyncImageView)item.findViewById(R.id.gp_video_image);
                                TextView riderName = (TextView) item.findViewById(R.id.gp_video_title);
                                String imageUrl = data.getBike();
                                String name= data.getTeam();
                                if (imageUrl != null) {
                                    ProgressBar spinner = (ProgressBar) item.findViewById(R.id.gp_video_spinner);
                                    rider.setProgressBar(spinner);
                                    rider.setImageUrl(imageUrl);
                                    riderName.setText(name);
                                    item.setOnClickListener(new VideoClickListener(this, videoCount));
                                }

                                itemContainer.addView(item);
                                videoCount++;
                            } catch (Exception e) {
                            }
                        }
                    }
                }
                if (DeviceUtils.isXLargeScreen(getActivity())) {
                    // The news pager exists only on extra-large screens, so it is set up only
                    // there, after the sidebar has been filled.
                    setupNewsPager(view);
                }
            }
        } else {
            Log.e("element list is null", "exit");
        }
    }

    /**
     * Sets up the news pager with a NewsPagerAdapter.
     */
    private void setupNewsPager(View fragmentView) {
        pager = (ViewPager) fragmentView.findViewById(R.id.news_pager);
        // Reset selection when rebuilding the pager
        NewsPopupFragment.setSelectedPosition(-1);
        NewsPagerAdapter adapter = new NewsPagerAdapter(this);
        // The news pager reads the unassigned sessions from DataManager, not the favorites list
        // used for the sidebar.
        adapter.setNews(DataManager.getInstance().getUnassignedSessions());
        pager.setAdapter(adapter);
    }

    /**
     * Scrolls the event pager to the given position and updates the
     * selector (the selector button title on smaller screens).
     */
    void showPage(int index) {
        // Without an activity the screen-size check and fragment lookups cannot run, so the call
        // is ignored.
        if (getActivity() == null) {
            return;
        }

        View view = getView();
        if (view != null) {
            if (DeviceUtils.isXLargeScreen(getActivity())) {
                GrandPrixSelector sel = (GrandPrixSelector) view.findViewById(R.id.gp_selector);
                sel.setSelectedIndex(index, false);
            } else {
                // Show the selected GP's name on the selector button
                List<Results> list = currentList();
                // The list is not null-checked here, so on smaller screens this must only run once
                // the current list is loaded and index is within it.
                Results selectedResults = list.get(index);
                Button hidden = (Button) view.findViewById(R.id.gp_hidden_button);
                hidden.setText(selectedResults.getTeam());
                highlightToggle(index);
            }
            ViewPager pager = (ViewPager) view.findViewById(R.id.gp_page_container);
            // The pager jumps without animation.
            pager.setCurrentItem(index, false);
            // The page fragment is found by a tag built from the pager id and the index; when no
            // fragment has that tag yet the session reset is skipped.
            GrandPrixPageFragment fragment = (GrandPrixPageFragment) getFragmentManager().findFragmentByTag("android:switcher:" + R.id.gp_page_container + ":" +  String.valueOf(index));
            if (fragment != null) {
                fragment.resetSessionTabs();
            }
            if (DeviceUtils.isXLargeScreen(getActivity())) {
                // Arrows exist only on the extra-large layout, so they are updated only there.
                updateArrows(index, view);
            }
        }
    }

    /**
     * Highlights the selected ToggleButton in the GP selector list
     * (on smaller screens) by checking it.
     */
    private void highlightToggle(int position) {
        View view = getView();
        if (view != null) {
            List<Results> list = currentList();
            LinearLayout selectorList = (LinearLayout) view.findViewById(R.id.gp_selector_list);
            if (list != null) {
                // Children of the selector list are read by position, so the list must have been
                // built from the same list in the same order.
                for (int i = 0; i < list.size(); i++) {
                    View item = selectorList.getChildAt(i);
                    ToggleButton grandPrixItem = (ToggleButton) item.findViewById(R.id.gp_iaem_button);
                    // Exactly one toggle is checked, and all others are unchecked, so an earlier
                    // selection does not stay highlighted.
                    if (i == position) {
                        grandPrixItem.setChecked(true);
                    } else {
                        grandPrixItem.setChecked(false);
                    }
                }
            }
        }
    }

    /**
     * Passes the current list to the adapter and the selectors and, if
     * requested, shows the next upcoming event.
     */
    void loadGrandPrixList(boolean selectFirst) {
        View view = getView();
        List<Results> list = currentList();

        // Update the adapter's item list
        grandPrixPagerAdapter.setItems(list, useAltList);

        // Update selector for large screens
        if (DeviceUtils.isXLargeScreen(getActivity())) {
            GrandPrixSelector selector = (GrandPrixSelector) view.findViewById(R.id.gp_selector);
            selector.setGrandPrixList(list);
        }

        // Event times are compared with the server time from DataManager, not with the device
        // clock.
        Date currentDate = DataManager.getInstance().getServerTime();
        boolean found = false;

        // Find the first upcoming event
        for (int i = 0; i < list.size(); i++) {
            Results result = list.get(i);
            // An event counts as upcoming until one day (24 * 60 * 60 * 1000 = 86400000 ms) after
            // its cutoff; for example a cutoff at 10:00 keeps the event selected until 10:00 the
            // next day.
            Date cutoffDate = new Date(result.getCutoffDate().getTime() + 24 * 60 * 60 * 1000);
            if (currentDate.before(cutoffDate)) {
                // With selectFirst false the list and selectors are still updated but the pager is
                // left where it is.
                if (selectFirst) {
                    showPage(i);
                }
                found = true;
                // The loop stops at the first match, so the earliest upcoming event in list order
                // is chosen even if later ones also qualify.
                break;
            }
        }

        // If no upcoming event found, select the last event
        if (found == false && !list.isEmpty()) {
            if (selectFirst) {
                showPage(list.size()-1);
            }
        }

        // Populate the selector list on smaller screens
        if (DeviceUtils.isXLargeScreen(getActivity()) == false) {
            if (list != null) {
                LinearLayout selectorList = (LinearLayout) view.findViewById(R.id.gp_selector_list);
                // The toggle list is rebuilt from scratch with the same item layout and listeners
                // as in onCreateView, so positions stay in step with the new list.
                selectorList.removeAllViews();
                LayoutInflater inflater = LayoutInflater.from(getActivity());
                for (int i = 0; i < list.size(); i++) {
                    Results gp = list.get(i);
                    View item = inflater.inflate(R.layout.grandprix_item, selectorList, false);
                    ToggleButton grandPrixItem = (ToggleButton) item.findViewById(R.id.gp_iaem_button);
                    ImageView grandPrixFlag = (ImageView) item.findViewById(R.id.gp_item_flag_image);
                    grandPrixItem.setOnClickListener(new GrandPrixItemClickListener(this, i));
                    grandPrixItem.setTextOn(gp.getTeam());
                    grandPrixItem.setTextOff(gp.getTeam());
                    grandPrixItem.setText(gp.getTeam());
                    int gpFlag = DeviceUtils.getCountryFlagResource(gp.getRider());
                    grandPrixFlag.setImageResource(gpFlag);
                    selectorList.addView(item);
                }
            }
        }
    }

    /**
     * Resets the session tabs of the currently shown page fragment, if any.
     */
    public void showDefaultSession() {
        if (getActivity() == null) {
            return;
        }
        View view = getView();
        if (view != null) {
            ViewPager pager = (ViewPager) view.findViewById(R.id.gp_page_container);
            // Uses the same tag form as showPage, with the pager's current item in place of an
            // index.
            GrandPrixPageFragment fragment = (GrandPrixPageFragment) getFragmentManager().findFragmentByTag("android:switcher:" + R.id.gp_page_container + ":" +  String.valueOf(pager.getCurrentItem()));

            if (fragment != null) {
                fragment.resetSessionTabs();
            }
        }
    }

    /**
     * Toggles the visibility of the GP selector panel.
     */
    public void toggleSelectorPanel() {
        View view = getView();
        if (view != null) {
            View panel = view.findViewById(R.id.gp_selector_list_wrapper);
            if (panel != null) {
                // Any state other than visible, including invisible, counts as closed, so the next
                // call shows the panel.
                if (panel.getVisibility() == View.VISIBLE) {
                    panel.setVisibility(View.GONE);
                } else {
                    panel.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    public boolean isDetailOpen() {
        View view = getView();
        // The same wrapper that toggleSelectorPanel shows and hides, so this reports whether that
        // panel is open.
        return view != null && view.findViewById(R.id.gp_selector_list_wrapper).getVisibility() == View.VISIBLE;
    }

    public boolean isOverlayVisible() {
        View view = getView();
        return view != null && view.findViewById(R.id.gp_overlay).getVisibility() == View.VISIBLE;
    }

    public void hideOverlay() {
        View view = getView();
        if (view != null) {
            View overlay = view.findViewById(R.id.gp_overlay);
            if (overlay.getVisibility() == View.VISIBLE) {
                // The overlay is hidden only while a callback is pending, so a second call after
                // onCancel does nothing.
                if (pendingOverlayCallback != null) {
                    // Visibility is set before the fade starts, so the overlay is hidden once the
                    // animation ends.
                    overlay.setVisibility(View.GONE);
                    Animation fadeOut = AnimationUtils.loadAnimation(getActivity(), android.R.anim.fade_out);
                    overlay.startAnimation(fadeOut);
                    // The callback is told that the overlay was cancelled, then dropped so it
                    // cannot be called twice.
                    pendingOverlayCallback.onCancel();
                    pendingOverlayCallback = null;
                }
            }
        }
    }

    public void closePopup() {
        // getView is not null-checked here, so this must only be called while the view exists.
        View view = getView().findViewById(R.id.gp_progress);
        view.setVisibility(View.GONE);
        Animation fadeOut = AnimationUtils.loadAnimation(getActivity(), android.R.anim.fade_out);
        view.startAnimation(fadeOut);
    }

    public void setSelectionCallback(SelectionCallback callback) {
        View view = getView();
        if (view != null) {
            // The callback is stored only when a view exists; without one, neither the callback
            // nor the overlay is set.
            pendingOverlayCallback = callback;
            View overlay = view.findViewById(R.id.gp_overlay);
            overlay.setVisibility(View.VISIBLE);
            Animation fadeIn = AnimationUtils.loadAnimation(getActivity(), android.R.anim.fade_in);
            overlay.startAnimation(fadeIn);
        }
    }

    /**
     * Whether to use the alternate (schedule) list instead of the news list.
     */
    public void setSecondary(boolean use) {
        // Only stores the flag; the pages change on the next call that reads currentList, such as
        // refresh or loadGrandPrixList.
        this.useAltList = use;
    }

    /**
     * Moves the news pager to the specified page index and fades in the progress view.
     */
    public void goToPage(int index) {
        // Uses the news pager field, so setupNewsPager must have run before this is called.
        pager.setCurrentItem(index);
        View view = getView().findViewById(R.id.gp_progress);
        view.setVisibility(View.VISIBLE);
        Animation fadeIn = AnimationUtils.loadAnimation(getActivity(), android.R.anim.fade_in);
        view.startAnimation(fadeIn);
    }

    public boolean isPopupOpen() {
        View view = getView();
        // gp_progress is the same view that goToPage shows and closePopup hides, so this reports
        // whether that popup is open.
        return view != null && view.findViewById(R.id.gp_progress).getVisibility() == View.VISIBLE;
    }

    /**
     * Marks a pending page scroll request to be executed on next refresh.
     */
    public void showSession(int index) {
        // Only stores the index; nothing scrolls until refresh runs with a loaded list.
        selectedIndex = index;
        pendingScroll = true;
    }
}
