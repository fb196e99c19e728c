package stubs;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stands in for the live-timing server live-timing.example:2001 (stubs/hosts maps the name to this
 * machine). It takes the client's login element, then streams the practice or the race computed by
 * Session on a session clock that runs speed times faster than real time: a first batch with
 * the whole state, then every TICK ms the passages since, the rows that changed and the riders'
 * places on track. replay() writes the same feed for a whole session: the recorded file that the
 * content stand-in serves for od_files.
 */
public class LiveTimingServer {
	public static final int PORT = 2001;
	static final long TICK = 100;
	/** Session time between two batches of a recording. */
	static final long STEP = 1000;

	public final Session session;
	private final double speed;
	private final List<Socket> clients = new CopyOnWriteArrayList<Socket>();
	private ServerSocket server;
	private long startedAt;

	public LiveTimingServer(boolean race, double speed) {
		this.session = Session.load(race);
		this.speed = speed;
	}

	public static void main(String[] args) throws IOException, InterruptedException {
		new LiveTimingServer(args.length > 0 && args[0].equals("race"), args.length > 1 ? Double.parseDouble(args[1]) : 10).start();
	}

	/** Waits up to 2 minutes for the port, which another test run on this machine may hold. */
	public void start() throws IOException, InterruptedException {
		for (int tries = 0; server == null || !server.isBound(); tries++) {
			server = new ServerSocket();
			server.setReuseAddress(true);
			try {
				server.bind(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), PORT));
			} catch (BindException e) {
				if (tries == 600) {
					throw e;
				}
				Thread.sleep(200);
			}
		}
		startedAt = System.currentTimeMillis();
		Thread accept = new Thread(new Runnable() {
			@Override
			public void run() {
				while (!server.isClosed()) {
					try {
						final Socket socket = server.accept();
						clients.add(socket);
						new Thread(new Runnable() {
							@Override
							public void run() {
								serve(socket);
							}
						}).start();
					} catch (IOException e) {
						// closed
					}
				}
			}
		});
		accept.start();
	}

	/** The session clock now (ms), stopped at the session's end. */
	public long clock() {
		return Math.min(session.end, (long) ((System.currentTimeMillis() - startedAt) * speed));
	}

	private void serve(Socket socket) {
		try {
			InputStream in = socket.getInputStream();
			// the login: <log u='...' v='...' sid='...'/>
			int c;
			while ((c = in.read()) != -1 && c != '>') {
				// skipped
			}
			Writer out = new OutputStreamWriter(socket.getOutputStream(), StandardCharsets.UTF_8);
			Session.Feed feed = session.feed();
			feed.first(out, clock());
			while (c != -1) {
				out.flush();
				Thread.sleep(TICK);
				feed.next(out, clock());
			}
		} catch (IOException | InterruptedException e) {
			// the client left or the server closed the connection
		} finally {
			clients.remove(socket);
			close(socket);
		}
	}

	/** Closes the open connections; the server goes on listening, so clients come back. */
	public void dropClients() {
		for (Socket socket : clients) {
			close(socket);
		}
	}

	public int clientCount() {
		return clients.size();
	}

	public void stop() {
		try {
			server.close();
		} catch (IOException e) {
			// already closed
		}
		dropClients();
	}

	private static void close(Socket socket) {
		try {
			socket.close();
		} catch (IOException e) {
			// already closed
		}
	}

	/** The recorded feed of the whole practice or race, one batch per STEP of session time. */
	public static byte[] replay(boolean race) {
		return replay(race, 0, Long.MAX_VALUE);
	}

	/** The recorded feed from one time of the session clock (ms) to another, or to its end. */
	public static byte[] replay(boolean race, long from, long to) {
		Session session = Session.load(race);
		long end = Math.min(to, session.end);
		StringWriter out = new StringWriter();
		try {
			Session.Feed feed = session.feed();
			feed.first(out, from);
			for (long t = from + STEP; t < end; t += STEP) {
				feed.next(out, t);
			}
			feed.next(out, end);
			// a batch reaches the client when the next one begins
			feed.next(out, end);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		return out.toString().getBytes(StandardCharsets.UTF_8);
	}

	/**
	 * A practice or a race computed from the riders and their sector times in
	 * stubs/data/livetiming.txt, written as the feed at any time of its session clock (ms). Times in
	 * the feed are in tenths of ms.
	 */
	public static class Session {
		static final String DATA = "stubs/data/livetiming.txt";

		public final boolean race;
		int id;
		int minutes;
		public int laps;
		long start;
		String name;
		String event;
		/** Lap length (m), for the speed of the best lap. */
		long length;
		/** End of the session clock: the practice's length, or the race a little after its last rider. */
		public long end;
		final List<String[]> bikes = new ArrayList<String[]>();
		final List<String[]> teams = new ArrayList<String[]>();
		public final List<Rider> riders = new ArrayList<Rider>();

		public static class Rider {
			public int number;
			String first;
			String surname;
			String shortName;
			String country;
			int team;
			int bike;
			int grid;
			long out;
			/** Session times of the rider's passages at split 1, 2, 3 and the line, lap after lap. */
			long[] cross;

			public int laps() {
				return cross.length / 4;
			}

			int done(long t) {
				int n = 0;
				while (n < cross.length && cross[n] <= t) {
					n++;
				}
				return n;
			}

			long from(int c) {
				return c == 0 ? out : cross[c - 1];
			}

			public long lapTime(int lap) {
				return cross[4 * lap + 3] - from(4 * lap);
			}

			/** Best time among the laps completed at t, 0 without one. */
			public long best(long t) {
				long best = 0;
				for (int k = 0; k < done(t) / 4; k++) {
					if (best == 0 || lapTime(k) < best) {
						best = lapTime(k);
					}
				}
				return best;
			}

			public int bestLap(long t) {
				int lap = 0;
				for (int k = 0; k < done(t) / 4; k++) {
					if (lapTime(k) == best(t)) {
						lap = k + 1;
					}
				}
				return lap;
			}
		}

		public static Session load(boolean race) {
			Session s = new Session(race);
			List<String> lines;
			try {
				lines = Files.readAllLines(Paths.get(DATA), StandardCharsets.UTF_8);
			} catch (IOException e) {
				throw new IllegalStateException(e);
			}
			Map<Integer, Rider> byNumber = new HashMap<Integer, Rider>();
			boolean mine = false;
			for (String line : lines) {
				String[] w = line.trim().split(" +");
				String rest = line.trim().substring(w[0].length()).trim();
				if (w[0].equals("length")) {
					s.length = Long.parseLong(w[1]);
				} else if (w[0].equals("event")) {
					s.event = rest.substring(w[1].length()).trim();
				} else if (w[0].equals("bike") || w[0].equals("team")) {
					(w[0].equals("bike") ? s.bikes : s.teams).add(new String[] {w[1], rest.substring(w[1].length()).trim()});
				} else if (w[0].equals("rider")) {
					Rider r = new Rider();
					r.number = Integer.parseInt(w[1]);
					r.first = w[2];
					r.surname = w[3];
					r.shortName = w[4];
					r.country = w[5];
					r.team = Integer.parseInt(w[6]);
					r.bike = Integer.parseInt(w[7]);
					byNumber.put(r.number, r);
				} else if (w[0].equals("practice") || w[0].equals("race")) {
					mine = w[0].equals("race") == race;
					if (mine) {
						s.id = Integer.parseInt(w[1]);
						s.minutes = Integer.parseInt(w[2]);
						s.laps = race ? Integer.parseInt(w[3]) : 0;
						s.start = race ? Long.parseLong(w[4]) * 1000 : 0;
						s.name = String.join(" ", Arrays.copyOfRange(w, race ? 5 : 3, w.length));
					}
				} else if (w[0].equals("lap") && mine) {
					Rider r = byNumber.get(Integer.parseInt(w[1]));
					r.grid = s.riders.size() + 1;
					r.out = race ? s.start : Long.parseLong(w[2]) * 1000;
					int first = race ? 2 : 3;
					r.cross = new long[4 * (w.length - first)];
					long t = r.out;
					for (int i = 0; i < r.cross.length; i++) {
						t += Long.parseLong(w[first + i / 4].split("/")[i % 4]);
						r.cross[i] = t;
					}
					s.riders.add(r);
				}
			}
			s.end = s.minutes * 60000L;
			if (race) {
				s.end = 0;
				for (Rider r : s.riders) {
					s.end = Math.max(s.end, r.cross[r.cross.length - 1] + 5000);
				}
			}
			return s;
		}

		Session(boolean race) {
			this.race = race;
		}

		boolean retired(Rider r, long t) {
			return race && r.laps() < laps && r.done(t) == r.cross.length;
		}

		/** Riders in their order at t: the race by passages, the practice by best lap. */
		public List<Rider> order(final long t) {
			List<Rider> list = new ArrayList<Rider>(riders);
			list.sort(new Comparator<Rider>() {
				@Override
				public int compare(Rider a, Rider b) {
					if (race) {
						if (retired(a, t) != retired(b, t)) {
							return retired(a, t) ? 1 : -1;
						}
						int da = a.done(t);
						int db = b.done(t);
						if (da != db) {
							return db - da;
						}
						return da == 0 ? a.grid - b.grid : Long.compare(a.cross[da - 1], b.cross[db - 1]);
					}
					long ba = a.best(t);
					long bb = b.best(t);
					if ((ba == 0) != (bb == 0)) {
						return ba == 0 ? 1 : -1;
					}
					return ba == bb ? a.grid - b.grid : Long.compare(ba, bb);
				}
			});
			return list;
		}

		long begin() {
			return (race ? 14 : 11) * 3600000L;
		}

		String status(long t) {
			if (t >= end) {
				return "F";
			}
			return t < start ? "N" : "S";
		}

		/** The feed of one client or one recording: what it was sent last, to send only changes. */
		public class Feed {
			final Map<String, String> sent = new HashMap<String, String>();
			int inc = 0;
			long last;

			/** A first batch (clean='1'): the whole state at t. */
			public void first(Writer out, long t) throws IOException {
				sent.clear();
				data(out, t, true);
				line(out, "evt eid='1' n='%s' sn='%s'", event.split("\\|")[0], event.split("\\|")[1]);
				line(out, "ch c='1' n='%s, %s' sn=''", event.split("\\|")[0], name.split("\\|")[0]);
				line(out, "ses sid='%d' k='%d' p='1' n='%s' sn='%s' ds='20150329' ts='%s' de='20150329' te='%s' nl='%d' l='false'",
						id, race ? 64 : 2, name.split("\\|")[0], name.split("\\|")[1], hhmm(begin()), hhmm(begin() + minutes * 60000L), laps);
				for (String[] b : bikes) {
					line(out, "bik b='%s' n='%s'", b[0], b[1]);
				}
				for (String[] team : teams) {
					line(out, "tea tid='%s' n='%s' t='T'", team[0], team[1]);
				}
				for (Rider r : riders) {
					line(out, "rid rid='%d' n='%s' sn='%s' shn='%s' a='%s' num='%d'", r.number, r.first, r.surname.toUpperCase(), r.shortName, r.country, r.number);
					int done = r.done(t);
					if (done > 0) {
						for (int c = (done - 1) / 4 * 4; c < done; c++) {
							split(out, r, c);
						}
						if (done >= 4) {
							lap(out, r, r.bestLap(t) - 1);
							lap(out, r, done / 4 - 1);
						}
					}
				}
				state(out, t);
				last = t;
			}

			/** The batch of the passages since the last one, the changed rows and the positions on track. */
			public void next(Writer out, long t) throws IOException {
				data(out, t, false);
				for (Rider r : riders) {
					for (int c = r.done(last); c < r.done(t); c++) {
						split(out, r, c);
						if (c % 4 == 3) {
							lap(out, r, c / 4);
						}
					}
				}
				state(out, t);
				last = t;
			}

			void data(Writer out, long t, boolean clean) throws IOException {
				line(out, "data inc='%d' clean='%d' time='20150329 %s'", ++inc, clean ? 1 : 0, hhmm(begin() + t));
			}

			void state(Writer out, long t) throws IOException {
				changed(out, "sst", "sst s='" + status(t) + "'");
				line(out, "clk l='%d' s='%d'", t * 10, end * 10);
				List<Rider> order = order(t);
				Rider leader = order.get(0);
				for (int i = 0; i < order.size(); i++) {
					Rider r = order.get(i);
					Rider ahead = i == 0 ? r : order.get(i - 1);
					int done = r.done(t);
					boolean pit = !race && (t < r.out || done == r.cross.length);
					String ss = pit ? "PT" : !race && done < 4 ? "OE" : "";
					String flag = (race ? !retired(r, t) && done == r.cross.length : t >= end) ? "C" : "";
					long gf;
					long gp;
					int glf = 0;
					int glp = 0;
					if (race) {
						glf = retired(r, t) || leader.done(t) - done < 4 ? 0 : (leader.done(t) - done) / 4;
						glp = retired(r, t) || ahead.done(t) - done < 4 ? 0 : (ahead.done(t) - done) / 4;
						gf = done == 0 || glf > 0 || retired(r, t) ? 0 : r.cross[done - 1] - leader.cross[done - 1];
						gp = done == 0 || glp > 0 || retired(r, t) ? 0 : r.cross[done - 1] - ahead.cross[done - 1];
					} else {
						gf = r.best(t) == 0 ? 0 : r.best(t) - leader.best(t);
						gp = r.best(t) == 0 ? 0 : r.best(t) - ahead.best(t);
					}
					String s = retired(r, t) ? "RT" : race || r.best(t) > 0 ? "CL" : "NC";
					changed(out, "T" + r.number, String.format("stn t='T' o='%d' p='%d' rid='%d' tid='%d' bid='%d' tm='%d' l='%d' s='%s' ss='%s' gf='%d' gp='%d' glf='%d' glp='%d' as='%d' g='S' f='%s' pt=''",
							i + 1, i + 1, r.number, r.team, r.bike, r.best(t) * 10, done / 4, s, ss, gf * 10, gp * 10, glf, glp,
							r.best(t) == 0 ? 0 : length * 360000 / r.best(t), flag));
					if (race) {
						changed(out, "A" + r.number, String.format("stn t='A' o='%d' p='%d' rid='%d' tid='%d' s='%s' ss='' as='0' g='S' f='' pt=''", i + 1, i + 1, r.number, done / 4, s));
						if (t < start) {
							changed(out, "G" + r.number, String.format("stn t='G' o='%d' p='%d' rid='%d' s='CL' ss='' as='0' g='S' f='' pt=''", r.grid, r.grid, r.number));
						}
					}
					if (t >= r.out && done < r.cross.length) {
						long from = r.from(done);
						line(out, "tel r='%d' g='%d'", r.number, (long) (((done % 4) + (double) (t - from) / (r.cross[done] - from)) / 4 * 1e6));
					}
				}
			}

			void changed(Writer out, String key, String text) throws IOException {
				if (!text.equals(sent.get(key))) {
					sent.put(key, text);
					line(out, "%s", text);
				}
			}

			/** A passage at a split: its time in the lap, and whether the sector is the rider's or the session's best so far. */
			void split(Writer out, Rider r, int c) throws IOException {
				long sector = r.cross[c] - r.from(c);
				boolean personal = true;
				boolean session = true;
				for (Rider o : riders) {
					for (int k = c % 4; k < o.cross.length && o.cross[k] < r.cross[c]; k += 4) {
						long other = o.cross[k] - o.from(k);
						session &= sector < other;
						personal &= o != r || sector < other;
					}
				}
				line(out, "tt rid='%d' tn='%d' nl='%d' ttt='%d' ps='0' l='' btt='%s' ftt='%s' cb='' cf=''", r.number, c % 4 + 1, c / 4 + 1,
						(r.cross[c] - r.from(c / 4 * 4)) * 10, personal ? "B" : "", session ? "F" : "");
			}

			void lap(Writer out, Rider r, int k) throws IOException {
				long time = r.lapTime(k);
				long at = r.cross[4 * k + 3];
				boolean personal = true;
				boolean session = true;
				for (Rider o : riders) {
					for (int j = 0; j < o.laps() && o.cross[4 * j + 3] < at; j++) {
						session &= time < o.lapTime(j);
						personal &= o != r || time < o.lapTime(j);
					}
				}
				line(out, "lap rid='%d' n='%d' sn='%d' s='0' l='' b='%s' f='%s' cb='' cf=''", r.number, k + 1, time * 10, personal ? "B" : "", session ? "F" : "");
			}
		}

		public Feed feed() {
			return new Feed();
		}

		static String hhmm(long ms) {
			return String.format("%02d%02d", ms / 3600000 % 24, ms / 60000 % 60);
		}

		static void line(Writer out, String format, Object... args) throws IOException {
			out.write("<" + String.format(format, args) + "/>\n");
		}
	}
}
