/*
 * Click listener that closes the find-password screen by finishing the activity. It sets no result
 * itself.
 */
package com.vivo.account.base.activity;

import android.view.View;

/** 销毁页面 */
final class FindPasswordFinishClickListener implements View.OnClickListener {
    private FindPasswordActivity activity;

    FindPasswordFinishClickListener(FindPasswordActivity findPasswordActivity) {
        activity = findPasswordActivity;
    }

    @Override
    public final void onClick(View view) {
        activity.finish();
    }
}
