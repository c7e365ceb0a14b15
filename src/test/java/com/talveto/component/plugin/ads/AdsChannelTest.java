/*
 * Tests two ad plugins, each chosen through the "plugins" config key. C++ calls showAds, showPush
 * and checkRewards; the tests then check the replies in ShadowNativeInvoker.received, the
 * TalkingDataGA events and the shown dialogs. Network loss is simulated by clearing the active
 * NetworkInfo, and the saved value is always restored in a finally block so later tests have a
 * network.
 */
package com.talveto.component.plugin.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.ViewGroup;

import com.lm.videosdkshell.VideoSdk;
import com.talveto.component.ComponentManager;
import com.talveto.component.HostTestBase;
import com.talveto.component.jni.ShadowNativeInvoker;
import com.talveto.component.plugin.ads.midie.AdsMidiePlugin;
import com.talveto.component.plugin.ads.show.AdsShowPlugin;
import com.talveto.component.plugin.show.AdsShow;
import com.tendcloud.tenddata.TalkingDataGA;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;

public class AdsChannelTest extends HostTestBase {

    /**
     * Replies reach C++ as "name -> json". These two have empty msg and data.
     */
    private static final String OK = "{\"success\":true,\"msg\":\"\",\"data\":\"\"}";
    private static final String FAILED = "{\"success\":false,\"msg\":\"\",\"data\":\"\"}";

    private ConnectivityManager network() {
        return activity.getSystemService(ConnectivityManager.class);
    }

    private static void click(Dialog dialog) {
        ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0).performClick();
        idle();
    }

    @Test
    public void adsShowShowsFailsOfflineAndChecksTheInstall() throws Exception {
        start("", "plugins", AdsShowPlugin.class.getName());
        // The event list is static, so it is cleared to hold only this test's events.
        TalkingDataGA.getEvents().clear();
        assertEquals(Collections.singletonList("showAds -> " + OK), call("showAds", "{}"));
        Dialog ad = ShadowDialog.getLatestDialog();
        click(ad);
        assertEquals(Arrays.asList("内推展示次数", "内推点击次数"), TalkingDataGA.getEvents());
        // onDestroy takes down the ad that is still showing.
        ComponentManager.onDestroy();
        assertFalse(ad.isShowing());
        NetworkInfo online = network().getActiveNetworkInfo();
        try {
            shadowOf(network()).setActiveNetworkInfo(null);
            assertEquals(Collections.singletonList("showPush -> " + FAILED), call("showPush", "{}"));
            // The failed offline push adds a third event after the show and click events from the
            // earlier ad.
            assertEquals(Arrays.asList("内推展示次数", "内推点击次数", "内推展示失败次数"), TalkingDataGA.getEvents());
        } finally {
            shadowOf(network()).setActiveNetworkInfo(online);
        }
        PackageInfo game = new PackageInfo();
        game.packageName = "com.example.game";
        shadowOf(activity.getPackageManager()).installPackage(game);
        try {
            AdsShow.getInstance().setPromotedPackages("com.example.game", "com.example.other");
            // The reply's msg is itself a JSON string. It lists each promoted package in the order
            // given, with its installed flag: only com.example.game was installed above.
            JSONObject reply = new JSONObject(call("checkRewards", "{}").get(0).substring("checkRewards -> ".length()));
            assertTrue(reply.getBoolean("success"));
            assertEquals("{\"list\":[{\"package\":\"com.example.game\",\"installed\":true},"
                    + "{\"package\":\"com.example.other\",\"installed\":false}]}", reply.getString("msg"));
        } finally {
            // Calling it with no packages empties the promoted list for later tests.
            AdsShow.getInstance().setPromotedPackages();
        }
    }

    @Test
    public void midieReportsTheVideoAndShowsTheEntryOnPush() throws Exception {
        start("", "plugins", AdsMidiePlugin.class.getName());
        TalkingDataGA.getEvents().clear();
        // Midie gives no immediate reply. The success reply arrives only once the video has run
        // for VIDEO_MILLIS, and then the dialog closes.
        assertEquals(Collections.emptyList(), call("showAds", "{}"));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(VideoSdk.VIDEO_MILLIS));
        assertEquals(Collections.singletonList("showAds -> " + OK), ShadowNativeInvoker.received);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // On the second ad, a click replies success at once. Letting the video run out afterwards
        // adds no second reply, so received keeps one entry.
        call("showAds", "{}");
        click(ShadowDialog.getLatestDialog());
        assertEquals(Collections.singletonList("showAds -> " + OK), ShadowNativeInvoker.received);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(VideoSdk.VIDEO_MILLIS));
        assertEquals(1, ShadowNativeInvoker.received.size());
        // Show and finish events, then show and download events for the clicked ad.
        assertEquals(Arrays.asList("ads->md", "ads->md->ok", "ads->md", "ads->md->download"), TalkingDataGA.getEvents());

        NetworkInfo online = network().getActiveNetworkInfo();
        try {
            ShadowNativeInvoker.received.clear();
            ShadowNativeInvoker.call("showAds", new JSONObject());
            // The network is dropped after the call but before its posted work runs. The reply
            // then carries "network is unavailable", which shows the check is made in that work. A
            // call made while already offline gets the plain FAILED reply.
            shadowOf(network()).setActiveNetworkInfo(null);
            idle();
            assertEquals(Collections.singletonList(
                    "showAds -> {\"success\":false,\"msg\":\"network is unavailable\",\"data\":\"\"}"),
                    ShadowNativeInvoker.received);
            assertEquals(Collections.singletonList("showAds -> " + FAILED), call("showAds", "{}"));
        } finally {
            shadowOf(network()).setActiveNetworkInfo(online);
        }

        // Midie replies FAILED to showPush but still shows a dialog. checkRewards gets no reply at
        // all.
        assertEquals(Collections.singletonList("showPush -> " + FAILED), call("showPush", "{}"));
        assertTrue(dialog().isShowing());
        assertEquals(Collections.emptyList(), call("checkRewards", "{}"));
    }
}
