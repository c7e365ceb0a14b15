package com.talveto.component.plugin.ads.midie;

import com.talveto.component.DefaultPlugin;
import com.talveto.component.ads.AdsAgent;
import com.talveto.component.pay.IPaySpi;

/**
 * Plugin that registers AdsSpiMidieImpl directly with AdsAgent. It handles no payments, so getPay
 * returns null.
 */
public class AdsMidiePlugin extends DefaultPlugin {

	private AdsSpiMidieImpl adsSpi = null;
	/**
	 * adsSpi is initialised before init() passes it to AdsAgent.
	 */
	public AdsMidiePlugin() {
		adsSpi = new AdsSpiMidieImpl();
		adsSpi.init();
		init();
	}

	@Override
	public String getName() {
		return "ads-midie-plugin";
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
}
