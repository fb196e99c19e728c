/*
 * Runs each request on a worker thread: it opens an HttpURLConnection, applies the user agent and
 * the caller's headers, optionally writes a request body, then collects the status, the response
 * headers and the body bytes and passes them to the handler's deliver. After the try block,
 * deliver is reached both on success and on IOException. Any status error or IOException goes in
 * the error argument. The userAgent field is read when the task runs, not when it is queued.
 */
package com.fenlenex.net;

import android.content.Context;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.client.HttpResponseException;
import org.apache.http.message.BasicHeader;

import com.fenlenex.net.http.handler.ResponseHandler;

/**
 * Runs HTTP requests on a thread pool and hands each response to its ResponseHandler. Status 300
 * or above is reported as HttpResponseException with that status.
 */
public class FileDownloader {

	/**
	 * Static, so every FileDownloader shares one cached pool, which creates threads as requests
	 * arrive and reuses idle ones.
	 */
	private static final ExecutorService executor = Executors.newCachedThreadPool();

	private boolean debug;

	private String userAgent;

	public FileDownloader() {
	}

	public FileDownloader(boolean debug) {
		this.debug = debug;
	}

	public void setUserAgent(String userAgent) {
		this.userAgent = userAgent;
	}

	public void download(Context context, String url, ResponseHandler handler) {
		request(url, null, null, null, handler);
	}

	public void download(Context context, String url, Header[] headers, Object params, ResponseHandler handler) {
		request(url, headers, null, null, handler);
	}

	public void fetch(String url, ResponseHandler handler) {
		request(url, null, null, null, handler);
	}

	public void post(Context context, String url, HttpEntity entity, String contentType, ResponseHandler handler) {
		request(url, null, entity, contentType, handler);
	}

	private void request(final String url, final Header[] headers, final HttpEntity entity, final String contentType, final ResponseHandler handler) {
		executor.execute(new Runnable() {
			public void run() {
				int status = 0;
				List<Header> responseHeaders = new ArrayList<Header>();
				byte[] body = null;
				Throwable error = null;
				try {
					if (debug) {
						Log.d("FileDownloader", url);
					}
					HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
					if (userAgent != null) {
						connection.setRequestProperty("User-Agent", userAgent);
					}
					if (headers != null) {
						for (Header header : headers) {
							connection.setRequestProperty(header.getName(), header.getValue());
						}
					}
					if (entity != null) {
						// With doOutput set, HttpURLConnection sends the request as a POST instead
						// of a GET.
						connection.setDoOutput(true);
						connection.setRequestProperty("Content-Type", contentType);
						OutputStream out = connection.getOutputStream();
						try {
							entity.writeTo(out);
						} finally {
							out.close();
						}
					}
					// If this or an earlier step throws IOException, status stays 0 (or whatever
					// was already read) and body stays null when deliver is called.
					status = connection.getResponseCode();
					// the status line has a null key
					for (Map.Entry<String, List<String>> field : connection.getHeaderFields().entrySet()) {
						if (field.getKey() != null) {
							for (String value : field.getValue()) {
								responseHeaders.add(new BasicHeader(field.getKey(), value));
							}
						}
					}
					// At 400 and above, getInputStream throws, so the error body is read instead.
					// getErrorStream can return null, which the check below turns into an empty
					// body.
					InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
					ByteArrayOutputStream bytes = new ByteArrayOutputStream();
					if (in != null) {
						try {
							byte[] buffer = new byte[8192];
							for (int n; (n = in.read(buffer)) != -1; ) {
								bytes.write(buffer, 0, n);
							}
						} finally {
							in.close();
						}
					}
					body = bytes.toByteArray();
					// 3xx bodies are still read and delivered along with the error.
					if (status >= 300) {
						error = new HttpResponseException(status, connection.getResponseMessage());
					}
				} catch (IOException e) {
					error = e;
				}
				handler.deliver(status, responseHeaders.toArray(new Header[0]), body, error);
			}
		});
	}
}
