/*
 * Tests HuaweiPlugin's pay flow against a local PayKeyServer. At start the plugin fetches the
 * game's pay private key from the server. Pay results are signed, and a result that fails to match
 * the configured service public key is kept, like an order still in process. Kept orders go into
 * the hw_payinfo.json cache and are rechecked by the order query timer. Each test arranges the
 * next login, pay or order result through HMSAgent's static setters, and @After resets them.
 */
package com.talveto.component.plugin.huawei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;

import com.huawei.android.hms.agent.HMSAgent;
import com.huawei.android.hms.agent.pay.PaySignUtil;
import com.huawei.hms.support.api.entity.pay.PayReq;
import com.talveto.component.ComponentManager;
import com.talveto.component.HostTestBase;
import com.talveto.component.jni.ShadowNativeInvoker;
import com.talveto.component.pay.PayInfo;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.util.concurrent.InlineExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.security.Key;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.time.Duration;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.List;

public class HuaweiChannelTest extends HostTestBase {

    private static final String PAY = "{\"tradeId\":\"t\",\"productId\":\"coins\",\"productName\":\"金币\",\"price\":1.5}";
    /**
     * GAME's private key is what the server hands out for signing pay requests. SERVICE signs
     * results and its public key is configured. OTHER signs results that must not verify.
     */
    private static final KeyPair GAME = keys(), SERVICE = keys(), OTHER = keys();
    private PayKeyServer server;

