/*
 * Base class for network adapters, plus the factory that builds them. handleAd looks up the
 * ration's registryKey in AdRegistry and creates the registered class through its public
 * no-argument constructor. It hands the new adapter the manager and ration, lets it initialise,
 * then calls handle to start the network request. Subclasses override handle, initAdapter, clean
 * and the other empty hooks. The report methods turn network events into AdapterCallback calls.
 * The manager is held only softly, so each report first fetches it and does nothing if it is gone
 * or if no callback is set.
 */
package com.valrarex.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.valrarex.AdRegistry;
import com.valrarex.interfaces.AdapterCallback;
import com.valrarex.manager.AdViewManager;
import com.valrarex.util.AdViewUtil;
import com.valrarex.util.obj.Ration;

import java.lang.ref.SoftReference;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.List;

public class AdViewAdapter {
	public boolean isShow = false;

	protected AdapterCallback innerCallback;
	protected Ration ration;
	/**
	 * Set only by setParamters, and the no-arg constructor leaves it null, so setParamters must
	 * run before any report, rotate or on* method below.
	 */
	protected SoftReference adViewManagerReference;
	/**
	 * Read by the banner manager: a stopped adapter whose layout is not shown gets no new request,
	 * which ends that banner's rotation.
	 */
	protected boolean isStop=false;

	public AdViewAdapter() {
	};

	public AdViewAdapter(AdViewManager adViewManager, Ration ration) {
		setParamters(adViewManager, ration);
	}

	@SuppressWarnings("unchecked")
	private static AdViewAdapter getAdapter(AdViewManager adViewManager, Ration ration) {
		// If no class comes back for ration.registryKey, the ration is logged as unsupported and null
		// is returned.
		Class adapterClass = AdRegistry.getInstance().getAdapterClass(ration.registryKey);
		if (adapterClass != null) {
			return getNetworkAdapter(adapterClass, adViewManager, ration);
		} else {
			return unknownAdNetwork(ration);
		}
	}

