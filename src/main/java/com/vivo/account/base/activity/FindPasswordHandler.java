/*
 * Dispatches the find-password network steps on the Looper given at construction. Message 6
 * submits the account, 12 starts recovery by security question and 9 starts recovery by email. Any
 * other code is ignored.
 */
package com.vivo.account.base.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/** 在指定的Looper上分派找回密码的各项操作 */
final class FindPasswordHandler extends Handler {
    private FindPasswordActivity activity;

    public FindPasswordHandler(FindPasswordActivity findPasswordActivity, Looper looper) {
        super(looper);
        activity = findPasswordActivity;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
        case 6:
            activity.commitAccountNum();
            break;
        case 12:
            activity.findPwdByQuestion();
            break;
        case 9:
            activity.findPwdByEmail();
            break;
        default:
            break;
        }
    }
}
