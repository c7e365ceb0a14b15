package com.valrarex.util.obj;

/**
 * A ration: one ad network to try for an app key.
 */
public class Ration {
	public String name;
	/** the network type, e.g. 997 */
	public int type;
	/** the registry key: type and the ad kind's suffix, e.g. "997_instl" */
	public String registryKey;
	/** the app key with the ad kind's suffix, e.g. "home_instl" */
	public String adKey;
	/** the network's own keys for this ad */
	public String key;
	public String key2;
	public String url;
	public String logo;
}
