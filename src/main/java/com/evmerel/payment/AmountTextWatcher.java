package com.evmerel.payment;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps the typed recharge amount to whole fen: at most two digits after the point.
 */
final class AmountTextWatcher implements TextWatcher {

	private RechargeChoiceActivity activity;

	AmountTextWatcher(RechargeChoiceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		int point = s.toString().indexOf('.');
		// More than two characters after the point are cut: "12.345" has the point at 2 and length
		// 6, so it becomes "12.34".
		if (point >= 0 && s.length() - point > 3) {
			s.delete(point + 3, s.length());
		}
	}
}
