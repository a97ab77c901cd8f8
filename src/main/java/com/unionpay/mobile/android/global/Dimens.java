package com.unionpay.mobile.android.global;

/**
 * Dimensions shared by the library's controls, in pixels.
 */
public final class Dimens {
	/**
	 * Not final, so a change here affects every control that reads it.
	 */
	public static int margin = 10;
}
