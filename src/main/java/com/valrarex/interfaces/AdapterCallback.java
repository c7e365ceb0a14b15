package com.valrarex.interfaces;

import android.view.ViewGroup;

import com.valrarex.manager.AdViewManager;
import com.valrarex.util.obj.Ration;

import java.util.List;

/**
 * What an adapter tells its manager about a ration's ad.
 */
public interface AdapterCallback {

	void onAdReceived(AdViewManager manager, Ration ration, String logKey);

	void onAdFailed(AdViewManager manager, Ration ration, String logKey);

	void onAdReady(AdViewManager manager, Ration ration, String logKey);

	void onAdDisplayed(AdViewManager manager, Ration ration, String logKey);

	void onAdClicked(AdViewManager manager, Ration ration, String logKey);

	void onAdClosed(AdViewManager manager, Ration ration, String logKey);

	/** native ads returned */
	void onAdReturned(AdViewManager manager, Ration ration, String logKey, List ads);

	/** the next ad is due */
	void onAdRotated(AdViewManager manager, Ration ration);

	/** the ration's ad was requested */
	void onAdRequested(AdViewManager manager, Ration ration);

	/** a spread ad asks the app to show its own close and animation */
	void onAdSpreadNotifyCustom(AdViewManager manager, Ration ration, String logKey, ViewGroup spreadView,
			int notifyCloseInterval, int notifyAnimInterval);

	void onAdStatusChanged(AdViewManager manager, Ration ration, String logKey, int status);
}
