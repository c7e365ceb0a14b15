/*
 * Shows in-house ads and checks install rewards through the AdsShow singleton, and reports results
 * to an IAdsCallback. init() must run first: it gives AdsShow the main activity, a fixed name and
 * the market channel, and turns debug off. Display, failure, download, click and open/install
 * events are each counted with TalkingDataGA. Only display and failure reach the caller's
 * callback. AdsSpiAdviewImpl also uses this class as its fallback and reads isFailedShow to decide
 * when to use it.
 */
package com.talveto.component.plugin.ads.show;

import android.app.Activity;
import android.util.Log;

import com.talveto.component.ComponentManager;
import com.talveto.component.ads.IAdsCallback;
import com.talveto.component.ads.IAdsSpi;
import com.talveto.component.marketchannel.MarketChannelConfigManager;
import com.talveto.component.plugin.show.AdsShow;
import com.talveto.component.plugin.show.AdsShowCheckListener;
import com.talveto.component.plugin.show.AdsShowListener;
import com.tendcloud.tenddata.TalkingDataGA;

import org.json.JSONException;
import org.json.JSONObject;

public class AdsSpiShowImpl implements IAdsSpi {

    static String   ADLOG = "adlog~~~~~";
    private Activity appActivity = null;
	
	@SuppressWarnings("unused")
	private void setListener(IAdsCallback cb) {
	}

	@Override
	public void showAds(final IAdsCallback myCb){
        AdsShow.getInstance().showAD(new AdsShowListener() {

            @Override
            public void onShowed() {
                // 建议在展示时打点(talkingData)
                TalkingDataGA.onEvent("内推展示次数",null);
                myCb.callback(true,"", "");
            }

            @Override
            public void onFailed(String fail) {
                // 建议在失败时打点(talkingData)
                TalkingDataGA.onEvent("内推展示失败次数",null);
                Log.e(ADLOG, fail);
                myCb.callback(false,"", "");
            }

            @Override
            public void onDownloaded() {
                // 建议在下载时打点(talkingData)
                TalkingDataGA.onEvent("内推下载次数",null);
            }
            // 关闭事件
            @Override
            public void onClosed() {}

            @Override
            public void onClicked() {
                // 建议在点击时打点(talkingData)
                TalkingDataGA.onEvent("内推点击次数",null);
            }

            @Override
            public void onHandled(String handleInfo) {
                // 建议在安装或者打开时打点(talkingData)
                if(handleInfo.equals("open"))  TalkingDataGA.onEvent("内推打开次数",null);
                else if(handleInfo.equals("install")) TalkingDataGA.onEvent("内推安装次数",null);
            }
        });
	}

	@Override
	public void showPush(IAdsCallback cb) {
        // A push behaves exactly like an ad here, with the same listener and callback rules.
        showAds(cb);
    }

	@Override
	public void checkRewards(final IAdsCallback myCb) {
        Log.e(ADLOG,"call checkRewards");
        // isInstalled is passed through as the success flag. The JSON list is parsed again from
        // its text, and that text is sent as the second callback argument.
        AdsShow.getInstance().checkIsInstalled(new AdsShowCheckListener() {

            @Override
            public void onChecked(Boolean isInstalled, JSONObject listJson) {
                try {
                    JSONObject jsonObject = new JSONObject(listJson.toString());
                    String resultIs = jsonObject.toString();
                    Log.e(ADLOG, "resultIs " + Boolean.toString(isInstalled) + " " + resultIs);
                    myCb.callback(isInstalled, resultIs, "");
                } catch (JSONException e) {
                    // If the list text cannot be parsed, the result is false with empty data, even
                    // when isInstalled was true.
                    myCb.callback(false, "", "");
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Reflects AdsShow's current setting. AdsSpiAdviewImpl.handleFailed uses it to choose between
     * a fallback ad and reporting failure.
     */
    public Boolean isFailedShow(){
        return AdsShow.getInstance().getIsFailedShow();
    }

	@Override
	public void init() {
        appActivity = ComponentManager.getMainActivity();
        String name = "leho3";
        String market = MarketChannelConfigManager.getMarketChannelName();
        Log.e(ADLOG,"name=>" + name + " market=>" + market);
        AdsShow.getInstance().init(appActivity, name, market);
        AdsShow.getInstance().setDebug(false);
    }

}
