/*
 * Sends an event id to TalkingDataGA with no extra parameters.
 */
package com.talveto.component.stats.talkingdata;

import com.tendcloud.tenddata.TalkingDataGA;

public class StatsCollectorTalkingDataImpl {

    public static void onEvent(String eventId) {
        TalkingDataGA.onEvent(eventId, null);
    }
}
