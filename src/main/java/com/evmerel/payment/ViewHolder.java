package com.evmerel.payment;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * The views of one pay type cell (layout bbk_select_item).
 */
final class ViewHolder {
	/**
	 * Bare fields, read and written directly within the package.
	 */
	TextView itemText;
	ImageView itemImage;
	RelativeLayout backgroundLayout;
}
