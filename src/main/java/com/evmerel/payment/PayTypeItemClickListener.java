package com.evmerel.payment;

import android.view.View;
import android.widget.AdapterView;

import java.util.HashMap;

/**
 * A pay type cell pays (or recharges) by its label; a blank cell has none and does nothing.
 */
final class PayTypeItemClickListener implements AdapterView.OnItemClickListener {

	private PaymentActivity activity;

	PayTypeItemClickListener(PaymentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		activity.paymentType = (String) ((HashMap) parent.getItemAtPosition(position)).get("ItemText");
		PaymentActivity.doPayment(activity);
	}
}
