package com.kuaiyou;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.kuaiyou.d.c;

/**
 * Stand-in for the ad SDK's ad view, behind the AdFill, BID and Direct adapters (the SDK and its
 * ad server are not here). A plain coloured view: its ad comes later on the main thread, or a
 * failure when the device is offline or the ration names no ad url (the url is never fetched). It
 * shows in a dialog over the activity when asked; a click on it reports a click, closing the
 * dialog reports a close.
 */
public class a_2 extends TextView {

	/** The ad's background colour. */
	public int a_8;
	protected final String url;
	protected boolean canClose = true;
	protected boolean fullScreen = false;
	private c listener;
	private View content;
	private Dialog dialog;

	protected a_2(Context context, String url, int colour) {
		super(context);
		this.url = url;
		a_8 = colour;
		setGravity(Gravity.CENTER);
		setText("Ad");
		setOnClickListener(view -> listener.onAdClicked(this));
	}

	/** Sets the listener and asks for the ad. */
	public void b(final c listener) {
		this.listener = listener;
		new Handler(Looper.getMainLooper()).post(() -> {
			if (!com.kuaiyou.util.a.isConnectInternet(getContext())) {
				listener.onConnectFailed(this, "network is unavailable");
			} else if (url.isEmpty()) {
				listener.onConnectFailed(this, "no ad");
			} else {
				content = this;
				listener.onReceivedAd(this);
			}
		});
	}

	/** The view of the received ad; null before it came or once it was taken down. */
	public View a_4() {
		return content;
	}

	/** Takes the ad down, closing its dialog; view (null from the adapters) is kept in its place. */
	public void a(View view) {
		content = view;
		if (dialog != null) {
			dialog.dismiss();
		}
	}

	protected boolean show(Context activity) {
		if (activity == null || content == null) {
			return false;
		}
		dialog = new Dialog(activity, fullScreen ? android.R.style.Theme_Black_NoTitleBar_Fullscreen : 0);
		dialog.setContentView(content);
		dialog.setCancelable(canClose);
		dialog.setOnDismissListener(shown -> listener.onAdClose(this));
		dialog.show();
		return true;
	}
}
