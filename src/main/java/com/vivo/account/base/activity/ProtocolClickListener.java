/*
 * Opens RegisterProtocolActivity for a result when the attached view is clicked. The reply comes
 * back to the registration activity tagged with request code 1.
 */
package com.vivo.account.base.activity;

import android.content.Intent;
import android.view.View;

final class ProtocolClickListener implements View.OnClickListener {
    private RegisterActivity registerActivity = null;

    ProtocolClickListener(RegisterActivity registerActivity) {
        this.registerActivity = registerActivity;
    }

    @Override
    public final void onClick(View v) {
        Intent registerProtocolIntent = new Intent(registerActivity.mContext, RegisterProtocolActivity.class);
        registerActivity.startActivityForResult(registerProtocolIntent, 1);
    }
}
