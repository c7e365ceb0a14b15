package com.talveto.component.pay;

public interface IPayCallback {

    void callback(boolean success, String msg, String data);

    /**
     * queried is true for an order that a later query confirmed, not the pay call itself.
     */
    void callback(boolean success, boolean queried, PayInfo payInfo, String msg);
}
