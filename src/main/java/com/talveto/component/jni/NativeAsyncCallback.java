package com.talveto.component.jni;

import org.json.JSONObject;

/**
 * The reply to a call that C++ made to Java.
 */
public interface NativeAsyncCallback {

    void callback(JSONObject result);
}
