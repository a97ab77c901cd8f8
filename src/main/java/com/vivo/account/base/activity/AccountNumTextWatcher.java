/*
 * Keeps the find-password screen's account in step with the input field: after every edit it
 * stores the trimmed field text in the activity's account field, then passes the field to
 * CheckFormatUtil.checkAccountNum. The before-change and on-change callbacks do nothing.
 */
package com.vivo.account.base.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.vivo.account.base.Utils.CheckFormatUtil;

/** 核对用户输入的用户名的格式是否正确 */
final class AccountNumTextWatcher implements TextWatcher {
    private FindPasswordActivity activity;

    AccountNumTextWatcher(FindPasswordActivity findPasswordActivity) {
        activity = findPasswordActivity;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        activity.account = activity.accountInput.getEditableText().toString().trim();
        CheckFormatUtil.checkAccountNum(activity.context, activity.accountInput, false);
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
