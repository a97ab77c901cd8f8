/*
 * Stand-in for the Alipay secure payment service (the plugin package com.alipay.android.app) as its
 * client MobileSecurePayer reaches it. pay opens the service's pay screen for the order and answers
 * on the callback, under the given what, with "resultStatus={...};memo={...};result={...}": 9000 when
 * the stand-in server (standing in for Alipay's own) says the order was paid, 4000 when not, 6001
 * when the user cancels. Only a test's own call pays an order (http://localhost/test/payRecharge).
 * pay returns false when the service is not installed.
 */
package com.alipay.android.app;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Handler;

import stubs.PayChannel;

public class MobileSecurePayer {

    public boolean pay(final String orderInfo, final Handler callback, final int what, Activity activity) {
        try {
            activity.getPackageManager().getPackageInfo("com.alipay.android.app", 0);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
        PayChannel.show(activity, "支付宝", orderInfo, new PayChannel.Answer() {
            @Override
            public void paid(boolean paid) {
                answer(callback, what, orderInfo, paid ? "9000" : "4000");
            }

            @Override
            public void cancelled() {
                answer(callback, what, orderInfo, "6001");
            }
        });
        return true;
    }

    private static void answer(Handler callback, int what, String orderInfo, String status) {
        String memo = "9000".equals(status) ? "支付成功" : "6001".equals(status) ? "用户取消" : "订单支付失败";
        callback.obtainMessage(what, "resultStatus={" + status + "};memo={" + memo + "};result={" + orderInfo + "}")
                .sendToTarget();
    }
}
