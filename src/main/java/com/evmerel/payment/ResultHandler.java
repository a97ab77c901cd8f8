package com.evmerel.payment;

import android.os.Handler;
import android.os.Message;

import com.evmerel.payment.util.ResourceUtil;

/**
 * The result screen's countdown, on the main thread: 0 shows the seconds left on the confirm
 * button, 1 (a stage ran out) asks the server for the result. Nothing once a result is shown.
 */
final class ResultHandler extends Handler {

	private DetectPayResultActivity activity;

	ResultHandler(DetectPayResultActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// Messages PollTask posts after a result is shown are dropped here.
		if (!activity.detecting) {
			return;
		}
		if (msg.what == 0) {
			// bbk_result_detecting_bt takes the seconds left as its only format argument.
			activity.confirmButton.setText(activity.getString(ResourceUtil.getStringId(activity.getApplication(),
					"bbk_result_detecting_bt"), new String[]{"" + activity.countdownSeconds}));
		} else if (msg.what == 1) {
			DetectPayResultActivity.requestPayResult(activity);
		}
	}
}
