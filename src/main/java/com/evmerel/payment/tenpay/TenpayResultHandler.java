/*
 * Receives the Tenpay reply on TencentPay's payHandler and reports it through the owning
 * TencentPay's callback. On success it forwards the message with what set to 0; otherwise it sends
 * what=1 with the cancel text plus "#" and the statusCode.
 */
package com.evmerel.payment.tenpay;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.evmerel.payment.alipay.ResultChecker;
import com.evmerel.payment.util.Constants;
import com.evmerel.payment.util.ResourceUtil;
import com.evmerel.payment.util.UtilTool;

import org.json.JSONObject;

final class TenpayResultHandler extends Handler {

	private TencentPay tencentPay;
	
	TenpayResultHandler(TencentPay tencentPay) {
		this.tencentPay = tencentPay;
	}
	
    public final void handleMessage(Message msg) {
        try {
        	String retMsg = "";
            String resultInfo ="";
            
            switch (msg.what) {
            case Constants.RQF_TENCENT:
                // msg.obj must be a JSON string with a statusCode field. If the cast, the parse or
                // the key lookup throws, the exception is only printed and the callback gets no
                // message.
                retMsg = (String) msg.obj;
                Log.d("TencentPay", "tenpay result="+retMsg);
                JSONObject tenpayJson = new JSONObject(retMsg);
                resultInfo=tenpayJson.getString("statusCode");
                boolean succeeded = new ResultChecker(null).checkTenPayResult(retMsg);
                
                // 判断是否成功
                if (succeeded) {
                    //成功逻辑处理
                	msg.what = 0;
                	// The same Message is passed on synchronously, so the callback sees what=0
                	// with obj still holding the raw reply JSON.
                	tencentPay.callback.handleMessage(msg);
                } else {
                	UtilTool.handlerMessage(tencentPay.callback, 1, 
                			tencentPay.context.getResources().getString(
            					ResourceUtil.getStringId(tencentPay.context, "bbk_pay_cancel"))+"#"+resultInfo);	
                }
                break;
            default:
            	break;
            }

            super.handleMessage(msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
   }
    
}
