/*
 * Runs a timing screen that combines an OpenGL track map drawn by MapRenderer, a ViewPager of time
 * lists, a full-screen list and header widgets for the clock, progress and flag state. onCreate
 * reads the intent extras and picks one of three modes: forced, on-demand or live. It sets up
 * layouts for that mode, starts DataLoader and schedules playback 2 seconds later. onResume
 * registers a UiThreadCallback with TimingThread and, outside on-demand, posts a
 * PeriodicRefreshRunnable; onPause removes both. updateUi reads the SessionManager snapshot, swaps
 * the pager adapter when the mode changes, refreshes the widgets and notifies the FlagCallback
 * listeners.
 */
package com.fennovex.sybelia2015;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.sybelia.data.DataLoader;
import com.sybelia.data.EventSnapshot;
import com.sybelia.data.FlagCallback;
import com.sybelia.data.MapRenderer;
import com.sybelia.data.Progress;
import com.sybelia.data.RiderManager;
import com.sybelia.data.SessionInfo;
import com.sybelia.data.SessionManager;
import com.sybelia.data.SessionState;
import com.sybelia.data.TimingThread;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;
import java.util.TimeZone;

/**
 * The suppression covers the deprecated calls used throughout, such as Resources.getDrawable(int),
 * setBackgroundDrawable and setOnPageChangeListener.
 */
@SuppressWarnings("deprecation")
public class MainActivity extends FragmentActivity {

	/**
	 * The dialog is not cancelable, so back or an outside touch cannot dismiss it; the only way
	 * out is the OK button, whose ExitDialogListener receives this activity.
	 */
	void showErrorDialog(int message) {
	    AlertDialog.Builder builder;
	    builder = new AlertDialog.Builder(this)
	    .setCancelable(false)
	    .setMessage(message)
	    .setPositiveButton(R.string.ok, new ExitDialogListener(this));
	    builder.create().show();
	}

    /**
     * Sets the track_map height from a screen y coordinate and keeps it between the header height
     * and the map_header height minus the footer height. At the minimum, the list and the map are
     * both shown. At the maximum, both are hidden. In between, the list is hidden and the map is
     * shown. The new size is then passed to the renderer.
     */
    void resizeLayout(int maxY) {
    	LinearLayout track = (LinearLayout) findViewById(R.id.track_map);
    	int[] loc = new int[2];
    	// getLocationOnScreen fills loc with x and y, so loc[1] is the track's top edge on screen.
    	track.getLocationOnScreen(loc);

        RelativeLayout header = (RelativeLayout) findViewById(R.id.panels);
        int headerHeight = header.getHeight();
        
    	LinearLayout footer = (LinearLayout) findViewById(R.id.footer);
    	int footerHeight = footer.getHeight();
    	
    	RelativeLayout headerLayout = (RelativeLayout) findViewById(R.id.map_header);
    	int visibleHeight = headerLayout.getHeight();
    	
        GLSurfaceView map = (GLSurfaceView) findViewById(R.id.map);
        ListView panel = (ListView) findViewById(R.id.listView);
        
        RelativeLayout.LayoutParams par = (RelativeLayout.LayoutParams) track.getLayoutParams();

        // Example: track top 200, maxY 500 and header 100 give 500 - 200 + 50 = 350; with
        // map_header 800 and footer 60 the maximum is 740, so 350 falls in the middle band.
        par.height = maxY - loc[1] + (headerHeight / 2);
        if (par.height < headerHeight) {
        	// Enforce minimum
        	par.height = headerHeight;
        	// Visibility is checked first so repeated calls during a drag do not restart the fade
        	// each time.
        	if (panel.getVisibility() == View.GONE) {
        		panel.setVisibility(View.VISIBLE);
        		panel.startAnimation(AnimationUtils.loadAnimation(this, android.R.anim.fade_in));
        	}
        	if (map.getVisibility() == View.GONE) {
        		map.setVisibility(View.VISIBLE);
        		map.startAnimation(AnimationUtils.loadAnimation(this, android.R.anim.fade_in));
        	}
        } else if (par.height >= visibleHeight - footerHeight) {
        	//  Enforce maximum
        	par.height = visibleHeight - footerHeight;
        	if (panel.getVisibility() == View.VISIBLE) {
        		panel.setVisibility(View.GONE);
        		panel.startAnimation(AnimationUtils.loadAnimation(this, android.R.anim.fade_out));
        	}
        	if (map.getVisibility() == View.VISIBLE) {
        		map.setVisibility(View.GONE);
        		map.startAnimation(AnimationUtils.loadAnimation(this, android.R.anim.fade_out));
        	}
        } else {
        	if (panel.getVisibility() == View.VISIBLE) {
        		panel.setVisibility(View.GONE);
        		panel.startAnimation(AnimationUtils.loadAnimation(this, android.R.anim.fade_out));
        	}
        	if (map.getVisibility() == View.GONE) {
        		map.setVisibility(View.VISIBLE);
        		map.startAnimation(AnimationUtils.loadAnimation(this, android.R.anim.fade_in));        		
        	}
        }
        
        // Notify renderer about changes in the view
        int mapHeight = visibleHeight - (par.height - headerHeight);
        // Continuing the example, map_header 800 and a height of 350 give a map height of 800 -
        // 250 = 550; a pitlane 60 high gives a displacement of 60 + 250 = 310.
        int depotHeight = findViewById(R.id.pitlane).getHeight();
        int displacement = depotHeight + par.height - headerHeight;
        
        // Both renderer values come from the clamped height, so the map never gets an inset beyond
        // the allowed range.
        renderer.setTopInset(displacement);
        renderer.setViewHeight(mapHeight);

        track.setLayoutParams(par);

	}
    
