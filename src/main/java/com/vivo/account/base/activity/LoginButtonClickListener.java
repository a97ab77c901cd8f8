/*
 * Click listener that starts a normal login by calling the login activity's login method. It holds
 * no state of its own.
 */
package com.vivo.account.base.activity;

import android.view.View;

final class LoginButtonClickListener implements View.OnClickListener {
    private LoginActivity activity;

    LoginButtonClickListener(LoginActivity loginActivity) {
        activity = loginActivity;
    }

    @Override
    public final void onClick(View view) {
        activity.login();
    }
}
