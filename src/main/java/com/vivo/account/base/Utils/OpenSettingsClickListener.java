package com.vivo.account.base.Utils;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

final class OpenSettingsClickListener implements DialogInterface.OnClickListener {

    private DialogUtil util;

    OpenSettingsClickListener(DialogUtil util) {
        this.util = util;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(Settings.ACTION_SETTINGS);
        util.activity.startActivityForResult(intent, 100);
    }

}
