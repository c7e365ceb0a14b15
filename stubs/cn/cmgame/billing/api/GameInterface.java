package cn.cmgame.billing.api;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the Migu (China Mobile) game billing SDK: no billing service is reachable here. A
 * billing answers unpaid (code 2) on the main thread unless a test has set another code; exit asks
 * the player in a plain confirm/cancel dialog.
 */
public class GameInterface {

    public interface IPayCallback {
        void onResult(int resultCode, String billingIndex, Object data);
    }

    public interface GameExitCallback {
        void onConfirmExit();

        void onCancelExit();
    }

    private static Activity appActivity;
    private static int resultCode = 2;

    public static void initializeApp(Activity activity) {
        appActivity = activity;
    }

    public static Activity getAppActivity() {
        return appActivity;
    }

    public static void setBillingResult(int code) {
        resultCode = code;
    }

    public static void doBilling(Context context, boolean useSms, boolean repeated, final String billingIndex,
            String cpParam, final IPayCallback callback) {
        final int code = resultCode;
        new Handler(Looper.getMainLooper()).post(() -> callback.onResult(code, billingIndex, null));
    }

    public static void exit(Context context, final GameExitCallback callback) {
        new AlertDialog.Builder(context)
                .setMessage("Exit the game?")
                .setPositiveButton("Exit", (dialog, which) -> callback.onConfirmExit())
                .setNegativeButton("Cancel", (dialog, which) -> callback.onCancelExit())
                .show();
    }
}
