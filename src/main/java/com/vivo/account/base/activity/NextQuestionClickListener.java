/*
 * Moves the answer dialog to another security question. While the activity's question index is
 * below both 3 and the count from getQuestionNum, it advances the index; otherwise it resets the
 * index. It then reopens dialog 4 with type 3 and dismisses the current dialog.
 */
package com.vivo.account.base.activity;

import android.app.AlertDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

/** 切换到下一个密保问题 */
final class NextQuestionClickListener implements View.OnClickListener {
    private FindPasswordActivity activity;
    private final AlertDialog dialog;

    NextQuestionClickListener(FindPasswordActivity findPasswordActivity, AlertDialog alertDialog) {
        activity = findPasswordActivity;
        dialog = alertDialog;
    }

    @Override
    public final void onClick(View view) {
        Bundle bundle = new Bundle();
        Log.d("FindPasswordActivity", "question_num=" + activity.questionIndex
                + ", bbkAccountManager.getQuestionNum(questions)=" + activity.accountManager.getQuestionNum(activity.question));
        // For example, with getQuestionNum returning 2, index 0 becomes 1, then 1 becomes 2, and
        // at 2 the index is reset.
        if ((activity.questionIndex < 3) && (activity.questionIndex < activity.accountManager.getQuestionNum(activity.question))) {
            activity.questionIndex++;
            bundle.putInt("type", 3);
            activity.showAnswerDialog(4, bundle);
        } else {
            activity.resetQuestionIndex();
            bundle.putInt("type", 3);
            activity.showAnswerDialog(4, bundle);
        }
        dialog.dismiss();
    }
}
