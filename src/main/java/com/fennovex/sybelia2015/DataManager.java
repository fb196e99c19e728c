/*
 * Holds the app's downloaded race data, settings and saved session reminders in one lazily created
 * shared instance. Each request method builds a URL, pairs a parser with an internal callback that
 * is given this manager and with the caller's callback in a ResultWrapper, and hands it to one
 * shared FileDownloader. The getters then read fields and lookup tables, most of which the shown
 * code never fills itself. Reminders are kept in memory as a list of Lap objects and stored in
 * SharedPreferences as a Base64 string of the Java-serialized list. init() is expected first: it
 * sets the season to -1 and loads the reminders, and the reminder methods also load them on first
 * use if that has not happened.
 */
package com.fennovex.sybelia2015;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.SystemClock;
import android.util.Base64;
import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

import com.fenlenex.net.FileDownloader;
import com.fenlenex.net.GenericCallback;
import com.fenlenex.net.ResultWrapper;
import com.sybelia.model.Conditions;
import com.sybelia.model.Groups;
import com.sybelia.model.Lap;
import com.sybelia.model.Results;
import com.sybelia.model.Round;
import com.sybelia.model.Session2;
import com.sybelia.model.Session3;
import com.sybelia.model.Broadcast;
import com.sybelia.parser.ChampionshipResultsParser;
import com.sybelia.parser.CircuitParser;
import com.sybelia.parser.EventListParser;
import com.sybelia.parser.HlsUrlParser;
import com.sybelia.parser.InfoParser;
import com.sybelia.parser.MediaListParser;
import com.sybelia.parser.NewsParser;
import com.sybelia.parser.PhotoParser;
import com.sybelia.parser.RiderDetailParser;
import com.sybelia.parser.RiderParser;
import com.sybelia.parser.StandingsParser;
import com.sybelia.parser.TeamDetailParser;
import com.sybelia.parser.TrackConfigParser;
import com.sybelia.parser.UpdateStatusParser;
import com.sybelia.parser.VideoParser;
import com.sybelia.parser.WeatherParser;

/**
 * One instance is shared through getInstance(); the constructor is protected, so code outside the
 * package or subclasses obtains it only that way.
 */
public class DataManager {
	
	/**
	 * Category number to display name for seasons before 2012; categoriesForYear() picks between
	 * this map and currentCategories.
	 */
	public static final Map<Integer, String> legacyCategories;
	/**
	 * Same form as legacyCategories, used for 2012 and later seasons.
	 */
	public static final Map<Integer, String> currentCategories;
	/**
	 * Session codes in weekend order, from the three free practices through qualifying, warm-up
	 * and the two races; the list is read-only.
	 */
	public static final List<String> sessionNames;
	static {
		// Hashtable rejects null keys and values, which is fine here because categoryName() never
		// returns null.
		Hashtable<Integer, String> map = new Hashtable<Integer, String>();
		// categoryName() falls through to "SybeLia" for any number it doesn't list, so key 3 gets
		// that name.
		map.put(3, categoryName(3));
		map.put(2, categoryName(2));
		map.put(10, categoryName(10));
		legacyCategories = Collections.unmodifiableMap(map);
		// A fresh table is built so that the puts that follow cannot change the map
		// legacyCategories already wraps.
		map = new Hashtable<Integer, String>();
		map.put(3, categoryName(3));
		map.put(2, categoryName(2));
		map.put(1, categoryName(1));
		currentCategories = Collections.unmodifiableMap(map);
		List<String> list = new ArrayList<String>();
		list.add("FP1");
		list.add("FP2");
		list.add("FP3");
		list.add("QP");
		list.add("WUP");
		list.add("RAC");
		list.add("RAC2");
		sessionNames = Collections.unmodifiableList(list);
	}

	private boolean initialized = false;

	List events;
	List<Results> riders;
	List standings;
	List teams;
	/**
	 * Server time as last reported; getServerTime() projects it forward.
	 */
	Date serverDate;
	/**
	 * Reusable Date that getServerTime() overwrites and returns, so no new object is made per
	 * call.
	 */
	Date serverDateCache;
	/**
	 * SystemClock.elapsedRealtime() value taken when serverDate was set; it has to come from that
	 * clock, because getServerTime() subtracts it from the current elapsedRealtime().
	 */
	long serverDateSync;
	private int timeOffset;
	ArrayList news;
	ArrayList schedule;
	ArrayList galleryItems;
	ArrayList videoItems;

