package com.valrarex.manager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.valrarex.InitConfiguration;
import com.valrarex.adapters.AdViewAdapter;
import com.valrarex.interfaces.AdViewInstlListener;
import com.valrarex.interfaces.AdapterCallback;
import com.valrarex.util.AdViewUtil;
import com.valrarex.util.obj.ColorExtra;
import com.valrarex.util.obj.Ration;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;

/**
 * Base of the ad managers. A request reads the rations of an app key (the ad networks to try, in
 * order) from the asset RATIONS on the scheduler thread, then handles the first one on the main
 * thread; a ration whose ad fails gives way to the next. Keys here carry the ad kind's suffix
 * ("home_instl"); listeners get them without it.
 */
public abstract class AdViewManager {

	/**
	 * {"app key": {"extra": {"d": 255, ... "i": 0}, "rations": [{"name", "type", "key", "key2",
	 * "m", "logo"}, ...]}, ...}
	 */
	private static final String RATIONS = "instl_rations.json";

	private static InitConfiguration configuration;
	private static final Map<String, Context> rationContexts = new ConcurrentHashMap<String, Context>();

	protected final Handler handler = new Handler(Looper.getMainLooper());
	private final Context context;
	private final ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor(new ThreadFactory() {
		@Override
		public Thread newThread(Runnable runnable) {
			Thread thread = new Thread(runnable, "AdViewManager");
			thread.setDaemon(true);
			return thread;
		}
	});
	private final Map<String, Rations> adRations = new ConcurrentHashMap<String, Rations>();
	private final Map<String, Object> listeners = new HashMap<String, Object>();
	private final Map<String, AdViewAdapter> adapters = new HashMap<String, AdViewAdapter>();

	protected AdViewManager(Context context) {
		this.context = context;
	}

	public static InitConfiguration getConfiguration() {
		return configuration;
	}

	/** The context of the last request for the key. */
	public static Context getAdRationContext(String key) {
		return rationContexts.get(key);
	}

	public Context getContext() {
		return context;
	}

	public ColorExtra getExtra(String key) {
		return adRations.get(key).extra;
	}

	/** The keys named here have their rations read again at their next request. */
	protected void init(InitConfiguration initConfig, String[] keys, String suffix) {
		configuration = initConfig;
		for (String key : keys) {
			adRations.remove(key + suffix);
		}
	}

	protected ScheduledExecutorService getScheduler() {
		return scheduler;
	}

	protected void setAdListener(String key, String suffix, Object listener) {
		listeners.put(key + suffix, listener);
	}

	/** The listener of a key that carries the suffix of the ad kind asked for. */
	protected Object getAdInteface(String key, String suffix) {
		return key.endsWith(suffix) ? listeners.get(key) : null;
	}

	protected void storeAdapter(String key, AdViewAdapter adapter) {
		adapters.put(key, adapter);
	}

	protected AdViewAdapter getAdAdapter(String key) {
		return adapters.get(key);
	}

	protected Rations getAdRation(String key) {
		return adRations.get(key);
	}

	/** null when the key has no rations, or none is left. */
	protected Ration getAcitveRation(String key) {
		Rations rations = adRations.get(key);
		return rations == null ? null : rations.active;
	}

	protected static Ration getRollover(Iterator<Ration> rollovers) {
		return rollovers.hasNext() ? rollovers.next() : null;
	}

	protected abstract void handle(String key);

	protected abstract void rotateAd(String key);

	protected abstract void rotatePriAd(String key);

	protected abstract void rotateThreadedDelayed(String key);

	protected abstract void rotateThreadedPri(String key, int seconds);

