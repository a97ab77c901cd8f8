/*
 * Abstract base for a payment method that drives the shared flow. prepareForPayment checks the
 * minimum amount and whether the plugin is present, InstallPluginTask installs the plugin when
 * needed, startInitialPay resets state and launches InitialPayTask, and that task ends by calling
 * the subclass's doPayment. The tasks read and write the public fields directly, so context,
 * orderInfo, callback and paymentHelper must be set before prepareForPayment runs.
 */
package com.evmerel.payment.payment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import com.evmerel.payment.PaymentActivityController;
import com.evmerel.payment.model.OrderInfo;
import com.evmerel.payment.util.ResourceUtil;
import com.evmerel.payment.util.UtilTool;

import java.io.File;
import java.net.URL;

/**
 * 支付方式基类
 * 定义支付方式的共有属性和方法
 */
public abstract class PaymentType {
	public Activity context;
	public OrderInfo orderInfo;
	/**
	 * Stays 0 until a subclass assigns its own type; startInitialPay copies it into orderInfo.
	 */
	public int paymentType = 0;
	public Handler callback;
	protected boolean install_result;

	/**
	 * 进度条
	 */
	public ProgressDialog rogressDialog;

	public PaymentHelper paymentHelper;

	/**
	 * 支付方式参数
	 */
	protected static final String USE_MODE_PRODUCT = "00";
	protected static final String USE_MODE_TEST = "01";

	protected String trade_no;

	/**
	 * 启动支付功能
	 */
	public abstract void startpayment(final Activity context, Handler callback,
			OrderInfo orderInfo);

	/**
	 * 支付
	 */
	public abstract boolean doPayment(String cmd);

	/**
	 * 支付前的准备(支付控件是否安装、商品是否能购买、参数初始化等)
	 */
	protected void prepareForPayment() {
		try {
			// When detectMinPayAmount returns false, only a toast is shown and the Handler
			// receives nothing.
			if (PaymentActivityController.detectMinPayAmount(paymentType,
					orderInfo.getPrice())) {
				// 判断支付控件是否安装
				boolean exist = paymentHelper.isMobileInstallApp(context);
				Log.d("PaymentType", "is payment plugin exist=" + exist);
				if (!exist) {
					new InstallPluginTask(this).execute((URL) null);
				} else {
					startInitialPay();
				}
			} else {
				Toast.makeText(
						context,
						ResourceUtil.getStringId(context.getApplication(),
								"bbk_limit_pay_amount"), Toast.LENGTH_LONG)
						.show();

			}

		} catch (Exception e) {
			e.printStackTrace();
			UtilTool.handlerMessage(callback, 1, context.getResources()
					.getString(
							ResourceUtil.getStringId(context.getApplication(),
									"bbk_pay_sys_error"))
					+ "#9999");
		}

	}

	/**
	 * 调用支付参数初始化接口
	 */
	final void startInitialPay() {

		// The plugin cache directory is deleted on every initialisation, whether or not the plugin
		// was just installed.
		String path = UtilTool.generatePluginCachePath(context);
		File pluginPath = new File(path);

		// 删除插件缓存目录
		UtilTool.delete(pluginPath);

		// 判断商户传入的参数
		if (!USE_MODE_PRODUCT.equals(orderInfo.getUseMode())
				&& !USE_MODE_TEST.equals(orderInfo.getUseMode())) {
			orderInfo.setUseMode(USE_MODE_PRODUCT);
		}

		this.trade_no = orderInfo.getTransNo();

		orderInfo.setPaymentType(paymentType);

		// 检查网络
		if (UtilTool.isNetworkAvailable(context)) {
			new InitialPayTask(this).execute((URL) null);
		} else {
			// When offline, any dialog left by InstallPluginTask is closed and a toast is the only
			// feedback; no Handler message is sent.
			closeDialog();
			Toast.makeText(
					context,
					ResourceUtil.getStringId(context.getApplication(),
							"bbk_invalid_net_work"), Toast.LENGTH_LONG)
					.show();
		}

	}

	/**
	 * 关闭进度条
	 */
	public void closeDialog() {
		// Nulling the field after dismissing makes repeated calls harmless.
		if (rogressDialog != null) {
			rogressDialog.dismiss();
			rogressDialog = null;
		}
	}

	/**
	 * 支付失败处理
	 */
	public void dealWithPayFailed(OrderInfo orderInfo, String paymentType) {
		try {
			// When offline the failure notice is skipped and nothing is kept for a later attempt.
			if (UtilTool.isNetworkAvailable(context)) {
				new PayFailedTask(this, orderInfo, paymentType).execute((URL) null);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void showFailInitailDialog() {

	}

}
