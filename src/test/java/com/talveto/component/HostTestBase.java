package com.talveto.component;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.talveto.component.jni.ShadowNativeInvoker;
import com.talveto.component.marketchannel.MarketChannelConfigManager;

import org.json.JSONObject;
import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;

/**
 * Does the host's part for the tests: a plain activity with a SIM operator, the channel config
 * (the shipped one, or other plugins and keys), ComponentManager.init, and C++'s calls.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class HostTestBase {

    protected Activity activity;

    /** keyValues: config keys and values to set over the shipped config, in pairs. */
    protected Activity start(String sim, String... keyValues) throws Exception {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        shadowOf(activity.getSystemService(TelephonyManager.class)).setSimOperator(sim);
        MarketChannelConfigManager.load(activity);
        for (int i = 0; i < keyValues.length; i += 2) {
            MarketChannelConfigManager.getConfig().put(keyValues[i], keyValues[i + 1]);
        }
        ComponentManager.init(activity);
        return activity;
    }

    /** C++ calls Java; returns all that reached C++ once the main thread has run. */
    protected static List<String> call(String name, String json) throws Exception {
        ShadowNativeInvoker.received.clear();
        ShadowNativeInvoker.call(name, new JSONObject(json));
        idle();
        return ShadowNativeInvoker.received;
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static AlertDialog dialog() {
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @After
    public void resetConfig() {
        MarketChannelConfigManager.getConfig().clear();
        ShadowNativeInvoker.received.clear();
    }
}
