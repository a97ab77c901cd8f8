package com.unionpay.mobile.android.ui;

import android.widget.PopupWindow;

/**
 * Told by the popup window of the tip when it is dismissed, by the close icon or otherwise.
 */
final class DismissListener implements PopupWindow.OnDismissListener {
	private final TipPopup popup;

	DismissListener(TipPopup popup) {
		this.popup = popup;
	}

	/**
	 * Runs after every close of the window, including a close by the close icon.
	 */
	@Override
	public void onDismiss() {
		// The tip keeps no state beyond its window, which reports itself as not showing.
	}
}
