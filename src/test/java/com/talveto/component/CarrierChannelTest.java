/*
 * Tests the carrier payment plugins through HostTestBase. Each test starts an activity with a SIM
 * operator, makes the calls C++ would make, and checks the lines that reached C++. The operator
 * prefix decides which carrier answers a pay call. The SDK classes' static setters choose the next
 * result, and each test puts the earlier code back in a finally block so later tests see the same
 * replies.
 */
package com.talveto.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.telephony.TelephonyManager;

import cn.cmgame.billing.api.GameInterface;
import cn.egame.terminal.paysdk.EgamePay;
import cn.egame.terminal.sdk.log.EgameAgent;

import com.talveto.component.plugin.dianxin.DianxinPlugin;
import com.talveto.component.plugin.migu_dianxin_liantong.TripleApplication;
import com.unicom.dcLoader.Utils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;

public class CarrierChannelTest extends HostTestBase {

    /**
     * Migu and the empty-operator case echo productId "coins100" back in data. The Dianxin and
     * Liantong replies leave data empty.
     */
    private static final String PAY = "{\"productId\":\"coins100\",\"productName\":\"100 coins\",\"price\":1}";

    @Test
    public void applicationInitialisesUnicomOnlyOnAUnicomSim() {
        // The cast holds only when the Robolectric application for this run is TripleApplication.
        TripleApplication app = (TripleApplication) RuntimeEnvironment.getApplication();
        assertFalse(Utils.getInstances().isInitialized());
        // The operator has to be set before onCreate runs, because onCreate reads it when deciding
        // whether to initialise Utils.
        shadowOf(app.getSystemService(TelephonyManager.class)).setSimOperator("46001");
        app.onCreate();
        assertTrue(Utils.getInstances().isInitialized());
    }

    @Test
    public void tripleChoosesItsDelegateBySimPrefix() throws Exception {
        // Each start replaces the activity and re-inits the manager. "46001" gives the Liantong
        // reply (flag 2 with text "unpaid"), "46003" the Dianxin reply ("-1failed"), and an empty
        // operator the same reply that "46000" gives in the Migu test.
        start("46001");
        assertEquals("payResult {\"success\":false,\"msg\":\"2unpaid\",\"data\":\"\"}", call("pay", PAY).get(0));
        start("46003");
        assertEquals("payResult {\"success\":false,\"msg\":\"-1failed\",\"data\":\"\"}", call("pay", PAY).get(0));
        start("");
        assertEquals("payResult {\"success\":false,\"msg\":\"failed\",\"data\":\"coins100\"}", call("pay", PAY).get(0));
    }

    @Test
    public void miguPaysTheProductAndReportsEachCode() throws Exception {
        Activity activity = start("46000");
        // start hands the new activity to the Migu SDK.
        assertSame(activity, GameInterface.getAppActivity());
        assertEquals(Collections.singletonList(
                "payResult {\"success\":false,\"msg\":\"failed\",\"data\":\"coins100\"}"), call("pay", PAY));
        // Billing code 1 replies success and 3 replies failed. Code 4 sends nothing to C++, so the
        // list stays empty.
        try {
            GameInterface.setBillingResult(1);
            assertEquals(Collections.singletonList(
                    "payResult {\"success\":true,\"msg\":\"success\",\"data\":\"coins100\"}"), call("pay", PAY));
            GameInterface.setBillingResult(3);
            assertEquals(Collections.singletonList(
                    "payResult {\"success\":false,\"msg\":\"failed\",\"data\":\"coins100\"}"), call("pay", PAY));
            GameInterface.setBillingResult(4);
            assertEquals(Collections.emptyList(), call("pay", PAY));
        } finally {
            // Putting 2 back keeps the static billing code the same for the tests that run after
            // this one.
            GameInterface.setBillingResult(2);
        }
    }

    @Test
    public void miguExitAsksAndConfirmEndsNothingOutsideAMiguChannel() throws Exception {
        Activity activity = start("", "channel.name", "other");
        // onExit returns true and still shows a confirm dialog. Under channel.name "other",
        // neither button finishes the activity.
        assertTrue(ComponentManager.onExit());
        assertTrue(dialog().isShowing());
        dialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(activity.isFinishing());
        // The second onExit shows a new dialog. dialog() always returns the latest one, so the
        // positive click lands on it.
        ComponentManager.onExit();
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(activity.isFinishing());
    }

    @Test
    public void dianxinPaysOpensMoreGamesAndFollowsTheSession() throws Exception {
        Activity activity = start("46003");
        assertSame(activity, EgamePay.getAppActivity());
        assertEquals(Collections.singletonList(
                "payResult {\"success\":false,\"msg\":\"-1failed\",\"data\":\"\"}"), call("pay", PAY));
        try {
            // Dianxin result 0 replies success, still with empty data. The finally block puts -1
            // back, the result the first call got.
            EgamePay.setPayResult(0);
            assertEquals(Collections.singletonList(
                    "payResult {\"success\":true,\"msg\":\"success\",\"data\":\"\"}"), call("pay", PAY));
        } finally {
            EgamePay.setPayResult(-1);
        }
        call("moreGames", "{}");
        assertTrue(dialog().isShowing());
        // A separate DianxinPlugin instance is enough to drive the EgameAgent session, which opens
        // on onResume and closes on onPause.
        DianxinPlugin dianxin = new DianxinPlugin();
        dianxin.onResume();
        assertTrue(EgameAgent.isInSession());
        dianxin.onPause();
        assertFalse(EgameAgent.isInSession());
    }

    @Test
    public void dianxinExitSendsExitToCppOnlyOnConfirm() throws Exception {
        start("46003");
        DianxinPlugin dianxin = new DianxinPlugin();
        // onExit returns false and leaves the decision to the dialog. received is cleared only by
        // call() and @After, so both checks see everything sent since start.
        assertFalse(dianxin.onExit());
        dialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals(Collections.emptyList(), com.talveto.component.jni.ShadowNativeInvoker.received);
        dianxin.onExit();
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(Collections.singletonList("exit {}"), com.talveto.component.jni.ShadowNativeInvoker.received);
    }

    @Test
    public void liantongReportsTheFlagWithItsText() throws Exception {
        start("46001");
        assertEquals(Collections.singletonList(
                "payResult {\"success\":false,\"msg\":\"2unpaid\",\"data\":\"\"}"), call("pay", PAY));
        try {
            // Flag 1 with empty text reports success with msg "1success". The finally block
            // restores flag 2 with "unpaid", which produces the "2unpaid" reply.
            Utils.getInstances().setPayResult(1, "");
            assertEquals(Collections.singletonList(
                    "payResult {\"success\":true,\"msg\":\"1success\",\"data\":\"\"}"), call("pay", PAY));
        } finally {
            Utils.getInstances().setPayResult(2, "unpaid");
        }
    }

    @Test
    public void exitNeedsEveryPluginAndTheLifecycleReachesEach() throws Exception {
        // The plugins key replaces the shipped list with both plugins. The manager's lifecycle
        // calls reach Dianxin, as the session checks show.
        start("", "plugins", DianxinPlugin.class.getName() + ","
                + "com.talveto.component.plugin.migu_dianxin_liantong.TriplePlugin");
        ComponentManager.onResume();
        assertTrue(EgameAgent.isInSession());
        ComponentManager.onPause();
        assertFalse(EgameAgent.isInSession());
        // Dianxin's own onExit returns false, and with it in the list the manager's onExit also
        // returns false.
        assertFalse(ComponentManager.onExit());
        ComponentManager.onDestroy();
    }
}
