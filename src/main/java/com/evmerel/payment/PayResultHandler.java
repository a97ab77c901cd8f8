package com.evmerel.payment;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.evmerel.payment.model.OrderInfo;

/**
 * The recharge screen's payment callback: 0 when the channel reports the recharge paid, which goes
 * on to detecting the result (its result goes to the payment screen); 1 or 2 with "message#code"
 * when the channel failed or was cancelled, whose message is shown and leaves the screen open.
 */
final class PayResultHandler extends Handler {

	private RechargeChoiceActivity activity;

	PayResultHandler(RechargeChoiceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		handle(activity, activity.orderInfo, msg);
	}

	/** What the recharge and card screens do with their channel's answer. */
	static void handle(Activity activity, OrderInfo orderInfo, Message msg) {
		if (msg.what == 0) {
			Intent intent = new Intent(activity, DetectPayResultActivity.class);
			intent.putExtra("orderInfo", orderInfo);
			// Passes this screen's pending result on to the detection screen, so that result
			// reaches whatever started this one; finish must follow.
			intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
			activity.startActivity(intent);
			activity.finish();
		} else {
			// Only the text before the first '#' is shown; a null obj shows "null".
			Toast.makeText(activity, String.valueOf(msg.obj).split("#")[0], Toast.LENGTH_LONG).show();
		}
	}
}
