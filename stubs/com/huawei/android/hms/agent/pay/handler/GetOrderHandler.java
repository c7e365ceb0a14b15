package com.huawei.android.hms.agent.pay.handler;

import com.huawei.hms.support.api.pay.OrderResult;

/** Stand-in for the HMS agent's order query handler. */
public interface GetOrderHandler {

    void onResult(int retCode, OrderResult checkPayResult);
}
