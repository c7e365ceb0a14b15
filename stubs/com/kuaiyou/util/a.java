package com.kuaiyou.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

/**
 * Stand-in for the ad SDK's helpers: the network check and its log.
 */
public class a {

	public static boolean isConnectInternet(Context context) {
		NetworkInfo network = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
				.getActiveNetworkInfo();
		return network != null && network.isConnected();
	}

	public static void logInfo(String msg) {
		Log.i("AdSDK", msg);
	}
}
