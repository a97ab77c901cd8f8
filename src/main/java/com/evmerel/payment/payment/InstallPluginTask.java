/*
 * Installs the payment plugin in the background, then polls until its package shows as installed
 * before handing control back to PaymentType. A result of 0 continues to startInitialPay, which
 * keeps the dialog shown here open for InitialPayTask. A result of 3 only closes the dialog. Any
 * other value, including -1 from an exception, closes it and reports "#2000" with what code 1.
 */
package com.evmerel.payment.payment;

import android.os.AsyncTask;
import android.util.Log;

import com.evmerel.payment.util.ResourceUtil;
import com.evmerel.payment.util.UtilTool;

import java.net.URL;

public class InstallPluginTask extends AsyncTask<URL, Integer, Integer> {
	private PaymentType payment;

	protected InstallPluginTask(PaymentType payment) {
		super();
		this.payment = payment;
	}

	@Override
	protected Integer doInBackground(URL... urls) {
		int result = 0;
		try {
			result = payment.paymentHelper.installPayPlugin();
			Log.d("PaymentType", "install payment plugin result=" + result);

			// Polling runs only after a 0 result; in the worst case there are five sleeps of 2000
			// ms, about 10 seconds on the background thread.
			if (result == 0) {
				boolean install_result = UtilTool.isMobileInstallApp(
						payment.context, payment.paymentHelper
								.getAppPackageName());
				int i = 0;
				// 安装后最多等待5次，确认控件已安装
				while (!install_result && i < 5) {

					try {
						Thread.sleep(2000L);
						i++;
						install_result = UtilTool
								.isMobileInstallApp(payment.context,
										payment.paymentHelper
												.getAppPackageName());
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			result = -1;
		}
		// The result comes from installPayPlugin, or -1 when a step throws; if polling times out,
		// it still returns 0.
		return result;
	}

	@Override
	protected void onPostExecute(Integer result) {
		try {
			if (result == 0) {
				payment.startInitialPay();

			} else if (result == 3) {
				payment.closeDialog();
			} else {
				payment.closeDialog();
				// 安装失败
				UtilTool
						.handlerMessage(
								payment.callback,
								1,
								payment.context
										.getResources()
										.getString(
												ResourceUtil.getStringId(
														payment.context
																.getApplication(),
														"bbk_install_fail"))
										+ "#2000");
			}

		} catch (Exception e) {
			// Also catches exceptions thrown while startInitialPay launches initialisation, which
			// are reported with "#9999".
			e.printStackTrace();
			UtilTool.handlerMessage(
					payment.callback,
					1,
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
		payment.rogressDialog = UtilTool.showProgress(
				payment.context,
				null,
				payment.context.getString(ResourceUtil.getStringId(payment.context
						.getApplication(), "bbk_initail_paying")), false, false);

	}
}
