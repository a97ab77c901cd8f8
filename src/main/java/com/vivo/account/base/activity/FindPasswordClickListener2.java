package com.vivo.account.base.activity;

import android.content.Intent;
import android.view.View;

/** 跳转到"密码找回"页面*/
final class FindPasswordClickListener2 implements View.OnClickListener {
    private LoginActivity activity;

    FindPasswordClickListener2(LoginActivity loginActivity) {
        activity = loginActivity;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(activity, FindPasswordActivity.class);
        activity.startActivityForResult(intent, 1);
    }
}
