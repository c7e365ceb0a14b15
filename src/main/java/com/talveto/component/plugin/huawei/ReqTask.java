package com.talveto.component.plugin.huawei;

import android.os.AsyncTask;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * An HTTP GET off the main thread; the body, or "" when the request fails, goes to the delegate
 * on the main thread.
 */
public class ReqTask extends AsyncTask<Void, Void, String> {
	private String LOG_TAG = "Huawei-Plugin";
	private Delegate delegate;
	private String url;

	public interface Delegate {
		void execute(String data);
	}

	/**
	 * param: nothing its callers give (they pass null).
	 */
	public ReqTask(Delegate delegate, Object param, String url) {
		this.delegate = delegate;
		this.url = url;
	}

	@Override
	protected String doInBackground(Void... params) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buf = new byte[1024];
			int len = 0;
			while((len = in.read(buf)) != -1) {
				body.write(buf, 0, len);
			}
			in.close();
			return body.toString("UTF-8");
		} catch (IOException e) {
			Log.d(LOG_TAG, "ReqTask: " + url + " failed: " + e);
			return "";
		} finally {
			if(conn != null) {
				conn.disconnect();
			}
		}
	}

	@Override
	protected void onPostExecute(String data) {
		delegate.execute(data);
	}
}
