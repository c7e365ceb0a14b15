/*
 * Connects the ads interface to the LM video and html SDKs: init stores the main activity and
 * initialises both SDKs, showAds plays a rewarded video and reports its outcome through the
 * IAdsCallback, and showPush opens the html entry. Each video outcome and each html show also
 * fires a TalkingData event. init is expected to run before showPush, since the html entry is
 * shown with the activity that init stores.
 */
package com.talveto.component.plugin.ads.midie;

import android.app.Activity;
import android.util.Log;

import com.lm.listener.OnPlayListenner;
import com.lm.redbagkernal.entry.EntryConstant;
import com.lm.videosdkshell.VideoSdk;
import com.talveto.component.ComponentManager;
import com.talveto.component.ads.IAdsCallback;
import com.talveto.component.ads.IAdsSpi;
import com.talveto.component.stats.talkingdata.StatsCollectorTalkingDataImpl;

public class AdsSpiMidieImpl implements IAdsSpi {
	static String ADLOG="midieadlog~~~~~";
	private Activity activity;
	// key and entry id of the LM html ads account
	private String lmHtmlKey = "YOUR_LM_HTML_KEY";
	private int lmHtmlID = 15;

	@Override
	public void showAds(final IAdsCallback cb) {
		setListener(cb);
	}
	
	private void setListener(final IAdsCallback cb) {
		// When the SDK reports nothing to play, the callback gets failure with an empty message
		// and no stats event is sent.
		if(VideoSdk.isCanPlay()){
			StatsCollectorTalkingDataImpl.onEvent("ads->md");
			VideoSdk.playStimulateVideo(false, new OnPlayListenner() {
				@Override
				public void onVideoDetailClose() {

				}
				
				@Override
				public void onPlayFinish() {
					Log.w(ADLOG,"onPlayFinish~~~~~~");
					cb.callback(true,"","");
					StatsCollectorTalkingDataImpl.onEvent("ads->md->ok");
				}

				@Override
				public void onPlayFail(String s) {
					Log.w(ADLOG, "onPlayFail~~~~~~" + s);
					handleFailed(cb, s);
					StatsCollectorTalkingDataImpl.onEvent("ads->md->fail");
				}

				// A download click counts as success for the caller, the same as a finished play.
				@Override
				public void onDownloadAction() {
					Log.w(ADLOG,"onDownloadAction~~~~~~");
					cb.callback(true, "", "");
					StatsCollectorTalkingDataImpl.onEvent("ads->md->download");
				}
			});
		}
		else{
			handleFailed(cb, "");
		}
	}
	
	@Override
	public void showPush(final IAdsCallback cb) {
		if(cb!=null){
			Log.w(ADLOG, "show ads html");
			StatsCollectorTalkingDataImpl.onEvent("ads->md-html");
			// The callback always gets false here, before the page is shown; the page is still
			// shown when cb is null.
			cb.callback(false, "", "");
		}
		EntryConstant.show(activity, lmHtmlID);
	}

	@Override
	public void checkRewards(IAdsCallback callback) {
		
	}
	
	/** 
     * handle ads failed event
     * @param callback
     * @param errMsg
     */
    private void handleFailed(IAdsCallback callback,String errMsg) {
    	callback.callback(false, errMsg, "");
    }

	@Override
	public void init() {
		activity = ComponentManager.getMainActivity();
		VideoSdk.init(activity);
		EntryConstant.init(activity, lmHtmlKey);
	}
}
