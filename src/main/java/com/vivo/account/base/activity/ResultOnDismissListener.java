/*
 * On dismissal, returns accountNum as the account extra with RESULT_OK, resets the current dialog
 * id to -1 and finishes the screen. The result is set before finish so that finish delivers it.
 */
package com.vivo.account.base.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

/** 返回结果,关闭界面 */
final class ResultOnDismissListener implements DialogInterface.OnDismissListener {
    private FindPasswordActivity activity;

    ResultOnDismissListener(FindPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDismiss(DialogInterface d) {
        Intent intent = new Intent();
        intent.putExtra("account", activity.accountNum);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.resetCurrentDialogId(-1);
        activity.finish();
    }
}
