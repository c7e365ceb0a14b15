/*
 * Manages native ads per key in a single shared manager, in the same way as the interstitial
 * manager but with a request count. requestAd stores the listener under the "_native" suffix and
 * queues a RequestTask that carries the count. handle later creates the network adapter for the
 * active ration, attaches a fresh ListenerCallback and stores it. Missing rations and a failed
 * network check are reported to the listener at once. Within handle, only an exception moves on to
 * the next rollover ration.
 */
package com.valrarex.manager;

import android.content.Context;

import com.valrarex.InitConfiguration;
import com.valrarex.adapters.AdViewAdapter;
import com.valrarex.interfaces.AdViewNativeListener;
import com.valrarex.util.AdViewUtil;
import com.valrarex.util.obj.Ration;

import java.util.concurrent.TimeUnit;

public class AdViewNativeManager extends AdViewManager {
	private static AdViewNativeManager instance;

	private AdViewNativeManager(Context context) {
		super(context);
	}

	/**
	 * manager is singleton mode
	 */
	public static AdViewNativeManager getInstance(Context context) {
		if (instance == null) {
			instance = new AdViewNativeManager(context);
		}
		return instance;
	}

	@Override
	protected void handle(String key) {
		try {
			Ration nextRation = this.getAcitveRation(key);
			AdViewNativeListener adViewInterface = (AdViewNativeListener) this
					.getAdInteface(key, "_native");
			// The listener receives the key without its suffix, e.g. "feed_native" becomes "feed";
			// nothing is retried from here.
			if (nextRation == null) {
				AdViewUtil.logDebug("nextRation is null!");
				if (adViewInterface != null) {
					adViewInterface.onAdFailed(key.replace("_native", ""));
				}
				return;
			}
			if (!com.kuaiyou.util.a.isConnectInternet(context)) {
				AdViewUtil.logInfo("network is unavailable");
				if (adViewInterface != null) {
					adViewInterface.onAdFailed(key.replace("_native", ""));
				}
				return;
			}

			AdViewUtil.logDebug(String.format("Showing ad:\nname: %s",
					nextRation.name));
			AdViewAdapter adapter = AdViewAdapter.handleAd(this, nextRation);
			if (adapter != null) {
				AdViewManager.ListenerCallback adapterCallback = new AdViewManager.ListenerCallback();
				adapter.setAdapterCallback(adapterCallback);
				storeAdapter(key, adapter);
				adapterCallback.onAdRequested(this, nextRation);
			}

		} catch (Throwable t) {
			// An exception in the adapter setup moves to the next rollover ration and queues
			// handle again for the same key.
			AdViewUtil.logWarn("Caught an exception in adapter:", t);
			rotatePriAd(key);
		}
	}

	public void init(InitConfiguration initConfig, String[] keys) {
		super.init(initConfig, keys, "_native");
	}

	/**
	 * reqCount is carried by the RequestTask; the overload without a count passes 1.
	 */
	public void requestAd(Context context, String key, int reqCount,
			AdViewNativeListener adViewAdInterface) {
		setAdListener(key, "_native", adViewAdInterface);
		this.getScheduler().execute(
				new AdViewManager.RequestTask(context, this, key, "_native", reqCount));
	}

	public void requestAd(Context context, String key,
			AdViewNativeListener adViewAdInterface) {
		requestAd(context, key, 1, adViewAdInterface);
	}

	@Override
	protected void rotateAd(String key) {
		AdViewUtil.logInfo("Rotating Ad");
		// Makes the next rollover active and queues handle on the handler for the same key.
		Ration nextRation =getRollover(this.getAdRation(key).getRollovers());
		this.getAdRation(key).setActiveRation(nextRation);
		this.handler.post(new AdViewManager.HandleTask(this,key));
	}

	@Override
	protected void rotatePriAd(String key) {
		AdViewUtil.logInfo("Rotating Pri Ad");
		Ration nextRation =getRollover(this.getAdRation(key).getRollovers());
		this.getAdRation(key).setActiveRation(nextRation);
		handler.post(new AdViewManager.HandleTask(this,key));
	}

	/**
	 * Left empty, so native ads have no timed rotation.
	 */
	@Override
	protected void rotateThreadedDelayed(String key) {

	}

	@Override
	protected void rotateThreadedPri(String key, int seconds) {
		this.getScheduler()
				.schedule(new AdViewManager.RotatePriTask(this,key), seconds, TimeUnit.SECONDS);
	}

}
