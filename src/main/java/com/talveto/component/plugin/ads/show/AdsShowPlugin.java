/*
 * Registers an AdsSpiShowImpl, the in-house ad service, as the shared AdsAgent's ad SPI and has no
 * payment service. Building the plugin initializes the SPI and then calls init() to register it.
 * Destroying the plugin also tears down the AdsShow singleton.
 */
package com.talveto.component.plugin.ads.show;

import android.util.Log;

import com.talveto.component.DefaultPlugin;
import com.talveto.component.ads.AdsAgent;
import com.talveto.component.pay.IPaySpi;
import com.talveto.component.plugin.show.AdsShow;

public class AdsShowPlugin extends DefaultPlugin {

	private AdsSpiShowImpl adsSpi = null;
	/**
	 * The SPI is initialized here, and that set-up also starts AdsShow, before init() hands the
	 * SPI to AdsAgent.
	 */
	public AdsShowPlugin() {
		adsSpi = new AdsSpiShowImpl(); 
		adsSpi.init();
		init(); 
	}

	@Override
	public String getName() {
		return "ads-show-plugin"; 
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
		Log.e(getName(),"AdsShow onDestroy~~~"); 
        AdsShow.getInstance().onDestroy();
	}

	@Override
	public Boolean onExit() {
		super.onExit();
		return true;
	}

}
