/*
 * Click handler for the get-code button. It prepares the same worker thread and handlers as
 * CommitVerifyCodeClickListener, then shows either the no-network dialog or the loading dialog
 * plus a request to VerifyBackgroundHandler for a new code.
 */
package com.vivo.account.base.activity;

import android.os.HandlerThread;
import android.view.View;

import com.vivo.account.base.Contants;
import com.vivo.account.base.net.NetworkUtilities;

final class RequestVerifyCodeClickListener implements View.OnClickListener {
    private VerifyPhoneNumActivity verifyActivity;

    RequestVerifyCodeClickListener(VerifyPhoneNumActivity activity) {
        verifyActivity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Whichever listener is clicked first creates the thread. After cancelBgThread sets it
        // back to null, a new one is made here.
        if (verifyActivity.backgroundThread == null) {
            verifyActivity.backgroundThread = new HandlerThread("com.example.CIMMIT_VERIFY_CODE");
            verifyActivity.backgroundThread.start();
            verifyActivity.backgroundHandler = new VerifyBackgroundHandler(verifyActivity,
                    verifyActivity.backgroundThread.getLooper());
        }
        if (verifyActivity.uiHandler == null) {
            verifyActivity.uiHandler = new VerifyUiHandler(verifyActivity);
        }

        // no connection: show the network error dialog
        if (NetworkUtilities.getConnectionType(verifyActivity) == NetworkUtilities.CONNECTION_TYPE_NULL) {
            verifyActivity.showDialogSafely(Contants.DLG_NO_NETWORK);
        } else {
            // The spinner is shown before the request is queued, so BACK on it can cancel the
            // request through VerifyPhoneNumActivity.onKey.
            verifyActivity.showDialogSafely(Contants.DLG_LOADING);
            verifyActivity.backgroundHandler.sendEmptyMessage(Contants.MSG_GET_VERIFY_CODE);
        }
    }
}
