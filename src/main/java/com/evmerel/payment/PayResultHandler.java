package com.evmerel.payment;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

/**
 * The recharge screen's payment callback: 0 when the channel reports the recharge paid, which goes
 * on to detecting the result (its result goes to the payment screen); 1 or 2 with "message#code"
 * when the channel failed or was cancelled, which is shown and leaves the screen open.
 */
final class PayResultHandler extends Handler {

	private RechargeChoiceActivity activity;

	PayResultHandler(RechargeChoiceActivity activity) {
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
			Toast.makeText(activity, (String) msg.obj, Toast.LENGTH_LONG).show();
		}
	}
}
