package com.talveto.component.jni;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * The bridge to the game's C++ code. C++ calls Java by name through invokeJava, and gets the
 * listener's reply through replyCpp; Java calls C++ through invokeCppAsync, and C++ hands its
 * answer back through onCppAnswer.
 */
public class NativeInvoker {

    private static final String TAG = "NativeInvoker";
    private static NativeInvoker instance;

    private final Map<String, NativeAsyncListener> listeners = new HashMap<String, NativeAsyncListener>();
    private final Map<Integer, NativeAsyncInvokeCallback> pending = new HashMap<Integer, NativeAsyncInvokeCallback>();
    private int nextCallId = 1;

    public static NativeInvoker getInstance() {
        if (instance == null) {
            instance = new NativeInvoker();
        }
        return instance;
    }

    public void addAsyncListener(String name, NativeAsyncListener listener) {
        listeners.put(name, listener);
    }

    public void invokeCppAsync(String name, JSONObject json, NativeAsyncInvokeCallback callback) {
        int callId = nextCallId++;
        pending.put(callId, callback);
        invokeCpp(name, json.toString(), callId);
    }

    /**
     * Called by C++: runs the listener registered under name; its reply goes back under callId.
     */
    public static void invokeJava(String name, String json, final int callId) throws JSONException {
        NativeAsyncListener listener = getInstance().listeners.get(name);
        if (listener == null) {
            Log.w(TAG, "no listener for " + name);
            return;
        }
        listener.onInvoke(new JSONObject(json), new NativeAsyncCallback() {
            @Override
            public void callback(JSONObject result) {
                replyCpp(callId, result.toString());
            }
        });
    }

    /**
     * Called by C++ with its answer to an invokeCppAsync call.
     */
    public static void onCppAnswer(int callId, String json) throws JSONException {
        NativeAsyncInvokeCallback callback = getInstance().pending.remove(callId);
        if (callback != null) {
            callback.onInvoke(new JSONObject(json));
        }
    }

    static native void invokeCpp(String name, String json, int callId);

    static native void replyCpp(int callId, String json);
}
