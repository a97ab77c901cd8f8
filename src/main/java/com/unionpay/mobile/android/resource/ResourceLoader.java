package com.unionpay.mobile.android.resource;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

/**
 * Loads the library's drawables from the resources of the app that holds it.
 */
public final class ResourceLoader {
	private static ResourceLoader instance = null;

	private final Context context;

	private ResourceLoader(Context context) {
		this.context = context;
	}

	public static synchronized ResourceLoader getInstance(Context context) {
		if (null == instance) {
			// Uses the application context, so the single instance holds no activity. Contexts
			// passed by later callers are not used.
			instance = new ResourceLoader(context.getApplicationContext());
		}
		return instance;
	}

	/** Gives null when the app holds no drawable under id, so the caller picks its own. */
	public Drawable getDrawable(int id) {
		try {
			// getDrawable(int, Theme) needs API 21 or later.
			return context.getResources().getDrawable(id, null);
		} catch (Resources.NotFoundException e) {
			return null;
		}
	}
}
