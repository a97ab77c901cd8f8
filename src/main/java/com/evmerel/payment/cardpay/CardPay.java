package com.evmerel.payment.cardpay;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import com.evmerel.payment.model.OrderInfo;
import com.evmerel.payment.payment.PaymentHelper;
import com.evmerel.payment.payment.PaymentType;
import com.evmerel.payment.util.Constants;
import com.evmerel.payment.util.ResourceUtil;
import com.evmerel.payment.util.UtilTool;

/**
 * Phone recharge card payment (type 4): the card number, password and amount go with the order to
 * submitCZK; an accepted card is reported to the callback as message 0, a refused one as 1 or 2.
 */
public class CardPay extends PaymentType {

	public CardPay(Activity cxt) {
		context = cxt;
		// Set here, not in startpayment, so JCardPay can overwrite it after super.
		paymentType = Constants.PAY_TYPE_CARD;
		// 充值卡无需安装支付控件
		paymentHelper = new PaymentHelper(cxt) {
			@Override
			protected boolean isMobileInstallApp(Context context) {
				return true;
			}
		};
	}

	@Override
	public boolean doPayment(String submitResult) {
		// Only CARD_SUBMIT_SUCC counts as accepted; any other answer, null included, is refused.
		if (Constants.CARD_SUBMIT_SUCC.equals(submitResult)) {
			UtilTool.handlerMessage(callback, 0, submitResult);
			return true;
		}
		// Refusals go as message 1, "message#answer", so the raw answer stays visible.
		UtilTool.handlerMessage(callback, 1, context.getString(
				ResourceUtil.getStringId(context.getApplication(), "bbk_card_service_refuse")) + "#" + submitResult);
		return false;
	}

	@Override
	public void startpayment(Activity context, Handler callback, OrderInfo order) {
		this.context = context;
		this.orderInfo = order;
		this.callback = callback;
		prepareForPayment();
	}
}
