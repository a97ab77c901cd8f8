package com.evmerel.payment;

import android.content.DialogInterface;

/**
 * The amount list of the card screen: the chosen item ("50元") becomes the amount.
 */
final class CardTypeDialogListener implements DialogInterface.OnClickListener {

	private CardActivity activity;

	private String[] cardTypes;

	CardTypeDialogListener(CardActivity activity, String[] cardTypes) {
		this.activity = activity;
		this.cardTypes = cardTypes;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// which indexes the same array the dialog was built from; the item text, unit included,
		// becomes the amount.
		activity.amountInput.setText(cardTypes[which]);
	}
}
