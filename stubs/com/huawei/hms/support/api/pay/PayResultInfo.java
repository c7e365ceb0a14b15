package com.huawei.hms.support.api.pay;

/** Stand-in for the HMS pay service's pay result; sign is the service's sign of the other fields. */
public class PayResultInfo {

    public String requestId;
    public String amount;
    public String sign;

    public String getRequestId() {
        return requestId;
    }
}