	/**
	 * Lookup tables keyed by id, category or event; their getters return null for any key that was
	 * never stored.
	 */
	Hashtable<Integer, Results> riderById = new Hashtable<Integer, Results>();
	Hashtable<Integer, Session2> riderInfoById = new Hashtable<Integer, Session2>();
	Hashtable<Integer, List> eventsByCategory = new Hashtable<Integer, List>();
	Hashtable<Integer, List> ridersByCategory = new Hashtable<Integer, List>();
	/**
	 * Keys are two integers joined by a dash, as built in findResult().
	 */
	Hashtable<String, Round> resultByKey = new Hashtable<String, Round>();
	Hashtable<Integer, List> entryListById = new Hashtable<Integer, List>();
	Hashtable<Integer, List> teamsByCategory = new Hashtable<Integer, List>();
	Hashtable<Integer, List> lapsByRider = new Hashtable<Integer, List>();
	Hashtable thumbnailsById = new Hashtable();
	Hashtable<Integer, String> titlesById = new Hashtable<Integer, String>();
	Hashtable<String, Hashtable<String, Groups>> groupsByName = new Hashtable<String, Hashtable<String, Groups>>();
	Hashtable<Integer, Broadcast> teamById = new Hashtable<Integer, Broadcast>();
	/**
	 * Key -1 holds sessions without a type, read by getUnassignedSessions().
	 */
	Hashtable<Integer, List> sessionsByType = new Hashtable<Integer, List>();
	/**
	 * Year, then category, then a list; getResultsFor() adds an empty inner table for any year it
	 * has not seen.
	 */
	Hashtable<Integer, Hashtable<Integer, List>> resultsByEvent = new Hashtable<Integer, Hashtable<Integer, List>>();
	/**
	 * Same year-then-category shape, read through getPhotos() and getAllStandings().
	 */
	Hashtable<Integer, Hashtable<Integer, List>> standingsByCategory = new Hashtable<Integer, Hashtable<Integer, List>>();

	ArrayList favorites;
	ArrayList watchlist;

	/**
	 * Stays null until loadReminders() runs; every public reminder method loads it first when it
	 * is null, but getReminders() does not.
	 */
	private ArrayList<Lap> reminders;
	Conditions liveSession;
	String sessionStatus;
	String raceTitle;
	String raceDate;
	String trackName;
	float bestLapSpeed;
	float topSpeed;
	float averageSpeed;
	float speedLimit;
	double latitude;
	double longitude;
	double altitude;
	String weatherSummary;

	private boolean liveMode;

	private boolean streaming;
	
	private int sortOrder;
	
	private String userLanguage;
	
	/**
	 * the season used for the world standing requests, -1 when none is set
	 */
	int season;
	String title;
	int version;
	boolean enabled;
	String message;
	
	boolean ready;
	boolean paused;
	boolean loading;
	int retryCount;
	
	boolean hasWeather;
	int weatherCount;
	
	/**
	 * Reported as "unknown" until setDeviceModel() is called.
	 */
	private String deviceModel = "unknown";
	
	/**
	 * Reached only through getInstance() outside this package.
	 */
	protected DataManager() {
	}

	/**
	 * Returns the title field.
	 */
	public String getHotItem() {
		return title;
	}

	public Conditions getLiveSession() {
		return liveSession;
	}

	public ArrayList getGalleryItems() {
		return galleryItems;
	}

	public ArrayList getVideoItems() {
		return videoItems;
	}
	
	public String getSessionStatus() {
		return this.sessionStatus;
	}
	
	public String getRaceTitle() {
		return raceTitle;
	}

	public String getRaceDate() {
		return raceDate;
	}
	
	public String getTrackName() {
		return trackName;
	}
	
	public float getBestLapSpeed() {
		return bestLapSpeed;
	}
	
	public float getTopSpeed() {
		return topSpeed;
	}
	
	public float getAverageSpeed() {
		return averageSpeed;
	}
	
	public float getSpeedLimit() {
		return speedLimit;
	}
	
	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public double getAltitude() {
		return altitude;
	}

	public String getWeatherSummary() {
		return weatherSummary;
	}

	public boolean isLiveMode() {
		return liveMode;
	}

	public boolean isStreaming() {
		return streaming;
	}
	
	public void setStreaming(boolean streaming) {
		this.streaming = streaming;
	}
	
	public int getSortOrder() {
		return sortOrder;
	}
	
	public void setSortOrder(int sortOrder) {
		this.sortOrder = sortOrder;
	}

	public String getUserLanguage() {
		return userLanguage;
	}

	public void setUserLanguage(String userLanguage) {
		this.userLanguage = userLanguage;
	}

	public int getTimeOffset() {
		return timeOffset;
	}
	public void setTimeOffset(int timeOffset) {
		this.timeOffset = timeOffset;
	}

