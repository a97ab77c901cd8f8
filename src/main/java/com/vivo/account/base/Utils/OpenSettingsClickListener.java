/*
 * Dialog button listener that opens the system Settings screen from the activity held by
 * DialogUtil, so the result comes back under the network-settings request code.
 */
package com.vivo.account.base.Utils;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

import com.vivo.account.base.Contants;

final class OpenSettingsClickListener implements DialogInterface.OnClickListener {

    private DialogUtil util;

    OpenSettingsClickListener(DialogUtil util) {
        this.util = util;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(Settings.ACTION_SETTINGS);
        util.activity.startActivityForResult(intent, Contants.REQUEST_CODE_SET_NEWTWORK);
    }

}
