/*
 * Starts a Tenpay payment. startpayment stores the activity, callback and order, marks the payment
 * type and calls prepareForPayment. doPayment hands the token to TenpayServiceHelper along with
 * payHandler, and TenpayResultHandler turns the reply into a message on the callback. A setup
 * exception in either method reaches the callback as what=1 with the system-error text plus
 * "#9999".
 */
package com.evmerel.payment.tenpay;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;

import com.evmerel.payment.model.OrderInfo;
import com.evmerel.payment.payment.PaymentType;
import com.evmerel.payment.util.Constants;
import com.evmerel.payment.util.ResourceUtil;
import com.evmerel.payment.util.UtilTool;
import com.tenpay.android.service.TenpayServiceHelper;

import java.util.HashMap;
import java.util.Map;

public class TencentPay extends PaymentType {
	
    /**
     * Only context and paymentHelper are set here; callback and orderInfo stay unassigned until
     * startpayment runs.
     */
    public TencentPay(Activity cxt) {
    	context = cxt;
    	paymentHelper = new TencentPayHelper(cxt);
    }

	@Override
	public boolean doPayment(String orderData) {
		boolean retVal = false;
		
        try {
            Map<String,String> args = new HashMap<String,String>();
            args.put("token_id", orderData);
            args.put("bargainor_id", "YOUR_BARGAINOR_ID");

            TenpayServiceHelper payHelper = new TenpayServiceHelper(context);
            // RQF_TENCENT passed here is the same msg.what that TenpayResultHandler acts on. Any
            // other code is ignored there.
            retVal = payHelper.pay(args, payHandler, Constants.RQF_TENCENT);
            Log.d("TencentPay", "call out tenpay activity result="+retVal);
            // If pay returns false, the method returns false without notifying the callback; only
            // an exception sends the error message.
            if (retVal) return true;

        } catch (Exception e) {
            e.printStackTrace();
            UtilTool.handlerMessage(callback, 1, context.getResources().getString(
					ResourceUtil.getStringId(context, "bbk_pay_sys_error"))+"#9999");
        }
        
        return false;
	}

	@Override
	public void startpayment(Activity context, Handler callback, OrderInfo order) {
		
		this.context = context;
		this.orderInfo = order;
		this.callback = callback;
		
		try {
			this.paymentType = Constants.PAY_TYPE_TENPAY;
			
            prepareForPayment();
            
        } catch (Exception e) {
            e.printStackTrace();
            UtilTool.handlerMessage(callback, 1, context.getResources().getString(
					ResourceUtil.getStringId(context, "bbk_pay_sys_error"))+"#9999");
        }
        
	}
	
    /**
     * This handler is created during field initialization, so it binds to the Looper of the thread
     * that constructs TencentPay.
     */
    protected Handler payHandler = new TenpayResultHandler(this);

}