    private static KeyPair keys() {
        try {
            return KeyPairGenerator.getInstance("RSA").generateKeyPair();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String b64(Key key) {
        return Base64.getEncoder().encodeToString(key.getEncoded());
    }

    /**
     * queried is true only for replies that come from the order query rather than from the pay
     * call itself.
     */
    private static String result(boolean success, boolean queried, String tradeId) {
        return "payResult {\"success\":" + success + ",\"msg\":\"\",\"data\":\"\",\"queried\":" + queried
                + ",\"tradeId\":\"" + tradeId + "\",\"productId\":\"coins\"}";
    }

    /** HuaweiPlugin started as the program starts it; ReqTask's GET runs inline. */
    private void startHuawei(String payKey) throws Exception {
        server = new PayKeyServer(payKey);
        // With the inline executor, ReqTask's key fetch finishes inside start. A single idle()
        // then completes plugin start-up.
        ShadowPausedAsyncTask.overrideExecutor(new InlineExecutorService());
        start("", "plugins", HuaweiPlugin.class.getName(), "plugin.huawei.appid", "app1", "plugin.huawei.cpId", "cp1",
                "plugin.huawei.getPayPrivateKey", server.url(), "plugin.huawei.payPublicKey", b64(SERVICE.getPublic()));
        idle();
    }

    /** The order query timer's next run, with the service answering code (signed with signer's key). */
    private static List<String> query(int code, KeyPair signer) {
        // A null signer leaves the result unsigned.
        HMSAgent.Pay.setOrderResult(code, signer == null ? null : b64(signer.getPrivate()));
        ShadowNativeInvoker.received.clear();
        // Fifteen seconds of main-looper time covers the timer's next run. Only replies from that
        // run are returned.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        return ShadowNativeInvoker.received;
    }

    private static List<String> pay(int code, KeyPair signer) throws Exception {
        HMSAgent.Pay.setPayResult(code, signer == null ? null : b64(signer.getPrivate()));
        return call("pay", PAY);
    }

    @After
    public void resetHuawei() {
        if (server != null) {
            server.stop();
        }
        HMSAgent.Game.setLoginResult(0);
        HMSAgent.Pay.setPayResult(HMSAgent.UNPAID, null);
        HMSAgent.Pay.setOrderResult(HMSAgent.UNPAID, null);
    }

    @Test
    public void payReportsEachResultAndKeepsOnlyOrdersStillInProcess() throws Exception {
        startHuawei(b64(GAME.getPrivate()));
        // Start-up fetched the key once, sending the configured appid.
        assertEquals(Collections.singletonList("/pay_key?appid=app1"), server.requests);
        // UNPAID fails and is not kept. Code 0 signed by SERVICE succeeds without a toast. Code 0
        // signed by OTHER and code 30002 both fail, toast, and are kept. The key already present
        // means none of these pays fetches again.
        assertEquals(Collections.singletonList(result(false, false, "t")), pay(HMSAgent.UNPAID, null));
        assertEquals(Collections.singletonList(result(true, false, "t")), pay(0, SERVICE));
        assertEquals(0, ShadowToast.shownToastCount());
        assertEquals(Collections.singletonList(result(false, false, "t")), pay(0, OTHER));
        assertEquals("订单处理中......", ShadowToast.getTextOfLatestToast());
        assertEquals(Collections.singletonList(result(false, false, "t")), pay(30002, null));
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals(1, server.requests.size());
        // only the bad-sign and the in-process orders were kept: the query confirms both
        assertEquals(Arrays.asList(result(true, true, "t"), result(true, true, "t")), query(0, SERVICE));
        // Confirmed orders leave the cache, so the next run reports nothing.
        assertEquals(Collections.emptyList(), query(0, SERVICE));
    }

    @Test
    public void payLogsInFirstAndFetchesAMissingKey() throws Exception {
        // Login fails, so the first pay fails without fetching the missing key. The count stays at
        // start-up's one request.
        HMSAgent.Game.setLoginResult(-1);
        startHuawei(null);
        PayReq before = HMSAgent.Pay.getLastPayReq();
        assertEquals(Collections.singletonList(result(false, false, "t")), pay(0, SERVICE));
        assertEquals(1, server.requests.size());
        HMSAgent.Game.setLoginResult(0);
        // With login working, the pay fetches again and gets null, fails, and sends no new PayReq,
        // as assertSame shows.
        assertEquals(Collections.singletonList(result(false, false, "t")), pay(0, SERVICE));
        assertEquals(2, server.requests.size());
        assertSame(before, HMSAgent.Pay.getLastPayReq());
        server.setKey(b64(GAME.getPrivate()));
        // Once the server has a key, the next pay fetches it and sends a new request. Price 1.5
        // goes out as "1.50", signed with GAME's private key.
        assertEquals(Collections.singletonList(result(true, false, "t")), pay(0, SERVICE));
        PayReq req = HMSAgent.Pay.getLastPayReq();
        assertNotSame(before, req);
        assertEquals(Arrays.asList("app1", "cp1", "1.50"), Arrays.asList(req.applicationID, req.merchantId, req.amount));
        assertEquals(PaySignUtil.calculateSignString(req, b64(GAME.getPrivate())), req.sign);
    }

    @Test
    public void pendingOrdersAreQueriedFromAnEarlierRunOn() throws Exception {
        // A throwaway activity's context writes the cache file before start, so the plugin loads
        // order r1 as if from an earlier run.
        try (FileOutputStream out = Robolectric.buildActivity(Activity.class).get()
                .openFileOutput("hw_payinfo.json", Context.MODE_PRIVATE)) {
            out.write("[{\"data_key\":\"r1\",\"tradeId\":\"old\",\"productId\":\"coins\"}]".getBytes());
        }
        startHuawei(b64(GAME.getPrivate()));
        // 30012 reports nothing and keeps the order, so the next run confirms it as queried.
        assertEquals(Collections.emptyList(), query(30012, null));
        assertEquals(Collections.singletonList(result(true, true, "old")), query(0, SERVICE));
        assertEquals(Collections.emptyList(), query(0, SERVICE));
        pay(30002, null);
        // A query answer signed by OTHER reports failure with queried false and drops the order.
        // An UNPAID answer does the same.
        assertEquals(Collections.singletonList(result(false, false, "t")), query(0, OTHER));
        assertEquals(Collections.emptyList(), query(0, SERVICE));
        pay(30002, null);
        assertEquals(Collections.singletonList(result(false, false, "t")), query(HMSAgent.UNPAID, null));
        assertEquals(Collections.emptyList(), query(0, SERVICE));
    }

    @Test
    public void cacheFileKeepsEveryFieldAndABadFileChangesNothing() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        HuaweiPayInfoCache saved = new HuaweiPayInfoCache();
        saved.init(activity);
        PayInfo info = new PayInfo();
        info.setProductId("coins");
        // Builds a name of 600 copies of one non-ASCII character.
        info.setProductName(new String(new char[600]).replace("\0", "金"));
        info.setPrice(1.5);
        info.setCount(2);
        info.setUid("u");
        info.setRoleLevel(3);
        info.setRoleBalance(4.5);
        info.setServerId("s");
        info.setExtension("e");
        // three lengths before the name: one of them puts a character across a 1024-byte read
        for (String tradeId : new String[] {"a", "ab", "abc"}) {
            info.setTradeId(tradeId);
            // Each save is read back by a fresh cache instance, so the check goes through the file
            // rather than memory.
            saved.addPayInfoToMap("r", info);
            HuaweiPayInfoCache loaded = new HuaweiPayInfoCache();
            loaded.init(activity);
            assertEquals(fields(info), fields(loaded.getPayInfo("r")));
        }
        try (FileOutputStream out = activity.openFileOutput("hw_payinfo.json", Context.MODE_PRIVATE)) {
            out.write("[{\"data_key\":".getBytes());
        }
        // Neither the truncated file nor the missing file changes the map: r keeps the last saved
        // fields.
        saved.loadPayInfoWithFile();
        activity.deleteFile("hw_payinfo.json");
        saved.loadPayInfoWithFile();
        assertEquals(Collections.singleton("r"), saved.getPayInfos().keySet());
        assertEquals(fields(info), fields(saved.getPayInfo("r")));
    }

    /**
     * Joins all ten saved fields into one string, so a single assertEquals compares them all.
     */
    private static String fields(PayInfo p) {
        return Arrays.asList(p.getTradeId(), p.getProductId(), p.getProductName(), p.getPrice(), p.getCount(),
                p.getUid(), p.getRoleLevel(), p.getRoleBalance(), p.getServerId(), p.getExtension()).toString();
    }

    @Test
    public void floatWindowFollowsTheActivity() throws Exception {
        startHuawei(b64(GAME.getPrivate()));
        ComponentManager.onResume();
        assertTrue(HMSAgent.Game.isFloatWindowShown());
        ComponentManager.onPause();
        assertFalse(HMSAgent.Game.isFloatWindowShown());
        // A fresh plugin has no user center. onExit returns true, so Huawei does not hold up exit.
        assertNull(new HuaweiPlugin().getUserCenter());
        assertTrue(ComponentManager.onExit());
    }
}