	/**
	 * Copies the session id into position, the event id into number and the results position into
	 * riderId; hasReminder() and removeMatchingReminder() match reminders on these three fields.
	 * The caller sets the gap afterwards.
	 */
	private Lap createReminder(Session3 session, Results results) {
		Lap reminder = new Lap();
		reminder.setPosition(session.getId());
		reminder.setNumber(session.getEventId());
		reminder.setTag(session.getName());
		reminder.setRiderId(results.getPosition());
		reminder.setComment(results.getTeam());
		reminder.setTime(session.getDate());
		reminder.setSector(session.getCategory());
		return reminder;
	}

	/**
	 * Any number other than 1, 2 or 10 yields "SybeLia", so an unknown category never returns null.
	 */
	public static String categoryName(int category) {
		// For example 2 maps to its own name, while 3 and 7 both fall to the default branch.
		String name;
		switch (category) {
			case 1:
				name = "Moto3";
				break;
			case 2:
				name = "Moto2";
				break;
			case 10:
				name = "125cc";
				break;
			default:
				name = "SybeLia";
				break;
		}
		return name;
	}

	/**
	 * Builds a JSON report holding info and place and, when an exception is given, its class name,
	 * message and full stack trace. Any failure while filling it is swallowed, so the caller still
	 * gets whatever keys were added before the failure.
	 */
	public static JSONObject exceptionToJson(Throwable exception, String info, String place) {
		JSONObject json = new JSONObject();

		try {
			json.put("info", info);
			json.put("place", place);

			if (exception != null) {
				json.put("exception", exception.getClass().getName());
				json.put("message", exception.getMessage());

				// printStackTrace writes the trace, including any causes, into the in-memory
				// writer, which is then stored as one string.
				StringWriter errors = new StringWriter();
				PrintWriter writer = new PrintWriter(errors);
				exception.printStackTrace(writer);
				json.put("stackTrace", errors.toString());
			}
		}
		catch (Exception e) {
			// NO-OP
		}

		return json;
	}

	public static Map<Integer, String> categoriesForYear(int year) {
		// 2011 returns legacyCategories and 2012 returns currentCategories; the boundary year
		// counts as current.
		return year < 2012 ? legacyCategories : currentCategories;
	}

	public void setLiveMode(boolean liveMode) {
		this.liveMode = liveMode;
	}
	
	public boolean isLoaded() {
		return loaded;
	}

	/**
	 * A reminder expires once the current time passes its alarm time, which is the session time
	 * minus its gap. For a 15:00 session with a 30-minute gap, it expires after 14:30. Matches are
	 * collected first and removed afterwards, because removing inside the for-each would make the
	 * iterator fail. Returns true if anything was removed, and needs reminders to be non-null.
	 */
	private boolean removeExpiredReminders() {
		Date now = new Date();
		ArrayList<Lap> expired = new ArrayList<Lap>();

		for (Lap reminder : reminders) {
			if (now.after(new Date(reminder.getTime().getTime() - reminder.getGap()))) {
				expired.add(reminder);
			}
		}

		reminders.removeAll(expired);
		return expired.size() != 0;
	}
	
	/**
	 * Null or empty input gives an empty string. Only the first character is changed, so "acme"
	 * becomes "Acme" and "ACME" stays as it is.
	 */
	private String capitalize(String s) {
	    if (s == null || s.length() == 0) {
	        return "";
	    }
	    char first = s.charAt(0);
	    return Character.isUpperCase(first) ? s : Character.toUpperCase(first) + s.substring(1);
	}
	
	/**
	 * When the model already starts with the manufacturer, only the model is used, so the name is
	 * not doubled: manufacturer "acme" with model "acme X1" gives "Acme X1", and model "X1" also
	 * gives "Acme X1". The prefix test is case-sensitive.
	 */
	private String buildDeviceName() {
		String manufacturer = Build.MANUFACTURER;
		String model = Build.MODEL;
	    if (model.startsWith(manufacturer)) {
	        return capitalize(model);
	    } else {
	        return capitalize(manufacturer) + " " + model;
	    }
	}
	
	/**
	 * Read by isLoaded(); no shown method sets it.
	 */
	boolean loaded = false;

	/**
	 * One downloader serves every request, so the user agent set by trackScreen() applies to all
	 * later calls.
	 */
	private FileDownloader downloader = new FileDownloader();
	
