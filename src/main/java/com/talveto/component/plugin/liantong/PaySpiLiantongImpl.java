/*
 * Pays through the Unicom SDK's Utils.pay on the main activity, using the product id from PayInfo.
 * The result listener turns the SDK's numeric result flag into an IPayCallback call. getName
 * identifies it as "liantong".
 */
package com.talveto.component.plugin.liantong;

import android.util.Log;

import com.talveto.component.ComponentManager;
import com.talveto.component.pay.IPayCallback;
import com.talveto.component.pay.IPaySpi;
import com.talveto.component.pay.PayInfo;
import com.unicom.dcLoader.Utils;

public class PaySpiLiantongImpl implements IPaySpi {

	public PaySpiLiantongImpl() {
	}

	@Override
	public void pay(final PayInfo payInfo, final IPayCallback cb) {
		Log.e("TEST~~~~", "payid=>" + payInfo.getProductId());
		Utils.getInstances().pay(ComponentManager.getMainActivity(), payInfo.getProductId(), new Utils.UnipayPayResultListener() {

			@Override
			public void PayResult(String paycode, int resultFlag, int billingIndex, String desc) {
				// Only flag 1 counts as success, with the message "1success". Any other flag fails
				// with the flag and desc joined together, so flag 2 with desc "x" gives "2x". The
				// third argument is always empty.
				switch (resultFlag) {
				case 1:
					cb.callback(true, String.format("%d", resultFlag) + "success", "");
					break;
				default:
					cb.callback(false, String.format("%d", resultFlag) + desc, "");
					break;
				}
			}
		});
	}

	@Override
	public String getName() {
		return "liantong"; 
	}

}
