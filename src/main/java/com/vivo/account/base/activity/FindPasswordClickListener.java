package com.vivo.account.base.activity;

import android.view.View;

import com.vivo.account.base.Utils.CheckFormatUtil;

/**
 * Sends the account check (worker message 6) only when the account field passes the format
 * check; the true argument is passed through to CheckFormatUtil.
 */
final class FindPasswordClickListener implements View.OnClickListener {
    private FindPasswordActivity findPwdActivity;

    FindPasswordClickListener(FindPasswordActivity activity) {
        findPwdActivity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (CheckFormatUtil
                .checkAccountNum(findPwdActivity.context, findPwdActivity.accountInput, true)) {
            findPwdActivity.startRequest(6);
        }
    }
}