    /**
     * Acts on listpanel, not on the listView that resizeLayout toggles.
     */
    private void showPanel(boolean animated) {
    	LinearLayout panel = (LinearLayout) findViewById(R.id.listpanel);
    	panel.setVisibility(View.VISIBLE);
    	if (animated) {
    		panel.startAnimation(AnimationUtils.loadAnimation(this, android.R.anim.fade_in));
    	}
    }
	
	final void hidePanel(boolean animated) {
    	LinearLayout panel = (LinearLayout) findViewById(R.id.listpanel);
    	panel.setVisibility(View.GONE);        		
    	if (animated) {
    		panel.startAnimation(AnimationUtils.loadAnimation(this, android.R.anim.fade_out));
    	}
    }
	
	/**
	 * Builds a fresh adapter on each call. An orientation value of 2 from DeviceUtils selects the
	 * training list; any other value selects the race list without training.
	 */
	private void setupNormalPager() {
		alternatepager = false;
		
		int deviceDensityTag = DeviceUtils.getScreenOrientation(this);
		
		if (2 == deviceDensityTag) {
	    	ViewPager pager = (ViewPager) findViewById(R.id.pager);
			adapter = new TrainingTimeListPagerAdapter(this, pager);
	    	pager.setAdapter(adapter);					    	
		} else {
	    	ViewPager pager = (ViewPager) findViewById(R.id.pager);
			adapter = new RaceTimeListNoTrainingPagerAdapter(this, pager);
	    	pager.setAdapter(adapter);
		}
	}
	
	/**
	 * Same orientation test as setupNormalPager, but a value of 2 selects the one-tab race list
	 * and any other value selects the full race list.
	 */
	private void setupAlternatePager() {
		alternatepager = true;

		int deviceDensityTag = DeviceUtils.getScreenOrientation(this);
		
		if (2 == deviceDensityTag) {	    		    		
	    	ViewPager pager = (ViewPager) findViewById(R.id.pager);
			adapter = new RaceTimeListOneTabPagerAdapter(this, pager);
	    	pager.setAdapter(adapter);    					    	
		} else {
	    	ViewPager pager = (ViewPager) findViewById(R.id.pager);
			adapter = new RaceTimeListPagerAdapter(this, pager);
	    	pager.setAdapter(adapter);
		}
	}
	
	/**
	 * Leaves alternatepager unchanged. The forced adapter is not given the pager.
	 */
	private void setupForcedPager() {
    	ViewPager pager = (ViewPager) findViewById(R.id.pager);
		adapter = new ForcedTimeListPagerAdapter(this);
    	pager.setAdapter(adapter);    					    	
	}
	
