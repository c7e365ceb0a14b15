/*
 * Tests the AdView interstitials. The game's showAds, showPush and checkRewards go through
 * AdsAdviewPlugin, or through the shipped config when no plugins are given. AdViewInstlManager is
 * also driven directly with a listener that records each callback. Requests finish off the main
 * thread, so the helpers poll: sleep 10 ms, idle the main looper, and give up after 1000 rounds.
 * The adview.key value picks the ration set. Static AdsShow toggles and the AdViewManager
 * configuration are restored in finally blocks.
 */
package com.valrarex.manager;

import static java.util.Arrays.asList;
import static java.util.Collections.singletonList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.net.ConnectivityManager;

import com.talveto.component.HostTestBase;
import com.talveto.component.plugin.show.AdsShow;
import com.valrarex.InitConfiguration;
import com.valrarex.interfaces.AdViewInstlListener;
import com.valrarex.util.obj.Ration;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** The AdView interstitials: the game's showAds through the mediation to the ad views. */
public class AdViewInterstitialTest extends HostTestBase {

    private static final String PLUGIN = "com.talveto.component.plugin.ads.adview.AdsAdviewPlugin";
    private static final String JSON = "{\"success\":%s,\"msg\":\"\",\"data\":\"\"}";
    /**
     * The same reply format as the other ad plugins, with empty msg and data.
     */
    private static final String OK = "showAds -> " + String.format(JSON, true);
    private static final String FAILED = "showAds -> " + String.format(JSON, false);

    /** The request runs on the scheduler thread: the main thread runs until C++ has a reply or an ad shows. */
    private static List<String> showAds() throws Exception {
        List<String> got = call("showAds", "{}");
        // The loop stops at the first reply or shown ad, or after about 10 seconds. got may then
        // be empty.
        for (int i = 0; i < 1000 && got.isEmpty() && !showing(); i++) {
            Thread.sleep(10);
            idle();
        }
        return got;
    }

    private static boolean showing() {
        Dialog ad = ShadowDialog.getLatestDialog();
        // No dialog may have been shown yet in this run.
        return ad != null && ad.isShowing();
    }

    private static void close() {
        // Idling after dismiss lets the dismiss callbacks run.
        ShadowDialog.getLatestDialog().dismiss();
        idle();
    }

    private void request(AdViewInstlManager manager, String key, final List<String> events) throws Exception {
        events.clear();
        manager.requestAd(activity, key, new AdViewInstlListener() {
            public void onAdRecieved(String key) { events.add("received " + key); }
            public void onAdFailed(String key) { events.add("failed " + key); }
            public void onAdDisplay(String key) { events.add("display " + key); }
            public void onAdDismiss(String key) { events.add("dismiss " + key); }
            public void onAdClick(String key) { events.add("click " + key); }
        });
        // Waits only for the first callback. Later ones are collected by later idles.
        for (int i = 0; i < 1000 && events.isEmpty(); i++) {
            Thread.sleep(10);
            idle();
        }
    }

    @Test
    public void showAdsShowsTheActiveRationsAdAndRepliesSuccessOnce() throws Exception {
        // the shipped key (AdFill); Direct; AdFill and Direct without an ad, then BID
        for (String key : new String[] {null, "test_direct", "test_next"}) {
            // A null key means no overrides, so the shipped plugin list and key are used.
            if (key == null) {
                start("");
            } else {
                start("", "plugins", PLUGIN, "adview.key", key);
            }
            List<String> got = showAds();
            assertTrue(key, showing());
            close();
            // got is the same list as received, so this check after close also proves that closing
            // the ad sent no second reply.
            assertEquals(key, singletonList(OK), got);
        }
    }

