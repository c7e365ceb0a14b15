/*
 * Registers an AdsSpiAdviewImpl as the ad service of the shared AdsAgent and passes lifecycle
 * events up to DefaultPlugin; it offers no payment service. The constructor builds and initializes
 * the SPI before it calls init(), so the agent is given a ready SPI.
 */
package com.talveto.component.plugin.ads.adview;

import com.talveto.component.DefaultPlugin;
import com.talveto.component.ads.AdsAgent;
import com.talveto.component.pay.IPaySpi;
import com.talveto.component.plugin.show.AdsShow;

public class AdsAdviewPlugin extends DefaultPlugin {

	private AdsSpiAdviewImpl adsSpi = null;
	public AdsAdviewPlugin() {
		adsSpi = new AdsSpiAdviewImpl();
		adsSpi.init();
		init();
	}

	@Override
	public String getName() {
		return "ads-qq-plugin";
	}

	@Override
	public IPaySpi getPay() {
		return null;
	}

	@Override
	public void init() {
		super.init();
		AdsAgent.getInstance().init(adsSpi);
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
        // Tears down the shared AdsShow singleton. AdsSpiAdviewImpl's in-house fallback also shows
        // its ads through that singleton.
        AdsShow.getInstance().onDestroy();
	}

	@Override
	public Boolean onExit() {
		super.onExit();
		return true;
	}

}
