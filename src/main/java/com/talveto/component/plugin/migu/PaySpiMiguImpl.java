/*
 * Turns a framework pay request into a GameInterface.doBilling call with the product id from
 * payInfo. It then maps the SDK's numeric result back onto the framework's IPayCallback, passing
 * along the billing index the SDK returns.
 */
package com.talveto.component.plugin.migu;

import android.util.Log;

import cn.cmgame.billing.api.GameInterface;

import com.talveto.component.ComponentManager;
import com.talveto.component.pay.IPayCallback;
import com.talveto.component.pay.IPaySpi;
import com.talveto.component.pay.PayInfo;

public class PaySpiMiguImpl implements IPaySpi {

    @Override
    public void pay(PayInfo payInfo, final IPayCallback cb) {

        GameInterface.doBilling(ComponentManager.getMainActivity(), true, true, payInfo.getProductId(), "",
                new GameInterface.IPayCallback() {

                    public void onResult(int resultCode, String billingIndex, Object data) {
                        Log.e("migu pay result", String.valueOf(resultCode));
                        // Code 1 reports success, while 2 and 3 both report "failed". Any other
                        // code matches no case, so cb is never called for it.
                        switch (resultCode) {
                            case 1:
                                cb.callback(true, "success", billingIndex);
                                break;

                            case 2:
                                cb.callback(false, "failed", billingIndex);
                                break;

                            case 3:
                                cb.callback(false, "failed", billingIndex);
                                break;
                        }

                    }

                });
    }

    @Override
    public String getName() {
        return "migu";
    }
}
