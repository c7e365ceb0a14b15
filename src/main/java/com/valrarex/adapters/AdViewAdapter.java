package com.valrarex.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.valrarex.interfaces.b;
import com.valrarex.manager.AdViewManager;
import com.valrarex.util.AdViewUtil;

import java.lang.ref.SoftReference;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.List;

/**
 * Base for per-network adapters. Subclasses need a public no-argument constructor, because
 * getNetworkAdapter creates them by reflection.
 */
public class AdViewAdapter {
	public boolean isShow = false;

	protected b innerCallback;
	protected com.valrarex.util.obj.b ration;
	/**
	 * Held softly so an adapter does not keep the manager alive. Every notifier below checks for a
	 * cleared reference.
	 */
	protected SoftReference adViewManagerReference;
	protected boolean isStop=false;

	public AdViewAdapter() {
	};

	public AdViewAdapter(AdViewManager adViewManager, com.valrarex.util.obj.b ration) {
		setParamters(adViewManager, ration);
	}

	@SuppressWarnings("unchecked")
	private static AdViewAdapter getAdapter(AdViewManager adViewManager, com.valrarex.util.obj.b ration) {
		// If no class comes back for ration.n, the ration is logged as unsupported and null is
		// returned.
		Class adBrocastClass = com.valrarex.b.a().a(ration.n);
		if (adBrocastClass != null) {
			AdViewAdapter adapter = getNetworkAdapter(adBrocastClass,
					adViewManager, ration);
			return adapter;
		} else {
			return unknownAdNetwork(ration);
		}
	}

	@SuppressWarnings("unchecked")
	private static AdViewAdapter getNetworkAdapter(Class rclass, AdViewManager adViewManager,
			com.valrarex.util.obj.b ration) {
		AdViewAdapter rAdapter = null;
		try {
			// setParamters runs before initAdapter, so initAdapter can already read ration and the
			// manager. Reflection failures are swallowed and yield null; runtime exceptions from
			// initAdapter reach the caller.
			Constructor adConstructor = rclass.getConstructor();
			rAdapter = (AdViewAdapter) adConstructor.newInstance();
			rAdapter.setParamters(adViewManager, ration);
			rAdapter.initAdapter(adViewManager, ration);
		} catch (SecurityException e) {
		} catch (NoSuchMethodException e) {
		} catch (InvocationTargetException e) {
		} catch (IllegalAccessException e) {
		} catch (InstantiationException e) {
		}
		return rAdapter;
	}

	/**
	 * Returns null when the network is unknown or the adapter cannot be built, and then handle()
	 * is never called. The managers call setAdapterCallback only after this returns. Any notifier
	 * reached during handle() therefore finds innerCallback null and does nothing.
	 */
	public static AdViewAdapter handleAd(AdViewManager adViewManager, com.valrarex.util.obj.b ration) {
		AdViewAdapter adapter = getAdapter(adViewManager, ration);
		if (adapter != null) {
			AdViewUtil.logInfo("Valid adapter, calling handle()");
			adapter.handle();
		} else {
			adapter = null;
		}
		return adapter;
	}

	private static AdViewAdapter unknownAdNetwork(com.valrarex.util.obj.b ration) {
		AdViewUtil.logInfo("Unsupported ration type: " + ration.type);
		return null;
	}

	public void cancleSpread() {

	}

	/**
	 * call the corresponding ad network to show the ad
	 */
	protected void handle() {
	}

	protected void initAdapter(AdViewManager adViewManager, com.valrarex.util.obj.b ration) {
	}

	/**
	 * clean adapter
	 */
	public void clean() {

	}

	public View getContentView() {
		return null;
	}

	public boolean isBannerStoped() {
		return isStop;
	}

	/**
	 * All notifiers share one rule: they do nothing when the manager has been collected or no
	 * callback is set.
	 */
	protected void onAdClick(String logKey, com.valrarex.util.obj.b ration) {
		AdViewManager adViewManager = (AdViewManager) adViewManagerReference.get();
		if (adViewManager == null)
			return;
		if (innerCallback != null) {
			innerCallback.e(adViewManager, ration ,logKey);
		}
	}
	
	protected void onAdClosed(String logKey, com.valrarex.util.obj.b ration) {
		AdViewManager adViewManager = (AdViewManager) adViewManagerReference.get();
		if (adViewManager == null)
			return;
		if (innerCallback != null) {
			innerCallback.f(adViewManager, ration ,logKey);
		}
	}

