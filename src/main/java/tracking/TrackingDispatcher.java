/*
 * Builds final tracking URLs and fetches them with GET requests on a shared thread pool. buildUrl
 * fills the event's macros, replaces each placeholder present in the URL, then appends queryParams
 * as an encoded query string; send performs the request. The pool, its 50-slot queue and its
 * thread factory are static, so all instances share them, while failedRequests and shutdown belong
 * to each instance.
 */
package tracking;

import android.content.Context;
import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import ads.params.GetRequest;
import app.adtask.TextUtils2;
import app.log.Logger;

public final class TrackingDispatcher {
	/**
	 * Maps a raw URL to the event whose request still failed after all retries; TrackingRequest
	 * adds and removes entries.
	 */
	public final ConcurrentHashMap failedRequests;
	public final HashMap queryParams;
	public final AtomicBoolean shutdown;
	public final int timeout;
	public final ThreadPoolExecutor executor;
	public static final int minPoolSize;
	public static final int maxPoolSize;
	public static final LinkedBlockingQueue workQueue;
	public static final TrackingThreadFactory threadFactory;

	static {
		int processors = Runtime.getRuntime().availableProcessors();
		// Core size is processors minus one clamped to 2..4, and max is twice the processors plus
		// one, or 4 on a single core: 8 processors give 4 and 17, 1 processor gives 2 and 4, so
		// max never falls below core.
		minPoolSize = Math.max(2, Math.min(processors - 1, 4));
		maxPoolSize = processors != 1 ? processors * 2 + 1 : 1 + 3;

		workQueue = new LinkedBlockingQueue(50);

		threadFactory = new TrackingThreadFactory();
	}

	public TrackingDispatcher(Context context) {
		this(context, new HashMap());
	}

	public TrackingDispatcher(Context context, HashMap map) {
		context.getApplicationContext();
		this.timeout = 5000;
		new HashMap(map);
		this.queryParams = new HashMap();
		this.failedRequests = new ConcurrentHashMap();
		this.shutdown = new AtomicBoolean(false);
		// When the queue is full, the submitting thread runs the request itself.
		this.executor = new ThreadPoolExecutor(minPoolSize, maxPoolSize, 1L, TimeUnit.SECONDS, workQueue, threadFactory, new ThreadPoolExecutor.CallerRunsPolicy());
	}

	public final synchronized String buildUrl(String url, TrackingEvent event) throws UnsupportedEncodingException {
		String result = url;
		try {
			event.fillMacros();
			Iterator iterator = event.macros.entrySet().iterator();
			while (iterator.hasNext()) {
				Map.Entry entry = (Map.Entry) iterator.next();
				String key = (String) entry.getKey();
				String value = (String) entry.getValue();
				// A macro is replaced only if its key occurs in the URL and its value is non-null;
				// with qid abc, a template ending in id=_QID_ ends in id=abc.
				if ((!TextUtils2.isNullOrEmpty(key)) && (result.contains(key)) && (value != null))
					result = result.replaceAll(key, value);
			}
		} catch (Exception e) {
			Log.e("TrackingEvent", "Error replacing macros", e);
		}
		if (!this.queryParams.isEmpty()) {
			StringBuilder query = new StringBuilder();
			Iterator iterator = this.queryParams.entrySet().iterator();
			while (iterator.hasNext()) {
				Map.Entry entry = (Map.Entry) iterator.next();
				// Only the first parameter can get a question mark, and only when the URL has none
				// yet; every later one is joined with an ampersand.
				query.append(query.length() == 0 && !result.contains("?") ? "?" : "&");
				query.append(URLEncoder.encode((String) entry.getKey(), "UTF-8")).append("=").append(URLEncoder.encode((String) entry.getValue(), "UTF-8"));
			}
			result = result + query.toString();
		}
		return result;
	}

	public final void send(String url) {
		long startTime = System.currentTimeMillis();
		GetRequest request = new GetRequest(url, this.timeout);
		request.execute(request.openConnection(true));
		Logger.info("Tracking use time " + (System.currentTimeMillis() - startTime));
	}
}
