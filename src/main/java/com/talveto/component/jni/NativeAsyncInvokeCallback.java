package com.talveto.component.jni;

import org.json.JSONObject;

/**
 * C++'s answer to a call that Java made with invokeCppAsync.
 */
public interface NativeAsyncInvokeCallback {

    void onInvoke(JSONObject json);
}
