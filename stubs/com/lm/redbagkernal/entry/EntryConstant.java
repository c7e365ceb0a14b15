package com.lm.redbagkernal.entry;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the LM html ad entry SDK; its ad server is not here. An entry is a plain dialog for
 * the entry id, shown on the main thread, or nothing when the device is offline.
 */
public class EntryConstant {

    public static void init(Activity activity, String key) {
    }

    public static void show(final Activity activity, final int id) {
        new Handler(Looper.getMainLooper()).post(() -> {
            NetworkInfo network = ((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE))
                    .getActiveNetworkInfo();
            if (network != null && network.isConnected()) {
                new AlertDialog.Builder(activity).setMessage("Entry " + id).show();
            }
        });
    }
}