    @Test
    public void noRationLeftOrOfflineRepliesFalseOrFallsBackToAdsShow() throws Exception {
        start("", "plugins", PLUGIN, "adview.key", "test_none");
        // test_none leaves no ration and replies FAILED. With setFailedShow(true) the same request
        // falls back to AdsShow and replies OK. Offline, the plugin's default key replies FAILED
        // even with the fallback on.
        assertEquals(singletonList(FAILED), showAds());
        try {
            AdsShow.getInstance().setFailedShow(true);
            assertEquals(singletonList(OK), showAds());
            close();
            start("", "plugins", PLUGIN);
            shadowOf(activity.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
            assertEquals(singletonList(FAILED), showAds());
        } finally {
            AdsShow.getInstance().setFailedShow(false);
        }
    }

    @Test
    public void pushAndRewardsGoToAdsShow() throws Exception {
        start("", "plugins", PLUGIN);
        assertEquals(singletonList("showPush -> " + String.format(JSON, true)), call("showPush", "{}"));
        close();
        try {
            AdsShow.getInstance().setPromotedPackages(activity.getPackageName());
            String reply = call("checkRewards", "{}").get(0);
            // The installed flag sits inside msg's JSON string, so its quotes appear escaped in
            // the reply.
            assertTrue(reply, reply.startsWith("checkRewards -> {\"success\":true") && reply.contains("installed\\\":true"));
        } finally {
            AdsShow.getInstance().setPromotedPackages();
        }
    }

    @Test
    public void managerShowsReportsHandsOverAndTakesDownTheStoredAd() throws Exception {
        start("", "plugins", PLUGIN);
        AdViewInstlManager manager = AdViewInstlManager.getInstance(activity);
        // A key that was never requested has no stored ad, so showAd shows nothing.
        manager.showAd(activity, "test_direct_unrequested");
        assertFalse(showing());
        List<String> events = new ArrayList<String>();
        request(manager, "test_direct", events);
        manager.showAd(activity, "test_direct");
        assertTrue(showing());
        // reportClick adds a click event and reportImpression a second display. destoryInstlView
        // removes the stored view and triggers the dismiss event.
        manager.reportClick("test_direct");
        manager.reportImpression("test_direct");
        assertNotNull(manager.getInstlView("test_direct"));
        manager.destoryInstlView("test_direct");
        idle();
        assertNull(manager.getInstlView("test_direct"));
        assertEquals(asList("received test_direct", "display test_direct", "click test_direct",
                "display test_direct", "dismiss test_direct"), events);

        InitConfiguration configuration = AdViewManager.getConfiguration();
        try {
            // Under USERCONTROL the request still stores the view and reports received, but showAd
            // shows nothing and adds no event.
            configuration.instlControlMode = InitConfiguration.InstlControlMode.USERCONTROL;
            request(manager, "test_direct", events);
            assertNotNull(manager.getInstlView("test_direct"));
            manager.showAd(activity, "test_direct");
            assertFalse(showing());
            assertEquals(singletonList("received test_direct"), events);
        } finally {
            configuration.instlControlMode = InitConfiguration.InstlControlMode.UNSPECIFIED;
        }
    }

    @Test
    public void everytimeReadsTheRationsAgainAtEachRequest() throws Exception {
        start("", "plugins", PLUGIN);
        AdViewInstlManager manager = AdViewInstlManager.getInstance(activity);
        List<String> events = new ArrayList<String>();
        request(manager, "test_direct", events);
        // The registry key is the app key with the "_instl" suffix. Under the configuration in
        // place after start, each request reads the rations again and stores a new Ration object.
        Ration first = manager.getAcitveRation("test_direct_instl");
        request(manager, "test_direct", events);
        assertNotSame(first, manager.getAcitveRation("test_direct_instl"));
        InitConfiguration everytime = AdViewManager.getConfiguration();
        try {
            // A default-built configuration keeps the first Ration across requests. The finally
            // block re-inits with the saved configuration.
            manager.init(new InitConfiguration.Builder(activity).build(), new String[] {"test_direct"});
            request(manager, "test_direct", events);
            first = manager.getAcitveRation("test_direct_instl");
            request(manager, "test_direct", events);
            assertSame(first, manager.getAcitveRation("test_direct_instl"));
        } finally {
            manager.init(everytime, new String[] {"test_direct"});
        }
    }
}
