/*
 * Manages interstitial ads per key in a single shared manager. requestAd records a listener and
 * queues a RequestTask. handle builds and stores a network adapter for the active ration and
 * attaches a fresh ListenerCallback to it. The public methods take the bare key and append
 * "_instl" to find that stored adapter, then pass show, report, view and destroy requests to it,
 * so they act only after a handle run has stored one. Nothing is scheduled on a timer. Failures
 * before a request go to the listener, and within handle only an exception leads to the next
 * rollover.
 */
package com.valrarex.manager;

import android.content.Context;
import android.view.View;

import com.valrarex.InitConfiguration;
import com.valrarex.adapters.AdViewAdapter;
import com.valrarex.interfaces.AdViewInstlListener;
import com.valrarex.util.AdViewUtil;
import com.valrarex.util.obj.Ration;

import java.util.concurrent.TimeUnit;

public class AdViewInstlManager extends AdViewManager {
	private static AdViewInstlManager instance;

	private AdViewInstlManager(Context context) {
		super(context);
	}

	/**
	 * manager is singleton mode
	 */
	public static AdViewInstlManager getInstance(Context context) {
		if (instance == null) {
			instance = new AdViewInstlManager(context);
		}
		return instance;
	}

	public void destoryInstlView(String key) {
		// For example, "home" looks up "home_instl"; if no adapter is stored, nothing is cleaned.
		AdViewAdapter tmpAdapter = getAdAdapter(key + "_instl");
		if (tmpAdapter != null) {
			tmpAdapter.clean();
		}
	}

	public View getInstlView(String key) {
		AdViewAdapter tmpAdapter = getAdAdapter(key + "_instl");
		if (tmpAdapter != null) {
			// Null when no adapter is stored or when the adapter keeps the base getContentView.
			return tmpAdapter.getContentView();
		}
		return null;
	}

	@Override
	protected void handle(String key) {

		try {
			Ration nextRation = this.getAcitveRation(key);
			AdViewInstlListener adViewInterface = (AdViewInstlListener) this
					.getAdInteface(key, "_instl");
			// No active ration, or a failed network check, ends the attempt with onAdFailed on the
			// bare key, e.g. "home_instl" becomes "home". No retry is scheduled here.
			if (nextRation == null) {
				AdViewUtil.logDebug("nextRation is null!");
				if (adViewInterface != null) {
					adViewInterface.onAdFailed(key.replace("_instl", ""));
				}
				return;
			}
			if (!com.kuaiyou.util.a.isConnectInternet(getContext())) {
				AdViewUtil.logInfo("network is unavailable");
				if (adViewInterface != null) {
					adViewInterface.onAdFailed(key.replace("_instl", ""));
				}
				return;
			}

			AdViewUtil.logDebug(String.format("Showing ad:\nname: %s",
					nextRation.name));
			// When this returns, the adapter's handle has already started the network request, and
			// the callback wiring and storing follow.
			AdViewAdapter adapter = AdViewAdapter.handleAd(this, nextRation);
			if (adapter != null) {
				AdViewManager.ListenerCallback adapterCallback = new AdViewManager.ListenerCallback();
				adapter.setAdapterCallback(adapterCallback);
				storeAdapter(key, adapter);
				adapterCallback.onAdRequested(this, nextRation);
			}

		} catch (Throwable t) {
			AdViewUtil.logWarn("Caught an exception in adapter:", t);
			rotatePriAd(key);
		}
	}

	public void init(InitConfiguration initConfig, String[] keys) {
		super.init(initConfig, keys, "_instl");
	}

	public void reportClick(String key) {
		AdViewAdapter adViewAdapter = getAdAdapter(key + "_instl");
		if (adViewAdapter != null) {
			// The bare key, not the suffixed one, reaches the adapter as the log key.
			adViewAdapter.reportClick(key);
		} else {
			AdViewUtil.logInfo("instl adapter is null report click failed");
		}
	}

	public void reportImpression(String key) {
		AdViewAdapter adViewAdapter = getAdAdapter(key + "_instl");
		if (adViewAdapter != null) {
			adViewAdapter.reportImpression(key);
		} else {
			AdViewUtil.logInfo("instl adapter is null report impression failed");
		}
	}

	public void requestAd(Context context, String key) {
		requestAd(context, key, null);
	}

	public void requestAd(Context context, String key,
			AdViewInstlListener adViewAdInterface) {
		setAdListener(key, "_instl", adViewAdInterface);
		this.getScheduler().execute(
				new AdViewManager.RequestTask(context, this, key, "_instl"));

	}

	@Override
	protected void rotateAd(String key) {
		AdViewUtil.logInfo("Rotating Ad");
		// Makes the next rollover ration active and queues handle for the key on the handler;
		// rotatePriAd below does the same.
		Ration nextRation = getRollover(this.getAdRation(key).getRollovers());
		this.getAdRation(key).setActiveRation(nextRation);
		this.handler.post(new AdViewManager.HandleTask(this, key));
	}

	@Override
	protected void rotatePriAd(String key) {
		AdViewUtil.logInfo("Rotating Pri Ad");
		Ration nextRation = getRollover(this.getAdRation(key).getRollovers());
		this.getAdRation(key).setActiveRation(nextRation);
		handler.post(new AdViewManager.HandleTask(this,key));
	}

	/**
	 * Left empty, so nothing delayed is scheduled for interstitials.
	 */
	@Override
	protected void rotateThreadedDelayed(String key) {

	}

	@Override
	protected void rotateThreadedPri(String key, int seconds) {
		this.getScheduler()
				.schedule(new AdViewManager.RotatePriTask(this,key), seconds, TimeUnit.SECONDS);
	}

	/**
	 * Shows the interstitial held by the adapter stored for the key. If no handle run has stored
	 * an adapter yet, this only logs.
	 */
	public void showAd(Context context, String key) {
		AdViewAdapter tmp = getAdAdapter(key + "_instl");
		if (tmp != null ) {
			tmp.showInstl(context);
		}else{
			AdViewUtil.logInfo("instl adapter is null ,show ad failed");
		}
	}

}
