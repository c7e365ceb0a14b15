package com.talveto.component.plugin.dianxin;

import cn.egame.terminal.paysdk.EgamePay;
import cn.egame.terminal.paysdk.EgamePayListener;

import com.talveto.component.ComponentManager;
import com.talveto.component.pay.IPayCallback;
import com.talveto.component.pay.IPaySpi;
import com.talveto.component.pay.PayInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * IPaySpi over EgamePay. The product id is sent as the pay code.
 */
public class PaySpiDianxinImpl implements IPaySpi {

	@Override
	public void pay(PayInfo payInfo, final IPayCallback cb) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put(EgamePay.PAY_PARAMS_KEY_TOOLS_ALIAS, payInfo.getProductId());
		EgamePay.pay(ComponentManager.getMainActivity(), params, new EgamePayListener() {

			@Override
			public void paySuccess(Map<String, String> params) {
				cb.callback(true, "success", "");
			}

			// The message is the error code followed by "failed", e.g. "-2failed".
			@Override
			public void payFailed(Map<String, String> params, int errorInt) {
				cb.callback(false, errorInt + "failed", "");
			}
		});
	}

	@Override
	public String getName() {
		return "dianxin";
	}
}
