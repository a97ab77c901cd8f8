package com.tenpay.android.service;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Handler;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * Stand-in for the Tenpay service's client (TenpayServiceHelper). pay opens the service's pay screen
 * for the order "token_id" and answers on the handler, under the given what, with
 * {"statusCode":...,"info":...}: "0" when the stand-in server (standing in for Tenpay's own) says the
 * order was paid, "66200001" when not, "66200003" when the user cancels. Only a test's own call pays
 * an order (http://localhost/test/payRecharge). pay returns false when the service is not installed.
 */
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
        new AlertDialog.Builder(context)
                .setTitle("财付通")
                .setMessage("订单 " + order)
                .setCancelable(false)
                .setPositiveButton("付款", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                answer(handler, what, isPaid(order) ? "0" : "66200001");
                            }
                        }).start();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        answer(handler, what, "66200003");
                    }
                })
                .show();
        return true;
    }

    private static void answer(Handler handler, int what, String statusCode) {
        String info = "0".equals(statusCode) ? "支付成功" : "66200003".equals(statusCode) ? "用户取消" : "未支付";
        handler.obtainMessage(what, "{\"statusCode\":\"" + statusCode + "\",\"info\":\"" + info + "\"}").sendToTarget();
    }

    private static boolean isPaid(String order) {
        try (InputStream in = new URL("https://pay.example/channel/query?order=" + order).openStream()) {
            return "paid".equals(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        } catch (Exception e) {
            return false;
        }
    }
}
