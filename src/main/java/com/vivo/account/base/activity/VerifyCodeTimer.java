/*
 * Runs the countdown on the verify-code button of the phone verification screen. Each tick shows
 * the remaining whole seconds, and the finish restores the button text and re-enables the button.
 * The super call fixes the countdown length at 60000 ms and the tick at 1000 ms.
 */
package com.vivo.account.base.activity;

import android.os.CountDownTimer;

import com.vivo.account.base.Utils.MResource;

/** 在等待短信验证码短地段，每隔1秒do一次验证码倒数动作 */
final class VerifyCodeTimer extends CountDownTimer {
    private VerifyPhoneNumActivity activity;
    private String countdownFormat;
    private String buttonText;

    public VerifyCodeTimer(VerifyPhoneNumActivity activity, long maxTime, long tick) {
        super(60000, 1000);
        this.activity = activity;
        countdownFormat = activity.getResources().getString(
                MResource.getIdByName(activity.getApplication(), "string", "vivo_get_verify_code_wait"));
    }

    @Override
    public final void onFinish() {
        buttonText = activity.getResources().getString(
                MResource.getIdByName(activity.getApplication(), "string", "vivo_get_verify_code"));
        activity.getVerifyCodeButton.setText(buttonText);
        activity.getVerifyCodeButton.setEnabled(true);
    }

    @Override
    public final void onTick(long timeRemaining) {
        // Remaining time is truncated to whole seconds, so 45999 ms shows 45. At exactly one
        // second a separate singular string is used; otherwise each * in the wait text is replaced
        // by the number.
        int seconds = (int) (timeRemaining / 1000);
        if (seconds == 1) {
            buttonText = activity.getResources().getString(
                    MResource.getIdByName(activity.getApplication(), "string", "vivo_get_verify_code_one_sec"));
        } else {
            buttonText = countdownFormat.replace("*", String.valueOf(seconds));
        }
        activity.getVerifyCodeButton.setText(buttonText);
    }
}
