/*
 * Handles the submit button of the security-answer dialog. It checks the typed answer against the
 * activity's current question index and question data, then either opens the set-password screen
 * or reopens dialog 4 with an error type. The owning dialog is dismissed last on every path.
 */
package com.vivo.account.base.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

/** 验证输入的答案是否正确 */
final class AnswerSubmitClickListener implements View.OnClickListener {
    private final EditText answerField;
    private final AlertDialog dialog;
    private FindPasswordActivity activity;

    AnswerSubmitClickListener(FindPasswordActivity findpwdactivity,
            EditText editText, AlertDialog alertDialog) {
        this.activity = findpwdactivity;
        answerField = editText;
        dialog = alertDialog;
    }

    @Override
    public final void onClick(View view) {
        Bundle bundle = new Bundle();
        String answer = answerField.getEditableText().toString().trim();
        // A blank answer after trimming reopens dialog 4 with type 5 and never reaches
        // verifyAnswer.
        if ((answer == null) || (answer.equals(""))) {
            bundle.putInt("type", 5);
            activity.showAnswerDialog(4, bundle);
        } else {
            if (activity.accountManager.verifyAnswer(answer, activity.questionIndex,
                    activity.question)) {
                Intent intent = new Intent(activity.context, SetPassWordActivity.class);
                // Type 1 and the uuid stored by the account lookup go to SetPassWordActivity, and
                // request code 1 routes its result back to the find-password activity.
                intent.putExtra("type", 1);
                intent.putExtra("uuid", activity.uuid);
                activity.startActivityForResult(intent, 1);
            } else {
                // A wrong answer reopens dialog 4 with type 6.
                bundle.putInt("type", 6);
                activity.showAnswerDialog(4, bundle);
            }
        }
        dialog.dismiss();
    }
}
