package com.tendcloud.tenddata;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the TalkingData game analytics SDK: no analytics server is reachable here, so the
 * events are kept in memory in the order they were sent.
 */
public class TalkingDataGA {

    private static final List<String> events = new ArrayList<String>();

    public static void onEvent(String eventId, Map<String, Object> params) {
        events.add(eventId);
    }

    public static List<String> getEvents() {
        return events;
    }
}
