package com.alipay.android.app;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Handler;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the Alipay secure payment service (the plugin package com.alipay.android.app) as its
 * client MobileSecurePayer reaches it. pay opens the service's pay screen for the order and answers
 * on the callback, under the given what, with "resultStatus={...};memo={...};result={...}": 9000 when
 * the stand-in server (standing in for Alipay's own) says the order was paid, 4000 when not, 6001
 * when the user cancels. Only a test's own call pays an order (http://localhost/test/payRecharge).
 * pay returns false when the service is not installed.
 */
public class MobileSecurePayer {

    public boolean pay(final String orderInfo, final Handler callback, final int what, Activity activity) {
        try {
            activity.getPackageManager().getPackageInfo("com.alipay.android.app", 0);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
        new AlertDialog.Builder(activity)
                .setTitle("支付宝")
                .setMessage("订单 " + orderInfo)
                .setCancelable(false)
                .setPositiveButton("付款", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                answer(callback, what, orderInfo, isPaid(orderInfo) ? "9000" : "4000");
                            }
                        }).start();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        answer(callback, what, orderInfo, "6001");
                    }
                })
                .show();
        return true;
    }

    private static void answer(Handler callback, int what, String orderInfo, String status) {
        String memo = "9000".equals(status) ? "支付成功" : "6001".equals(status) ? "用户取消" : "订单支付失败";
        callback.obtainMessage(what, "resultStatus={" + status + "};memo={" + memo + "};result={" + orderInfo + "}")
                .sendToTarget();
    }

    private static boolean isPaid(String order) {
        try (InputStream in = new URL("https://pay.example/channel/query?order=" + order).openStream()) {
            return "paid".equals(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        } catch (Exception e) {
            return false;
        }
    }
}
