package com.kuaiyou.a;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;

import com.kuaiyou.a_2;

/**
 * Stand-in for the ad SDK's interstitial view (the AdFill and BID adapters' ads); see a_2. The
 * impressions and clicks it is told of have no server to go to here: they are logged.
 */
public class a extends a_2 {

	public a(Context context, String url, int type, boolean canClose) {
		super(context, url, Color.rgb(0, 90, 160));
		this.canClose = canClose;
		setBackgroundColor(a_8);
		setTextColor(Color.WHITE);
	}

	/** 1 when HTML5 ads may come, else 0: the stand-in's ads are never HTML5. */
	public void a_8(int html5) {
	}

	/** 2: in a dialog, 1: full screen. */
	public void b(int displayType) {
		fullScreen = displayType == 1;
	}

	/** Shows the received ad over the activity; false when there is none to show. */
	public boolean a(Activity activity) {
		return show(activity);
	}

	public void b() {
		com.kuaiyou.util.a.logInfo("impression of " + url);
	}

	public void clickAd() {
		com.kuaiyou.util.a.logInfo("click on " + url);
	}
}
