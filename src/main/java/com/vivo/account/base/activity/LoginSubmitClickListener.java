/*
 * Click listener for the visitor login button. Each click calls the login activity's
 * startTempLogin.
 */
package com.vivo.account.base.activity;

import android.view.View;

/** 点击“访客登录”进行访客登录*/
final class LoginSubmitClickListener implements View.OnClickListener {
    private LoginActivity activity;

    LoginSubmitClickListener(LoginActivity loginActivity) {
        activity = loginActivity;
    }

    @Override
    public final void onClick(View view) {
        activity.startTempLogin();
    }
}
