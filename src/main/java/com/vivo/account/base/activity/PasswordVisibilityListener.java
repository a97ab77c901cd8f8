/*
 * Switches the registration password field between plain and masked display whenever the
 * show-password checkbox changes. If the field has focus, the cursor is put back at the end of the
 * text.
 */
package com.vivo.account.base.activity;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.widget.CompoundButton;

final class PasswordVisibilityListener implements CompoundButton.OnCheckedChangeListener {
    private RegisterActivity registerActivity = null;

    PasswordVisibilityListener(RegisterActivity registerActivity) {
        this.registerActivity = registerActivity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        Log.d("RegisterActivity", "onCheckedChanged");
        // Checked shows the text through HideReturnsTransformationMethod; unchecked masks it again
        // with PasswordTransformationMethod.
        if(isChecked) {
            registerActivity.mPasswordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            registerActivity.mPasswordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        // Changing the transformation method can move the cursor, so a focused field gets its
        // selection set to the end; with 8 characters, the cursor goes to 8.
        if(registerActivity.mPasswordInput.isFocused()) {
            registerActivity.mPasswordInput.setSelection(registerActivity.mPasswordInput.length());
        }
    }
}
