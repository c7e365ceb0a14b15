/*
 * Adapts a bidding interstitial network under the registry key "998_instl", registered only when
 * the class com.kuaiyou.a.m loads. initAdapter caches the manager's context and the global
 * configuration, which handle then needs. handle builds the network object from the ration URL and
 * passes this adapter to it. Callbacks forward click, close, ready and failure events to the base
 * class. A received ad is shown on arrival if display was already requested, and otherwise on
 * showInstl.
 */
package com.valrarex.screen.interstitial.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.valrarex.InitConfiguration;
import com.valrarex.adapters.AdViewAdapter;
import com.valrarex.AdRegistry;
import com.valrarex.manager.AdViewManager;
import com.valrarex.util.AdViewUtil;
import com.valrarex.util.obj.Ration;
import com.kuaiyou.a.a;
import com.kuaiyou.a_2;
import com.kuaiyou.d.c;

import java.util.HashMap;

public class AdViewBIDAdapter extends AdViewAdapter implements c {

	public static void load(AdRegistry adRegistry) {
		try {
			if(null!=Class.forName("com.kuaiyou.a.m")){
				adRegistry.register(networkType() +"_instl", AdViewBIDAdapter.class);
			}
		} catch (ClassNotFoundException e) {

		}
	}

	private static int networkType() {
		return 998;
	}

	public static final int NOTIFYRECEIVEADOK = 0;
	public static final int NOTIFYRECEIVEADERROR = 1;
	public static final int NOTIFYREFRESHGIF = 2;

	public HashMap reportMaps = null;

	public a adInstlBIDView = null;
	private Context context = null;
	private String key;
	private boolean isRecieved = false;
	private InitConfiguration configuration;

	public void clean() {
		try
		{
			// Passes a null View to the network object; any exception is ignored without logging.
			if(adInstlBIDView!=null)
				adInstlBIDView.a((View)null);
		}catch(Exception e)
		{

		}

	}


	public void handle() {
		AdViewUtil.logInfo("Into AdBid");
		final AdViewManager mManager = (AdViewManager) adViewManagerReference.get();
		// If the manager behind the reference is gone, handle returns without building anything.
		if (mManager == null) return;

		// configuration is set in initAdapter, so handle must run after it; the close flag is true
		// only when instlSwitcher is CANCLOSED.
		adInstlBIDView=new a(context, ration.url, networkType(),configuration.instlSwitcher==InitConfiguration.InstlSwitcher.CANCLOSED);
		// HTML5 support is read from the live configuration rather than the cached one: 1 unless
		// NONSUPPORT, then 0.
		adInstlBIDView.a_8(AdViewManager.getConfiguration().html5Switcher!=InitConfiguration.Html5Switcher.NONSUPPORT?1:0);
		// 2: dialog, 1: full screen
		if(configuration.instlDisplayType==InitConfiguration.InstlDisplayType.DIALOG_MODE){
			adInstlBIDView.b(2);
		}else{
			adInstlBIDView.b(1);
		}
		adInstlBIDView.b(this);
	}

	public void initAdapter(AdViewManager adViewManager, Ration ration) {
		super.initAdapter(adViewManager, ration);
		this.key = ration.adKey;	
		this.context =adViewManager.getContext();
		this.configuration=AdViewManager.getConfiguration();
	}


	@Override
	public void onAdClicked(a_2 view) {
		AdViewUtil.logInfo("onAdClicked");
		try {
			super.onAdClick(key,ration);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}


	@Override
	public void onAdClose(a_2 view) {
		AdViewUtil.logInfo("onAdClose");
		try {
			super.onAdClosed(key, ration);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onAdClosedByUser(a_2 view) {


	}

	@Override
	public void onAdNotifyCustomCallback(ViewGroup view, int closeInterval, int animInterval) {


	}

	@Override
	public void onAdReady(a_2 view) {
		super.onAdReady(key,ration);
	}

	@Override
	public void onConnectFailed(a_2 view, String info) {
		AdViewUtil.logInfo("onConnectFailed:"+info);
		try {
			super.onAdFailed(key,ration);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	@Override
	public void onDisplayed(a_2 view) {


	}


	@Override
	public void onReceivedAd(a_2 view) {
		AdViewUtil.logInfo("onReceivedAd");
		try {
			// The flag is set and the view stored before the base callback, so content is
			// available from then on; a pending isShow request shows it immediately, only once,
			// and only in UNSPECIFIED mode.
			isRecieved=true;
			adInstlBIDView=(a)view;
			super.onAdRecieved(key,ration);
			if(isShow){
				isRecieved=false;
				isShow=false;
				if(configuration.instlControlMode==InitConfiguration.InstlControlMode.UNSPECIFIED)
					show(null);
				else{
					com.kuaiyou.util.a.logInfo("You've setted USERCONTROL Mode,please care about onRecieved interface's result or handle getContentView() method");
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void reportClick(String key2) {
		try {
			// The base report runs first; the network is told of the click only when the object
			// exists.
			super.reportClick(key2);
			if(adInstlBIDView!=null){
				adInstlBIDView.clickAd();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}


	@Override
	public void reportImpression(String key2) {
		try {
			AdViewUtil.logInfo("reportImpressionAd");
			
			super.reportImpression(key2);
			if(adInstlBIDView!=null){
				adInstlBIDView.b();
			}
			
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	
	}


	private void show(Context context) {
		try {
			// Casts to Activity, so a null or Activity context works and any other type ends in
			// the catch; displayed is reported only when the call returns true.
			if(adInstlBIDView.a((Activity)context))
				super.onAdDisplyed(key, ration);	
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	@Override
	public View getContentView() {
		try {
			// Returns content once received; before that only in USERCONTROL mode, so UNSPECIFIED
			// gets null until the ad arrives.
			if(isRecieved){
				return adInstlBIDView.a_4();
			}else if(configuration.instlControlMode==InitConfiguration.InstlControlMode.USERCONTROL){
				return adInstlBIDView.a_4();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}



	@Override
	public void showInstl(Context context) {
		// The base showInstl runs before the received check; the flag is cleared even when
		// USERCONTROL mode only logs.
		super.showInstl(context);
		if(isRecieved){
			isRecieved=false;
			if(configuration.instlControlMode==InitConfiguration.InstlControlMode.UNSPECIFIED)
				show(context);
			else{
				com.kuaiyou.util.a.logInfo("You've setted USERCONTROL Mode,please care about onRecieved interface's result or handle getContentView() method");
			}
		}
	}

}
