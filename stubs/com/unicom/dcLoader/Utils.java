package com.unicom.dcLoader;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the Unicom (China Unicom) billing SDK: no billing service is reachable here. A pay
 * answers unpaid (flag 2) on the main thread unless a test has set another result.
 */
public class Utils {

    public interface UnipayPayResultListener {
        void PayResult(String paycode, int resultFlag, int billingIndex, String desc);
    }

    private static final Utils instance = new Utils();
    private boolean initialized = false;
    private int resultFlag = 2;
    private String resultDesc = "unpaid";

    public static Utils getInstances() {
        return instance;
    }

    public void initSDK(Context context, UnipayPayResultListener listener) {
        initialized = true;
    }

    public boolean isInitialized() {
        return initialized;
    }

    public void setPayResult(int flag, String desc) {
        resultFlag = flag;
        resultDesc = desc;
    }

    public void pay(Context context, final String paycode, final UnipayPayResultListener listener) {
        final int flag = resultFlag;
        final String desc = resultDesc;
        new Handler(Looper.getMainLooper()).post(() -> listener.PayResult(paycode, flag, 0, desc));
    }
}
