/*
 * Closes the registration screen when the attached view is clicked. No result is set here, so any
 * result set earlier is what the caller receives.
 */
package com.vivo.account.base.activity;

import android.view.View;

final class FinishClickListener implements View.OnClickListener {
    private RegisterActivity registerActivity = null;

    FinishClickListener(RegisterActivity registerActivity) {
        this.registerActivity = registerActivity;
    }

    @Override
    public final void onClick(View v) {
        registerActivity.finish();
    }
}
