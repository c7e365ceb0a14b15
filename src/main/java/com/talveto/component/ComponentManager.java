/*
 * Starts the plugins that the channel config names, passes the lifecycle on to them, and links the
 * game's C++ calls to pay and ads. init must come first: it sets the activity, fills the shared
 * plugins list and registers the "pay", "showAds", "showPush" and "checkRewards" listeners on
 * NativeInvoker. A "pay" call goes to the first plugin that pays, and its result reaches C++ later
 * as a separate "payResult" call. The ads calls answer through the caller's own reply.
 */
package com.talveto.component;

import android.app.Activity;
import android.widget.Toast;

import com.talveto.component.ads.AdsAgent;
import com.talveto.component.ads.IAdsCallback;
import com.talveto.component.jni.NativeAsyncCallback;
import com.talveto.component.jni.NativeAsyncInvokeCallback;
import com.talveto.component.jni.NativeAsyncListener;
import com.talveto.component.jni.NativeInvoker;
import com.talveto.component.marketchannel.MarketChannelConfigManager;
import com.talveto.component.pay.IPayCallback;
import com.talveto.component.pay.IPaySpi;
import com.talveto.component.pay.PayInfo;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The start of the component layer, called by the game's activity: it creates the plugins that
 * the channel config names, passes the lifecycle on to them and registers the game's calls on
 * NativeInvoker.
 */
public class ComponentManager {

    private static Activity mainActivity;
    /**
     * Filled in config order by init and emptied at each init; getPaySpi and the lifecycle methods
     * walk it in that order.
     */
    private static final List<DefaultPlugin> plugins = new ArrayList<DefaultPlugin>();

    /**
     * The game's pay callback. Pay results go to C++ as a "payResult" call, since some come
     * without a pay call: an order confirmed by a later query, even one left by an earlier run.
     */
    private static final IPayCallback payCallback = new IPayCallback() {
        @Override
        public void callback(boolean success, String msg, String data) {
            sendPayResult(result(success, msg, data));
        }

        // Gives e.g.
        // {"success":true,"msg":"...","data":"","queried":true,"tradeId":...,"productId":...}; the
        // last two are left out when payInfo is null.
        @Override
        public void callback(boolean success, boolean queried, PayInfo payInfo, String msg) {
            JSONObject json = result(success, msg, "");
            try {
                json.put("queried", queried);
                if (payInfo != null) {
                    json.put("tradeId", payInfo.getTradeId());
                    json.put("productId", payInfo.getProductId());
                }
            } catch (JSONException e) {
                // The keys are fixed strings, so a JSONException here becomes an unchecked error
                // instead of being passed on.
                throw new IllegalStateException(e);
            }
            sendPayResult(json);
        }
    };

    public static Activity getMainActivity() {
        return mainActivity;
    }

    public static IPayCallback getPayCallback() {
        return payCallback;
    }