	private static Rations read(Context context, String key, String suffix) throws IOException, JSONException {
		JSONObject app;
		try (InputStream in = context.getAssets().open(RATIONS)) {
			app = new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next()).optJSONObject(key);
		}
		List<Ration> rations = new ArrayList<Ration>();
		ColorExtra extra = new ColorExtra();
		if (app != null) {
			JSONObject colours = app.getJSONObject("extra");
			extra.startR = colours.getInt("d");
			extra.startG = colours.getInt("e");
			extra.startB = colours.getInt("f");
			extra.endR = colours.getInt("g");
			extra.endG = colours.getInt("h");
			extra.endB = colours.getInt("i");
			JSONArray list = app.getJSONArray("rations");
			for (int j = 0; j < list.length(); j++) {
				JSONObject item = list.getJSONObject(j);
				Ration ration = new Ration();
				ration.name = item.getString("name");
				ration.type = item.getInt("type");
				ration.registryKey = ration.type + suffix;
				ration.adKey = key + suffix;
				ration.key = item.getString("key");
				ration.key2 = item.getString("key2");
				ration.url = item.getString("m");
				ration.logo = item.getString("logo");
				rations.add(ration);
			}
		}
		return new Rations(rations, extra);
	}

	/** The rations of one request for a key: the active one, and the ones left to try. */
	protected static class Rations {
		private final List<Ration> rations;
		private final ColorExtra extra;
		private final Iterator<Ration> rollovers;
		private Ration active;

		Rations(List<Ration> rations, ColorExtra extra) {
			this.rations = rations;
			this.extra = extra;
			rollovers = rations.iterator();
			active = getRollover(rollovers);
		}

		public Iterator<Ration> getRollovers() {
			return rollovers;
		}

		public void setActiveRation(Ration ration) {
			active = ration;
		}
	}

	/** Handles the key's active ration. */
	static class HandleTask implements Runnable {
		protected final AdViewManager manager;
		protected final String key;

		HandleTask(AdViewManager manager, String key) {
			this.manager = manager;
			this.key = key;
		}

		@Override
		public void run() {
			manager.handle(key);
		}
	}

	/** Moves the key on to its next ration. */
	static class RotatePriTask extends HandleTask {

		RotatePriTask(AdViewManager manager, String key) {
			super(manager, key);
		}

		@Override
		public void run() {
			manager.rotatePriAd(key);
		}
	}

	/**
	 * A request: on the scheduler thread, reads the key's rations (each time in
	 * UpdateMode.EVERYTIME, else only the first time), then handles them on the main thread.
	 */
	static class RequestTask implements Runnable {
		private final Context context;
		private final AdViewManager manager;
		private final String key;
		private final String suffix;

		RequestTask(Context context, AdViewManager manager, String key, String suffix) {
			this.context = context;
			this.manager = manager;
			this.key = key;
			this.suffix = suffix;
		}

		@Override
		public void run() {
			String fullKey = key + suffix;
			rationContexts.put(fullKey, context);
			Rations loaded = manager.adRations.get(fullKey);
			try {
				manager.adRations.put(fullKey, loaded == null
						|| configuration.updateMode == InitConfiguration.UpdateMode.EVERYTIME
						? read(context, key, suffix) : new Rations(loaded.rations, loaded.extra));
			} catch (IOException | JSONException ex) {
				AdViewUtil.logWarn("cannot read the rations of " + key, ex);
				manager.adRations.remove(fullKey);
			}
			manager.handler.post(new HandleTask(manager, fullKey));
		}
	}

	/**
	 * Turns an adapter's events into calls on the key's listener; a failed ad moves the key on to
	 * its next ration.
	 */
	public static class ListenerCallback implements AdapterCallback {

		/** The listener of the ration's key, or null. */
		private static AdViewInstlListener listener(AdViewManager manager, Ration ration) {
			return (AdViewInstlListener) manager.listeners.get(ration.adKey);
		}

		@Override
		public void onAdReceived(AdViewManager manager, Ration ration, String logKey) {
			AdViewInstlListener listener = listener(manager, ration);
			if (listener != null) {
				listener.onAdRecieved(ration.adKey.replace("_instl", ""));
			}
		}

		@Override
		public void onAdFailed(AdViewManager manager, Ration ration, String logKey) {
			AdViewUtil.logInfo("no ad from " + ration.name);
			manager.rotateThreadedPri(ration.adKey, 0);
		}

		@Override
		public void onAdReady(AdViewManager manager, Ration ration, String logKey) {
			AdViewUtil.logInfo("ad ready from " + ration.name);
		}

		@Override
		public void onAdDisplayed(AdViewManager manager, Ration ration, String logKey) {
			AdViewInstlListener listener = listener(manager, ration);
			if (listener != null) {
				listener.onAdDisplay(ration.adKey.replace("_instl", ""));
			}
		}

		@Override
		public void onAdClicked(AdViewManager manager, Ration ration, String logKey) {
			AdViewInstlListener listener = listener(manager, ration);
			if (listener != null) {
				listener.onAdClick(ration.adKey.replace("_instl", ""));
			}
		}

		@Override
		public void onAdClosed(AdViewManager manager, Ration ration, String logKey) {
			AdViewInstlListener listener = listener(manager, ration);
			if (listener != null) {
				listener.onAdDismiss(ration.adKey.replace("_instl", ""));
			}
		}

		@Override
		public void onAdReturned(AdViewManager manager, Ration ration, String logKey, List ads) {
			AdViewUtil.logInfo("native ads from " + ration.name + " are not interstitials");
		}

		@Override
		public void onAdRotated(AdViewManager manager, Ration ration) {
			manager.rotateThreadedDelayed(ration.adKey);
		}

		@Override
		public void onAdRequested(AdViewManager manager, Ration ration) {
			AdViewUtil.logInfo("ad requested from " + ration.name);
		}

		@Override
		public void onAdSpreadNotifyCustom(AdViewManager manager, Ration ration, String logKey,
				ViewGroup spreadView, int notifyCloseInterval, int notifyAnimInterval) {
			AdViewUtil.logInfo("a spread ad from " + ration.name + " is not an interstitial");
		}

		@Override
		public void onAdStatusChanged(AdViewManager manager, Ration ration, String logKey, int status) {
			AdViewUtil.logInfo("status " + status + " from " + ration.name);
		}
	}
}