	 /**
	  * Holds the last info HTML applied, so updateUi sets the info text only when it changes.
	  */
	 private String lastInfoHtml = "";
	 /**
	  * Holds the last title applied, for the same reason as lastInfoHtml.
	  */
	 private String lastLabel = "";
	 /**
	  * The pager's current adapter. Each setup method replaces it.
	  */
	 private EmptyPagerAdapter adapter;
	 /**
	  * Tracks which adapter family is installed. Outside forced mode it follows
	  * TimingThread.isEnabled().
	  */
	 private boolean alternatepager;
	 /**
	  * Starts from the intent extra and is then overwritten by DataManager.isLiveNow() on each
	  * updateUi.
	  */
	 boolean forced;
	 /**
	  * Backs listView. onDestroy unregisters its bus and selection listeners.
	  */
	 private FullScreenRaceAdapter fullscreenadapter;

	 
	 /**
	  * Each call redoes all refresh steps against the current snapshot. Caches and lastStateCode
	  * let it skip writes whose values have not changed.
	  */
	 @SuppressLint("SimpleDateFormat") final void updateUi() {
		SessionManager sm = SessionManager.getInstance();	 
		EventSnapshot ss = sm.getState();
		
		// A change in forced swaps the adapter. Entering forced mode installs the forced pager,
		// and leaving it re-reads the TimingThread switch to choose between the two other
		// families.
		boolean wasforced = forced;
		forced = DataManager.getInstance().isLiveNow();
		if (forced != wasforced) {
			if (forced)
				setupForcedPager();
			else {
				alternatepager = TimingThread.isEnabled();
				
				if (alternatepager)
					setupAlternatePager();
				else
					setupNormalPager();
			}
		} else if (!forced) {
			// Once the mode is settled, the pager is rebuilt only when the TimingThread switch
			// flips, not on every call.
			boolean usealternative = TimingThread.isEnabled();
			if (usealternative != alternatepager) {
				alternatepager = usealternative;
				
				if (alternatepager)
					setupAlternatePager();
				else
					setupNormalPager();
			}
		}
	
		// Html.fromHtml(...).toString() strips the markup, so the info view shows plain text.
		if (ss.getInfo() != null && !lastInfoHtml.equals(ss.getInfo().getHtml())) {
			lastInfoHtml = ss.getInfo().getHtml();
			TextView info = (TextView) findViewById(R.id.info);
			info.setText(Html.fromHtml(lastInfoHtml).toString());
		}
		
		if (ss.getSession() != null) {
			// Sessions of type 2 use the full session name in the label; all other types use the
			// short name, as in "EventName/ShortName".
			if (ss.getSession().getType() == 2) {
				String label = ss.getEvent().getName() + "/" + ss.getSession().getName();		 			    	
				if (!lastLabel.equals(label)) {
					lastLabel = label;
					TextView text = (TextView) findViewById(R.id.title);
					text.setText(lastLabel);
				}
		        // This intent is sent on every call that has a session, not only when the label
		        // changes.
		        Intent songIntent = new Intent(this, MediaPlayerService.class);
		        songIntent.setAction(getString(R.string.action_refresh));
		        songIntent.putExtra(getString(R.string.extra_name), label);

		        try {
			        // With the same request code and FLAG_UPDATE_CURRENT, an existing matching
			        // PendingIntent keeps its identity but takes the new label extra. send() then
			        // starts the service with that intent.
			        PendingIntent pending = PendingIntent.getService(this, 78787878, songIntent, PendingIntent.FLAG_UPDATE_CURRENT);
			        pending.send();
		        } catch (PendingIntent.CanceledException ex) {
		        	// A cancelled PendingIntent is only logged, and the update goes on.
		        	ex.printStackTrace();
		        }		        
				DataManager.getInstance().setUserLanguage(label);
			} else {
				String label = ss.getEvent().getName() + "/" + ss.getSession().getShortName();		 			    	
				if (!lastLabel.equals(label)) {
					lastLabel = label;
					TextView text = (TextView) findViewById(R.id.title);
					text.setText(lastLabel);
				}
		        Intent songIntent = new Intent(this, MediaPlayerService.class);
		        songIntent.setAction(getString(R.string.action_refresh));
		        songIntent.putExtra(getString(R.string.extra_name), label);
		        try {
			        PendingIntent pending = PendingIntent.getService(this, 78787878, songIntent, PendingIntent.FLAG_UPDATE_CURRENT);
			        pending.send();
		        } catch (PendingIntent.CanceledException ex) {
		        	ex.printStackTrace();
		        }				
				DataManager.getInstance().setUserLanguage(label);
			}
		}

		// The progress text is shown only when bit 0x8000000 is set and bit 0x10000000 is clear.
		// Only a count of 1 writes the message; other counts leave the text as it is.
		if (((ss.getFlags() & 0x8000000) != 0) && ((ss.getFlags() & 0x10000000) == 0)) {
			Progress progress = ss.getProgress();
			if (progress != null) {
				TextView text = (TextView) findViewById(R.id.progress_info);

				switch (progress.getCount()) {
				case 1:
					if (!text.getText().equals(progress.getMessage()))
						text.setText(progress.getMessage());
					break;
				}
			}
		}

		// Needs a current session, bit 0x4000000 and a clock; otherwise the clock text and the bar
		// keep their last values.
		if (ss.getCurrentSession() != null && ((ss.getFlags() & 0x4000000) != 0) && ss.getClock() != null) {
			TextView text = (TextView) findViewById(R.id.timing_text);
			
			SimpleDateFormat sdf;
			// durationMs under 3,600,000 ms uses "m:ss", else "H:mm:ss". GMT stops a time-zone
			// offset from shifting the elapsed millis; for example, 75,000 ms prints as "1:15".
			if (durationMs < 3600000) {
				sdf = new SimpleDateFormat("m:ss");
				sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
			} else {
				sdf = new SimpleDateFormat("H:mm:ss");
				sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
			}
		
			long countdown = ss.getClock().getMillis();
			text.setText(sdf.format(new Date(countdown)));

			ProgressBar pb = (ProgressBar) findViewById(R.id.msr_status);
			// A zero duration would divide by zero, so the bar is pinned at 0 instead. Example:
			// 30,000 ms of 120,000 ms gives 250.
			if (durationMs == 0) {
				pb.setProgress(0);
			} else {
				pb.setProgress((int) (countdown * 1000 / durationMs));
			}
		}

		// The flag widgets are redrawn when the session type differs from lastStateCode, or when
		// any bit in 0x4000060 is set. Because onCreate starts lastStateCode at 7, the first
		// snapshot whose type is 0 to 6 always redraws.
		if ((ss.getCurrentSession() != null) && (
				(lastStateCode != ss.getCurrentSession().getType()) ||
				((ss.getFlags() & 0x4000060) != 0))) {
			ImageView ledflag = (ImageView) findViewById(R.id.led_flag);
			TextView status = (TextView) findViewById(R.id.status);
			// The views are checked for null, so a layout without them skips the redraw, but
			// lastStateCode is still updated.
			if ((ledflag != null) && (status != null)) {
				switch (ss.getCurrentSession().getType()) {
				case 0:
					ledflag.setImageDrawable(getResources().getDrawable(R.drawable.led0));
					if (ss.getSession() != null && ss.getSession().getType() == 2)
						status.setText(R.string.flag_reds_audio);
					else
						status.setText(R.string.flag_reds);
					break;
				case 1:
				case 4:
				case 5:
					ledflag.setImageDrawable(getResources().getDrawable(R.drawable.led1));
					SessionInfo sessionInfo = ss.getSession();
					if (sessionInfo != null) {
						if (sessionInfo.getType() == 2) {
							// For type-2 sessions the status reads "lap/total", for example
							// "5/20".
							int lap = ss.getLapNumber();
							int joinlaps = sessionInfo.getNumLaps();
	
							status.setText(Integer.toString(lap) + "/" + Integer.toString(joinlaps));
						} else {
							if ((sm.getState().getFlags() & 0x4000000) != 0 && sm.getState().getClock() != null) {
								if (sm.getState().getSession().getDuration() > 0) {
									// The duration is in minutes. For example, 45 minutes with a
									// clock of 600,000 ms leaves 2,700,000 - 600,000 = 2,100,000
									// ms, which prints as "0:35:00". Locale.US keeps ASCII digits.
									long countdown = (sm.getState().getSession().getDuration() * 60L * 1000L) - sm.getState().getClock().getMillis();
									if (countdown >= 0) {
										status.setText(String.format(Locale.US, "%d:%02d:%02d", countdown / 1000 / 60 / 60, (countdown / 1000 / 60) % 60, (countdown / 1000) % 60));
									} else {
										status.setText("00:00:00");                		
									}
								} else {
									// With no duration, forced mode counts down from end time
									// minus start time; other modes show "--:--". If bit 0x4000000
									// is clear or there is no clock, the status text is left
									// alone.
									if (forced) {
										long countdown = sm.getState().getSession().getEndTime().getTime() - 
												sm.getState().getSession().getStartTime().getTime() -
												sm.getState().getClock().getMillis();	
										if (countdown >= 0) {
											status.setText(String.format(Locale.US, "%d:%02d:%02d", countdown / 1000 / 60 / 60, (countdown / 1000 / 60) % 60, (countdown / 1000) % 60));
										} else {
											status.setText("00:00:00");                		
										}
									} else {
										status.setText("--:--");
									}
								}
							}
						}
					}
					break;
				case 3:
					ledflag.setImageDrawable(getResources().getDrawable(R.drawable.led0));
					status.setText(R.string.flag_waiting);
					break;
				case 2:
					ledflag.setImageDrawable(getResources().getDrawable(R.drawable.led0));
					status.setText(R.string.flag_suspended);
					break;
				case 6:
					ledflag.setImageDrawable(getResources().getDrawable(R.drawable.led2));
					status.setText(R.string.flag_courtesy);
					break;
				default:
					ledflag.setImageDrawable(getResources().getDrawable(R.drawable.led0));
					status.setText("----");
					break;
				}
			}
			// The type is remembered, so later calls with none of the 0x4000060 bits set skip the
			// redraw until the type changes.
			lastStateCode = ss.getCurrentSession().getType();
		}

		// Propagate the flag state to the registered listeners
		if ((ss.getCurrentSession() != null) && alternatepager) {
		    // Listeners get true only for type 0 and are called on every updateUi while the
		    // alternate pager is active, not only on a change.
		    boolean greenFlag = (sm.getState().getCurrentSession().getType() == 0);
			// Callbacks must not add or remove listeners during this loop, because the ArrayList
			// iterator would throw ConcurrentModificationException.
			for (FlagCallback c : listeners)
				c.onFlagChanged(greenFlag);
		}
	}
	 