	/**
	 * Sends the device id from DeviceInfo and the given language as query parameters; the response
	 * is parsed by UpdateStatusParser and handled by AppUpdateCallback before the caller's
	 * callback is involved.
	 */
	public void requestUpdateNeeded(Context context, String location, String language, GenericCallback callback) {
		String url = "http://appdata.example/API_KEY/update_needed/android/" + location
				+ "?device_id=" + DeviceInfo.getAndroidId(context) + "&backend_installer=" + language;
		// The same three-part pattern is used by every request below: a parser for the body, an
		// internal callback bound to this manager, and the caller's callback.
		ResultWrapper resultWrapper = new ResultWrapper(new UpdateStatusParser(context), new AppUpdateCallback(this), callback);
		downloader.download(context, url, resultWrapper);
	}
	
	public void requestEventsList(Context context, GenericCallback callback) {
		Log.d("SybeLiaModelData", "** sendEventsListRequest **");
		// The season in the path is fixed at 2015 instead of coming from the season field.
		String url = "http://appdata.example/API_KEY/data/" + String.valueOf(2015)
				+ "/events_list?sessions=1&include_test=1";
		ResultWrapper resultWrapper = new ResultWrapper(new EventListParser(), new GranPrixListCallback(this), callback);
		downloader.download(context, url, resultWrapper);
	}
	
	public void requestLatestPhotos(Context context, GenericCallback callback) {
		ResultWrapper resultWrapper = new ResultWrapper(new PhotoParser(), new ListFieldCallback(this), callback);
		downloader.download(context, "http://appdata.example/API_KEY/getlatestphotos/", resultWrapper);
	}
	
	/**
	 * The path carries the fixed 2015 season, then the requested year and page, and the parser is
	 * given the same year and page.
	 */
	public void loadPhotos(Context context, int year, int page, GenericCallback callback) {
		String url = "http://appdata.example/API_KEY/getcontentphotos/"
				+ String.valueOf(2015) + "/" + year + "/" + page;
		ResultWrapper resultWrapper = new ResultWrapper(new PhotoParser(year, page), new EventPhotosCallback(this), callback);
		downloader.download(context, url, resultWrapper);
	}
	
	public void requestLatestVideos(Context context, GenericCallback callback) {
		ResultWrapper resultWrapper = new ResultWrapper(new VideoParser(), new OtherListFieldCallback(this), callback);
		downloader.download(context, "http://appdata.example/API_KEY/getlatestvideos/", resultWrapper);
	}
	
	public void requestLatestElements(Context context, GenericCallback callback) {
		String url = "http://appdata.example/API_KEY/getlatestelements/15?lang=" + DeviceInfo.getLanguageCode();
		ResultWrapper resultWrapper = new ResultWrapper(new MediaListParser(), new ArrayListFieldCallback(this), callback);
		downloader.download(context, url, resultWrapper);
	}
	
	public void requestContentVideos(Context context, int year, int page, GenericCallback callback) {
		String url = "http://appdata.example/API_KEY/getcontentvideos/"
				+ String.valueOf(2015) + "/" + year + "/" + page;
		ResultWrapper resultWrapper = new ResultWrapper(new VideoParser(year, page), new EventVideosCallback(this), callback);
		downloader.download(context, url, resultWrapper);
	}
	
	public void requestInsideVideo(Context context, GenericCallback callback) {
		Log.e("peticion video guia", "http://appdata.example/API_KEY/insidevideo/");
		ResultWrapper resultWrapper = new ResultWrapper(new VideoParser(), new SimpleListCallback(this), callback);
		downloader.download(context, "http://appdata.example/API_KEY/insidevideo/", resultWrapper);
	}
	
	public void requestWeather(Context context, GenericCallback callback) {
		ResultWrapper resultWrapper = new ResultWrapper(new WeatherParser(), new ObjectFieldCallback(this), callback);
		downloader.download(context, "http://appdata.example/API_KEY/weather/", resultWrapper);
	}
	
	public void requestNews(Context context, int year, GenericCallback callback) {
		String url = "http://appdata.example/API_KEY/news/" + year + "?lang=" + DeviceInfo.getLanguageCode();
		ResultWrapper resultWrapper = new ResultWrapper(new NewsParser(year), new EventNewsCallback(this), callback);
		downloader.download(context, url, resultWrapper);
	}
	
	public void requestLatestNews(Context context, GenericCallback callback) {
		ResultWrapper resultWrapper = new ResultWrapper(new InfoParser(), new SecondArrayListFieldCallback(this), callback);
		downloader.download(context, "http://appdata.example/API_KEY/latest_news/", resultWrapper);
	}
	
	public void requestNewsList(Context context, GenericCallback callback) {
		String url = "http://appdata.example/API_KEY/news/?lang=" + DeviceInfo.getLanguageCode();
		ResultWrapper resultWrapper = new ResultWrapper(new NewsParser(), new EventNewsCallback(this), callback);
		downloader.download(context, url, resultWrapper);
	}
	
