/*
 * Pulls the resultStatus value out of the Alipay answer and passes it on to the owning Alipay's
 * callback handler. On success the incoming message itself is reused with what set to 0.
 */
package com.evmerel.payment.alipay;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.evmerel.payment.util.Constants;
import com.evmerel.payment.util.UtilTool;

/**
 * Turns the Alipay service's answer, "resultStatus={...};memo={...};result={...}", into a callback
 * message for one Alipay: 0 when paid, else 1 with "message#status".
 */
final class AlipayResultHandler extends Handler {

	private Alipay alipay;

	AlipayResultHandler(Alipay alipay) {
		this.alipay = alipay;
	}

    public final void handleMessage(Message msg) {
        try {
            if (msg.what == Constants.RQF_ALIPAY) {
                String retMsg = (String) msg.obj;
                Log.d("Alipay", "alipay result="+retMsg);
                // Takes the text between "resultStatus={" (14 characters, hence +14) and
                // "};memo=", so "resultStatus={123};memo={}" gives "123"; without "};memo=" the
                // end index is -1 and substring throws into the catch below.
                String status = retMsg.substring(retMsg.indexOf("resultStatus={") + 14, retMsg.indexOf("};memo="));
                if (Constants.RESULT_CODE_SUCCE.equals(status)) {
                	// Only what changes; obj still holds the raw answer for the callback.
                	msg.what = 0;
                	alipay.callback.handleMessage(msg);
                } else {
                	UtilTool.handlerMessage(alipay.callback, 1, Constants.getErrorMsg(status)+"#"+status);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
   }

}
