package cn.egame.terminal.paysdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Handler;
import android.os.Looper;

import java.util.Map;

/**
 * Stand-in for the Egame (China Telecom) billing SDK: no billing service is reachable here. A pay
 * answers unpaid (failed, -1) on the main thread unless a test has set another result (0 pays);
 * the more-games page and the exit question are plain dialogs.
 */
public class EgamePay {

    public static final String PAY_PARAMS_KEY_TOOLS_ALIAS = "toolsAlias";

    private static Activity appActivity;
    private static int payResult = -1;

    public static void init(Activity activity) {
        appActivity = activity;
    }

    public static Activity getAppActivity() {
        return appActivity;
    }

    public static void setPayResult(int result) {
        payResult = result;
    }

    public static void pay(Activity activity, final Map<String, String> params, final EgamePayListener listener) {
        final int result = payResult;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (result == 0) {
                listener.paySuccess(params);
            } else {
                listener.payFailed(params, result);
            }
        });
    }

    public static void moreGame(Activity activity) {
        new AlertDialog.Builder(activity).setTitle("More games").setPositiveButton("OK", null).show();
    }

    public static void exit(Activity activity, final EgameExitListener listener) {
        new AlertDialog.Builder(activity)
                .setMessage("Exit the game?")
                .setPositiveButton("Exit", (dialog, which) -> listener.exit())
                .setNegativeButton("Cancel", (dialog, which) -> listener.cancel())
                .show();
    }
}
