/*
 * Starts a UnionPay payment. startpayment stores the activity, callback and order, sets the
 * payment type and calls prepareForPayment. doPayment launches PayActivity through UPPayAssistEx
 * with the order data and the order's use mode. An exception in either method reaches the callback
 * as what=1 with the system-error text plus "#9999".
 */
package com.evmerel.payment.uppay;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;

import com.evmerel.payment.model.OrderInfo;
import com.evmerel.payment.payment.PaymentType;
import com.evmerel.payment.util.Constants;
import com.evmerel.payment.util.ResourceUtil;
import com.evmerel.payment.util.UtilTool;
import com.unionpay.UPPayAssistEx;
import com.unionpay.uppay.PayActivity;

public class Uppay extends PaymentType {

    public Uppay(Activity cxt) {
    	context = cxt;
    	paymentHelper = new UppayHelper(cxt);
    }

	@Override
	public boolean doPayment(String orderData) {
        try {
            // orderInfo is assigned only in startpayment, so doPayment depends on that call having
            // run first.
            Log.d("Uppay", "order_sign="+orderData + ",useMode="+orderInfo.getUseMode());
            UPPayAssistEx.startPayByJAR(context, PayActivity.class,
                    null, null, orderData, orderInfo.getUseMode());

        } catch (Exception e) {
            e.printStackTrace();
            UtilTool.handlerMessage(callback, 1, context.getResources().getString(
					ResourceUtil.getStringId(context, "bbk_pay_sys_error"))+"#9999");
        }
        // Returns false on both the launch path and the exception path, so this method never
        // reports success itself.
        return false;
	}

	@Override
	public void startpayment(Activity context, Handler callback, OrderInfo order) {
		
		this.context = context;
		this.orderInfo = order;
		this.callback = callback;
		
		try {
			// Uppay uses PAY_TYPE_UPPAY (2) here, while TencentPay uses PAY_TYPE_TENPAY (3).
			this.paymentType = Constants.PAY_TYPE_UPPAY;
			
            prepareForPayment();
            
        } catch (Exception e) {
            e.printStackTrace();
            UtilTool.handlerMessage(callback, 1, context.getResources().getString(
					ResourceUtil.getStringId(context, "bbk_pay_sys_error"))+"#9999");
        }
        
	}
	
}
