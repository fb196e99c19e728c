package com.sybelia.data;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * Reads a stream of XML elements and hands the text of each one, between '<' and '>', without a
 * closing '/' and trimmed, to the listener. Text outside elements is skipped. A recorded feed read
 * from a file plays at the pace of its session clock (clk l, tenths of ms), which pause holds; the
 * server paces a live feed, and a scan of the file for its clock runs at full speed.
 */
public class XmlParser {
	private final LineListener listener;
	private InputStream input;
	private volatile boolean stopped = false;
	private boolean paused = false;
	private boolean paced;
	private long clockOrigin = -1;
	private long wallOrigin;
	private long pausedSince;

	public XmlParser(LineListener listener) {
		this.listener = listener;
	}

	/**
	 * Returns at the end of the stream or after stop; a closed socket ends it with an IOException.
	 */
	public void parse(InputStream in) throws IOException {
		input = in;
		paced = in instanceof FileInputStream && listener instanceof XmlDataParser;
		BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
		StringBuilder element = null;
		int c;
		while (!stopped && (c = reader.read()) != -1) {
			synchronized (this) {
				while (paused && !stopped) {
					try {
						wait();
					} catch (InterruptedException e) {
						return;
					}
				}
			}
			if (c == '<') {
				element = new StringBuilder();
			} else if (c == '>' && element != null) {
				String line = element.toString().trim();
				if (line.endsWith("/")) {
					line = line.substring(0, line.length() - 1).trim();
				}
				element = null;
				if (paced && line.startsWith("clk ")) {
					pace(line);
				}
				listener.onLine(line);
			} else if (element != null) {
				element.append((char) c);
			}
		}
	}

	/**
	 * Ends parsing; closing the stream also wakes a read that is waiting for the server.
	 */
	public void stop() {
		stopped = true;
		synchronized (this) {
			notifyAll();
		}
		if (input != null) {
			try {
				input.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Waits until as much time has passed since the first clock as the session clock has run.
	 */
	private synchronized void pace(String line) {
		int i = line.indexOf(" l='");
		if (i == -1) {
			return;
		}
		long clock = Long.parseLong(line.substring(i + 4, line.indexOf('\'', i + 4))) / 10;
		if (clockOrigin < 0) {
			clockOrigin = clock;
			wallOrigin = now();
		}
		long ahead = 0;
		while (!stopped && (paused || (ahead = clock - clockOrigin - (now() - wallOrigin)) > 0)) {
			try {
				wait(paused ? 0 : ahead);
			} catch (InterruptedException e) {
				return;
			}
		}
	}

	private static long now() {
		return System.nanoTime() / 1000000;
	}

	public synchronized void pause() {
		if (!paused) {
			paused = true;
			pausedSince = now();
		}
	}

	public synchronized void resume() {
		if (paused) {
			paused = false;
			wallOrigin += now() - pausedSince;
			notifyAll();
		}
	}
}
