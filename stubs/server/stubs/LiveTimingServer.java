package stubs;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stands in for the live-timing server live-timing.example:2001 (stubs/hosts maps the name to this
 * machine). It takes the client's login element, then streams the practice or the race of
 * LiveSession on a session clock that runs speed times faster than real time: a first batch with
 * the whole state, then every TICK ms the passages since, the rows that changed and the riders'
 * places on track. replay() writes the same feed for a whole session: the recorded file that the
 * content stand-in serves for od_files.
 */
public class LiveTimingServer {
	public static final int PORT = 2001;
	static final long TICK = 100;
	/** Session time between two batches of a recording. */
	static final long STEP = 1000;

	public final LiveSession session;
	private final double speed;
	private final List<Socket> clients = new CopyOnWriteArrayList<Socket>();
	private ServerSocket server;
	private long startedAt;

	public LiveTimingServer(boolean race, double speed) {
		this.session = LiveSession.load(race);
		this.speed = speed;
	}

	public static void main(String[] args) throws IOException {
		new LiveTimingServer(args.length > 0 && args[0].equals("race"), args.length > 1 ? Double.parseDouble(args[1]) : 10).start();
	}

	public void start() throws IOException {
		server = new ServerSocket();
		server.setReuseAddress(true);
		server.bind(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), PORT));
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
			LiveSession.Feed feed = session.feed();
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
		LiveSession session = LiveSession.load(race);
		StringWriter out = new StringWriter();
		try {
			LiveSession.Feed feed = session.feed();
			feed.first(out, 0);
			for (long t = STEP; t < session.end; t += STEP) {
				feed.next(out, t);
			}
			feed.next(out, session.end);
			// a batch reaches the client when the next one begins
			feed.next(out, session.end);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		return out.toString().getBytes(StandardCharsets.UTF_8);
	}
}
