/*
 * Six thin wrappers that each hand the context, one fixed resource type and the given name to
 * MResource.getIdByName, so callers look up resources by name rather than through generated id
 * constants.
 */
package com.evmerel.payment.util;

import android.content.Context;

import com.vivo.account.base.Utils.MResource;

/**
 * Finds the app's resources by type and name through MResource.getIdByName; 0 when there is none.
 */
public class ResourceUtil {

	public static int getLayoutId(Context context, String name) {
		return MResource.getIdByName(context, "layout", name);
	}

	/**
	 * The one most used by the shown code, e.g. getStringId(context, "bbk_update_progress") for
	 * the update dialog text.
	 */
	public static int getStringId(Context context, String name) {
		return MResource.getIdByName(context, "string", name);
	}

	public static int getDrawableId(Context context, String name) {
		return MResource.getIdByName(context, "drawable", name);
	}

	public static int getId(Context context, String name) {
		return MResource.getIdByName(context, "id", name);
	}

	public static int getColorId(Context context, String name) {
		return MResource.getIdByName(context, "color", name);
	}

	public static int getArrayId(Context context, String name) {
		return MResource.getIdByName(context, "array", name);
	}
}
