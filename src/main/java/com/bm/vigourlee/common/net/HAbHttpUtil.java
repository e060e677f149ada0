/*
 * Sends form-encoded POST requests on a shared cached thread pool and reports each outcome to the
 * listener on the main thread. post first queues onStart on the main looper. It then writes the
 * parameter string as UTF-8, reads the body for 2xx replies or the status message otherwise, and
 * hands the result to deliver. deliver picks onSuccess or onFailure, then calls onFinish. Any
 * exception is reported with status 900. getInstance hands out one shared instance.
 */
package com.bm.vigourlee.common.net;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * 表单POST请求：后台线程执行，回调都在主线程
 */
public class HAbHttpUtil {

	/** 连接失败时的状态码 */
	static final int CONNECT_FAILURE_CODE = 900;

	private static HAbHttpUtil mInstance;

	private final Executor mExecutor = Executors.newCachedThreadPool();
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	/**
	 * Used as both connect and read timeout, in milliseconds. It is read as each request opens its
	 * connection, so setTimeout affects only requests that reach that point afterwards.
	 */
	private int mTimeout = 10000;

	private HAbHttpUtil() {
	}

	public static HAbHttpUtil getInstance(Context context) {
		if (mInstance == null) {
			mInstance = new HAbHttpUtil();
		}
		return mInstance;
	}

	public void setTimeout(int timeout) {
		mTimeout = timeout;
	}

	/** 只用 false：https 按系统信任的证书校验 */
	public void setEasySSLEnabled(boolean enabled) {
	}

	public void post(String url, AbRequestParams params, AbStringHttpResponseListener listener) {
		// Null header key and value mean no extra header is sent.
		post(url, params, listener, null, null);
	}

	public void post(final String url, final AbRequestParams params, final AbStringHttpResponseListener listener,
			final String headerKey, final String headerValue) {
		// onStart is queued on the same main-thread handler before the work starts, and deliver
		// queues later, so onStart always runs before the result callbacks.
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				listener.onStart();
			}
		});
		mExecutor.execute(new Runnable() {
			@Override
			public void run() {
				HttpURLConnection conn = null;
				try {
					conn = (HttpURLConnection) new URL(url).openConnection();
					conn.setConnectTimeout(mTimeout);
					conn.setReadTimeout(mTimeout);
					conn.setRequestMethod("POST");
					conn.setDoOutput(true);
					conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
					// Only the value is checked; a non-null value is sent under headerKey.
					if (headerValue != null) {
						conn.setRequestProperty(headerKey, headerValue);
					}
					OutputStream out = conn.getOutputStream();
					// The body is encoded as UTF-8, matching the charset declared in Content-Type.
					out.write(params.getParamString().getBytes("UTF-8"));
					out.close();
					int status = conn.getResponseCode();
					// For example, 204 reads the body and ends in onSuccess. A 404 passes the
					// response message, such as "Not Found", and ends in onFailure with a null
					// error.
					if (status >= 200 && status < 300) {
						deliver(listener, status, read(conn.getInputStream()), null);
					} else {
						deliver(listener, status, conn.getResponseMessage(), null);
					}
				} catch (Exception e) {
					// A failure while reading the reply also lands here, so it too is reported as
					// 900; e.getMessage() may be null.
					deliver(listener, CONNECT_FAILURE_CODE, e.getMessage(), e);
				} finally {
					if (conn != null) {
						conn.disconnect();
					}
				}
			}
		});
	}

	/** error为null且2xx时onSuccess，否则onFailure；之后onFinish */
	private void deliver(final AbStringHttpResponseListener listener, final int status, final String content,
			final Throwable error) {
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				// A non-2xx status with no exception, such as 500, still goes to onFailure, with a
				// null error.
				if (error == null && status >= 200 && status < 300) {
					listener.onSuccess(status, content);
				} else {
					listener.onFailure(status, content, error);
				}
				listener.onFinish();
			}
		});
	}

	private static String read(InputStream in) throws IOException {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		int n;
		// The body is collected in 4 KB chunks and decoded as UTF-8 only at the end, so a
		// multi-byte character split across two chunks still decodes intact.
		while ((n = in.read(buf)) != -1) {
			bos.write(buf, 0, n);
		}
		in.close();
		return bos.toString("UTF-8");
	}
}
