package cn.egame.terminal.sdk.log;

import android.content.Context;

/**
 * Stand-in for the Egame (China Telecom) statistics agent: it only keeps whether a session is
 * open, between onResume and onPause.
 */
public class EgameAgent {

    private static boolean inSession = false;

    public static void onResume(Context context) {
        inSession = true;
    }

    public static void onPause(Context context) {
        inSession = false;
    }

    public static boolean isInSession() {
        return inSession;
    }
}
