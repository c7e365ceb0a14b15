/*
 * Shows interstitial ads through the AdViewInstlManager SDK and reports the outcome to an
 * IAdsCallback. When an ad fails, it falls back to the in-house AdsSpiShowImpl. init() sets up the
 * SDK with the channel's "adview.key" and creates that fallback object. showPush and checkRewards
 * pass straight to the fallback. Each showAds call makes a new ad request, and a random choice per
 * request decides whether success is reported when the ad arrives or when it is dismissed.
 */
package com.talveto.component.plugin.ads.adview;

import android.content.Context;
import android.util.Log;

import com.valrarex.InitConfiguration;
import com.valrarex.interfaces.AdViewInstlListener;
import com.valrarex.manager.AdViewInstlManager;
import com.talveto.component.ComponentManager;
import com.talveto.component.ads.IAdsCallback;
import com.talveto.component.ads.IAdsSpi;
import com.talveto.component.marketchannel.MarketChannelConfigManager;
import com.talveto.component.plugin.ads.show.AdsSpiShowImpl;

import java.util.Random;

public class AdsSpiAdviewImpl implements IAdsSpi {

    static String   ADLOG = "adlog~~~~~";
    AdsSpiShowImpl  spiShowImpl = null;
    /**
     * Read once, when the object is built, from the market-channel config. keySet wraps this same
     * value for the SDK init call.
     */
    String          _appKey = (String)(MarketChannelConfigManager.getConfig().get("adview.key"));
    String[]        keySet  = {_appKey};
    /**
     * Taken when the object is built, so the main activity must already exist at that point.
     */
    Context         _context= ComponentManager.getMainActivity();
    Boolean         _isLoaded = false;

    /**
     * The callback and the random timing choice are captured for this request only. Every call
     * registers a fresh listener with a new request.
     */
    private void setListener(final IAdsCallback cb){
        Random rand = new Random();
        // In about 70% of cases the success callback fires on dismiss instead of on receive
        final Boolean isCloseShow = (rand.nextInt(100) < 70);
        AdViewInstlManager.getInstance(_context).requestAd(_context, _appKey, new AdViewInstlListener() {
            @Override
            public void onAdRecieved(String s) {
                Log.e(ADLOG, "~~~~~~~~receive" + s);
                // In receive mode, success is reported first. The 500 ms sleep then runs on the
                // listener's thread before showAd is called.
                if(!isCloseShow) {
                    cb.callback(true, "", "");
                    try {
                        Thread.sleep(500);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                AdViewInstlManager.getInstance(_context).showAd(_context, _appKey);
                _isLoaded = true;
            }

            @Override
            public void onAdFailed(String s) {
                Log.e(ADLOG, "~~~~~~~~noads=>" + s);
                _isLoaded = false;
                handleFailed(cb);
            }

            @Override
            public void onAdDisplay(String s) {
                Log.e(ADLOG, "~~~~~~~~display");
            }

            @Override
            public void onAdDismiss(String s) {
                Log.e(ADLOG, "~~~~~~~~dismiss");
                if(isCloseShow){
                    cb.callback(true, "", "");
                }
            }

            @Override
            public void onAdClick(String s) {
                Log.e(ADLOG, "~~~~~~~~click");
            }
        });
    }

    @Override
    public void showAds(final IAdsCallback cb) {
        setListener(cb);
    }

    @Override
    public void showPush(final IAdsCallback cb) {
        spiShowImpl.showAds(cb);
    }

    @Override
    public void checkRewards(final IAdsCallback cb){
        spiShowImpl.checkRewards(cb);
    }

    /**
     * If AdsShow allows showing on failure, the in-house ad's own callback reports the final
     * result. Otherwise failure is reported here.
     */
    private void handleFailed(final IAdsCallback cb) {
        if(!spiShowImpl.isFailedShow()) {
            cb.callback(false, "", "");
        }else{
            spiShowImpl.showAds(cb);
        }
    }

	/**
	 * This must run before showAds, showPush, checkRewards or any failure fallback, because
	 * spiShowImpl is null until it does. EVERYTIME sets the SDK's update mode on each init.
	 */
	@Override
	public void init() {
        InitConfiguration initConfiguration =  new InitConfiguration.Builder(_context)
                .setUpdateMode(InitConfiguration.UpdateMode.EVERYTIME)
                .build();
        AdViewInstlManager.getInstance(_context).init(initConfiguration, keySet);

        spiShowImpl = new AdsSpiShowImpl();
        spiShowImpl.init();
	}

}
