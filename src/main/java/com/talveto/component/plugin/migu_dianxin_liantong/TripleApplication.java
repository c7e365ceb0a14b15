/*
 * On process start, starts the Unicom dcLoader SDK only when the SIM operator code begins with
 * 46001. It then loads the native library "megjb".
 */
package com.talveto.component.plugin.migu_dianxin_liantong;

import android.app.Application;
import android.content.Context;
import android.telephony.TelephonyManager;

import com.unicom.dcLoader.Utils;

public class TripleApplication extends Application {
	@Override
	public void onCreate() {
		super.onCreate();
		TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		String operator = telephonyManager.getSimOperator();
		if (operator.startsWith("46001")) {// 联通
			// The result listener has an empty body, so pay results sent here are dropped.
			Utils.getInstances().initSDK(this,new Utils.UnipayPayResultListener() {
						@Override
						public void PayResult(String paycode, int resultFlag, int billingIndex,
								String desc) {

						}
					});
		}

		try {
			System.loadLibrary("megjb");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
