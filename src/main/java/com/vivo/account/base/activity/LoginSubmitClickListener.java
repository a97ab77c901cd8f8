package com.vivo.account.base.activity;

import android.view.View;

/** 点击“登录”按钮进行登录操作*/
final class LoginSubmitClickListener implements View.OnClickListener {
    private LoginActivity activity;

    LoginSubmitClickListener(LoginActivity loginActivity) {
        activity = loginActivity;
    }

    @Override
    public final void onClick(View view) {
        LoginActivity.login(activity);
    }
}
