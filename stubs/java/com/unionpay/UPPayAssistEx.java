/*
 * Stand-in for the UnionPay payment plugin's entry point (UPPayAssistEx): startPayByJAR opens the
 * plugin's pay screen for the order (the "tn" the payment server gave) and its answer comes back to
 * the caller's onActivityResult as the extra "pay_result": success, fail or cancel.
 */
package com.unionpay;

import android.app.Activity;
import android.content.Intent;

public class UPPayAssistEx {

    public static final int REQUEST_CODE = 10;

    public static void startPayByJAR(Activity activity, Class<?> payActivity, String spId,
            String sysProvider, String orderInfo, String mode) {
        Intent intent = new Intent(activity, payActivity);
        intent.putExtra("paydata", orderInfo);
        intent.putExtra("mode", mode);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }
}
