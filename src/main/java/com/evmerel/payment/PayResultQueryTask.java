package com.evmerel.payment;

import android.os.AsyncTask;
import android.util.Log;

import com.evmerel.payment.network.NetworkRequestAgent;
import com.evmerel.payment.util.Constants;

import org.apache.http.NameValuePair;
import org.json.JSONObject;

/**
 * Asks the server for the result when a stage ran out. While the recharge is not paid the next
 * stage starts; after the last one the screen shows the timeout.
 */
final class PayResultQueryTask extends AsyncTask<NameValuePair, Void, String> {

	private DetectPayResultActivity activity;

	PayResultQueryTask(DetectPayResultActivity activity) {
		this.activity = activity;
	}

	@Override
	protected String doInBackground(NameValuePair... pairs) {
		try {
			return new NetworkRequestAgent(activity).sendRequest("https://pay.example/vcoin/queryPayResult", pairs);
		} catch (Exception e) {
			Log.e("PaymentActivity", "query pay result failed,error=" + e.getMessage());
			// A null answer makes showAnswer return false, so the next stage starts.
			return null;
		}
	}

	@Override
	protected void onPostExecute(String response) {
		// detecting is false once a result is shown; a late answer is then dropped.
		if (activity.detecting && !showAnswer(activity, response)) {
			activity.pollStage++;
			// Once this increment reaches 4, the timeout (4) is shown instead of another stage.
			if (activity.pollStage < 4) {
				activity.startPolling();
			} else {
				DetectPayResultActivity.showPayResult(activity, 4, null);
			}
		}
	}

	/**
	 * Shows what a queryPayResult answer tells: paid and the order settled (1), paid but not
	 * enough (3), or a failure (2, with the server's message). False when there is no answer or the
	 * recharge is not paid yet.
	 */
	static boolean showAnswer(DetectPayResultActivity activity, String response) {
		try {
			JSONObject answer = new JSONObject(response);
			// Any respCode but "200" ends detection as failure 2; a missing respMsg passes null.
			if (!"200".equals(answer.getString(Constants.RESP_PARAM_RESPCODE))) {
				DetectPayResultActivity.showPayResult(activity, 2, answer.optString(Constants.RESP_PARAM_RESPMSG, null));
				return true;
			}
			// A payResult other than "1" means not paid yet; false lets the caller go on polling.
			if (!"1".equals(answer.getString(Constants.RESP_PARAM_PAYRESULT))) {
				return false;
			}
			activity.orderInfo.setBlance(answer.getLong(Constants.RESP_PARAM_BALANCEAMT));
			// isEnough "1" settles the order with deductAmount (1); otherwise needAmount shows the
			// shortfall (3).
			if ("1".equals(answer.getString(Constants.RESP_PARAM_ISENOUGH))) {
				activity.orderInfo.setDeductAmount(answer.getLong(Constants.PAY_PARAM_DEDUCTAMOUNT));
				DetectPayResultActivity.showPayResult(activity, 1, null);
			} else {
				activity.orderInfo.setNeedAmount(answer.getLong(Constants.PAY_PARAM_NEEDAMOUNT));
				DetectPayResultActivity.showPayResult(activity, 3, null);
			}
			return true;
		} catch (Exception e) {
			Log.e("PaymentActivity", "pay result not read,response=" + response);
			return false;
		}
	}
}
