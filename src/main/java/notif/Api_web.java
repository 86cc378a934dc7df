/*
 * Sends the app's HTTP GET and POST calls through one shared AsyncHttpClient, adding
 * GCM_Config.BASE_URL in front of each relative path and logging the full URL. The static block
 * creates the client when the class loads, so the static methods work without an instance. Each
 * constructor call replaces that shared client with a new one that has the longer timeout.
 */
package notif;

import android.content.Context;
import android.util.Log;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

public class Api_web {

	private static AsyncHttpClient client;
	/**
	 * 20 * 1000 = 20000 ms. Only the constructor applies it.
	 */
	final int DEFAULT_TIMEOUT = 20 * 1000;

	public Api_web() {
		client = new AsyncHttpClient();
		client.setTimeout(DEFAULT_TIMEOUT);
	}

	static {
		client = new AsyncHttpClient();
	}

	public static void get(String url, RequestParams params,
			AsyncHttpResponseHandler responseHandler) {
		client.get(getAbsoluteUrl(url), params, responseHandler);
		Log.e("url", getAbsoluteUrl(url));
	}

	public static void post(String url, RequestParams params,
			JsonHttpResponseHandler responseHandler) {
		try {
			client.post(getAbsoluteUrl(url), params, responseHandler);
			Log.d("url", getAbsoluteUrl(url));
			Log.d("Post Data :", params.toString());
		} catch (Exception e) {
			Log.d("Exception", "" + e.getCause());
			Log.d("Message Exception", "" + e.getLocalizedMessage());
		}
	}

	public static void cancel(Context c) {
		client.cancelRequests(c, true);
	}

	/**
	 * Plain concatenation with no slash added, so relative paths must not start with one, e.g.
	 * "registerGCM.php" goes straight after the base URL's trailing slash.
	 */
	private static String getAbsoluteUrl(String relativeUrl) {
		return GCM_Config.BASE_URL + relativeUrl;
	}
}
