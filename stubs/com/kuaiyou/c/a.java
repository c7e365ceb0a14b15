package com.kuaiyou.c;

import android.content.Context;

import com.kuaiyou.a_2;

/**
 * Stand-in for the ad SDK's direct-ad view (the Direct adapter's ads); see a_2. Its text takes
 * the foreground colour, and the adapter gives it its background colour (a_8) through a_5.
 */
public class a extends a_2 {

	public a(Context context, String url, String key2, int type, int foreground, int background, String logo,
			boolean test) {
		super(context, url, background);
		setTextColor(foreground);
		if (test) {
			setText("Test ad");
		}
	}

	public void a_5(int background) {
		setBackgroundColor(background);
	}

	/** Shows the received ad over the activity; false when there is none to show. */
	public boolean a_9(Context context) {
		return show(context);
	}
}
