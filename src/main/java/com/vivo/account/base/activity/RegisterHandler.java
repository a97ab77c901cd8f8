/*
 * A Handler on the given looper that calls RegisterActivity.sendRegisterRequest for message 0 and
 * ignores every other message.
 */
package com.vivo.account.base.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

final class RegisterHandler extends Handler {

	private RegisterActivity activity;
	
    public RegisterHandler(RegisterActivity registerActivity, Looper looper) {
        super(looper);
        activity = registerActivity;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            // Message 0 starts the registration request for the held activity.
            case 0:
                Log.d("RegisterActivity", "MSG_REGISTE_ACCOUNT");
                RegisterActivity.sendRegisterRequest(activity);
                break;
                
            default:
                break;
        }
    }
}
