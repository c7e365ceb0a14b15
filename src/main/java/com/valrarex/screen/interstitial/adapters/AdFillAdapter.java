/*
 * Adapts one interstitial network to the shared AdViewAdapter flow under the registry key
 * "997_instl". initAdapter captures the ration's key and the Activity registered for it. handle
 * builds the network object from the ration URL and the global configuration and passes this
 * adapter to it. The overridden callbacks then forward clicks, closes and failures to the base
 * class. A received ad is kept and shown at once when display was already requested, or otherwise
 * on a later showInstl call.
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

public class AdFillAdapter extends AdViewAdapter implements c {

	public static void load(AdRegistry adRegistry) {
		try {
			// When the class cannot be loaded the exception is swallowed and the adapter stays
			// unregistered.
			if(null!=Class.forName("com.kuaiyou.a.a")){
				adRegistry.register(networkType() +"_instl", AdFillAdapter.class);
			}
		} catch (ClassNotFoundException e) {

		}
	}

	private static int networkType() {
		return 997;
	}

	public static final int NOTIFYRECEIVEADOK = 0;
	public static final int NOTIFYRECEIVEADERROR = 1;
	public static final int NOTIFYREFRESHGIF = 2;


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


	public void handle() {
		AdViewUtil.logInfo("Into AdFill");

		// The last argument is true only when instlSwitcher is CANCLOSED; the next call gets 1
		// unless HTML5 is NONSUPPORT, then 0.
		adFillView = new a(context, ration.url, networkType(),AdViewManager.getConfiguration().instlSwitcher==InitConfiguration.InstlSwitcher.CANCLOSED);
		adFillView.a_8(AdViewManager.getConfiguration().html5Switcher!=InitConfiguration.Html5Switcher.NONSUPPORT?1:0);
		// 2: dialog, 1: full screen
		if(AdViewManager.getConfiguration().instlDisplayType==InitConfiguration.InstlDisplayType.DIALOG_MODE){
			adFillView.b(2);
		}else{
			adFillView.b(1);
		}
		adFillView.b(this);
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
			adFillView=(a)view;
			// The received flag is set before the base callback runs, so getContentView returns
			// the content from this point.
			isRecieved=true;
			super.onAdRecieved(key,ration);
			// When the inherited isShow flag is already set, the ad is shown on arrival with a
			// null Activity, and both flags are cleared so it is not shown again; in any mode
			// other than UNSPECIFIED it is only logged.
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

	public void reportClick(String key2) {
		try {
			super.onAdClick(key2, ration);
			if(adFillView!=null){
				
				adFillView.clickAd();
			}			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}

	public void reportImpression(String key2) {
		try {
			super.onAdDisplyed(key2, ration);
			if(adFillView!=null){
				
				adFillView.b();
			}	
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}

	public void show(Activity context){
		try {
			// The displayed event is reported only when the call returns true.
			if(adFillView.a(context))
				super.onAdDisplyed(key, ration);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public View getContentView() {
		try {
			// Returns the content once received, or before that in UNSPECIFIED mode; otherwise, or
			// on an exception, null.
			if(isRecieved){
				return adFillView.a_4();
			}
			else if(AdViewManager.getConfiguration().instlControlMode==InitConfiguration.InstlControlMode.UNSPECIFIED){
				return adFillView.a_4();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}


	@Override
	public void showInstl(Context context) {
		try {
			// The received flag is cleared whether or not the ad is shown, so a second call does
			// not show it again; the base showInstl always runs afterwards unless an exception
			// occurs first.
			if(isRecieved){
				isRecieved=false;
				if(AdViewManager.getConfiguration().instlControlMode==InitConfiguration.InstlControlMode.UNSPECIFIED)
					show((Activity) context);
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
