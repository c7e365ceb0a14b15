import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.talveto.component.ComponentManager;
import com.talveto.component.jni.ShadowNativeInvoker;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/**
 * The example start: does the game's part and no more. For each SIM operator given in -Dsim
 * (comma-separated; without it, the one the device reports), a plain activity starts the component
 * layer, the C++ stand-in asks it to pay for the product given in -Dproduct and to show an ad, and
 * the back key asks it whether the game may exit. What reaches C++ is printed.
 */
@RunWith(RobolectricTestRunner.class)
public class Example {

    @Test
    public void run() throws Exception {
        String product = System.getProperty("product", "coins100");
        String sims = System.getProperty("sim");
        for (String sim : sims == null ? new String[] {null} : sims.split(",", -1)) {
            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
            TelephonyManager telephony = activity.getSystemService(TelephonyManager.class);
            if (sim != null) {
                shadowOf(telephony).setSimOperator(sim);
            }
            System.out.println("== SIM operator \"" + telephony.getSimOperator() + "\"");
            ComponentManager.init(activity);
            ComponentManager.onResume();

            ShadowNativeInvoker.received.clear();
            System.out.println("C++ calls pay for " + product);
            ShadowNativeInvoker.call("pay", new JSONObject().put("productId", product).put("productName", product).put("price", 1));
            shadowOf(Looper.getMainLooper()).idle();
            print();

            System.out.println("C++ calls showAds");
            ShadowNativeInvoker.call("showAds", new JSONObject());
            // The ad is requested on another thread: the main thread runs until C++ has its answer or
            // the interstitial shows.
            for (int i = 0; i < 1000 && ShadowNativeInvoker.received.isEmpty() && !adShowing(); i++) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
            }
            if (adShowing()) {
                System.out.println("interstitial shown; the player closes it");
                ShadowDialog.getLatestDialog().dismiss();
                shadowOf(Looper.getMainLooper()).idle();
            }
            print();

            System.out.println("back key: ComponentManager.onExit() -> " + ComponentManager.onExit());
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            if (dialog != null && dialog.isShowing()) {
                // Confirming would end the process on a migu channel: the example cancels.
                System.out.println("exit dialog shown; the player cancels");
                dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
                shadowOf(Looper.getMainLooper()).idle();
            }
            print();
            ComponentManager.onPause();
            ComponentManager.onDestroy();
        }
    }

    private static boolean adShowing() {
        Dialog ad = ShadowDialog.getLatestDialog();
        return ad != null && ad.isShowing();
    }

    private static void print() {
        for (String message : ShadowNativeInvoker.received) {
            System.out.println("C++ got: " + message);
        }
        ShadowNativeInvoker.received.clear();
    }
}
