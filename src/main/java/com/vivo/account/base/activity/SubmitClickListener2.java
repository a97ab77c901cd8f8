package com.vivo.account.base.activity;

import android.view.View;

/**
 * Title right button; runs the full validation before any request is sent.
 */
final class SubmitClickListener2 implements View.OnClickListener {
	private SetPassWordActivity activity;

	SubmitClickListener2(SetPassWordActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		SetPassWordActivity.submitPassword(activity);
	}
}
