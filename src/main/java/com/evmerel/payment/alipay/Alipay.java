/*
 * Alipay pay type: startpayment stores the context, order and callback and calls
 * prepareForPayment; doPayment hands order data to MobileSecurePayer with payHandler, where
 * Alipay's outcome arrives, and a thrown error posts a failure with code 9999 to the callback.
 */
package com.evmerel.payment.alipay;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;

import com.alipay.android.app.MobileSecurePayer;
import com.evmerel.payment.model.OrderInfo;
import com.evmerel.payment.payment.PaymentType;
import com.evmerel.payment.util.Constants;
import com.evmerel.payment.util.ResourceUtil;
import com.evmerel.payment.util.UtilTool;

/**
 * Alipay payment type. The order is handed to the Alipay secure payment service, and the outcome
 * comes back through payHandler to the callback set in startpayment.
 */
public class Alipay extends PaymentType {

    public Alipay(Activity cxt) {
    	context = cxt;
    	paymentHelper = new AlipayHelper(cxt);
    }

	@Override
	public boolean doPayment(String orderData) {
        try {
            boolean retVal = new MobileSecurePayer().pay(orderData, payHandler, Constants.RQF_ALIPAY, context);
            Log.d("Alipay", "call out alipay service result="+retVal);
            // A false return without an exception posts nothing and just returns false.
            if (retVal) return true;

        } catch (Exception e) {
            e.printStackTrace();
            // Message what 1 with "text#9999", the "message#code" form that is split at '#'.
            UtilTool.handlerMessage(callback, 1, context.getResources().getString(
					ResourceUtil.getStringId(context, "bbk_pay_sys_error"))+"#9999");
        }

        return false;
	}

	@Override
	public void startpayment(Activity context, Handler callback, OrderInfo order) {

		// Stored first, since doPayment and the failure message read context and callback.
		this.context = context;
		this.orderInfo = order;
		this.callback = callback;

		try {
			this.paymentType = Constants.PAY_TYPE_ALIPAY;

            prepareForPayment();

        } catch (Exception e) {
            e.printStackTrace();
            UtilTool.handlerMessage(callback, 1, context.getResources().getString(
					ResourceUtil.getStringId(context, "bbk_pay_sys_error"))+"#9999");
        }

	}

    /**
     * Created while the object is built, before the constructor body runs, around this instance.
     */
    protected Handler payHandler = new AlipayResultHandler(this);

}
