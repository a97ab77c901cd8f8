/*
 * Stand-in for the UnionPay plugin's pay screen. Its one button asks the stand-in server (standing in
 * for UnionPay's own) whether the order ("paydata") was paid, and answers "pay_result" = "success"
 * when it was, "fail" when not; the back key answers "cancel". Only a test's own call pays an order
 * (http://localhost/test/payRecharge), so it answers unpaid unless a test paid it.
 */
package com.unionpay.uppay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import stubs.PayChannel;

public class PayActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Button pay = new Button(this);
        pay.setText("确认付款");
        pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String order = getIntent().getStringExtra("paydata");
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        final boolean paid = PayChannel.isPaid(order);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                answer(paid ? "success" : "fail");
                            }
                        });
                    }
                }).start();
            }
        });
        setContentView(pay);
    }

    @Override
    public void onBackPressed() {
        answer("cancel");
    }

    private void answer(String payResult) {
        setResult(RESULT_OK, new Intent().putExtra("pay_result", payResult));
        finish();
    }
}
