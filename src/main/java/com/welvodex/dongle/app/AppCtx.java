/*
 * Keeps one ContextWrapper around the running ZmApplication, and static fields hold the state the
 * screens share: the user id, the third-party login flag and the sign-up draft. getInstance builds
 * the wrapper on first use, or whenever the wrapped application object is no longer the current
 * one. Each rebuild reloads the saved login and makes sure Universal Image Loader is initialised.
 * getRequestQueue lazily starts one Volley queue with a disk cache and an HttpURLConnection-based
 * network. getImageLoader puts a Volley image loader with a small memory cache on top of that
 * queue.
 */
package com.welvodex.dongle.app;

import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.Network;
import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.ServerError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.welvodex.dongle.ZmApplication;
import com.welvodex.dongle.biz.signup.entity.ContactEntity;
import com.welvodex.dongle.common.utils.UserInfoConfig;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Application context of the biz screens, joined to the app's one Application (ZmApplication):
 * it wraps it and holds the state those screens share (logged-in user id, sign-up draft).
 */
public class AppCtx extends ContextWrapper {

	/**
	 * Replaced by getInstance whenever the wrapped application changes, so it is read only through
	 * getInstance.
	 */
	private static AppCtx instance;

	/** 登录用户id; restored from the saved login when the app starts */
	public static String uid;
	/** 是否为第三方登录 */
	public static boolean isThirdLogin;
	/** 本次报名已添加的证件号 */
	public static List<String> idNums = new ArrayList<String>();
	/** 正在填写的报名人 */
	public static ContactEntity applicationEntity = new ContactEntity();

	private RequestQueue mRequestQueue;
	private ImageLoader mImageLoader;

	static {
		// Runs getInstance as soon as the class is loaded, so code reading AppCtx.uid directly
		// already sees the saved login.
		getInstance();
	}

	private AppCtx(Context base) {
		super(base);
	}

	public static AppCtx getInstance() {
		ZmApplication app = ZmApplication.getInstance();
		// Compares by identity: a different Application object gets a fresh wrapper, and uid and
		// isThirdLogin are overwritten with the saved values, replacing anything set in memory.
		if (instance == null || instance.getBaseContext() != app) {
			instance = new AppCtx(app);
			// the saved login, so a started app has its user id without logging in again
			uid = UserInfoConfig.getId(instance);
			isThirdLogin = UserInfoConfig.readIsThirdLogin(instance);
			// Initialises the process-wide Universal Image Loader only if nothing has done so yet.
			if (!com.nostra13.universalimageloader.core.ImageLoader.getInstance().isInited()) {
				com.nostra13.universalimageloader.core.ImageLoader.getInstance()
						.init(ImageLoaderConfiguration.createDefault(app));
			}
		}
		return instance;
	}

	public RequestQueue getRequestQueue() {
		if (mRequestQueue == null) {
			// Volley's own stacks need the Apache HTTP classes, which current Android no longer has.
			mRequestQueue = new RequestQueue(new DiskBasedCache(new File(getCacheDir(), "volley")), new UrlConnectionNetwork());
			// Started once on first use; later calls return the same running queue.
			mRequestQueue.start();
		}
		return mRequestQueue;
	}

	/** Volley's network over HttpURLConnection. */
	private static class UrlConnectionNetwork implements Network {
		@Override
		public NetworkResponse performRequest(Request<?> request) throws VolleyError {
			// The time from here to the end of the read is reported to Volley as the response's
			// network time.
			long start = System.currentTimeMillis();
			HttpURLConnection c = null;
			try {
				c = (HttpURLConnection) new URL(request.getUrl()).openConnection();
				c.setConnectTimeout(request.getTimeoutMs());
				c.setReadTimeout(request.getTimeoutMs());
				for (Map.Entry<String, String> h : request.getHeaders().entrySet()) {
					c.setRequestProperty(h.getKey(), h.getValue());
				}
				byte[] body = request.getBody();
				// Any request with a body is sent as POST, whatever its declared method; a POST
				// without a body writes zero bytes.
				if (request.getMethod() == Request.Method.POST || body != null) {
					c.setRequestMethod("POST");
					c.setDoOutput(true);
					c.setRequestProperty("Content-Type", request.getBodyContentType());
					OutputStream out = c.getOutputStream();
					try {
						out.write(body == null ? new byte[0] : body);
					} finally {
						out.close();
					}
				}
				int status = c.getResponseCode();
				// HttpURLConnection throws on getInputStream for codes of 400 and above, so those
				// bodies come from the error stream, which may be null.
				InputStream in = status < 400 ? c.getInputStream() : c.getErrorStream();
				ByteArrayOutputStream data = new ByteArrayOutputStream();
				try {
					byte[] buffer = new byte[4096];
					// Stops when read returns -1 at end of stream; a null stream gives an empty
					// body.
					for (int n; in != null && (n = in.read(buffer)) > 0; ) {
						data.write(buffer, 0, n);
					}
				} finally {
					if (in != null) {
						in.close();
					}
				}
				Map<String, String> headers = new HashMap<String, String>();
				for (Map.Entry<String, List<String>> h : c.getHeaderFields().entrySet()) {
					// The status line appears under a null key and is skipped; for a repeated
					// header only its first value is kept.
					if (h.getKey() != null && !h.getValue().isEmpty()) {
						headers.put(h.getKey(), h.getValue().get(0));
					}
				}
				NetworkResponse response = new NetworkResponse(status, data.toByteArray(), headers, false,
						System.currentTimeMillis() - start);
				if (status >= 400) {
					// ServerError carries the full response and is not an IOException, so it
					// passes the catch below to the caller, while finally still disconnects.
					throw new ServerError(response);
				}
				return response;
			} catch (IOException e) {
				// Any I/O failure, including a malformed URL or a timeout, is reported to Volley
				// as NoConnectionError.
				throw new NoConnectionError(e);
			} finally {
				if (c != null) {
					c.disconnect();
				}
			}
		}
	}

	public ImageLoader getImageLoader() {
		if (mImageLoader == null) {
			mImageLoader = new ImageLoader(getRequestQueue(), new ImageLoader.ImageCache() {
				// This LruCache has no sizeOf, so it counts entries and keeps the 20 most recently
				// used bitmaps whatever their byte size.
				private final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(20);

				@Override
				public Bitmap getBitmap(String url) {
					return cache.get(url);
				}

				@Override
				public void putBitmap(String url, Bitmap bitmap) {
					cache.put(url, bitmap);
				}
			});
		}
		return mImageLoader;
	}
}
