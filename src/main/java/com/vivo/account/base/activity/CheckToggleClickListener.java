/*
 * Flips the registration screen's show-password checkbox on each click of the view this listener
 * is attached to. A tap anywhere on that view therefore toggles the box.
 */
package com.vivo.account.base.activity;

import android.view.View;

final class CheckToggleClickListener implements View.OnClickListener {
    private RegisterActivity registerActivity = null;

    CheckToggleClickListener(RegisterActivity registerActivity) {
        this.registerActivity = registerActivity;
    }

    @Override
    public final void onClick(View v) {
        if(registerActivity.mShowPasswordCheckBox.isChecked()) {
            registerActivity.mShowPasswordCheckBox.setChecked(false);
        } else {
            registerActivity.mShowPasswordCheckBox.setChecked(true);
        }
    }
}
