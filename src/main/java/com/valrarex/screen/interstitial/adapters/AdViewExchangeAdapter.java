/*
 * Wraps an exchange interstitial view in the adapter framework and relays its events to the base
 * adapter. initAdapter must run first, since handle reads key, activity and ration to build an
 * AdFillView with gradient colors and this adapter as its listener. onReceivedAd stores the
 * delivered view and sets isRecieved. When the inherited isShow flag is already set at that point,
 * receipt displays the ad at once. Otherwise a later showInstl displays it. Outside UNSPECIFIED
 * control mode neither path shows anything: they only log, and the host fetches the view through
 * getContentView.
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
import com.kuaiyou.AdObject;
import com.kuaiyou.c.AdFillView;
import com.kuaiyou.d.AdListener;
import com.kuaiyou.util.AdLogger;

import java.util.HashMap;

public class AdViewExchangeAdapter extends AdViewAdapter implements AdListener {
    /**
     * Copied from ration.adKey; used to look up the color extra and context and passed with every
     * base-class callback.
     */
    private String key;
    public HashMap reportMaps = null;
    public static final int NOTIFYRECEIVEADOK = 0;
    public static final int NOTIFYRECEIVEADERROR = 1;
    public static final int NOTIFYREFRESHGIF = 2;
    public AdFillView adFillView = null;
    private Activity activity = null;
    /**
     * Set when an ad arrives and cleared when a show path consumes it.
     */
    private boolean isRecieved = false;

    public AdViewExchangeAdapter() {

    }

    // Registers the adapter only when the exchange SDK is on the classpath
    public static void load(AdRegistry adRegistry) {
        try {
            // Class.forName throws ClassNotFoundException when the class is absent, and the empty
            // catch absorbs it so loading goes on without registering; when present the key is
            // "996_instl".
            if (Class.forName("com.kuaiyou.a.a") != null)
                adRegistry.register(networkType()+"_instl", AdViewExchangeAdapter.class);
        } catch (ClassNotFoundException e) {
        }
    }

    private static int networkType() {
        return 996;
    }

    @Override
    public void clean() {
        try {
            // adFillView stays null until onReceivedAd assigns it, so there is nothing to detach
            // before then.
            if(adFillView!=null){
                adFillView.setAdContainer((View) null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public View getContentView() {
        // In any mode other than UNSPECIFIED this returns null until an ad is received; in
        // UNSPECIFIED it returns the view whether or not one was received.
        if (!isRecieved && AdViewManager.getConfiguration().instlControlMode!= InitConfiguration.InstlControlMode.UNSPECIFIED) {
            return null;
        } else
            return adFillView.getAdView();
    }

    @Override
    public void handle() {
        // The color extra is fetched by key from the manager held in adViewManagerReference.
        ColorExtra c =((AdViewManager)adViewManagerReference.get()).getExtra(key);
        // Each color is opaque RGB, for example endR 255, endG 0, endB 0 gives red; the
        // constructor takes the end color before the start color.
        int endColor = Color.rgb(c.endR, c.endG, c.endB);
        int startColor = Color.rgb(c.startR, c.startG, c.startB);
        // The view is kept only once it reports a received ad
        AdFillView fillView = new AdFillView(activity, ration.url, ration.key2,ration.type,
                endColor, startColor, ration.logo, AdViewManager.getConfiguration().runMode== InitConfiguration.RunMode.TEST);
        // The last constructor argument is true only when runMode is TEST.
        fillView.setAdListener(this);
        fillView.setHorizontalScrollBarEnabled(false);
        fillView.setVerticalScrollBarEnabled(false);
    }

    @Override
    public void initAdapter(AdViewManager adViewManager, Ration ration) {
        super.initAdapter(adViewManager, ration);
        this.key = ration.adKey;
        // key must be assigned first because the context is looked up by it; the cast requires
        // that context to be an Activity.
        this.activity = (Activity) AdViewManager.getAdRationContext(key);
    }

    @Override
    public void onAdClicked(AdObject ad) {
        try {
            AdViewUtil.logInfo("onAdClicked");
            // Errors from the base callback are printed and swallowed so the exchange view's
            // callback never sees them.
            super.onAdClick(key, ration);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAdClose(AdObject ad) {
        try {
            AdViewUtil.logInfo("onAdClose");
            super.onAdClosed(key, ration);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAdClosedByUser(AdObject ad) {

    }

    @Override
    public void onAdNotifyCustomCallback(ViewGroup adCountainer, int statusCode,
                                         int typeCode) {

    }

    @Override
    public void onAdReady(AdObject ad) {

    }

    @Override
    public void onConnectFailed(AdObject ad, String err) {
        try {
            AdViewUtil.logInfo("onConnectFailed:"+err);
            super.onAdFailed(key, ration);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDisplayed(AdObject ad) {

    }

    @Override
    public void onReceivedAd(AdObject view) {
        try {
            AdViewUtil.logInfo("onReceivedAd");
            // The exchange passes the view itself as the AdObject, so it is cast back to
            // AdFillView.
            adFillView=(AdFillView)view;
            isRecieved = true;
            adFillView.setAdData(view.adData);
            super.onAdRecieved(key, ration);
            // A show was requested before the ad arrived; both flags are cleared so this ad is
            // shown only once.
            if (isShow) {
                isRecieved = false;
                isShow = false;
                if (AdViewManager.getConfiguration().instlControlMode == InitConfiguration.InstlControlMode.UNSPECIFIED)
                    show(null);
                else
                    AdLogger
                            .logInfo("You've setted USERCONTROL Mode,please care about onRecieved interface's result or handle getContentView() method");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void show(Context context) {
        try {
            // The base class hears of a display only when showAd returns true.
            if (adFillView.showAd(context)) super.onAdDisplyed(key, ration);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showInstl(Context context) {
        try {
            // Clearing the flag before showing keeps repeated calls from showing the same ad
            // twice.
            if (isRecieved) {
                isRecieved = false;
                if (AdViewManager.getConfiguration().instlControlMode == InitConfiguration.InstlControlMode.UNSPECIFIED)
                    show(context);
                else
                    AdLogger
                            .logInfo("You've setted USERCONTROL Mode,please care about onRecieved interface's result or handle getContentView() method");
            }
            // The base showInstl runs whether or not an ad was shown here.
            super.showInstl(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
