package com.evmerel.payment;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

/**
 * The card payment's outcome on the card screen: an accepted card goes on to the result detection,
 * whose result reaches the payment screen; a refused one shows why ("text#code") and the screen stays.
 */
final class CardResultHandler extends Handler {

	private CardActivity activity;

	CardResultHandler(CardActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 0) {
			Intent intent = new Intent(activity, DetectPayResultActivity.class);
			intent.putExtra("orderInfo", activity.orderInfo);
			intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
			activity.startActivity(intent);
			activity.finish();
		} else {
			String text = String.valueOf(msg.obj);
			Toast.makeText(activity, text.split("#")[0], Toast.LENGTH_LONG).show();
		}
	}
}
