/*
 * Bridges the Baidu banner SDK into the rotation framework. load registers this class under a
 * "_banner" key when the SDK is on the classpath. initAdapter stores the log key and sets the app
 * id, and then handle builds an AdService in the manager's container for that key. The SDK calls
 * back through AdViewListener, and each callback forwards to the matching base-class report, so
 * the owning manager learns of clicks, failures, readiness and displays. clean destroys the
 * service that handle created.
 */
package com.valrarex.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.valrarex.AdRegistry;
import com.valrarex.manager.AdViewManager;
import com.valrarex.util.AdViewUtil;
import com.valrarex.util.obj.Ration;
import com.baidu.mobads.AdService;
import com.baidu.mobads.AdSize;
import com.baidu.mobads.AdView;
import com.baidu.mobads.AdViewListener;

import org.json.JSONObject;

public class AdBaiduAdapter extends AdViewAdapter implements AdViewListener {
	
	private String key;
	
	/**
	 * Class.forName throws rather than returning null when the SDK is absent, so in that case
	 * nothing is registered and the stack trace is printed. Otherwise the registry key becomes
	 * "38_banner".
	 */
	public static void load(AdRegistry ad) {
		try {
			if(Class.forName("com.baidu.mobads.AdView")!=null){
				ad.register(networkType() + "_banner", AdBaiduAdapter.class);
			}
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
	}
	
	private static int networkType() {
		return 38;
	}
	
	public AdBaiduAdapter(){
		
	}
	
	private AdService ads = null;
	
	@Override
	public void clean() {
		try {
			AdViewUtil.logInfo("clean");
			if (ads != null) {
				ads.destroy();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void handle() {
		AdViewUtil.logInfo("Into Baidu");
		AdViewManager adViewManager = (AdViewManager) adViewManagerReference.get();
		if (adViewManager != null) {
			// The cast assumes the manager's context is an Activity. If the soft manager reference
			// has been cleared, no service is created and no SDK callback can follow.
			Activity activity = (Activity)adViewManager.getContext();
			if (activity != null) {
				ViewGroup adContainer = adViewManager.getView(adViewManager,ration.adKey);
				ads = new AdService(activity,adContainer, 
							new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
											ViewGroup.LayoutParams.WRAP_CONTENT), 
							this, AdSize.Banner, ration.key2);
			}
		}
	}

	@Override
	public void initAdapter(AdViewManager adViewManager, Ration ration) {
		super.initAdapter(adViewManager, ration);
		Context multiContext = adViewManager.getContext();
		AdService.setChannelId("YOUR_CHANNEL_ID");
		// Kept as the log key for every report below, and used again in onAdReady to find the
		// container the SDK view goes into.
		key = ration.adKey;
		AdView.setAppSid(multiContext, ration.key);
	}

	@Override
	public void onAdClick(JSONObject info) {
		try {
			super.onAdClick(key, ration);
			AdViewUtil.logInfo("onAdClick");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onAdFailed(String reason) {
		try {
			AdViewUtil.logInfo("AdViewListener.onAdFailed, reason=" + reason);
			super.onAdFailed(key, ration);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onAdReady(AdView adView) {
		try {
			AdViewManager adViewManager = (AdViewManager) adViewManagerReference.get();
			// Runs only while the manager is still reachable; otherwise the ready view is dropped
			// without any report.
			if (adViewManager != null) {
				AdViewUtil.logInfo("onAdReady");
				super.onAdReady(key, ration);
				adViewManager.pushSubView(adViewManager.getView(adViewManager,key), adView,ration);
			    super.onAdRotated(key, ration);
			}
		    
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}

	@Override
	public void onAdShow(JSONObject info) {
		try {
			AdViewUtil.logInfo("onAdShow");
			super.onAdDisplyed(key, ration);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onAdSwitch() {
		// Only logs; no report reaches the manager for a switch.
		AdViewUtil.logInfo("onAdSwitch");
	}

}
