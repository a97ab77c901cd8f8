/*
 * A click listener that finishes the held RegisterProtocolActivity, closing the protocol screen.
 */
package com.vivo.account.base.activity;

import android.view.View;

final class RegisterProtocolCloseListener implements View.OnClickListener {

	private RegisterProtocolActivity activity;

	RegisterProtocolCloseListener(RegisterProtocolActivity protocolActivity) {
		activity = protocolActivity;
	}

	@Override
	public void onClick(View view) {
		activity.finish();
	}
};