	protected void onAdDisplyed(String logKey, com.valrarex.util.obj.b ration) {
		AdViewManager adViewManager = (AdViewManager) adViewManagerReference.get();
		if (adViewManager == null)
			return;
		if (innerCallback != null) {
			innerCallback.d(adViewManager, ration,logKey);
		}
	}

	protected void onAdFailed(String logKey, com.valrarex.util.obj.b ration) {
		AdViewManager adViewManager = (AdViewManager) adViewManagerReference.get();
		if (adViewManager == null)
			return;
		if (innerCallback != null) {
			innerCallback.b(adViewManager, ration, logKey);
		}
	}

	protected void onAdReady(String logKey, com.valrarex.util.obj.b ration) {
		AdViewManager adViewManager = (AdViewManager) adViewManagerReference.get();
		if (adViewManager == null)
			return;
		if (innerCallback != null) {
			innerCallback.c(adViewManager, ration,logKey);
		}
	}

	protected void onAdRecieved(String logKey, com.valrarex.util.obj.b ration) {
		AdViewManager adViewManager = (AdViewManager) adViewManagerReference.get();
		if (adViewManager == null)
			return;
		if (innerCallback != null) {
			innerCallback.a(adViewManager, ration, logKey);
		}
	}

	protected void onAdReturned(String logKey, com.valrarex.util.obj.b ration,
			List list) {
		AdViewManager adViewManager = (AdViewManager) adViewManagerReference.get();
		if (adViewManager == null)
			return;
		if (innerCallback != null) {
			innerCallback.a(adViewManager, ration, logKey,  list);
		}
	}

	protected void onAdRotated(String logKey, com.valrarex.util.obj.b ration) {
		AdViewManager adViewManager = (AdViewManager) adViewManagerReference.get();
		if (adViewManager == null)
			return;
		if (innerCallback != null) {
			innerCallback.a(adViewManager, ration);
		}
	}



	protected void onAdSpreadNotifyCustom(String logKey,
			com.valrarex.util.obj.b ration, ViewGroup spreadView,
			int notifyCloseInterval, int notifyAnimInterval) {
		AdViewManager adViewManager = (AdViewManager) adViewManagerReference.get();
		if (adViewManager == null)
			return;
		if (innerCallback != null) {
			innerCallback.a(adViewManager, ration, logKey, spreadView,
					notifyCloseInterval, notifyAnimInterval);
		}
	}

	protected void onAdStatusChange(String logKey, com.valrarex.util.obj.b ration,
			int status) {
		AdViewManager adViewManager = (AdViewManager) adViewManagerReference.get();
		if (adViewManager == null)
			return;
		if (innerCallback != null) {
			innerCallback.a(adViewManager, ration, logKey,  status);
		}
	}

	/**
	 * Uses the stored ration, not a passed one, and reaches the same callback as onAdClick.
	 */
	public void reportClick(String logKey) {
		AdViewManager adViewManager = (AdViewManager) adViewManagerReference.get();
		if (adViewManager == null)
			return;
		if (innerCallback != null) {
			innerCallback.e(adViewManager,  ration, logKey);
		}
	}

	/**
	 * Same callback as onAdDisplyed, with the stored ration.
	 */
	public void reportImpression(String logKey) {
		AdViewManager adViewManager = (AdViewManager) adViewManagerReference.get();
		if (adViewManager == null)
			return;
		if (innerCallback != null) {
			innerCallback.d(adViewManager,  ration, logKey);
		}
	}

	/**
	 * logKey is ignored here.
	 */
	public void rotateDelayedAd(String logKey) {
		AdViewManager adViewManager = (AdViewManager) adViewManagerReference.get();
		if (adViewManager == null)
			return;
		if (innerCallback != null) {
			innerCallback.a(adViewManager,  ration);
		}
	}

	public void rotatePriAd(String logKey) {
		AdViewManager adViewManager = (AdViewManager) adViewManagerReference.get();
		if (adViewManager == null)
			return;
		if (innerCallback != null) {
			innerCallback.b(adViewManager,  ration, logKey);
		}
	}

	public void setAdapterCallback(b callback) {
		this.innerCallback = callback;
	}
	
	public void setBannerStop(boolean isStop) {
		this.isStop = isStop;
	}

	/**
	 * The manager is wrapped anew on every call; ration is kept as given.
	 */
	protected void setParamters(AdViewManager adViewManager, com.valrarex.util.obj.b ration) {
		this.adViewManagerReference = new SoftReference(adViewManager);
		this.ration = ration;
	}
	
	public void showInstl(Context context) {

	}
}
