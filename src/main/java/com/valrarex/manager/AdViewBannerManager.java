/*
 * Runs banner rotation per key in a single shared manager. requestAd registers a listener and
 * queues a RequestTask. handle then checks the active ration and the device state, cancels any
 * pending rotation, and either creates a network adapter for a shown layout or reschedules.
 * Rotation picks the next rollover ration, makes it active and posts a HandleTask, so each ad
 * round goes back through handle. Delayed rotations are kept per key in rotateTasks, so a newer
 * timer or a new ad replaces the old one.
 */
package com.valrarex.manager;

import android.content.Context;
import android.view.View;

import com.valrarex.AdViewLayout;
import com.valrarex.InitConfiguration;
import com.valrarex.adapters.AdViewAdapter;
import com.valrarex.interfaces.AdViewBannerListener;
import com.valrarex.util.AdViewUtil;
import com.valrarex.util.obj.Ration;

import java.util.HashMap;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class AdViewBannerManager extends AdViewManager {
	private static AdViewBannerManager instance;
	/**
	 * Maps a suffixed key to the ScheduledFuture of its pending delayed rotation. The field is
	 * static and is recreated by the constructor.
	 */
	private static HashMap rotateTasks;

	private AdViewBannerManager(Context context) {
		super(context);
		rotateTasks = new HashMap();
	}

	/**
	 * manager is singleton mode
	 */
	public static AdViewBannerManager getInstance(Context context) {
		if (instance == null) {
			instance = new AdViewBannerManager(context);
		}
		return instance;
	}
	
	public AdViewLayout getAdViewLayout(Context context,String key) {
		// Accepts keys with or without the suffix: "home" becomes "home_banner", and "home_banner"
		// stays as it is.
		if (!key.endsWith("_banner")) {
			key += "_banner";
		}
		return (AdViewLayout) this.getView(context, this, key);
	}

	@Override
	protected void handle(String key) {
		try {
			Ration nextRation = this.getAcitveRation(key);
			// With no active ration, the rollover state is reset and a delayed retry is scheduled,
			// so the banner keeps cycling instead of stopping.
			if (nextRation == null) {
				AdViewUtil.logInfo("nextRation is null!");
				resetRollover(this.getAdRation(key));
				rotateThreadedDelayed(key);
				return;
			}
			if (AdViewUtil.isScreenLocked(getContext())) {
				AdViewUtil.logInfo("screen is locked");
				rotateThreadedDelayed(key);
				return;
			}

			// When this check fails, the retry goes through the priority path after a fixed 5
			// seconds instead of the configured delay.
			if (!com.kuaiyou.util.a.isConnectInternet(getContext())) {
				AdViewUtil.logInfo("network is unavailable");
				rotateThreadedPri(key, 5);
				return;
			}

			if (this.getAcitveRation(key) != null) {
				AdViewUtil.logInfo("Showing ad:\nname: " + nextRation.name);
			}
			// A delayed rotation still pending for this key is cancelled, with interruption,
			// before a new ad is requested.
			if (rotateTasks.get(key) != null
					&& !((ScheduledFuture) rotateTasks.get(key)).isDone()) {
				AdViewUtil.logInfo("rotateTask will be canceled, now");
				((ScheduledFuture) rotateTasks.get(key)).cancel(true);
			}
			View adViewLayout = this.getView(this,key);
			// A missing layout ends the cycle without rescheduling. The listener gets the bare
			// key, e.g. "home_banner" becomes "home".
			if (adViewLayout == null) {
				AdViewUtil.logInfo("Banner run error, need re-init");
				AdViewBannerListener baInterface = (AdViewBannerListener) this
						.getAdInteface(key, "_banner");
				if (baInterface != null) {
					baInterface.onAdFailed(key.replace("_banner", ""));
				}
				return;
			}
			AdViewAdapter tmpAdapter=getAdAdapter(key);
			// A stopped adapter whose layout is hidden gets no new request and no new timer, which
			// is how a banner's rotation ends.
			if(tmpAdapter!=null&&tmpAdapter.isBannerStoped()&&!adViewLayout.isShown()){
				AdViewUtil.logInfo("banner stop request, will be removed");
				return;
			}
			if (adViewLayout.isShown()) {
				AdViewManager.ListenerCallback callback = new AdViewManager.ListenerCallback();
				AdViewAdapter create = AdViewAdapter.handleAd(this, nextRation);
				// The new adapter shares the layout's callback and is stored under the key before
				// the request is reported.
				if (create != null) {
					((AdViewLayout) adViewLayout).updateInterface(create,callback);
					create.setAdapterCallback(callback);
					storeAdapter(key, create);
					callback.onAdRequested(this, nextRation);
				} 
			} else {
				AdViewUtil.logInfo("Banner isn't shown");
				rotateThreadedDelayed(key);
				return;
			}

		} catch (Throwable t) {
			// Any failure while handling moves straight on to the next rollover ration.
			AdViewUtil.logWarn("Caught an exception in adapter:", t);
			rotatePriAd(key);
		}
	}

	public void init(InitConfiguration initConfig, String[] keys) {
		super.init(initConfig, keys, "_banner");
	}

	public void requestAd(Context context, String key) {
		requestAd(context, key, null);
	}

	public void requestAd(Context context, String key, AdViewBannerListener adViewAdInterface) {
		setAdListener(key, "_banner", adViewAdInterface);
		this.getScheduler().execute(
				new AdViewManager.RequestTask(context, this, key, "_banner"));

	}

	@Override
	protected void rotateAd(String key) {
		AdViewUtil.logInfo("Rotating Ad");
		// rotateAd and rotatePriAd do the same thing here: make the next rollover active and queue
		// handle for the key on the handler.
		Ration nextRation = getRollover(this.getAdRation(key).getRollovers());
		this.getAdRation(key).setActiveRation(nextRation);
		this.handler.post(new AdViewManager.HandleTask(this,key));
	}

	@Override
	protected void rotatePriAd(String key) {
		AdViewUtil.logInfo("Rotating Pri Ad");
		Ration nextRation = getRollover(this.getAdRation(key).getRollovers());
		this.getAdRation(key).setActiveRation(nextRation);
		handler.post(new AdViewManager.HandleTask(this,key));
	}

	@Override
	protected void rotateThreadedDelayed(String key) {
		int delay = this.getAdRation(key).getExtra().j;
		AdViewUtil.logInfo("Will call rotateAd() in " + delay + " seconds");
		// One still pending for this key is cancelled first, so only one rotation chain runs.
		if (rotateTasks.get(key) != null) {
			((ScheduledFuture) rotateTasks.get(key)).cancel(false);
		}
		// The delay is in seconds. The future is stored so that handle and the next call can
		// cancel it.
		rotateTasks.put(key, this.getScheduler().schedule(new AdViewManager.e(this,key),
				delay, TimeUnit.SECONDS));
	}

	@Override
	protected void rotateThreadedPri(String key, int seconds) {
		// Priority retries are not recorded in rotateTasks, so neither handle nor a later delayed
		// rotation cancels them.
		this.getScheduler().schedule(new AdViewManager.RotatePriTask(this,key), seconds, TimeUnit.SECONDS);
	}

}
