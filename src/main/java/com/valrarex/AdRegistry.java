package com.valrarex;

import com.valrarex.screen.interstitial.adapters.AdFillAdapter;
import com.valrarex.screen.interstitial.adapters.AdViewBIDAdapter;
import com.valrarex.screen.interstitial.adapters.AdViewDirectAdapter;

import java.util.HashMap;
import java.util.Map;

/**
 * The adapter registry: adapter classes by ration key ("997_instl"). Each adapter in the build
 * registers itself through its load when the registry is first used.
 */
public class AdRegistry {
	private static AdRegistry instance;
	private final Map<String, Class> adapters = new HashMap<String, Class>();

	public static AdRegistry getInstance() {
		if (instance == null) {
			instance = new AdRegistry();
			AdFillAdapter.load(instance);
			AdViewBIDAdapter.load(instance);
			AdViewDirectAdapter.load(instance);
		}
		return instance;
	}

	public void register(String key, Class adapter) {
		adapters.put(key, adapter);
	}

	/** null when no adapter is registered for the key. */
	public Class getAdapterClass(String key) {
		return adapters.get(key);
	}
}