	/**
	 * Duplicates are allowed; removeListener drops only the first equal entry.
	 */
	private ArrayList<FlagCallback> listeners = new ArrayList<FlagCallback>(); 
	 
	public void addListener(FlagCallback callback) {
		listeners.add(callback);
	}
		 
	public void removeListener(FlagCallback callback) {
		listeners.remove(callback);
	} 
	
	 
	/**
	 * Session type at the last flag redraw, or 7 before any redraw.
	 */
	private int lastStateCode;
	/**
	 * Non-null only between onResume, outside on-demand, and onPause, which clears its queue.
	 */
	Handler handler;
	/**
	 * Snapshot of DataLoader.getLoadedTime() taken in onCreate; updateUi uses it for the clock
	 * format and the bar scale.
	 */
	long durationMs;
	boolean ready;
	private MapRenderer renderer;
	/**
	 * Created with the activity, so the same instance is added in onCreate and removed in
	 * onDestroy.
	 */
	private OnChangedListener serviceListener = new ToggleCheckedListener(this);
	
	/**
	 * Playback is marked done before the menu activity starts. super.onBackPressed() then finishes
	 * this activity.
	 */
	@Override
	public void onBackPressed() {
		if (playbackCallback != null) {
			playbackCallback.markDone();
		}

		this.startActivity(new Intent().setClass(this, MainMenuActivity.class).setFlags(0x4000000));
		super.onBackPressed();
	}
	
