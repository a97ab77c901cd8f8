/*
 * Opens FindPasswordActivity from the login screen with request code 1. On success that screen
 * returns the account as an extra with RESULT_OK to the login activity's result callback.
 */
package com.vivo.account.base.activity;

import android.content.Intent;
import android.view.View;

/** 跳转到"密码找回"页面*/
final class LoginFindPasswordClickListener implements View.OnClickListener {
    private LoginActivity activity;

    LoginFindPasswordClickListener(LoginActivity loginActivity) {
        activity = loginActivity;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(activity, FindPasswordActivity.class);
        activity.startActivityForResult(intent, 1);
    }
}