	/**
	 * Uses fetch(), which takes no Context, unlike download() used by most requests.
	 */
	public void requestStreaming(GenericCallback callback) {
		ResultWrapper resultWrapper = new ResultWrapper(new HlsUrlParser(), new StringFieldCallback(this), callback);
		downloader.fetch("http://appdata.example/API_KEY/streaming/", resultWrapper);
	}
	
	public void requestWorldStanding(Context context, String year, String id, String category, GenericCallback callback) {
		// Unlike the other result URLs, the first path segment is the season field instead of the
		// fixed 2015, so it reads -1 until a season is set; hasCurrentIndex() reports whether one
		// is.
		String url = "http://appdata.example/API_KEY/results/" + season + "/" + year + "/" + id
				+ "/" + category + "/worldstanding.XML";
		Log.d("sendWorldStandingData", url);
		ResultWrapper resultWrapper = new ResultWrapper(new StandingsParser(), new ChampionshipEventCallback(this), callback);
		downloader.download(context, url, resultWrapper);
	}
	
	/**
	 * The session number goes in the ssid query parameter, and the response is parsed as
	 * championship results.
	 */
	public void requestClassification(Context context, String year, String id, String category, int session, GenericCallback callback) {
		String url = "http://appdata.example/API_KEY/results/" + String.valueOf(2015)
				+ "/" + year + "/" + id + "/" + category + "/Classification.XML?ssid=" + session;
		ResultWrapper resultWrapper = new ResultWrapper(new ChampionshipResultsParser(), new CategoryRiderDataCallback(this), callback);
		downloader.download(context, url, resultWrapper);
	}
	
	public void requestTeamInfo(Context context, int id, GenericCallback callback) {
		// The device density tag is added to the query so the response can match the screen.
		String url = "http://appdata.example/API_KEY/teaminfo/" + String.valueOf(2015)
				+ "/" + String.valueOf(id) + "/3/" + DeviceInfo.getLanguageCode() + "?device=" + DeviceUtils.getDeviceDensityTag(context);
		ResultWrapper resultWrapper = new ResultWrapper(new TeamDetailParser(id), new TeamDataCallback(this), callback);
		downloader.download(context, url, resultWrapper);
	}
	
	public void requestRiderProfile(Context context, int id, GenericCallback callback) {
		String url = "http://appdata.example/API_KEY/riderprofile/" + String.valueOf(id)
				+ "/" + DeviceInfo.getLanguageCode() + "?device=" + DeviceUtils.getDeviceDensityTag(context);
		ResultWrapper resultWrapper = new ResultWrapper(new RiderDetailParser(id), new RiderDataCallback(this), callback);
		downloader.download(context, url, resultWrapper);
	}
	
	public void requestEntryList(Context context, int id, GenericCallback callback) {
		String url = "http://appdata.example/API_KEY/data/" + String.valueOf(2015)
				+ "/entry_list/" + String.valueOf(id) + "/";
		ResultWrapper resultWrapper = new ResultWrapper(new RiderParser(id), new ChampionshipDataCallback(this), callback);
		downloader.download(context, url, resultWrapper);
	}
	
	/**
	 * Posts a form-encoded debug report with the OS release as platform and a JSON object as
	 * debug_data. That object holds the app version, device name, language, timezone offset and
	 * the caller's data. A null callback is replaced by a no-op one, so the error paths below can
	 * always call onResult.
	 */
	public void sendDebugInfo(Context context, JSONObject debugData, GenericCallback callback) {
		if (callback == null) {
			callback = new NoOpLoadCallback(this);
		}

		try {
			String androidVersion = android.os.Build.VERSION.RELEASE;

			// Each probe below keeps "Unknown" if its lookup throws, so one failure never stops
			// the report.
			String packageVersion = "Unknown";
			try {
				packageVersion = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
			}
			catch (Exception e) {
				// NO-OP
			}

			String languageCode = "Unknown";
			try {
				languageCode = Locale.getDefault().getLanguage();
			} catch (Exception e) {
				// NO-OP
			}

			String timezoneOffset = "Unknown";
			try {
				Date now = Calendar.getInstance(TimeZone.getDefault(), Locale.getDefault()).getTime();
				// The "Z" pattern gives the RFC 822 offset, such as "+0100" for one hour east of
				// UTC.
				timezoneOffset = new SimpleDateFormat("Z").format(now);
			} catch (Exception e) {
				// NO-OP
			}

			JSONObject androidSpecificInfo = new JSONObject();
			androidSpecificInfo.put("version", packageVersion);
			androidSpecificInfo.put("device", buildDeviceName());
			androidSpecificInfo.put("language", languageCode);
			androidSpecificInfo.put("timezone", timezoneOffset);
			androidSpecificInfo.put("info", debugData);

			// Both values are URL-encoded as UTF-8 to match the form content type used in the
			// post.
			String information = "platform=" + URLEncoder.encode("Android (" + androidVersion + ")", "UTF-8")
					+ "&debug_data=" + URLEncoder.encode(androidSpecificInfo.toString(), "UTF-8");

			Log.d("LiveExperience", information);

			StringEntity informationEntity = new StringEntity(information);

			// No parser and no internal callback are given, so only the caller's callback is
			// passed on for the response.
			ResultWrapper resultWrapper = new ResultWrapper(null, null, callback);
			downloader.post(context, "http://appdata.example/API_KEY/debug_info/", informationEntity,
					"application/x-www-form-urlencoded", resultWrapper);
		} catch (UnsupportedEncodingException e) {
			// Encoding and JSON failures are sent to the callback as a false result carrying the
			// exception.
			callback.onResult(false, e, null);
		} catch (JSONException e) {
			callback.onResult(false, e, null);
		}
	}
	
