package com.valrarex.interfaces;

/**
 * The app's listener for one interstitial key; each call gets the key without its suffix.
 */
public interface AdViewInstlListener {

	void onAdRecieved(String key);

	void onAdFailed(String key);

	void onAdDisplay(String key);

	void onAdDismiss(String key);

	void onAdClick(String key);
}
