/*
 * Closes the set-password screen when the title bar's left button, wired in that activity's
 * onCreate, is clicked.
 */
package com.vivo.account.base.activity;

import android.view.View;

final class SetPasswordCloseClickListener implements View.OnClickListener {
	private SetPassWordActivity activity;

	SetPasswordCloseClickListener(SetPassWordActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.finish();
	}
}
