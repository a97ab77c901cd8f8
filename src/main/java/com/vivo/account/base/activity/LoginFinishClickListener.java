/*
 * Click listener that closes the login screen by finishing the activity, with whatever result had
 * been set before.
 */
package com.vivo.account.base.activity;

import android.view.View;

/** 点击后结束Activity*/
final class LoginFinishClickListener implements View.OnClickListener {
    private LoginActivity activity;

    LoginFinishClickListener(LoginActivity loginActivity) {
        activity = loginActivity;
    }

    @Override
    public final void onClick(View view) {
        activity.finish();
    }
}
