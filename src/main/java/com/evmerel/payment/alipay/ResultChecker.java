package com.evmerel.payment.alipay;

import org.json.JSONObject;

/**
 * Checks a payment service's answer.
 */
public class ResultChecker {

	public ResultChecker(String content) {
	}

	/**
	 * True when the Tenpay answer {"statusCode":...} reports success, statusCode "0".
	 */
	public boolean checkTenPayResult(String result) throws Exception {
		// A missing statusCode or invalid JSON throws rather than returning false.
		return "0".equals(new JSONObject(result).getString("statusCode"));
	}
}
