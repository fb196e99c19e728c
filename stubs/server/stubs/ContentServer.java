/*
 * Serves HTTP on port 80 inside one process. A daemon accept thread hands each socket to its own
 * thread, serve reads the request line and headers, and the synchronized answer picks a reply by
 * the third path segment. Replies are built as XML in a StringBuilder through tag, open and
 * attributes. Every answer is derived from the season document and the shifted clock of now():
 * sessions() turns schedule rows into UTC times and finished() keeps the sessions that have ended.
 * classify() orders riders with a Random seeded by session and rider id, so for a given season
 * file a session always gives the same order, which points() and the news reuse.
 */
package stubs;

import java.awt.image.BufferedImage;
import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import javax.imageio.ImageIO;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.NodeList;

/**
 * Stands in for the app's content server: every request the app makes to http://appdata.example/
 * (and the pictures on riders.example and data.example), on port 80. Each answer is built from the
 * season in stubs/data/season.xml by the request's path and query, as things stand at the season
 * clock. The clock is set at start (an instant of 2015) and runs on from there; it also gives the
 * HTTP Date header, which the app takes as the server's time. Pictures are small solid PNGs made per
 * request, video URLs redirect to their file, and the update check always answers trial_expired="1".
 * Started alone: see README, "Stand-ins".
 */
