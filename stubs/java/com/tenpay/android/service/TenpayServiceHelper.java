/*
 * Stand-in for the Tenpay service's client (TenpayServiceHelper). pay opens the service's pay screen
 * for the order "token_id" and answers on the handler, under the given what, with
 * {"statusCode":...,"info":...}: "0" when the stand-in server (standing in for Tenpay's own) says the
 * order was paid, "66200001" when not, "66200003" when the user cancels. Only a test's own call pays
 * an order (http://localhost/test/payRecharge). pay returns false when the service is not installed.
 */
package com.tenpay.android.service;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;

import java.util.Map;

import stubs.PayChannel;

public class TenpayServiceHelper {

    private final Context context;

    public TenpayServiceHelper(Context context) {
        this.context = context;
    }

    public boolean pay(Map<String, String> args, final Handler handler, final int what) {
        try {
            context.getPackageManager().getPackageInfo("com.tenpay.android.service", 0);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
        final String order = args.get("token_id");
        PayChannel.show(context, "财付通", order, new PayChannel.Answer() {
            @Override
            public void paid(boolean paid) {
                answer(handler, what, paid ? "0" : "66200001");
            }

            @Override
            public void cancelled() {
                answer(handler, what, "66200003");
            }
        });
        return true;
    }

    private static void answer(Handler handler, int what, String statusCode) {
        String info = "0".equals(statusCode) ? "支付成功" : "66200003".equals(statusCode) ? "用户取消" : "未支付";
        handler.obtainMessage(what, "{\"statusCode\":\"" + statusCode + "\",\"info\":\"" + info + "\"}").sendToTarget();
    }
}
