/*
 * Routes clicks on the title bar's right button to submitPassword, which validates both fields and
 * starts the reset request only when both pass.
 */
package com.vivo.account.base.activity;

import android.view.View;

final class SetPasswordSubmitClickListener implements View.OnClickListener {
	private SetPassWordActivity activity;

	SetPasswordSubmitClickListener(SetPassWordActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		SetPassWordActivity.submitPassword(activity);
	}
}