	/**
	 * Stays null until onCreate assigns it, which is why onBackPressed checks it.
	 */
	PlaybackListener playbackCallback;
	 
	/**
	 * The orientation request and requestWindowFeature must run before setContentView; Android
	 * throws if a window feature is requested after content is set.
	 */
	@Override 
	public void onCreate (Bundle savedInstanceState) {    	
		super.onCreate(savedInstanceState);

		this.ready = false;
		this.alternatepager = TimingThread.isEnabled();
		
		//
		// First of all, enforce landscape mode.
		// 
		DeviceUtils.setCurrentActivity(this);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
		requestWindowFeature(Window.FEATURE_NO_TITLE);        
        setContentView(R.layout.activity_main);

        //
    	// Set up pager behaviours that are not changed by the timing or mode
        //
    	ViewPager pager = (ViewPager) findViewById(R.id.pager);
    	// Keeps two pages on each side of the current page alive, so swiping does not rebuild
    	// them.
    	pager.setOffscreenPageLimit(2);

    	// Forced mode uses the "tkid" extra as the circuit. Other modes later replace it with the
    	// "circuitId" extra.
    	this.forced = getIntent().getBooleanExtra("com.fennovex.sybelia.forced", false);
    	int circuitid = getIntent().getIntExtra("com.fennovex.sybelia.tkid", 0);
    	
    	// The initial adapter ignores the orientation value, unlike the setup methods that
    	// updateUi calls later.
    	if (forced)
    		adapter = new ForcedTimeListPagerAdapter(this);
    	else {
	    	if (alternatepager)
	    		adapter = new RaceTimeListOneTabPagerAdapter(this, pager);
	    	else
	    		adapter = new TrainingTimeListPagerAdapter(this, pager);
    	}
    	pager.setAdapter(adapter);
    	pager.setOnPageChangeListener(new PageIndicatorListener(this));

    	final ListView listView = (ListView) findViewById(R.id.listView);
    	fullscreenadapter = new FullScreenRaceAdapter(this);
    	listView.setAdapter(fullscreenadapter);    	
    	listView.setVisibility(View.GONE);
    	listView.setOnItemClickListener(new EntryClickListener(Objects.requireNonNull(fullscreenadapter)));
    	
    	GLSurfaceView view = (GLSurfaceView) findViewById(R.id.map);
    	
    	int circuitId = getIntent().getIntExtra("com.fennovex.sybelia.circuitId", 0); 

    	// Forced mode hides the map trail, meters and controls.
    	if (forced) {
    		findViewById(R.id.map_trail).setVisibility(View.GONE);
    		findViewById(R.id.meters).setVisibility(View.GONE);
    		findViewById(R.id.map_controls).setVisibility(View.GONE);
    	} else {
    		circuitid = circuitId;
    	}

    	// The renderer gets whether the orientation value is 1, the circuit id, the display
    	// density and a host wrapping this activity. Its initial inset is 43 dp in pixels.
    	renderer = new MapRenderer(DeviceUtils.getScreenOrientation(this) == 1, circuitid, getResources().getDisplayMetrics().density, new MainActivityHost(this));
        renderer.setTopInset(DeviceUtils.scaledDpToPixels(43.0F, this));

        view.setOnTouchListener(renderer);
        view.setRenderer(renderer);
        
        // Circuit 0 shows a camera image on large screens or a camera header background otherwise.
        // Any other circuit makes the panels header draggable through MainTouchListener.
        if (circuitid == 0) {
        	if (DeviceUtils.isXLargeScreen(this) || DeviceUtils.isLargeScreen(this))
        		((ImageView) findViewById(R.id.no_circuit_image))
        			.setImageResource(R.drawable.multi_camera_big);
        	else {
        		View zoomHeader = findViewById(R.id.panels);
        		zoomHeader.setBackgroundResource(R.drawable.bg_top_camera);
        	}
        } else {
			((RelativeLayout) findViewById(R.id.panels)).setOnTouchListener(new MainTouchListener(this));        	
        }
        
    	//
    	// Query the state to see if we are on demand. We will thus set up layouts as required
    	//
    	boolean onDemand = getIntent().getBooleanExtra("com.fennovex.sybelia.onDemand", false);
    	// Category defaults to 3 when the extra is absent.
    	String videoUrl  = getIntent().getStringExtra("com.fennovex.sybelia.dataUrl");
    	int category = getIntent().getIntExtra("com.fennovex.sybelia.category", 3);
    	String audioUrl = getIntent().getStringExtra("com.fennovex.sybelia.soundUrl");
    	
    	// Prepare for the callback
    	final ToggleButton button = (ToggleButton) findViewById(R.id.setlist_toggle);
    	// The set-list toggle is visible and wired up in every mode.
    	button.setVisibility(View.VISIBLE);
		button.setOnClickListener(new ServiceActionClickListener(this));            		
    	
    	if (forced) {
    		findViewById(R.id.language).setVisibility(View.GONE);
			hidePanel(false);    		
    	} else if (onDemand) {
    		LinearLayout aux = (LinearLayout) findViewById(R.id.pitlane);
    		// An orientation value of 2 picks the cropped on-demand background, other values pick
    		// the multi-camera one, and screen size picks the large variants. setBackground exists
    		// only from API 16, hence the fallback.
    		if (DeviceUtils.getScreenOrientation(this) == 2) {
    			if (DeviceUtils.isXLargeScreen(this) || DeviceUtils.isLargeScreen(this)) {
    				if (android.os.Build.VERSION.SDK_INT >= 16)
    					aux.setBackground(this.getResources().getDrawable(R.drawable.indoor_ondemand_bg_crop_a_large));
    				else
    					aux.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.indoor_ondemand_bg_crop_a_large));        				
    			} else {
    				if (android.os.Build.VERSION.SDK_INT >= 16)
    					aux.setBackground(this.getResources().getDrawable(R.drawable.indoor_ondemand_bg_crop_a));
    				else
    					aux.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.indoor_ondemand_bg_crop_a));        				
    			}
    		} else {
    			if (DeviceUtils.isXLargeScreen(this) || DeviceUtils.isLargeScreen(this)) {
    				if (android.os.Build.VERSION.SDK_INT >= 16)
    					aux.setBackground(this.getResources().getDrawable(R.drawable.home_multicamera_bg_md_large));
    				else
    					aux.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.home_multicamera_bg_md_large));                    				
    			} else {
    				if (android.os.Build.VERSION.SDK_INT >= 16)
    					aux.setBackground(this.getResources().getDrawable(R.drawable.home_multicamera_bg_md));
    				else
    					aux.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.home_multicamera_bg_md));                    				
    			}
    		}            		
    		((TextView) findViewById(R.id.poweredby)).setVisibility(View.GONE);
    		RelativeLayout layout = (RelativeLayout) findViewById(R.id.submenu);
    		// Categories 1 to 3 each set a submenu background; any other value leaves it
    		// unchanged.
    		switch (category) {
    		case 1:
    			if (android.os.Build.VERSION.SDK_INT >= 16)
    				layout.setBackground(getResources().getDrawable(R.drawable.ondemand_menu_bg_gp));
    			else
    				layout.setBackgroundDrawable(getResources().getDrawable(R.drawable.ondemand_menu_bg_gp));                	
    			break;
    		case 2:
    			if (android.os.Build.VERSION.SDK_INT >= 16)
    				layout.setBackground(getResources().getDrawable(R.drawable.ondemand_menu_bg_moto2));
    			else
    				layout.setBackgroundDrawable(getResources().getDrawable(R.drawable.ondemand_menu_bg_moto2));                	
    			break;
    		case 3:
    			if (android.os.Build.VERSION.SDK_INT >= 16)
    				layout.setBackground(getResources().getDrawable(R.drawable.ondemand_menu_bg_sybelia));
    			else
    				layout.setBackgroundDrawable(getResources().getDrawable(R.drawable.ondemand_menu_bg_sybelia));                	
    			break;
    		default:
    			break;
    		}
    		// The language container is a RelativeLayout on large screens and a LinearLayout
    		// otherwise, so each cast assumes the matching layout variant.
    		if (DeviceUtils.isXLargeScreen(this) || DeviceUtils.isLargeScreen(this))
    			((RelativeLayout) findViewById(R.id.language)).setVisibility(View.VISIBLE);
    		else
    			((LinearLayout) findViewById(R.id.language)).setVisibility(View.VISIBLE);
    		final ToggleButton langToggle = (ToggleButton) findViewById(R.id.language_toggle);
    		langToggle.setOnCheckedChangeListener(new ToggleAudioListener(this));      
    		
    		// On-demand shows the list panel without animation, while the forced and live branches
    		// hide it.
    		showPanel(false);
    		Button exitButton = (Button) findViewById(R.id.exit_button);
    		exitButton.setOnClickListener(new ExitToMenuClickListener(this));
    	} else {
    		LinearLayout aux = (LinearLayout) findViewById(R.id.pitlane);
    		if (DeviceUtils.isXLargeScreen(this) || DeviceUtils.isLargeScreen(this)) {
    			if (android.os.Build.VERSION.SDK_INT >= 16)
    				aux.setBackground(this.getResources().getDrawable(R.drawable.home_timingboard_hdbg_large));
    			else
    				aux.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.home_timingboard_hdbg_large));        			
    		} else {
    			if (android.os.Build.VERSION.SDK_INT >= 16)
    				aux.setBackground(this.getResources().getDrawable(R.drawable.home_timingboard_hdbg));
    			else
    				aux.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.home_timingboard_hdbg));        			        			
    		}
			((TextView) findViewById(R.id.poweredby)).setVisibility(View.VISIBLE);
    		if (DeviceUtils.isXLargeScreen(this) || DeviceUtils.isLargeScreen(this))
    			((RelativeLayout) findViewById(R.id.language)).setVisibility(View.GONE);
    		else
    			((LinearLayout) findViewById(R.id.language)).setVisibility(View.GONE);
    		hidePanel(false);
    	}
    	
    	// Read once here, so later changes in DataLoader do not reach durationMs.
    	durationMs = DataLoader.getInstance().getLoadedTime();
		
		// 7 matches no case in updateUi's switch, so the first redraw is never skipped.
		lastStateCode = 7;

		playbackCallback = new PlaybackListener(this); 
		
    	// Data loading starts before the pause check, so a paused loader can be asked to refresh
    	// right away.
    	DataLoader.getInstance().start(onDemand, videoUrl, playbackCallback);
        
		if (DataLoader.getInstance().isPlaybackPaused())
			DataLoader.getInstance().requestRefresh();
		
		// Leave when the live data has been paused for more than 12 hours
		if (!onDemand) {
			// A pausedAt of -1 means no pause and skips the exit. The limit of 12 × 3600 × 1000 is
			// 43,200,000 ms on the elapsedRealtime clock.
			long timeout = SystemClock.elapsedRealtime() - DataLoader.getInstance().getPausedAt();
			if (DataLoader.getInstance().getPausedAt() != -1 && timeout > 12 * 3600 * 1000) {
				finish();
				this.startActivity(new Intent().setClass(this, MainMenuActivity.class).setFlags(0x4000000));
			}        		        		
		}
		
		if (circuitid == 0) {
	    	RelativeLayout header = (RelativeLayout) findViewById(R.id.map_header);
	        // This layout listener is attached only for circuit 0.
	        header.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutHeightListener(this, header));
		}
        
        MediaPlayerService.addListener(serviceListener);
        
	    // Handler() binds to the main looper here, and this runnable is not the one cleared in
	    // onPause, so it still runs 2000 ms later.
	    new Handler().postDelayed(new StartPlaybackRunnable(this, onDemand, audioUrl), 2000);
	}

	/**
	 * Undoes onCreate's registrations. Live mode is switched off in DataManager only after
	 * super.onDestroy().
	 */
	@Override
	protected void onDestroy() {
		
        MediaPlayerService.removeListener(serviceListener);
        
		// The renderer is paused before it is stopped.
		renderer.onPause();
		renderer.onStop();
		fullscreenadapter.unregisterBusListener();
		fullscreenadapter.unregisterSelectionListener();
		
        Log.i("MediaPlayerService", "STOP SERVICE in MainActivity onDestroy");
        // Stops the media service this activity drives through its refresh intents.
        stopService(new Intent (this, MediaPlayerService.class));		
		super.onDestroy();
		DataManager.getInstance().setLiveMode(false);
	}

	/**
	 * The GLSurfaceView must be paused with the activity so its render thread stops. The
	 * TimingThread listener is removed so updateUi is not driven while paused.
	 */
	@Override
	protected void onPause() {
		super.onPause();

		GLSurfaceView view = (GLSurfaceView) findViewById(R.id.map);
		view.onPause();
		
		TimingThread.removeListener(stateListener);
		
		// Resets the map inset to the pitlane height, dropping any drag offset from resizeLayout.
		renderer.setTopInset(findViewById(R.id.pitlane).getHeight());
		
		if (this.handler != null) {
			// A null token removes every pending callback and message, including
			// PeriodicRefreshRunnable.
			this.handler.removeCallbacksAndMessages(null);
			this.handler = null;
		}
	}	

	/**
	 * Riders are cleared only when playback is not paused, so a paused replay keeps its riders.
	 */
	@Override
	protected void onResume() {
		super.onResume();
        
        ToggleButton button = (ToggleButton) findViewById(R.id.setlist_toggle);
        
        if (!DataLoader.getInstance().isPlaybackPaused()) {
        	RiderManager.getInstance().clearRiders();
        }

		GLSurfaceView view = (GLSurfaceView) findViewById(R.id.map);
		view.onResume();
		
		// A new callback is made on each resume, so onPause always removes the instance registered
		// here.
		stateListener = new UiThreadCallback(this);
		TimingThread.addListener(stateListener);
        
		Intent intent = getIntent();
		
    	boolean onDemand = intent.getBooleanExtra("com.fennovex.sybelia.onDemand", false);

		if (!onDemand) {		
			this.handler = new Handler();
			// The periodic refresh runs only outside on-demand, which matches the handler being
			// null on pause in that mode.
			this.handler.post(new PeriodicRefreshRunnable(this));
		}
	}

	/**
	 * The TimingThread listener registered in onResume; it is replaced on each resume.
	 */
	private UiThreadCallback stateListener;
}