	/**
	 * Called at application start. No season is set until update_needed answers, and the saved
	 * reminders are loaded (expired ones pruned) before any screen or alarm asks for them.
	 */
	public void init() {
		season = -1;
		// Uses the application context because init() takes no Context.
		loadReminders(SybeLiaApplication.getAppContext());
	}

	public void reset() {
	}

	public List getEventsFor(int category) {
		return eventsByCategory.get(category);		
	}
	
	public List getRidersFor(int category) {
		return ridersByCategory.get(category);
	}
	
	public boolean isEnabled() {
		return enabled;
	}

	public boolean isReady() {
		return ready;
	}

	public boolean isPaused() {
		return paused;
	}

	public int getVersion() {
		return version;
	}

	/**
	 * Returns the season field, which is -1 when none is set.
	 */
	public int getCurrentIndex() {
		return season;
	}

	public boolean hasCurrentIndex() {
		return season != -1;
	}
	
	public boolean isRaceWeekend() {
		return loading;
	}
	
	public int getRetryCount() {
		return retryCount;
	}

	public Date getServerDate() {
		return serverDate;
	}

	/**
	 * Example: serverDate 12:00:00 synchronized at elapsed 5,000 ms and read at elapsed 65,000 ms
	 * gives 12:01:00. The same Date object is returned each time and changed on the next call, so
	 * callers that keep it see it move. Null is returned unless both the server date and the cache
	 * object exist.
	 */
	public Date getServerTime() {
		Date date;
		if (serverDate != null && serverDateCache != null) {
			// server time advanced by the time elapsed since it was synchronized
			serverDateCache.setTime(serverDate.getTime() + (SystemClock.elapsedRealtime() - serverDateSync));
			date = serverDateCache;
		} else {
			date = null;
		}
		return date;
	}

	/**
	 * Returns false for a null session or results. A reminder counts as present when its position,
	 * number and riderId match the session id, event id and results position.
	 */
	public boolean hasReminder(Context context, Session3 session, Results results) {
		if (session == null || results == null) {
			return false;
		}

		if (reminders == null) {
			loadReminders(context);
		}

		for (Lap reminder : reminders) {
			if (reminder.getPosition() == session.getId() && reminder.getNumber() == session.getEventId() && reminder.getRiderId() == results.getPosition()) {
				return true;
			}
		}

		return false;
	}
	
	/**
	 * advance is subtracted from the session time in milliseconds, the same unit as the gap. A
	 * reminder is only stored when the alarm time is still in the future. For a 15:00 session with
	 * a 10-minute advance called at 14:55, the alarm time has passed and nothing happens.
	 * Duplicates for the same session, event and rider are skipped.
	 */
	public void addReminder(Context context, Session3 session, Results results, int advance) {
		if (reminders == null) {
			loadReminders(context);
		}

		Date alarmDate = new Date(session.getDate().getTime() - advance);
		if (alarmDate.after(new Date())) {
			Lap reminder = createReminder(session, results);
			reminder.setGap(advance);

			if (!hasReminder(context, session, results)) {
				// The reminder is added before the next alarm is scheduled, and the list is saved
				// only after both steps.
				reminders.add(reminder);
				AlarmManagerBroadcastReceiver.scheduleNextAlarm(context);
				saveReminders(context);
			}
		}
	}
	
