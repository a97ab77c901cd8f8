/*
 * Queries pay info off the main thread and, back on the main thread, reads the JSON answer into
 * PaymentActivity's fields and views. It stores the voucher code and the usable voucher list in
 * shared preferences for TicketActivity, picks the V-coin submit layout or the recharge choices,
 * and sends every failure to failForPay with code 4001.
 */
package com.evmerel.payment;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;

import com.evmerel.payment.network.NetworkRequestAgent;
import com.evmerel.payment.util.Constants;
import com.evmerel.payment.util.ResourceUtil;
import com.evmerel.payment.util.UtilTool;

import org.apache.http.NameValuePair;
import org.json.JSONObject;

/**
 * The payment screen's first request: sends the order's pairs and fills the screen with the pay
 * types, the V-coin balance and the voucher the answer gives.
 */
final class PayPairsTask extends AsyncTask<NameValuePair, Void, String> {

	private PaymentActivity activity;

	PayPairsTask(PaymentActivity activity) {
		this.activity = activity;
	}

	@Override
	protected String doInBackground(NameValuePair... pairs) {
		try {
			return new NetworkRequestAgent(activity).sendRequest(
					"https://pay.example/vcoin/queryPayInfo", pairs);
		} catch (Exception e) {
			Log.e("PaymentActivity", "query pay info failed,error=" + e.getMessage());
			// A failed request yields null instead of throwing, so onPostExecute still runs and
			// handles it.
			return null;
		}
	}

	@Override
	protected void onPostExecute(String result) {
		try {
			JSONObject json = new JSONObject(result);
			// A respCode other than "200" passes the server's respMsg to failForPay with code
			// 4001.
			if (!"200".equals(json.getString("respCode"))) {
				activity.failForPay("4001", json.getString("respMsg"));
				return;
			}
			activity.payTypes = json.getString("payChannels").split(",");
			long blance = json.getLong("balanceAmt");
			activity.balance = blance + "";
			activity.orderInfo.setBlance(blance);
			activity.vcoinBalanceName.setText(UtilTool.isRightMoveTwoBit(blance));

			// The voucher the server chose and the order's usable vouchers, which TicketActivity lists.
			String ticketCode = json.optString("ticketCode");
			// Missing voucher fields read as "" and 0, which shows the no-choice text.
			long ticketAmount = json.optLong("ticketAmount");
			activity.getSharedPreferences(Constants.SHPREF_NAME, Context.MODE_PRIVATE).edit()
					.putString(Constants.PAY_PARAM_TICKETCODE, ticketCode)
					.putString(Constants.PAY_PARAM_ABLE, json.optString(Constants.PAY_PARAM_ABLE, "[]"))
					.commit();
			activity.orderInfo.setTicketCode(ticketCode);
			activity.orderInfo.setTicketAmount(ticketAmount);
			activity.ticketAmount = ticketAmount + "";
			if (ticketAmount > 0) {
				activity.ticketStateText.setText(UtilTool.isRightMoveTwoBit(ticketAmount) + "元");
				activity.ticketStateText.setTextColor(activity.getResources().getColor(
						ResourceUtil.getColorId(activity.getApplication(), "bbk_ticket_color")));
			} else {
				activity.ticketStateText.setText(ResourceUtil.getStringId(activity.getApplication(),
						"bbk_ticket_no_choice"));
			}
			// Balance and voucher covering the price offer V-coin pay, else the recharge channels.
			boolean enough = blance + ticketAmount >= activity.orderInfo.getPrice();
			// For example, balance 500 plus voucher 100 against price 600 is enough: the recharge
			// choices hide and the submit layout shows; at price 700 it is the other way round.
			activity.vcoinChoseLayout.setVisibility(enough ? View.GONE : View.VISIBLE);
			activity.submitLayout.setVisibility(enough ? View.VISIBLE : View.GONE);
			activity.loadingBox.setVisibility(View.GONE);
			activity.mainLayout.setVisibility(View.VISIBLE);
			PaymentActivity.initPayTypeGrid(activity);
		} catch (Exception e) {
			Log.e("PaymentActivity", "query pay info failed,result=" + result, e);
			// Also reached when the answer does not parse or a required key such as payChannels or
			// balanceAmt is missing.
			activity.failForPay("4001", Constants.getErrorMsg("4001"));
		}
	}
}
