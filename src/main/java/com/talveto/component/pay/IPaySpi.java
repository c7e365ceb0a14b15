/*
 * A plugin's payment service; pay reports its outcome through cb.
 */
package com.talveto.component.pay;

public interface IPaySpi {

    void pay(PayInfo payInfo, IPayCallback cb);

    String getName();
}
