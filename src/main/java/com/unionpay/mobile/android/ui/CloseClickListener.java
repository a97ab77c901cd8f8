package com.unionpay.mobile.android.ui;

import android.view.View;

/**
 * Dismisses the tip when its close icon is clicked.
 */
final class CloseClickListener implements View.OnClickListener {
	private final TipPopup popup;

	CloseClickListener(TipPopup popup) {
		this.popup = popup;
	}

	@Override
	public void onClick(View v) {
		popup.dialog.dismiss();
	}
}