	/**
	 * Removes only the first reminder that matches. The break right after remove() is what keeps
	 * the for-each from going on over a list it has just changed.
	 */
	public void removeMatchingReminder(Context context, Session3 session, Results results) {
		if (reminders == null) {
			loadReminders(context);
		}

		for (Lap reminder : reminders) {
			if (reminder.getPosition() == session.getId() && reminder.getNumber() == session.getEventId() && reminder.getRiderId() == results.getPosition()) {
				reminders.remove(reminder);
				saveReminders(context);
				break;
			}
		}
	}
	
	/**
	 * Removal uses the Lap's equality. The list is saved even if nothing was removed.
	 */
	public void removeReminder(Context context, Lap reminder) {
		if (reminders == null) {
			loadReminders(context);
		}

		reminders.remove(reminder);
		saveReminders(context);
	}
	
	/**
	 * Returns null until loadReminders() has run.
	 */
	public ArrayList<Lap> getReminders() {
		return reminders;
	}
	
	@SuppressWarnings("unchecked")
	public void loadReminders(Context context) {
		try {
			SharedPreferences sharedPreferences = context.getSharedPreferences(context.getString(R.string.preference_module_key), Context.MODE_PRIVATE);
			String base64Reminders = sharedPreferences.getString(context.getString(R.string.preference_reminders_key), null);

			if (base64Reminders != null) {
				// Flag 0 is Base64.DEFAULT, the same flag saveReminders() encodes with.
				ByteArrayInputStream buffer = new ByteArrayInputStream(Base64.decode(base64Reminders, 0));
				ObjectInputStream objectInputStream = new ObjectInputStream(buffer);
				reminders = (ArrayList<Lap>) objectInputStream.readObject();
				objectInputStream.close();
				buffer.close();

				if (reminders == null) {
					reminders = new ArrayList<Lap>();
				}

				Log.d("SybeLiaModelData", "*** loadReminders Array:");
				DeviceUtils.logSessions("SybeLiaModelData", reminders);
				Log.d("SybeLiaModelData", "************************");

				if (removeExpiredReminders()) {
					saveReminders(context);
				}
			} else {
				reminders = new ArrayList<Lap>();
			}
		} catch (IOException e) {
			// NO-OP
		} catch (ClassNotFoundException e) {
			// NO-OP
		}

		if (reminders == null) {
			reminders = new ArrayList<Lap>();
		}
	}

