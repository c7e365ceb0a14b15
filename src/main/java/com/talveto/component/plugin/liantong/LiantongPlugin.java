/*
 * Plugin whose only service is payment: getPay returns the one PaySpiLiantongImpl made in the
 * constructor.
 */
package com.talveto.component.plugin.liantong;

import com.talveto.component.DefaultPlugin;
import com.talveto.component.pay.IPaySpi;

/**
 * Billing plugin backed by the Unicom SDK, which TripleApplication initialises.
 */
public class LiantongPlugin extends DefaultPlugin {

    private PaySpiLiantongImpl paySpi;

    public LiantongPlugin() {
        paySpi = new PaySpiLiantongImpl();
    }

    @Override
    public String getName() {
        return "liantong-plugin";
    }

    @Override
    public IPaySpi getPay() {
        return paySpi;
    }
}
