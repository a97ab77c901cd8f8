package com.evmerel.payment.vcoinpay;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;

import com.evmerel.payment.model.OrderInfo;
import com.evmerel.payment.payment.PaymentHelper;
import com.evmerel.payment.payment.PaymentType;
import com.evmerel.payment.util.Constants;
import com.evmerel.payment.util.ResourceUtil;
import com.evmerel.payment.util.UtilTool;

import org.json.JSONObject;

/**
 * V-coin payment type: pays the order from the user's V-coin balance (less the voucher) through
 * ".../vcoin/epay"; callback gets what 0 when paid, what 1 with "message#result code" when not.
 */
public class VcoinPay extends PaymentType {

	public VcoinPay(Activity cxt) {
		context = cxt;
		paymentHelper = new PaymentHelper(cxt);
	}

	@Override
	public void startpayment(Activity context, Handler callback, OrderInfo order) {
		// These fields are set before the worker starts, so doPayment reads this order and this
		// callback.
		this.context = context;
		this.orderInfo = order;
		this.callback = callback;
		this.paymentType = Constants.PAY_TYPE_VCOIN;
		orderInfo.setPaymentType(paymentType);
		// Not cancelable, so the user can't leave while the request is in flight. closeDialog ends
		// it.
		rogressDialog = UtilTool.showProgress(context, null, context.getString(
				ResourceUtil.getStringId(context.getApplication(), "bbk_initail_paying")), false, false);
		new Thread() {
			@Override
			public void run() {
				doPayment(orderInfo.getTransNo());
			}
		}.start();
	}

	/**
	 * Sends the payment of order cmd on this (worker) thread and reports the answer to callback.
	 */
	@Override
	public boolean doPayment(String cmd) {
		JSONObject respData = paymentHelper.doVcoinPay(orderInfo);
		// Closed before the answer is read, so it goes away on every outcome reported below.
		closeDialog();
		try {
			Log.d("VcoinPay", "order=" + cmd + ",respData=" + respData);
			// A null answer, or one without respCode or respMsg, ends in the catch and is reported
			// as a system error.
			String resp_code = respData.getString("respCode");
			if ("200".equals(resp_code)) {
				UtilTool.handlerMessage(callback, 0, respData.getString("respMsg") + "#" + Constants.RESULT_CODE_SUCCE);
				return true;
			}
			// Not enough V-coin (3006) or a refusal (4006): the server's message and code.
			UtilTool.handlerMessage(callback, 1, respData.getString("respMsg") + "#" + resp_code);
		} catch (Exception e) {
			UtilTool.handlerMessage(callback, 1, context.getString(ResourceUtil.getStringId(
					context.getApplication(), "bbk_pay_sys_error")) + "#" + Constants.RESULT_CODE_OCCUR_EXCEPTION);
		}
		return false;
	}
}
