/*
 * Registers as the plugin named huawei, exposing only payment through a PaySpiHuaweiImpl created
 * with the plugin and initialised after the base plugin's init; it offers no user center and
 * always allows exit. It shows the Huawei game float window over the main activity on resume and
 * hides it on pause.
 */
package com.talveto.component.plugin.huawei;

import com.huawei.android.hms.agent.HMSAgent;
import com.talveto.component.ComponentManager;
import com.talveto.component.DefaultPlugin;
import com.talveto.component.pay.IPaySpi;
import com.talveto.component.usercenter.IUserCenterSpi;

public class HuaweiPlugin extends DefaultPlugin {

	private PaySpiHuaweiImpl paySpi;

	public HuaweiPlugin() {
		paySpi = new PaySpiHuaweiImpl();
	}

	@Override
	public void init() {
		super.init();
		paySpi.init();
	}

	@Override
	public String getName() {
		return "huawei";
	}

	@Override
	public IUserCenterSpi getUserCenter() {
		return null;
	}

	@Override
	public IPaySpi getPay() {
		return paySpi;
	}

	@Override
	public Boolean onExit() {
		return true;
	}

	@Override
	public void onResume() {
		super.onResume();
		HMSAgent.Game.showFloatWindow(ComponentManager.getMainActivity());
	}

	@Override
	public void onPause() {
		super.onPause();
		HMSAgent.Game.hideFloatWindow(ComponentManager.getMainActivity());
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
}
