package com.talveto.component.plugin.show;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the maker's separate promotion service (AdsShow SDK); its server is not here. An ad
 * is a plain dialog, shown on the main thread, or a failure when the device is offline; a click on
 * it reports a click, closing it reports a close. The promoted apps are none until a test names
 * them; the install check asks the PackageManager about each. Showing a promotion when another ad
 * failed is off unless a test turns it on.
 */
public class AdsShow {

    private static final AdsShow instance = new AdsShow();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Activity activity;
    private Dialog adDialog;
    private String[] promotedPackages = new String[0];
    private boolean failedShow = false;

    public static AdsShow getInstance() {
        return instance;
    }

    public void init(Activity activity, String name, String market) {
        this.activity = activity;
    }

    public void setDebug(boolean debug) {
    }

    public void setPromotedPackages(String... packages) {
        promotedPackages = packages;
    }

    public void setFailedShow(boolean failedShow) {
        this.failedShow = failedShow;
    }

    public Boolean getIsFailedShow() {
        return failedShow;
    }

    public void showAD(final AdsShowListener listener) {
        handler.post(() -> {
            NetworkInfo network = ((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE))
                    .getActiveNetworkInfo();
            if (network == null || !network.isConnected()) {
                listener.onFailed("network is unavailable");
                return;
            }
            TextView ad = new TextView(activity);
            ad.setText("Ad");
            ad.setTextColor(Color.WHITE);
            ad.setBackgroundColor(Color.rgb(0, 90, 160));
            ad.setGravity(Gravity.CENTER);
            ad.setOnClickListener(view -> listener.onClicked());
            adDialog = new Dialog(activity);
            adDialog.setContentView(ad);
            adDialog.setOnDismissListener(dialog -> listener.onClosed());
            adDialog.show();
            listener.onShowed();
        });
    }

    public void checkIsInstalled(final AdsShowCheckListener listener) {
        handler.post(() -> {
            JSONArray list = new JSONArray();
            boolean installed = false;
            try {
                for (String packageName : promotedPackages) {
                    boolean has = isInstalled(packageName);
                    installed |= has;
                    list.put(new JSONObject().put("package", packageName).put("installed", has));
                }
                listener.onChecked(installed, new JSONObject().put("list", list));
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        });
    }

    private boolean isInstalled(String packageName) {
        try {
            activity.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public void onDestroy() {
        if (adDialog != null) {
            adDialog.dismiss();
            adDialog = null;
        }
    }
}