    public static void showToastMessage(String msg) {
        Toast.makeText(mainActivity, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * The main activity is set first: plugins read it while they are constructed.
     */
    public static void init(Activity activity) {
        mainActivity = activity;
        // Without this, a second init (the example runs one per SIM) would keep the earlier run's
        // plugins next to the new ones.
        plugins.clear();
        try {
            MarketChannelConfigManager.load(activity);
            // A missing "plugins" key gives null, and the split then fails inside the try, so it
            // is reported as IllegalStateException like any other start failure.
            String names = (String) MarketChannelConfigManager.getConfig().get("plugins");
            for (String name : names.split(",")) {
                // Each name needs a public no-argument constructor and a DefaultPlugin subclass;
                // otherwise the reflection or cast error is wrapped below.
                DefaultPlugin plugin = (DefaultPlugin) Class.forName(name.trim()).newInstance();
                plugin.init();
                plugins.add(plugin);
            }
        } catch (Exception e) {
            throw new IllegalStateException("cannot start the channel's plugins", e);
        }
        // addAsyncListener replaces a listener of the same name, so a repeated init does not
        // register any call twice.
        registerNativeCalls();
    }

    private static void registerNativeCalls() {
        NativeInvoker invoker = NativeInvoker.getInstance();
        // The reply callback is not used: the pay result goes to C++ through payCallback as
        // "payResult".
        invoker.addAsyncListener("pay", new NativeAsyncListener() {
            @Override
            public void onInvoke(JSONObject json, NativeAsyncCallback callback) {
                // Missing fields get defaults: {"productId":"coins100","price":1} gives tradeId
                // "", price 1.0, count 0.
                PayInfo info = new PayInfo();
                info.setTradeId(json.optString("tradeId"));
                info.setProductId(json.optString("productId"));
                info.setProductName(json.optString("productName"));
                info.setPrice(json.optDouble("price", 0));
                info.setCount(json.optInt("count"));
                info.setUid(json.optString("uid"));
                info.setRoleLevel(json.optInt("roleLevel"));
                info.setRoleBalance(json.optDouble("roleBalance", 0));
                info.setServerId(json.optString("serverId"));
                info.setExtension(json.optString("extension"));
                // Throws IllegalStateException when no plugin of the channel pays.
                getPaySpi().pay(info, payCallback);
            }
        });
        invoker.addAsyncListener("showAds", new NativeAsyncListener() {
            @Override
            public void onInvoke(JSONObject json, NativeAsyncCallback callback) {
                // AdsAgent passes the call to the ads SPI that an ads plugin handed in.
                AdsAgent.getInstance().showAds(adsReply(callback));
            }
        });
        invoker.addAsyncListener("showPush", new NativeAsyncListener() {
            @Override
            public void onInvoke(JSONObject json, NativeAsyncCallback callback) {
                AdsAgent.getInstance().showPush(adsReply(callback));
            }
        });
        invoker.addAsyncListener("checkRewards", new NativeAsyncListener() {
            @Override
            public void onInvoke(JSONObject json, NativeAsyncCallback callback) {
                AdsAgent.getInstance().checkRewards(adsReply(callback));
            }
        });
    }

    private static IPaySpi getPaySpi() {
        // The first plugin in config order whose getPay is not null wins.
        for (DefaultPlugin plugin : plugins) {
            if (plugin.getPay() != null) {
                return plugin.getPay();
            }
        }
        throw new IllegalStateException("no plugin of this channel pays");
    }

    private static IAdsCallback adsReply(final NativeAsyncCallback reply) {
        return new IAdsCallback() {
            @Override
            public void callback(boolean success, String msg, String data) {
                reply.callback(result(success, msg, data));
            }
        };
    }

    private static JSONObject result(boolean success, String msg, String data) {
        try {
            return new JSONObject().put("success", success).put("msg", msg).put("data", data);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void sendPayResult(JSONObject json) {
        // C++'s answer is ignored, but invokeCppAsync keeps the callback pending until onCppAnswer
        // removes it.
        NativeInvoker.getInstance().invokeCppAsync("payResult", json, new NativeAsyncInvokeCallback() {
            @Override
            public void onInvoke(JSONObject answer) {
            }
        });
    }

    public static void onResume() {
        for (DefaultPlugin plugin : plugins) {
            plugin.onResume();
        }
    }

    public static void onPause() {
        for (DefaultPlugin plugin : plugins) {
            plugin.onPause();
        }
    }

    public static void onDestroy() {
        for (DefaultPlugin plugin : plugins) {
            plugin.onDestroy();
        }
    }

    /**
     * Every plugin is asked; the game may finish only when all of them said true.
     */
    public static boolean onExit() {
        // &= does not stop at the first false, so every plugin is asked; with no plugins the
        // result stays true.
        boolean exit = true;
        for (DefaultPlugin plugin : plugins) {
            exit &= plugin.onExit();
        }
        return exit;
    }
}