	@SuppressWarnings("unchecked")
	private static AdViewAdapter getNetworkAdapter(Class rclass, AdViewManager adViewManager,
			Ration ration) {
		// Reflection failures, such as a missing public no-argument constructor, are caught
		// without logging and leave this null, which handleAd treats as no adapter. Exceptions
		// thrown by initAdapter itself are not among these and propagate to the caller.
		AdViewAdapter rAdapter = null;
		try {
			Constructor adConstructor = rclass.getConstructor();
			rAdapter = (AdViewAdapter) adConstructor.newInstance();
			// setParamters runs first so that the soft manager reference and the ration are in
			// place before the subclass's initAdapter and, later, handle use them.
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
	 * Entry point for the managers. It builds and initialises the adapter and then starts its
	 * request. It returns that adapter, or null for an unregistered or unconstructible ration, and
	 * the manager stores the result and attaches a callback to it.
	 */
	public static AdViewAdapter handleAd(AdViewManager adViewManager, Ration ration) {
		AdViewAdapter adapter = getAdapter(adViewManager, ration);
		if (adapter != null) {
			AdViewUtil.logInfo("Valid adapter, calling handle()");
			adapter.handle();
		}
		return adapter;
	}

	private static AdViewAdapter unknownAdNetwork(Ration ration) {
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

	protected void initAdapter(AdViewManager adViewManager, Ration ration) {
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
	 * Each forwarding method follows the same pattern. It fetches the manager from the soft
	 * reference, returns silently if the manager has been collected, and forwards only when a
	 * callback has been set.
	 */
	protected void onAdClick(String logKey, Ration ration) {
		AdViewManager adViewManager = (AdViewManager) adViewManagerReference.get();
		if (adViewManager == null)
			return;
		if (innerCallback != null) {
			innerCallback.onAdClicked(adViewManager, ration ,logKey);
		}
	}
	
	protected void onAdClosed(String logKey, Ration ration) {
		AdViewManager adViewManager = (AdViewManager) adViewManagerReference.get();
		if (adViewManager == null)
			return;
		if (innerCallback != null) {
			innerCallback.onAdClosed(adViewManager, ration ,logKey);
		}
	}

	protected void onAdDisplyed(String logKey, Ration ration) {
		AdViewManager adViewManager = (AdViewManager) adViewManagerReference.get();
		if (adViewManager == null)
			return;
		if (innerCallback != null) {
			innerCallback.onAdDisplayed(adViewManager, ration,logKey);
		}
	}

	protected void onAdFailed(String logKey, Ration ration) {
		AdViewManager adViewManager = (AdViewManager) adViewManagerReference.get();
		if (adViewManager == null)
			return;
		if (innerCallback != null) {
			innerCallback.onAdFailed(adViewManager, ration, logKey);
		}
	}

	protected void onAdReady(String logKey, Ration ration) {
		AdViewManager adViewManager = (AdViewManager) adViewManagerReference.get();
		if (adViewManager == null)
			return;
		if (innerCallback != null) {
			innerCallback.onAdReady(adViewManager, ration,logKey);
		}
	}

	protected void onAdRecieved(String logKey, Ration ration) {
		AdViewManager adViewManager = (AdViewManager) adViewManagerReference.get();
		if (adViewManager == null)
			return;
		if (innerCallback != null) {
			innerCallback.onAdReceived(adViewManager, ration, logKey);
		}
	}

	protected void onAdReturned(String logKey, Ration ration,
			List list) {
		AdViewManager adViewManager = (AdViewManager) adViewManagerReference.get();
		if (adViewManager == null)
			return;
		if (innerCallback != null) {
			innerCallback.onAdReturned(adViewManager, ration, logKey,  list);
		}
	}

	/**
	 * Unlike the other reports, the rotation callback receives no log key.
	 */
	protected void onAdRotated(String logKey, Ration ration) {
		AdViewManager adViewManager = (AdViewManager) adViewManagerReference.get();
		if (adViewManager == null)
			return;
		if (innerCallback != null) {
			innerCallback.onAdRotated(adViewManager, ration);
		}
	}



	protected void onAdSpreadNotifyCustom(String logKey,
			Ration ration, ViewGroup spreadView,
			int notifyCloseInterval, int notifyAnimInterval) {
		AdViewManager adViewManager = (AdViewManager) adViewManagerReference.get();
		if (adViewManager == null)
			return;
		if (innerCallback != null) {
			innerCallback.onAdSpreadNotifyCustom(adViewManager, ration, logKey, spreadView,
					notifyCloseInterval, notifyAnimInterval);
		}
	}

	protected void onAdStatusChange(String logKey, Ration ration,
			int status) {
		AdViewManager adViewManager = (AdViewManager) adViewManagerReference.get();
		if (adViewManager == null)
			return;
		if (innerCallback != null) {
			innerCallback.onAdStatusChanged(adViewManager, ration, logKey,  status);
		}
	}

	/**
	 * Public counterparts for outside callers such as the interstitial manager. They use the
	 * ration stored by setParamters instead of taking one.
	 */
	public void reportClick(String logKey) {
		AdViewManager adViewManager = (AdViewManager) adViewManagerReference.get();
		if (adViewManager == null)
			return;
		if (innerCallback != null) {
			innerCallback.onAdClicked(adViewManager,  ration, logKey);
		}
	}

	public void reportImpression(String logKey) {
		AdViewManager adViewManager = (AdViewManager) adViewManagerReference.get();
		if (adViewManager == null)
			return;
		if (innerCallback != null) {
			innerCallback.onAdDisplayed(adViewManager,  ration, logKey);
		}
	}

	public void rotateDelayedAd(String logKey) {
		AdViewManager adViewManager = (AdViewManager) adViewManagerReference.get();
		if (adViewManager == null)
			return;
		if (innerCallback != null) {
			innerCallback.onAdRotated(adViewManager,  ration);
		}
	}

	/**
	 * A priority rotation reaches the callback as a failure of the stored ration.
	 */
	public void rotatePriAd(String logKey) {
		AdViewManager adViewManager = (AdViewManager) adViewManagerReference.get();
		if (adViewManager == null)
			return;
		if (innerCallback != null) {
			innerCallback.onAdFailed(adViewManager,  ration, logKey);
		}
	}

	public void setAdapterCallback(AdapterCallback callback) {
		this.innerCallback = callback;
	}
	
	public void setBannerStop(boolean isStop) {
		this.isStop = isStop;
	}

	protected void setParamters(AdViewManager adViewManager, Ration ration) {
		// The soft reference lets the manager be collected under memory pressure even while the
		// adapter lives; after that, every report is dropped.
		this.adViewManagerReference = new SoftReference(adViewManager);
		this.ration = ration;
	}
	
	public void showInstl(Context context) {

	}
}
