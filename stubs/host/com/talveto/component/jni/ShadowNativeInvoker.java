package com.talveto.component.jni;

import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the game's C++ side, as a Robolectric shadow of NativeInvoker's native methods. It
 * calls Java by name (call), keeps every message that reaches it in the order it came, as
 * "name json" (Java's calls, which it answers with {}) and "name -> json" (replies to its own
 * calls).
 */
@Implements(NativeInvoker.class)
public class ShadowNativeInvoker {

    public static final List<String> received = new ArrayList<String>();
    private static final Map<Integer, String> calls = new HashMap<Integer, String>();
    private static int nextCallId = 1;

    public static void call(String name, JSONObject json) throws JSONException {
        int callId = nextCallId++;
        calls.put(callId, name);
        NativeInvoker.invokeJava(name, json.toString(), callId);
    }

    @Implementation
    protected static void invokeCpp(String name, String json, int callId) throws JSONException {
        received.add(name + " " + json);
        NativeInvoker.onCppAnswer(callId, "{}");
    }

    @Implementation
    protected static void replyCpp(int callId, String json) {
        received.add(calls.get(callId) + " -> " + json);
    }
}