public class ContentServer {
	static final String BASE = "http://appdata.example/API_KEY/";
	static final int[] POINTS = {25, 20, 16, 13, 11, 10, 9, 8, 7, 6, 5, 4, 3, 2, 1};
	static final String[] LANGS = {"en", "es", "it"};
	static final String[] ITYPES = {"full", "thumbnail", "thumbnail_big", "image_cropped_big", "image_cropped"};
	static final String[] RIDER_PHOTOS = {"helmet_thumbnail", "helmet", "bike_thumbnail", "bike_lateral",
			"rider_portrait_medium", "wide_rider_portrait_medium", "rider_portrait_full", "country_flags",
			"rider_profile_thumbnail", "bike_45_thumbnail", "bike_45_full", "action_full", "helmet_full"};
	static final DateTimeFormatter HTTP_DATE =
			DateTimeFormatter.ofPattern("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US).withZone(ZoneOffset.UTC);
	private static ContentServer instance;

	private final Element season;

	/** One session of one class at one event; start and end in UTC ms. */
	private static class Ses {
		Element event, schedule;
		int id, cat;
		long start, end;
	}

	private static class Reply {
		final int code;
		final String type;
		final byte[] body;
		String location;

		Reply(int code, String type, byte[] body) {
			this.code = code;
			this.type = type;
			this.body = body;
		}
	}

	/** Starts the server with the season clock at args[0] (default 2015-04-11T19:40:00Z, qualifying at round 2). */
	public static void main(String[] args) throws Exception {
		start(args.length > 0 ? args[0] : "2015-04-11T19:40:00Z");
		System.out.println("Content server stand-in on port 80, season clock " + Instant.ofEpochMilli(now()));
		Thread.currentThread().join();
	}

	/**
	 * Sets the season clock (an instant such as 2015-04-11T19:40:00Z) and starts the server if this
	 * process has none yet. The clock is kept in a system property, so every copy of this class in
	 * the process (Robolectric loads its own) reads the same one. Waits up to 5 minutes for the port,
	 * which another test run on this machine may hold.
	 */
	public static synchronized void start(String clock) throws Exception {
		System.setProperty("stubs.clock", String.valueOf(Instant.parse(clock).toEpochMilli() - System.currentTimeMillis()));
		for (int tries = 0; instance == null && System.getProperty("stubs.content") == null; tries++) {
			try {
				instance = new ContentServer(new ServerSocket(80));
				System.setProperty("stubs.content", "running");
			} catch (BindException e) {
				if (tries == 1500) {
					throw e;
				}
				Thread.sleep(200);
			}
		}
	}

	static long now() {
		return System.currentTimeMillis() + Long.parseLong(System.getProperty("stubs.clock", "0"));
	}

	private ContentServer(ServerSocket socket) throws Exception {
		season = DocumentBuilderFactory.newInstance().newDocumentBuilder()
				.parse(new File("stubs/data/season.xml")).getDocumentElement();
		Thread accept = new Thread(() -> {
			while (true) {
				try {
					Socket s = socket.accept();
					new Thread(() -> serve(s)).start();
				} catch (IOException e) {
					return;
				}
			}
		}, "content-server");
		accept.setDaemon(true);
		accept.start();
	}

	private void serve(Socket socket) {
		try (socket) {
			InputStream in = new BufferedInputStream(socket.getInputStream());
			// Only the request target is used and the method is never read. A HEAD request
			// therefore gets the same full reply as a GET, unlike HTTP, where a HEAD reply carries
			// no body.
			String[] request = line(in).split(" ");
			int length = 0;
			for (String h = line(in); !h.isEmpty(); h = line(in)) {
				// Only Content-Length is honoured; a chunked request body, which HTTP/1.1 permits,
				// is not read.
				if (h.regionMatches(true, 0, "Content-Length:", 0, 15)) {
					length = Integer.parseInt(h.substring(15).trim());
				}
			}
			in.readNBytes(length);
			if (request.length < 2) {
				return;
			}
			long now = now();
			URI uri = URI.create(request[1]);
			Reply r = answer(uri.getPath(), now);
			// Connection: close ends every exchange after one reply, unlike the HTTP/1.1 default
			// of keeping the connection open.
			String head = "HTTP/1.1 " + r.code + (r.code == 200 ? " OK" : r.code == 302 ? " Found" : " Not Found")
					+ "\r\nDate: " + HTTP_DATE.format(Instant.ofEpochMilli(now)) + "\r\nContent-Type: " + r.type
					+ "\r\nContent-Length: " + r.body.length + (r.location == null ? "" : "\r\nLocation: " + r.location)
					+ "\r\nConnection: close\r\n\r\n";
			OutputStream out = socket.getOutputStream();
			out.write(head.getBytes(StandardCharsets.ISO_8859_1));
			out.write(r.body);
			out.flush();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private static String line(InputStream in) throws IOException {
		StringBuilder b = new StringBuilder();
		for (int c = in.read(); c != -1 && c != '\n'; c = in.read()) {
			if (c != '\r') {
				b.append((char) c);
			}
		}
		return b.toString();
	}

	/** The answer to a path /KEY/what/..., the key being ignored. */
	private synchronized Reply answer(String path, long now) throws IOException {
		String[] p = path.split("/");
		StringBuilder b = new StringBuilder();
		switch (p.length > 2 ? p[2] : "") {
			case "update_needed":
				tag(b, "update", null, "needed", 0, "recomended", 0, "trial_expired", 1,
						"block_worldstanding", "worldstanding", "sid_worldstanding", 2015, "show_riders", 1);
				break;
			case "data":
				if (p[4].equals("events_list")) {
					eventsList(b, now);
				} else {
					entryList(b, p[5]);
				}
				break;
			case "getlatestphotos":
			case "getcontentphotos":
				open(b, "photos");
				for (Ses s : finished(now, p.length > 5 ? p[4] : null, p.length > 5 ? p[5] : null, 6)) {
					photo(b, "photo", s, "title", title(s), "type", "photo");
				}
				b.append("</photos>");
				break;
			case "getlatestvideos":
			case "getcontentvideos":
				open(b, "videos");
				for (Ses s : finished(now, p.length > 5 ? p[4] : null, p.length > 5 ? p[5] : null, 6)) {
					video(b, "video", String.valueOf(s.id), "preview_big_img", BASE + "img/video/" + s.id + ".jpg",
							"title", "Highlights: " + title(s));
				}
				b.append("</videos>");
				break;
			case "insidevideo":
				video(open(b, "videos"), "video", "inside", "preview_big_img", BASE + "img/video/inside.jpg",
						"title", "Inside SybeLia").append("</videos>");
				break;
			case "getlatestelements":
				latestElements(b, now);
				break;
			case "weather":
				Random r = new Random(now / 3600000);
				int air = 180 + r.nextInt(120);
				return new Reply(200, "application/json", String.format(Locale.US,
						"{\"airtemp\":%d,\"groundtemp\":%d,\"humidity\":%d,\"windspeed\":%d,\"winddirection\":%d,"
								+ "\"weathercondition\":\"%s\",\"trackcondition\":\"%s\",\"time\":%d}",
						air, air + 60 + r.nextInt(120), 30 + r.nextInt(40), r.nextInt(150), r.nextInt(360),
						new String[] {"SUNNY", "PARTLYCLOUDY", "CLOUDY"}[r.nextInt(3)], "DRY", now / 1000)
						.getBytes(StandardCharsets.UTF_8));
			case "news":
				open(b, "rss");
				for (Object[] n : news(now, p.length > 3 ? p[3] : null)) {
					open(b, "item");
					tag(b, "title", (String) n[2]);
					tag(b, "link", "http://appdata.example/article/" + n[1]);
					tag(b, "description", (String) n[4]);
					tag(b, "summary", (String) n[3]);
					tag(b, "pubDate", HTTP_DATE.format(Instant.ofEpochMilli((Long) n[0])));
					for (String t : ITYPES) {
						tag(open(b, "enclosure"), "itype", t);
						tag(b, "url", BASE + "img/news/" + n[1] + "/" + t + ".jpg").append("</enclosure>");
					}
					b.append("</item>");
				}
				b.append("</rss>");
				break;
			case "latest_news":
				open(b, "infos");
				for (Ses s : finished(Long.MAX_VALUE, null, null, 99)) {
					if (s.start <= now && now < s.end) {
						tag(b, "info", "Live now: " + title(s), "date", s.start, "twitter", 0, "crawl", 1, "popup", 0, "historic", 0);
					}
				}
				List<Object[]> latest = news(now, null);
				for (Object[] n : latest.subList(0, Math.min(5, latest.size()))) {
					tag(b, "info", (String) n[2], "date", n[0], "twitter", 0, "crawl", 1, "popup", 0, "historic", 1);
				}
				b.append("</infos>");
				break;
			case "streaming":
				tag(open(b, "streaming"), "hls_iphone", BASE + "media/commentary-live.m3u8").append("</streaming>");
				break;
			case "results":
				if (p[3].equals("2015") && p[7].startsWith("worldstanding")) {
					standings(b, p[4], p[5], now);
				} else if (p[3].equals("2015")) {
					classification(b, p[4], p[5], p[6], now);
				}
				break;
			case "teaminfo":
				team(b, p[4]);
				break;
			case "riderprofile":
				rider(b, p[3], now);
				break;
			case "circuit":
				circuit(b, p[3], now);
				break;
			case "circuit_track_info":
				track(b, p[3]);
				break;
			case "debug_info":
				b.append("<ok/>");
				break;
			case "od_files":
				byte[] replay = replay(Integer.parseInt(p[4]), Integer.parseInt(p[5]), Integer.parseInt(p[6]));
				return replay == null ? new Reply(404, "text/plain", new byte[0]) : new Reply(200, "text/xml", replay);
			case "video":
				Reply redirect = new Reply(302, "text/plain", new byte[0]);
				redirect.location = BASE + "media/" + p[3] + "-" + p[4];
				return redirect;
			case "media":
				// Every .mp4 here has an empty body and every .m3u8 is a playlist with no
				// segments, so a player gets no media.
				return path.endsWith(".m3u8")
						? new Reply(200, "application/vnd.apple.mpegurl", "#EXTM3U\n#EXT-X-ENDLIST\n".getBytes(StandardCharsets.UTF_8))
						: new Reply(200, "video/mp4", new byte[0]);
			default:
				return image(path);
		}
		return b.length() == 0 ? new Reply(404, "text/plain", new byte[0])
				: new Reply(200, "text/xml; charset=UTF-8", ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>" + b).getBytes(StandardCharsets.UTF_8));
	}

	/** The replay of a session, od_files/2015/{event}/{category}/{session}, recorded by the live-timing stand-in. */
	private byte[] replay(int event, int category, int session) {
		for (Ses s : sessions(one("event", "id", event), category)) {
			if (s.id == session) {
				return LiveTimingServer.replay(s.schedule.getAttribute("shortname").startsWith("RAC"));
			}
		}
		return null;
	}

	private void eventsList(StringBuilder b, long now) {
		String current = "x";
		for (Element e : all("event", "kind", "gp")) {
			List<Ses> list = sessions(e, 0);
			if (current.equals("x") && list.get(list.size() - 1).start + 4 * 3600000L > now) {
				current = e.getAttribute("id");
			}
		}
		open(b, "events_list", "current_gp_eid", current, "show_countdown", 1, "context", "season", "forced_live", 0, "tkid", 0);
		for (Element c : all("category")) {
			open(b, "championship", "id", c.getAttribute("id"));
			for (Element e : all("event")) {
				List<Ses> list = sessions(e, num(c, "id"));
				if (list.isEmpty()) {
					continue;
				}
				long first = list.get(0).start;
				int gmt = num(e, "gmt");
				open(b, "event", e, "circuit_name", one("circuit", "id", e.getAttribute("circuit_id")).getAttribute("name"),
						"date_begin", first / 1000, "date_finish", list.get(list.size() - 1).end / 1000, "media_available", now >= first ? 1 : 0);
				for (Ses s : list) {
					int done = now >= s.end ? 1 : 0;
					tag(b, "session", null, s.schedule, "id", s.id, "gmt", gmt, "start_time", s.start / 1000 + gmt * 3600,
							"end_time", s.end / 1000 + gmt * 3600, "results_available", done, "od_available", done,
							"live", now >= s.start && now < s.end ? 1 : 0, "comentary_available", s.cat == 3 ? 1 : 0,
							"comentary_url", BASE + "media/commentary-" + s.id + ".m3u8");
				}
				b.append("</event>");
			}
			b.append("</championship>");
		}
		b.append("</events_list>");
	}

	private void entryList(StringBuilder b, String cat) {
		open(b, "entry_list");
		for (Element r : all("rider", "cat", cat)) {
			Element t = team(r);
			tag(b, "rider", null, r, "team_name", t.getAttribute("team_name"), "color_web", t.getAttribute("color_web"),
					"moto_id", t.getAttribute("moto_id"), "moto_name", moto(t).getAttribute("name"));
		}
		b.append("</entry_list>");
	}

	private void latestElements(StringBuilder b, long now) {
		List<Ses> done = finished(now, null, null, 5);
		List<Object[]> news = news(now, null);
		open(b, "elements");
		for (int i = 0; i < 5; i++) {
			if (i < done.size()) {
				Ses s = done.get(i);
				photo(b, "element", s, "nid", s.id * 10 + 1, "type", "motogpimage", "title", title(s));
				video(b, "element", String.valueOf(s.id), "nid", s.id * 10 + 2, "type", "motogpvideo", "title", "Highlights: " + title(s),
						"preview_img", BASE + "img/video/" + s.id + ".jpg", "preview_big_img", BASE + "img/video/" + s.id + ".jpg");
			}
			if (i < news.size()) {
				Object[] n = news.get(i);
				tag(b, "element", null, "nid", (Integer) n[1] * 10 + 3, "type", "cms_news", "title", n[2], "summary", n[3],
						"created", HTTP_DATE.format(Instant.ofEpochMilli((Long) n[0])));
			}
		}
		b.append("</elements>");
	}

	/**
	 * The news as of now, latest first, each {date ms, id, title, summary, html text}: a preview the
	 * day before each event's first session, and a report half an hour after each race.
	 */
	private List<Object[]> news(long now, String event) {
		List<Object[]> news = new ArrayList<>();
		for (Element e : event == null ? all("event") : all("event", "id", event)) {
			List<Ses> list = sessions(e, 0);
			Element c = one("circuit", "id", e.getAttribute("circuit_id"));
			news.add(new Object[] {list.get(0).start - 86400000L, num(e, "id") * 100, "Preview: " + e.getAttribute("name"),
					"The classes head to " + c.getAttribute("name") + ".", "<p>The <b>" + e.getAttribute("name") + "</b> is held at "
					+ c.getAttribute("name") + ", " + c.getAttribute("place") + ". " + c.getAttribute("description") + "</p>"});
			for (Ses s : list) {
				if (s.schedule.getAttribute("shortname").equals("RAC")) {
					List<Object[]> order = classify(s);
					String[] podium = {fullName(order.get(0)[0]), fullName(order.get(1)[0]), fullName(order.get(2)[0])};
					news.add(new Object[] {s.end + 1800000L, s.id, podium[0] + " wins the " + category(s.cat) + " race",
							podium[0] + " beats " + podium[1] + " and " + podium[2] + ".", "<p><b>" + podium[0] + "</b> wins the "
							+ e.getAttribute("name") + " ahead of " + podium[1] + " and " + podium[2] + ".</p>"});
				}
			}
		}
		news.removeIf(n -> (Long) n[0] > now);
		news.sort((x, y) -> Long.compare((Long) y[0], (Long) x[0]));
		return news;
	}

	private void standings(StringBuilder b, String category, String event, long now) {
		Element c = one("category", "name", category), e = one("event", "shortname", event);
		if (c == null || e == null) {
			return;
		}
		List<Map<Element, Integer>> points = points(num(c, "id"), e.getAttribute("date"), now);
		open(b, "worldstanding");
		tag(b, "championship", null, "champ_id", c.getAttribute("id"));
		tag(b, "event", null, "event_name", e.getAttribute("name"), "event_shortname", event);
		int i = 0;
		for (Element r : ranked(points.get(0))) {
			tag(b, "worldstanding_rider", null, "pos", ++i, "ordering", i, "rider_id", r.getAttribute("id"),
					"rider_name", r.getAttribute("name"), "rider_surname", r.getAttribute("surname"),
					"bike_name", moto(team(r)).getAttribute("name"), "country_shortname", r.getAttribute("country_shortname"),
					"total_points", points.get(0).get(r) * 10);
		}
		i = 0;
		for (Element m : ranked(points.get(1))) {
			tag(b, "worldstanding_constructor", null, "pos", ++i, "ordering", i, "bike_name", m.getAttribute("name"),
					"total_points", points.get(1).get(m) * 10);
		}
		i = 0;
		for (Element t : ranked(points.get(2))) {
			tag(b, "worldstanding_team", null, "pos", ++i, "ordering", i, "team_name", t.getAttribute("team_name"),
					"total_points", points.get(2).get(t) * 10);
		}
		b.append("</worldstanding>");
	}

	/** Nothing (404) for a session that has not ended. Times in 1/10000 s. */
	private void classification(StringBuilder b, String category, String event, String session, long now) {
		Element c = one("category", "name", category), e = one("event", "shortname", event);
		Ses s = null;
		for (Ses x : c == null || e == null ? new ArrayList<Ses>() : sessions(e, num(c, "id"))) {
			if (x.schedule.getAttribute("shortname").equals(session) && x.end <= now) {
				s = x;
			}
		}
		if (s == null) {
			return;
		}
		List<Object[]> order = classify(s);
		long first = (Long) order.get(0)[1] * 10;
		open(b, "classification_list");
		tag(b, "championship", null, "champ_shortname", category);
		tag(b, "event", null, "event_shortname", event);
		tag(b, "session", null, "session_shortname", session);
		for (int i = 0; i < order.size(); i++) {
			Element r = (Element) order.get(i)[0];
			long time = (Long) order.get(i)[1] * 10;
			Object[] who = {"rider_name", r.getAttribute("name"), "rider_surname", r.getAttribute("surname"),
					"bike_name", moto(team(r)).getAttribute("name"), "country_shortname", r.getAttribute("country_shortname"),
					"pos", i + 1, "ordering", i + 1, "class_status", 1};
			tag(b, "classification", null, who, session.startsWith("RAC")
					? new Object[] {"gap_lap", 0, "race_time", time, "gap_first", time - first}
					: new Object[] {"lap_time", time, "gap_first", time - first});
		}
		b.append("</classification_list>");
	}

	private void team(StringBuilder b, String id) {
		Element t = one("team", "id", id);
		if (t == null) {
			return;
		}
		Element m = moto(t);
		String img = BASE + "img/team/" + id + "/";
		open(b, "teaminfo");
		tag(b, "team", null, "color_web", t.getAttribute("color_web"));
		tag(b, "profile", "<p><b>" + t.getAttribute("team_name") + "</b> races the " + m.getAttribute("bike") + " in the "
				+ category(num(t, "cat")) + " class.</p>");
		open(b, "media");
		tag(b, "photo", img + "team_staff.jpg", "category", "team_staff");
		tag(b, "photo", img + "team_staff_full.jpg", "category", "team_staff_full");
		video(b, "video", "team" + id, "preview_img", img + "video.jpg").append("</media>");
		open(b, "staff");
		tag(open(b, "department", "name", "Management"), "member", null, "name", t.getAttribute("manager"), "role", "Team Manager",
				"image_file", img + "manager.jpg").append("</department>");
		tag(open(b, "department", "name", "Technical"), "member", null, "name", t.getAttribute("chief"), "role", "Crew Chief",
				"image_file", img + "chief.jpg").append("</department>");
		b.append("</staff>");
		for (Element r : all("rider", "team_id", id)) {
			open(b, "rider", "rid", r.getAttribute("id"), "name", fullName(r));
			tag(b, "section", m.getAttribute("bike"), "type", "Bike Info", "title", "Bike");
			tag(b, "section", m.getAttribute("engine"), "type", "Bike Info", "title", "Engine");
			tag(b, "section", m.getAttribute("power"), "type", "Bike Info", "title", "Power");
			tag(b, "section", m.getAttribute("suspension"), "type", "Suspension", "title", "Suspension");
			tag(b, "section", m.getAttribute("brakes"), "type", "Brakes", "title", "Brakes");
			tag(b, "photo", img + "bike_" + r.getAttribute("id") + ".png", "category", "bike_45_full");
			tag(b, "photo", img + "bike_" + r.getAttribute("id") + "_thumb.png", "category", "bike_45_thumb");
			b.append("</rider>");
		}
		b.append("</teaminfo>");
	}

	/** The profile, with a summary of the rider's 2015 season so far. */
	private void rider(StringBuilder b, String id, long now) {
		Element r = one("rider", "id", id);
		if (r == null) {
			return;
		}
		Element t = team(r);
		int cat = num(r, "cat"), starts = 0, best = 0, grid = 0, poles = 0;
		int[] podiums = new int[3];
		String first = "", firstWin = "", lastWin = "";
		for (Ses s : finished(now, null, String.valueOf(cat), 99)) {
			int pos = 1;
			for (Object[] o : classify(s)) {
				if (o[0] == r) {
					break;
				}
				pos++;
			}
			String event = s.event.getAttribute("shortname");
			if (s.schedule.getAttribute("shortname").equals("QP")) {
				grid = grid == 0 ? pos : Math.min(grid, pos);
				poles += pos == 1 ? 1 : 0;
			} else if (s.schedule.getAttribute("shortname").equals("RAC")) {
				starts++;
				best = best == 0 ? pos : Math.min(best, pos);
				first = event;
				if (pos <= 3) {
					podiums[pos - 1]++;
				}
				firstWin = pos == 1 ? event : firstWin;
				lastWin = pos == 1 && lastWin.isEmpty() ? event : lastWin;
			}
		}
		Map<Element, Integer> points = points(cat, "9999", now).get(0);
		String img = BASE + "img/rider/" + id + "/";
		open(b, "riderprofile");
		tag(b, "rider_info", null, r, "team", t.getAttribute("team_name"), "moto_id", t.getAttribute("moto_id"),
				"moto_name", moto(t).getAttribute("name"), "dob", LocalDate.parse(r.getAttribute("born")).toEpochDay() * 86400,
				"profile", "<p>" + fullName(r) + " was born in " + r.getAttribute("pob") + " and rides for " + t.getAttribute("team_name") + ".</p>",
				"worldchamp_pos", ranked(points).indexOf(r) + 1, "worldchamp_points", points.get(r));
		open(b, "summary");
		tag(b, "championship", null, "champ_id", cat, "champ_name", category(cat), "starts", starts, "fgp_count", podiums[0],
				"sgp_count", podiums[1], "tgp_count", podiums[2], "pol_count", poles, "fst_count", 0, "best_pos", best == 0 ? "" : best,
				"best_grid", grid == 0 ? "" : grid, "fgp_shortname", first, "fgp_season", first.isEmpty() ? "" : "2015",
				"fwi_shortname", firstWin, "fwi_season", firstWin.isEmpty() ? "" : "2015", "lwi_shortname", lastWin,
				"lwi_season", lastWin.isEmpty() ? "" : "2015", "wcw_count", 0);
		open(b.append("</summary>"), "media");
		for (String k : RIDER_PHOTOS) {
			tag(b, "photo", null, "category", k, "href", img + k + ".png");
		}
		video(b, "video", "rider" + id, "preview_img", img + "video.jpg").append("</media></riderprofile>");
	}

	private void circuit(StringBuilder b, String id, long now) {
		Element c = one("circuit", "id", id);
		if (c == null) {
			return;
		}
		String img = BASE + "img/circuit/" + id + "/";
		tag(open(b, "circuit"), "circuit_info", null, c);
		for (String k : new String[] {"track_layout_corners", "track_zoomed"}) {
			tag(b, "photo", null, "href", img + k + ".png", "category", k, "width", 1024, "height", 768);
		}
		for (Element cat : all("category")) {
			Element f = null;
			for (Element r : all("rider", "cat", cat.getAttribute("id"))) {
				f = f == null || num(r, "pace") < num(f, "pace") ? r : f;
			}
			long lap = num(c, "lap") + num(cat, "slower") + num(f, "pace");
			// record times in hundredths of a second
			Object[] who = {"sid", f.getAttribute("id"), "r_name", f.getAttribute("name"), "r_surname", f.getAttribute("surname"),
					"country_shortname", f.getAttribute("country_shortname"), "bike_name", moto(team(f)).getAttribute("name"),
					"speed", c.getAttribute("speed")};
			open(b, "champ_records", "championship", cat.getAttribute("name"));
			tag(b, "record", null, who, "type", "circuit_record", "record_time", (lap - 300) / 10);
			tag(b, "record", null, who, "type", "best_pole", "record_time", (lap - 700) / 10);
			tag(b, "record", null, who, "type", "top_speed", "record_time", lap / 10);
			b.append("</champ_records>");
		}
		video(b, "video", "circuit" + id, "category", "track_video", "preview_img", img + "video.jpg");
		for (Ses s : finished(now, null, null, 99)) {
			if (s.event.getAttribute("circuit_id").equals(id) && s.schedule.getAttribute("shortname").equals("RAC")) {
				Element w = (Element) classify(s).get(0)[0];
				tag(b, "winner", null, "championship", category(s.cat), "rider_fname", fullName(w),
						"country_shortname", w.getAttribute("country_shortname"), "bike_name", moto(team(w)).getAttribute("name"));
			}
		}
		b.append("</circuit>");
	}

	/** An oval whose height differs per circuit; grid slots in pairs behind the start. No whitespace inside android_tracks. */
	private void track(StringBuilder b, String id) {
		StringBuilder points = new StringBuilder(), grid = new StringBuilder();
		for (int i = 0; i < 48; i++) {
			double a = -2 * Math.PI * i / 48;
			points.append(String.format(Locale.US, "%s%.4f,%.4f", i == 0 ? "" : ",", 0.9 * Math.cos(a), (0.3 + 0.1 * Integer.parseInt(id)) * Math.sin(a)));
		}
		for (int i = 0; i < 12; i++) {
			grid.append(String.format(Locale.US, "%s%.4f,%.4f", i == 0 ? "" : ",", 0.9 + (i % 2 == 0 ? -0.02 : 0.02), 0.03 * (i + 1)));
		}
		open(b, "circuit_track_info");
		tag(b, "points", points.toString());
		tag(b, "grid", grid.toString());
		open(b, "android_tracks");
		for (int f = 1; f <= 4; f++) {
			tag(b, "track", BASE + "img/track/" + id + "/" + f + ".pkm", "fragment", f);
		}
		b.append("</android_tracks>");
		for (String[] v : new String[][] {{"offset_x", "0"}, {"offset_y", "0"}, {"scale_x", "1"}, {"scale_y", "1"}, {"ip1", "33"}, {"ip2", "66"}, {"ip3", "90"}}) {
			tag(b, v[0], v[1]);
		}
		b.append("</circuit_track_info>");
	}

	/** A solid 64x64 PNG with a colour from the path; a .pkm path gets an ETC1 texture of that size. */
	private static Reply image(String path) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		if (path.endsWith(".pkm")) {
			DataOutputStream d = new DataOutputStream(out);
			// The header follows the ETC1 PKM layout: magic and version, a data type of 0, then
			// padded and real width and height, all 64. The 2048 data bytes (four bits per pixel)
			// are all zero, so every texture has the same content whatever its path.
			d.writeBytes("PKM 10");
			d.writeShort(0);
			for (int i = 0; i < 4; i++) {
				d.writeShort(64);
			}
			d.write(new byte[64 * 64 / 2]);
			return new Reply(200, "application/octet-stream", out.toByteArray());
		}
		BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
		int[] pixels = new int[64 * 64];
		Arrays.fill(pixels, path.hashCode());
		img.setRGB(0, 0, 64, 64, pixels, 0, 64);
		ImageIO.write(img, "png", out);
		return new Reply(200, "image/png", out.toByteArray());
	}

	/** The sessions of an event in one class (0: all), in schedule order; ids are event id * 100 + place in the schedule. */
	private List<Ses> sessions(Element event, int cat) {
		List<Ses> list = new ArrayList<>();
		List<Element> schedule = all("schedule", "kind", event.getAttribute("kind"));
		for (int i = 0; i < schedule.size(); i++) {
			Element s = schedule.get(i);
			if (cat == 0 || num(s, "cat") == cat) {
				Ses x = new Ses();
				x.event = event;
				x.schedule = s;
				x.cat = num(s, "cat");
				x.id = num(event, "id") * 100 + i + 1;
				LocalDate day = LocalDate.parse(event.getAttribute("date")).plusDays(num(s, "day"));
				ZoneOffset zone = ZoneOffset.ofHours(num(event, "gmt"));
				x.start = day.atTime(LocalTime.parse(s.getAttribute("start"))).toEpochSecond(zone) * 1000;
				x.end = day.atTime(LocalTime.parse(s.getAttribute("end"))).toEpochSecond(zone) * 1000;
				list.add(x);
			}
		}
		return list;
	}

	/** At most max sessions ended by now, of one event and class (null: any), latest first. */
	private List<Ses> finished(long now, String event, String cat, int max) {
		List<Ses> list = new ArrayList<>();
		for (Element e : event == null ? all("event") : all("event", "id", event)) {
			for (Ses s : sessions(e, cat == null ? 0 : Integer.parseInt(cat))) {
				if (s.end <= now) {
					list.add(s);
				}
			}
		}
		list.sort((x, y) -> Long.compare(y.end, x.end));
		return list.subList(0, Math.min(max, list.size()));
	}

	/** The class's riders in the order of a session, each {rider, time in ms} (the race time in races). */
	private List<Object[]> classify(Ses s) {
		Element circuit = one("circuit", "id", s.event.getAttribute("circuit_id"));
		int laps = Math.max(1, num(s.schedule, "laps"));
		List<Object[]> order = new ArrayList<>();
		for (Element r : all("rider", "cat", s.cat)) {
			Random random = new Random(s.id * 1000L + num(r, "id"));
			long lap = num(circuit, "lap") + num(one("category", "id", s.cat), "slower") + num(r, "pace") + random.nextInt(400);
			order.add(new Object[] {r, lap * laps + random.nextInt(900)});
		}
		order.sort(Comparator.comparingLong(o -> (Long) o[1]));
		return order;
	}

	/** Points of the class's riders, bikes and teams from the races ended by now at events up to a date. */
	private List<Map<Element, Integer>> points(int cat, String upTo, long now) {
		List<Map<Element, Integer>> points = List.of(new LinkedHashMap<>(), new LinkedHashMap<>(), new LinkedHashMap<>());
		for (Element r : all("rider", "cat", cat)) {
			points.get(0).put(r, 0);
			points.get(1).put(moto(team(r)), 0);
			points.get(2).put(team(r), 0);
		}
		for (Ses s : finished(now, null, String.valueOf(cat), 99)) {
			if (s.schedule.getAttribute("shortname").equals("RAC") && s.event.getAttribute("date").compareTo(upTo) <= 0) {
				List<Object[]> order = classify(s);
				Set<Element> scored = new HashSet<>();
				for (int i = 0; i < order.size() && i < POINTS.length; i++) {
					Element r = (Element) order.get(i)[0];
					points.get(0).merge(r, POINTS[i], Integer::sum);
					points.get(2).merge(team(r), POINTS[i], Integer::sum);
					if (scored.add(moto(team(r)))) {
						points.get(1).merge(moto(team(r)), POINTS[i], Integer::sum);
					}
				}
			}
		}
		return points;
	}

	private static List<Element> ranked(Map<Element, Integer> points) {
		List<Element> list = new ArrayList<>(points.keySet());
		list.sort((x, y) -> points.get(y) - points.get(x));
		return list;
	}

	private StringBuilder photo(StringBuilder b, String name, Ses s, Object... attributes) {
		String img = BASE + "img/photo/" + s.id + "/";
		open(b, name, attributes);
		for (String k : new String[] {"thumb", "thumb_big", "big"}) {
			tag(b, k, img + k + ".jpg");
		}
		return b.append("</").append(name).append('>');
	}

	private StringBuilder video(StringBuilder b, String name, String id, Object... attributes) {
		open(b, name, attributes);
		for (String lang : LANGS) {
			tag(b, "video_version", BASE + "video/" + id + "/" + lang + ".mp4", "lang", lang, "duration", 95);
		}
		return b.append("</").append(name).append('>');
	}

	private String title(Ses s) {
		return category(s.cat) + " " + s.schedule.getAttribute("name") + ", " + s.event.getAttribute("name");
	}

	private String category(int cat) {
		return one("category", "id", cat).getAttribute("name");
	}

	private static String fullName(Object rider) {
		return ((Element) rider).getAttribute("name") + " " + ((Element) rider).getAttribute("surname");
	}

	private Element team(Element rider) {
		return one("team", "id", rider.getAttribute("team_id"));
	}

	private Element moto(Element team) {
		return one("moto", "id", team.getAttribute("moto_id"));
	}

	/** The data's elements of a tag, or only those whose attribute (first of the pair) has the value (second). */
	private List<Element> all(String tag, Object... attributeValue) {
		List<Element> list = new ArrayList<>();
		NodeList nodes = season.getElementsByTagName(tag);
		for (int i = 0; i < nodes.getLength(); i++) {
			Element e = (Element) nodes.item(i);
			if (attributeValue.length == 0 || e.getAttribute((String) attributeValue[0]).equals(String.valueOf(attributeValue[1]))) {
				list.add(e);
			}
		}
		return list;
	}

	private Element one(String tag, String attribute, Object value) {
		List<Element> list = all(tag, attribute, value);
		return list.isEmpty() ? null : list.get(0);
	}

	private static int num(Element e, String attribute) {
		return Integer.parseInt(e.getAttribute(attribute));
	}

	/**
	 * Appends an element: name="value" pairs, where an Element stands for all its attributes and an
	 * Object[] for its pairs; closed with "/>" when text is null, else holding the escaped text.
	 */
	private static StringBuilder tag(StringBuilder b, String name, String text, Object... attributes) {
		b.append('<').append(name);
		attributes(b, attributes);
		return text == null ? b.append("/>") : b.append('>').append(escape(text)).append("</").append(name).append('>');
	}

	/** Appends an element's start tag; its content and end tag follow. */
	private static StringBuilder open(StringBuilder b, String name, Object... attributes) {
		b.append('<').append(name);
		attributes(b, attributes);
		return b.append('>');
	}

	private static void attributes(StringBuilder b, Object[] attributes) {
		for (int i = 0; i < attributes.length; i++) {
			if (attributes[i] instanceof Object[]) {
				attributes(b, (Object[]) attributes[i]);
			} else if (attributes[i] instanceof Element) {
				NamedNodeMap m = ((Element) attributes[i]).getAttributes();
				for (int j = 0; j < m.getLength(); j++) {
					b.append(' ').append(m.item(j).getNodeName()).append("=\"").append(escape(m.item(j).getNodeValue())).append('"');
				}
			} else {
				b.append(' ').append(attributes[i]).append("=\"").append(escape(String.valueOf(attributes[++i]))).append('"');
			}
		}
	}

	private static String escape(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}
}
