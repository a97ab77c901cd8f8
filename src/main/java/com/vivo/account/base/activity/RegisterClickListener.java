/*
 * Opens RegisterActivity for a result with request code 0, which differs from the code 1 used for
 * the find-password screen.
 */
package com.vivo.account.base.activity;

import android.content.Intent;
import android.view.View;

/** 由用户登录界面跳转到用户注册界面*/
final class RegisterClickListener implements View.OnClickListener {
    private LoginActivity activity;

    RegisterClickListener(LoginActivity loginActivity) {
        activity = loginActivity;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(activity, RegisterActivity.class);
        activity.startActivityForResult(intent, 0);
    }
}
