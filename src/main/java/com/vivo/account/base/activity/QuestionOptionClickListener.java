/*
 * Starts the recovery route chosen in the options dialog by asking the activity for request 12
 * (security question) or 9 (email). These are the codes FindPasswordHandler dispatches.
 */
package com.vivo.account.base.activity;

import android.content.DialogInterface;

/** 根据用户选择的问题顺序，运行相应的密保找回流程 */
final class QuestionOptionClickListener implements DialogInterface.OnClickListener {
    private FindPasswordActivity activity;

    QuestionOptionClickListener(FindPasswordActivity findPasswordActivity) {
        activity = findPasswordActivity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (which) {
            // Item 0 means the question route only when questions are enabled; otherwise it starts
            // the email route. Indexes other than 0 and 1 start nothing.
            case 0:
                if (activity.questionEnabled) {
                    // 密保找回
                    activity.startRequest(12);
                    break;
                }
                // e-mail找回
                activity.startRequest(9);
                break;
            case 1:
                // e-mail找回
                activity.startRequest(9);
                break;
        }
    }
}
