/*
 * Click handler for the commit button on VerifyPhoneNumActivity. It makes sure the worker thread
 * and both handlers exist, then either shows the no-network dialog or shows the loading dialog and
 * asks VerifyBackgroundHandler to send the typed code.
 */
package com.vivo.account.base.activity;

import android.os.HandlerThread;
import android.view.View;

import com.vivo.account.base.Contants;
import com.vivo.account.base.net.NetworkUtilities;

final class CommitVerifyCodeClickListener implements View.OnClickListener {
    private VerifyPhoneNumActivity verifyActivity;

    CommitVerifyCodeClickListener(VerifyPhoneNumActivity activity) {
        verifyActivity = activity;
    }

    @Override
    public final void onClick(View v) {
        // The thread and background handler are created together, and only while backgroundThread
        // is null. cancelBgThread also leaves that state, so a click after a cancel builds a fresh
        // pair. RequestVerifyCodeClickListener shares these same fields.
        if (verifyActivity.backgroundThread == null) {
            verifyActivity.backgroundThread = new HandlerThread("com.example.CIMMIT_VERIFY_CODE");
            verifyActivity.backgroundThread.start();
            verifyActivity.backgroundHandler = new VerifyBackgroundHandler(verifyActivity,
                    verifyActivity.backgroundThread.getLooper());
        }
        // Created here, on the main thread that runs the click, the handler binds to the main
        // looper, so replies sent by the responders run their UI code on that thread.
        if (verifyActivity.uiHandler == null) {
            verifyActivity.uiHandler = new VerifyUiHandler(verifyActivity);
        }

        // no connection: show the network error dialog
        if (NetworkUtilities.getConnectionType(verifyActivity) == NetworkUtilities.CONNECTION_TYPE_NULL) {
            verifyActivity.showDialogSafely(Contants.DLG_NO_NETWORK);
        } else {
            // Shows the spinner first so BACK can cancel the request while it runs.
            verifyActivity.showDialogSafely(Contants.DLG_LOADING);
            verifyActivity.backgroundHandler.sendEmptyMessage(Contants.MSG_CIMMIT_VERIFY_CODE);
        }
    }
}