	/**
	 * Serializes the whole list and commits it synchronously. Returns the commit result, or false
	 * when the list is null or writing fails.
	 */
	private boolean saveReminders(Context context) {
		boolean result = false;

		try {
			if (reminders != null) {
				SharedPreferences sharedPreferences = context.getSharedPreferences(context.getString(R.string.preference_module_key), Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = sharedPreferences.edit();

				ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
				ObjectOutputStream objectOutputStream = new ObjectOutputStream(byteArrayOutputStream);
				objectOutputStream.writeObject(reminders);
				objectOutputStream.close();
				String base64Reminders = Base64.encodeToString(byteArrayOutputStream.toByteArray(), Base64.DEFAULT);

				editor.putString(context.getString(R.string.preference_reminders_key), base64Reminders);
				result = editor.commit();
			}
		} catch (IOException e) {
			// NO-OP
		}

		return result;
	}
	
	public Session2 getRiderInfo(int key) {
		return riderInfoById.get(key);
	}
	
	public boolean isLiveNow() {
		return hasWeather;
	}
	
	public int getWeatherCount() {
		return weatherCount;
	}
	
	public Results getRider(int id) {
		return riderById.get(id);
	}
	
	public String getTitleById(int id) {
		return titlesById.get(id);
	}

	public Broadcast getTeamById(int id) {
		return teamById.get(id);
	}
	
	/**
	 * finds the specified rider by name
	 * 
	 * @param name the name to search for
	 * @return the matching instance if found, or null otherwise
	 */
	public Results findRiderByName(String name) {
		// The match is exact and case-sensitive, and the first rider in list order wins; null
		// entries and entries without a rider are skipped.
		if (riders != null) {
			for (Results e : riders) {
				if (e != null && e.getRider() != null && e.getRider().equals(name)) {
					return e;
				}
			}
		}
		return null;
	}

	public List<Results> getRiders() {
		return riders;
	}

	public ArrayList getNews() {
		return news;
	}

	public ArrayList getSchedule() {
		return schedule;
	}

	public ArrayList getFavorites() {
		return favorites;
	}

	public ArrayList getWatchlist() {
		return watchlist;
	}

	public List getEvents() {
		return events;
	}

	public List getTeams() {
		return teams;
	}

	public List getStandings() {
		return standings;
	}
	
	/**
	 * For example findResult(12, 3) looks up the key "12-3".
	 */
	public Round findResult(int firstKey, int secondKey) {
		return resultByKey.get(firstKey + "-" + secondKey);
	}
	
	public List findEntryList(int key) {
		return entryListById.get(key);
	}
	
	public List findTeams(int key) {
		return teamsByCategory.get(key);
	}
	
	public List findLaps(int key) {
		return lapsByRider.get(key);
	}
	
	public List getSessionsFor(int key) {
		return sessionsByType.get(key);
	}

	public List getUnassignedSessions() {
		return sessionsByType.get(-1);
	}

	/**
	 * Looks up year, then category, in standingsByCategory. A year not seen before gets an empty
	 * inner table stored as a side effect, and the method returns null whenever that category has
	 * no list.
	 */
	public List getPhotos(int year, int category) {
		List result = null;
		if(standingsByCategory == null) {
			result = new ArrayList();
		} else {
			Hashtable<Integer, List> byCategory = standingsByCategory.get(year);
			if (byCategory == null) {
				byCategory = new Hashtable<Integer, List>();
				standingsByCategory.put(year, byCategory);
			}
			result = byCategory.get(category);
		}
		return result;
	}

	/**
	 * Same lookup as getPhotos() but over resultsByEvent, with the same side effect of storing an
	 * empty table for a new year and returning null for a missing category.
	 */
	public List getResultsFor(int year, int category) {
		List list = null;
		if(resultsByEvent == null) {
			list = new ArrayList();
		} else {
			Hashtable<Integer, List> byCategory = resultsByEvent.get(year);
			if (byCategory == null) {
				byCategory = new Hashtable<Integer, List>();
				resultsByEvent.put(year, byCategory);
			}
			list = byCategory.get(category);
		}
		return list;
	}

	/**
	 * Creates any missing event table or Groups entry before reading, so a Groups object always
	 * exists for the pair. What comes back for the category depends on Groups.getEntry().
	 */
	public List getGroupItem(String event, String session, String category) {
		Hashtable<String, Groups> event1 = groupsByName.get(event);
		if (event1 == null) {
			event1 = new Hashtable<String, Groups>();
			groupsByName.put(event, event1);
		}
		Groups group = event1.get(session);
		if (group == null) {
			group = new Groups(session, event);
			event1.put(session, group);
		}
		return group.getEntry(category);
	}

	/**
	 * @return the results of categories 3, 2 and 1 for the input year
	 */
    public ArrayList getAllStandings(int year) {
    	// Lists are appended in category order 3, 2, then 1 and missing ones are skipped, so the
    	// result is empty rather than null when nothing is stored. Each lookup may add an empty
    	// table for the year.
    	ArrayList list = new ArrayList();
    	List category;
    	category = getPhotos(year, 3);
    	if(category != null) {
    		list.addAll(category);
    	}
    	category = getPhotos(year, 2);
    	if(category != null) {
    		list.addAll(category);
    	}
    	category = getPhotos(year, 1);
    	if(category != null) {
    		list.addAll(category);
    	}
    	return list;
	}

	public void setDeviceModel(String deviceModel) {
		this.deviceModel = deviceModel;
	}
	
	public String getDeviceModel() {
		return deviceModel;
	}
	
	/**
	 * request track info such as name, length, speed limit
	 */
	public void requestCircuitTrackInfo(int circuitId, GenericCallback callback) {
		// Like requestStreaming(), it uses fetch() without a Context.
		String url = "http://appdata.example/API_KEY/circuit_track_info/" + circuitId;
		ResultWrapper resultWrapper = new ResultWrapper(new TrackConfigParser(), new TrackDataCallback(this), callback);
		downloader.fetch(url, resultWrapper);
	}
	
	/**
	 * request circuit info such as map 
	 */
	public void requestCircuit(Context context, int circuitId, GenericCallback callback) {
		String url = "http://appdata.example/API_KEY/circuit/" + circuitId;
		ResultWrapper resultWrapper = new ResultWrapper(new CircuitParser(circuitId), new CircuitInfoCallback(this), callback);
		downloader.download(context, url, resultWrapper);
	}
	
	public void trackScreen(String name) {
		// Changes the shared downloader's user agent, so every request made after this call
		// carries the screen name.
		downloader.setUserAgent("LiveExperience2015-android/" + name);
	}

	/**
	 * Creates the instance on first call and returns the same one afterwards; init() is not called
	 * here.
	 */
	public static DataManager getInstance() {
		if (instance == null) {
			instance = new DataManager();
		}
		return instance;
	}

	private static DataManager instance = null;
}
