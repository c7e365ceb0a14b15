/*
 * Runs ad requests for keys suffixed "_spread" through one shared manager instance. request
 * records the container view and listener, then hands a RequestTask to the scheduler. handle later
 * takes the key's active ration. It reports failure to the listener when there is no ration or no
 * network, and otherwise builds the network adapter, wires a ListenerCallback into it and stores
 * it under the key. A throwable during handling, or a rotation call, makes the key's next rollover
 * ration active and posts a HandleTask so handle runs again.
 */
package com.valrarex.manager;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;

import com.valrarex.InitConfiguration;
import com.valrarex.adapters.AdViewAdapter;
import com.valrarex.interfaces.AdViewSpreadListener;
import com.valrarex.util.AdViewUtil;
import com.valrarex.util.obj.Ration;

import java.util.concurrent.TimeUnit;

public class AdViewSpreadManager extends AdViewManager {

	public ViewGroup viewGroup;
	public Drawable logo;
	public int color;
	
	/**
	 * Created by the first getInstance call with that call's context; later calls return it and
	 * ignore their context.
	 */
	private static AdViewSpreadManager instance;

	public static AdViewSpreadManager getInstance(Context context){
		if(null == instance){
			instance= new AdViewSpreadManager(context);
		}
		return instance;
	}
	
	private AdViewSpreadManager(Context context) {
		super(context);
	}
	
	public void setSpreadLogo(Drawable logo){
		this.logo = logo;
	}
	
	public void setSpreadBackgroudColor(int color){
		this.color = color;
	}
	
	@Override
	protected void handle(String key) {
		try {
			Ration activeRation = getAcitveRation(key);
			// Failure callbacks strip the suffix, so a key "home_spread" is reported to the
			// listener as "home".
			AdViewSpreadListener adViewInstlListener = (AdViewSpreadListener) getAdInteface(key,"_spread");
			if (activeRation == null) {
				AdViewUtil.logDebug("nextRation is null!");
				if (adViewInstlListener != null) {
					adViewInstlListener.onAdFailed(key.replace("_spread",""));
				}
				return;
			}
			// If there is no Internet connection, report the failure.
			if (!com.kuaiyou.util.a.isConnectInternet(getContext())) {
				AdViewUtil.logInfo("network is unavailable");
				
				if (adViewInstlListener != null) {
					adViewInstlListener.onAdFailed(key.replace("_spread",""));
				}
				return;
			}

			AdViewUtil.logDebug(String.format("Showing ad:\nname: %s",	activeRation.name));

			// Call the adapter corresponding to the ad network
			AdViewAdapter adapter = AdViewAdapter.handleAd(this, activeRation);
			// When handleAd returns null, nothing is reported and no rotation starts.
			if (adapter != null) {
				ListenerCallback adapt = new ListenerCallback();
				adapter.setAdapterCallback(adapt);
				storeAdapter(key, adapter);
				adapt.onAdRequested(this, activeRation);
			}
		} catch (Throwable e) {
			AdViewUtil.logWarn("Caught an exception in adapter:", e);
			rotatePriAd(key);
		}
	}	
	
	@Override
	protected void rotateThreadedPri(String key,int pri) {
		getScheduler().schedule(new RotatePriTask(this,key), pri, TimeUnit.SECONDS);
	}

	@Override
	protected void rotateThreadedDelayed(String key) {
		
	}	

	public void init(InitConfiguration configurationInternal, String[] keys) {
		super.init(configurationInternal,keys,"_spread");
	}

	public void request(Context context, String key,ViewGroup v) {
		request(context, key,v,null);
	}

	public void request(Context context, String key,ViewGroup v,AdViewSpreadListener listener) {
		// A single field holds the container, so each request replaces the view stored by the
		// previous one, whatever its key.
		this.viewGroup=v;
		setAdListener(key, "_spread", listener);
		getScheduler().execute(new RequestTask(context,this,key,"_spread"));
	}

	@Override
	protected void rotateAd(String key) {
		AdViewUtil.logInfo("Rotating Ad");
		// Picks the next rollover for the key, makes it active and posts a HandleTask to the
		// handler so handle reruns with it; rotatePriAd does the same.
		Ration nextRation = this.getRollover(getAdRation(key).getRollovers());
		getAdRation(key).setActiveRation(nextRation);
		handler.post(new HandleTask(this,key));
	}

	@Override
	protected void rotatePriAd(String key) {
		AdViewUtil.logInfo("Rotating Pri Ad");
		Ration nextRation = this.getRollover(getAdRation(key).getRollovers());
		getAdRation(key).setActiveRation(nextRation);
		handler.post(new HandleTask(this,key));
	}

}
