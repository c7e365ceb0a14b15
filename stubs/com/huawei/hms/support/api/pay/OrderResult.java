package com.huawei.hms.support.api.pay;

/** Stand-in for the HMS pay service's order query result; sign is the service's sign of the other fields. */
public class OrderResult {

    public String requestId;
    public String merchantId;
    public String sign;

    public String getRequestId() {
        return requestId;
    }
}
