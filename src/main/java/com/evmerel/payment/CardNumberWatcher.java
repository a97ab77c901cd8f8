/*
 * Regroups the card number field after each edit into groups of four separated by spaces; it
 * rewrites the text only when the grouping differs, so its own rewrite ends the loop.
 */
package com.evmerel.payment;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Shows the typed card number in groups of four digits ("1234 5678 9"); the submit check strips
 * the spaces again.
 */
final class CardNumberWatcher implements TextWatcher {

	private CardActivity activity;

	CardNumberWatcher(CardActivity activity) {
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
		// Old spaces go first so any edit regroups: "1234 56789" becomes "123456789", then "1234
		// 5678 9".
		String digits = s.toString().replace(" ", "");
		StringBuilder grouped = new StringBuilder();
		for (int i = 0; i < digits.length(); i++) {
			if (i > 0 && i % 4 == 0) {
				grouped.append(' ');
			}
			grouped.append(digits.charAt(i));
		}
		// 只在文本变化时改写，改写触发的再次回调到此即止
		if (!grouped.toString().equals(s.toString())) {
			s.replace(0, s.length(), grouped);
			activity.cardNumberInput.setSelection(s.length());
		}
	}
}
