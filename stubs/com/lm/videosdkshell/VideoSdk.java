package com.lm.videosdkshell;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

import com.lm.listener.OnPlayListenner;

/**
 * Stand-in for the LM rewarded video ad SDK; its ad server is not here. It can play once
 * initialised while the device is online. A video is a plain dialog, shown on the main thread, that
 * finishes after a fixed time; a click on it is a download action and ends it. Offline when the play
 * starts, the play fails.
 */
public class VideoSdk {

    public static final long VIDEO_MILLIS = 15000;

    private static final Handler handler = new Handler(Looper.getMainLooper());
    private static Activity activity;

    public static void init(Activity activity) {
        VideoSdk.activity = activity;
    }

    public static boolean isCanPlay() {
        return activity != null && isOnline();
    }

    private static boolean isOnline() {
        NetworkInfo network = ((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE))
                .getActiveNetworkInfo();
        return network != null && network.isConnected();
    }

    public static void playStimulateVideo(boolean muted, final OnPlayListenner listener) {
        handler.post(() -> {
            if (!isOnline()) {
                listener.onPlayFail("network is unavailable");
                return;
            }
            final Dialog video = new Dialog(activity);
            final Runnable finish = () -> {
                video.dismiss();
                listener.onPlayFinish();
            };
            TextView view = new TextView(activity);
            view.setText("Video");
            view.setTextColor(Color.WHITE);
            view.setBackgroundColor(Color.BLACK);
            view.setGravity(Gravity.CENTER);
            view.setOnClickListener(v -> {
                handler.removeCallbacks(finish);
                video.dismiss();
                listener.onDownloadAction();
            });
            video.setContentView(view);
            video.show();
            handler.postDelayed(finish, VIDEO_MILLIS);
        });
    }
}
