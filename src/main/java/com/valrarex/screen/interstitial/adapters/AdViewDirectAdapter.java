/*
 * Adapts a direct-ad interstitial network under the registry key "995_instl". initAdapter captures
 * the ration's key and the Activity registered for it. handle reads the key's colour extra and
 * builds the network object from the ration's URL, key2, type, colours, logo and the test run
 * mode, then passes this adapter to it. The overridden callbacks forward clicks, closes and
 * failures to the base class. A received ad is stored and shown on arrival if display was already
 * requested, and otherwise on showInstl.
 */
package com.valrarex.screen.interstitial.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import com.valrarex.InitConfiguration;
import com.valrarex.adapters.AdViewAdapter;
import com.valrarex.AdRegistry;
import com.valrarex.manager.AdViewManager;
import com.valrarex.util.AdViewUtil;
import com.valrarex.util.obj.ColorExtra;
import com.valrarex.util.obj.Ration;
import com.kuaiyou.a_2;
import com.kuaiyou.c.a;
import com.kuaiyou.d.c;

import java.util.HashMap;

public class AdViewDirectAdapter extends AdViewAdapter implements c {

	public static void load(AdRegistry adRegistry) {
		try {
			if(null!=Class.forName("com.kuaiyou.a.a")){
				adRegistry.register(networkType() +"_instl", AdViewDirectAdapter.class);
			}
		} catch (ClassNotFoundException e) {

		}
	}

	private static int networkType() {
		return 995;
	}

	public static final int NOTIFYRECEIVEADOK = 0;
	public static final int NOTIFYRECEIVEADERROR = 1;
	public static final int NOTIFYREFRESHGIF = 2;

	public HashMap reportMaps = null;

	public a adFillView = null;
	private Activity context = null;
	private String key;
	private boolean isRecieved = false;

	public void clean() {
		try
		{
			if(adFillView!=null)
				adFillView.a((View)null);
		}catch(Exception e)
		{
			e.printStackTrace();
		}

	}

	@Override
	public View getContentView() {
		// Returns null only when no ad was received and the mode is not UNSPECIFIED; otherwise it
		// returns the content, so an unreceived ad in UNSPECIFIED mode still yields it.
		return !isRecieved
				&& AdViewManager.getConfiguration().instlControlMode!=InitConfiguration.InstlControlMode.UNSPECIFIED
				? null : adFillView.a_4();
	}


	public void handle() {
		final AdViewManager mManager = (AdViewManager) adViewManagerReference.get();		
		// The foreground colour is the extra's end colour and the background its start colour. For
		// example, 255,0,0 gives opaque red, 0xFFFF0000.
		ColorExtra extra=mManager.getExtra(key);
		int adFG=Color.rgb(extra.endR, extra.endG, extra.endB);
		int adBG=Color.rgb(extra.startR, extra.startG, extra.startB);
		// The view is kept only once it reports a received ad.
		a adView = new a(context, ration.url, ration.key2,ration.type,adFG,adBG,ration.logo,AdViewManager.getConfiguration().runMode==InitConfiguration.RunMode.TEST);
		adView.b(this);
		adView.setHorizontalScrollBarEnabled(false);
		adView.setVerticalScrollBarEnabled(false);
	}

	public void initAdapter(AdViewManager adViewManager, Ration ration) {
		super.initAdapter(adViewManager, ration);
		this.key = ration.adKey;	
		// The context stored for this key is cast, so it must be an Activity.
		this.context = (Activity) AdViewManager.getAdRationContext(key);
	}

	@Override
	public void onAdClicked(a_2 view) {
		try {
			AdViewUtil.logInfo("onAdClicked");
			super.onAdClick(key, ration);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}

	@Override
	public void onAdClose(a_2 view) {
		try {
			AdViewUtil.logInfo("onAdClose");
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
		
		
	}

	@Override
	public void onConnectFailed(a_2 view, String info) {
		try {
			AdViewUtil.logInfo("onConnectFailed:"+info);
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
		try {
			AdViewUtil.logInfo("onReceivedAd");
			// The sender replaces the stored view and the flag is set before the base callback; a
			// pending isShow request shows it at once, only once, and only in UNSPECIFIED mode.
			adFillView=(a)view;
			isRecieved=true;
			adFillView.a_5(view.a_8);
			super.onAdRecieved(key,ration);
			if(isShow){
				isRecieved=false;
				isShow=false;
				if(AdViewManager.getConfiguration().instlControlMode==InitConfiguration.InstlControlMode.UNSPECIFIED)
					show(null);
				else{
					com.kuaiyou.util.a.logInfo("You've setted USERCONTROL Mode,please care about onRecieved interface's result or handle getContentView() method");
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
				
	}


	public void show(Context context){
		try {
			// The displayed event is reported only when the call returns true.
			if(adFillView.a_9(context))
				super.onAdDisplyed(key, ration);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}



	@Override
	public void showInstl(Context context) {
		try {
			// The received flag is cleared whether or not the ad is shown, so a repeat call does
			// not show it again; the base showInstl always runs afterwards unless an exception
			// occurs first.
			if(isRecieved){
				isRecieved=false;
				if(AdViewManager.getConfiguration().instlControlMode==InitConfiguration.InstlControlMode.UNSPECIFIED)
					show(context);
				else{
					com.kuaiyou.util.a.logInfo("You've setted USERCONTROL Mode,please care about onRecieved interface's result or handle getContentView() method");
				}
			}
			super.showInstl(context);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


}
