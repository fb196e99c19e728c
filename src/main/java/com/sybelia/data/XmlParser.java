package com.sybelia.data;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * Reads a stream of XML elements and hands the text of each one, between '<' and '>', without a
 * closing '/' and trimmed, to the listener. Text outside elements is skipped.
 */
public class XmlParser {
	private final LineListener listener;
	private InputStream input;
	private volatile boolean stopped = false;
	private boolean paused = false;

	public XmlParser(LineListener listener) {
		this.listener = listener;
	}

	/**
	 * Returns at the end of the stream or after stop; a closed socket ends it with an IOException.
	 */
	public void parse(InputStream in) throws IOException {
		input = in;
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

	public synchronized void pause() {
		paused = true;
	}

	public synchronized void resume() {
		paused = false;
		notifyAll();
	}
}
