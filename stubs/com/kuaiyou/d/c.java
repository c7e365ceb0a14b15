package com.kuaiyou.d;

import android.view.ViewGroup;

import com.kuaiyou.a_2;

/**
 * Stand-in for the ad SDK's ad view listener (the adapters implement it).
 */
public interface c {

	void onAdClicked(a_2 view);

	void onAdClose(a_2 view);

	void onAdClosedByUser(a_2 view);

	void onAdNotifyCustomCallback(ViewGroup view, int closeInterval, int animInterval);

	void onAdReady(a_2 view);

	void onConnectFailed(a_2 view, String info);

	void onDisplayed(a_2 view);

	void onReceivedAd(a_2 view);
}
