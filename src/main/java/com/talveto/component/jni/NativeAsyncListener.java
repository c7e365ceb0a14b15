/*
 * Handler NativeInvoker runs for a named C++ call; replies through callback.
 */
package com.talveto.component.jni;

import org.json.JSONObject;

public interface NativeAsyncListener {

    void onInvoke(JSONObject json, NativeAsyncCallback callback);
}
