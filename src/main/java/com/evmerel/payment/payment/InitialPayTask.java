/*
 * Runs the payment-initialisation request off the UI thread and turns the reply into either a call
 * to doPayment or a failure message on the caller's Handler. PaymentType.startInitialPay creates
 * and executes it. onPreExecute shows a progress dialog only when none is already stored on the
 * shared PaymentType, so a dialog left open by InstallPluginTask is reused, and onPostExecute
 * closes it before anything else. Each failure message is a localized string with a "#code"
 * suffix, sent with what code 1 or 2.
 */
package com.evmerel.payment.payment;

import android.os.AsyncTask;
import android.util.Log;

import com.evmerel.payment.model.OrderInfo;
import com.evmerel.payment.util.ResourceUtil;
import com.evmerel.payment.util.UtilTool;

import java.net.URL;

import org.json.JSONObject;

public class InitialPayTask extends AsyncTask<URL, Void, JSONObject> {
	private PaymentType payment;

	protected InitialPayTask(PaymentType payment) {
		super();
		this.payment = payment;
	}

	@Override
	protected JSONObject doInBackground(URL... urls) {
		// Stays null when the helper throws, and onPostExecute then takes its "#9999" failure
		// branch.
		JSONObject response = null;
		if (OrderInfo.logOnOff) {
			Log.d("PaymentType", "InitialPayTask orderInfo="
					+ payment.orderInfo + ",paymentType=" + payment.paymentType);
		}
		try {
			response = payment.paymentHelper.initialPay(payment.orderInfo,
					payment.paymentType);
		} catch (Exception e) {
			// The exception is swallowed, so the UI thread only ever sees it as a null response.
			e.printStackTrace();
		}
		return response;
	}

	@Override
	protected void onPostExecute(JSONObject response) {
		try {
			// Closed before any branch runs, so the dialog is gone even when a getString call
			// below throws.
			payment.closeDialog();
			if (response != null) {
				// getString throws JSONException when respCode is missing, and the outer catch
				// then reports the system-error message.
				String resp_code = response.getString("respCode");
				if (OrderInfo.logOnOff) {
					Log.d("PaymentType", "onPostExecute result=" + response);
				}
				// 支付参数初始化成功
				if ("200".equals(resp_code)) {
					// Defaults to "0" when the reply has no adtInitParam, so doPayment still
					// receives a value.
					String strParams = "0";

					if (response.has("adtInitParam")) {
						strParams = response.getString("adtInitParam");
					}
					// The recharge number and amount are written to the shared orderInfo before
					// doPayment is called; missing keys throw into the outer catch.
					payment.orderInfo.setRechargeOrderNumber(response
							.getString("rechargeOrderNumber"));
					payment.orderInfo.setRechargeOrderAmount(response
							.getString("rechargeOrderAmount"));
					if (strParams != null) {
						payment.doPayment(strParams);
					} else {

						UtilTool.handlerMessage(
								payment.callback,
								2,
								payment.context
										.getResources()
										.getString(
												ResourceUtil.getStringId(
														payment.context
																.getApplication(),
														"bbk_pay_inipay_fail"))
										+ "#9999");
					}
				} else if ("201".equals(resp_code)) {
					// 支付参数初始化失败							
					UtilTool.handlerMessage(payment.callback,
							2,
							response.getString("respMsg") + "#9999");
				} else {
					// 支付参数初始化失败							
					UtilTool.handlerMessage(
							payment.callback,
							1,
							payment.context
									.getResources()
									.getString(
											ResourceUtil.getStringId(
													payment.context
															.getApplication(),
													"bbk_pay_inipay_fail"))
									+ "#4012");
				}
			} else {
				// 支付参数初始化失败				
				UtilTool.handlerMessage(
						payment.callback,
						2,
						payment.context
								.getResources()
								.getString(
										ResourceUtil.getStringId(
												payment.context
														.getApplication(),
												"bbk_pay_inipay_fail"))
								+ "#9999");
			}

		} catch (Exception e) {
			e.printStackTrace();
			// Reached for JSON errors and also for any exception thrown by the subclass's
			// doPayment.
			UtilTool.handlerMessage(
					payment.callback,
					2,
					payment.context
							.getResources()
							.getString(
									ResourceUtil.getStringId(
											payment.context.getApplication(),
											"bbk_pay_sys_error"))
							+ "#9999");
		}
	}

	@Override
	protected void onPreExecute() {
		// 显示进度条
		if (payment.rogressDialog == null) {
			// Created only when no dialog exists; closeDialog nulls the field, which allows a
			// fresh one here next time.
			payment.rogressDialog = UtilTool
					.showProgress(
							payment.context,
							null,
							payment.context
									.getString(ResourceUtil
											.getStringId(
													payment.context
															.getApplication(),
													"bbk_initail_paying")),
							false, false);

		}

	}
}
