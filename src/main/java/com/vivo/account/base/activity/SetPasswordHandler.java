/*
 * Worker-side handler for SetPassWordActivity that runs on the looper it is given. Message 1 calls
 * sendResetPasswordRequest on that looper's thread rather than on the thread that posted it; any
 * other message is ignored.
 */
package com.vivo.account.base.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class SetPasswordHandler extends Handler {
    private SetPassWordActivity setPassWordActivity;

    public SetPasswordHandler(SetPassWordActivity activity, Looper looper) {
        super(looper);
        setPassWordActivity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                SetPassWordActivity.sendResetPasswordRequest(setPassWordActivity);
                break;

            default:
                break;
        }
    }
}
