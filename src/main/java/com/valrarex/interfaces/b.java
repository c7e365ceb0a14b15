package com.valrarex.interfaces;

import android.view.ViewGroup;

import com.valrarex.manager.AdViewManager;

import java.util.List;

/**
 * What an adapter tells its manager about a ration's ad.
 */
public interface b {

	/** received */
	void a(AdViewManager manager, com.valrarex.util.obj.b ration, String logKey);

	/** failed */
	void b(AdViewManager manager, com.valrarex.util.obj.b ration, String logKey);

	/** ready */
	void c(AdViewManager manager, com.valrarex.util.obj.b ration, String logKey);

	/** displayed */
	void d(AdViewManager manager, com.valrarex.util.obj.b ration, String logKey);

	/** clicked */
	void e(AdViewManager manager, com.valrarex.util.obj.b ration, String logKey);

	/** closed */
	void f(AdViewManager manager, com.valrarex.util.obj.b ration, String logKey);

	/** native ads returned */
	void a(AdViewManager manager, com.valrarex.util.obj.b ration, String logKey, List ads);

	/** rotated: the next ad is due */
	void a(AdViewManager manager, com.valrarex.util.obj.b ration);

	/** the ration's ad was requested */
	void b(AdViewManager manager, com.valrarex.util.obj.b ration);

	/** a spread ad asks the app to show its own close and animation */
	void a(AdViewManager manager, com.valrarex.util.obj.b ration, String logKey, ViewGroup spreadView,
			int notifyCloseInterval, int notifyAnimInterval);

	/** status changed */
	void a(AdViewManager manager, com.valrarex.util.obj.b ration, String logKey, int status);
}
