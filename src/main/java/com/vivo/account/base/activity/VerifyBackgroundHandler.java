/*
 * Runs on VerifyPhoneNumActivity's worker looper and sends the two registration requests. Each
 * message builds a POST form with the account and password taken from the starting intent. It
 * stores a new HttpConnect in the activity so cancelBgThread can cancel it, and hands the reply to
 * the matching responder, which posts back to VerifyUiHandler.
 */
package com.vivo.account.base.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.vivo.account.base.Contants;
import com.vivo.account.base.net.HttpConnect;
import com.vivo.account.base.net.NetworkUtilities;

import java.util.HashMap;

final class VerifyBackgroundHandler extends Handler {
    private VerifyPhoneNumActivity verifyActivity;

    public VerifyBackgroundHandler(VerifyPhoneNumActivity activity, Looper looper) {
        super(looper);
        verifyActivity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        HashMap<String, String> params;
        String code;
        switch (msg.what) {
            case Contants.MSG_CIMMIT_VERIFY_CODE:
                // The view is read from this worker thread.
                code = verifyActivity.verifyCodeInput.getEditableText().toString().trim();
                // A commit adds the typed code to the same account and pwd fields that a code
                // request sends.
                params = new HashMap<String, String>();
                params.put("account", verifyActivity.account);
                params.put("pwd", verifyActivity.password);
                params.put("code", code);
                
                // Replacing the field drops the reference to any earlier connection, so
                // cancelBgThread only reaches the latest one.
                verifyActivity.httpConnect = new HttpConnect(verifyActivity, null, null);
                verifyActivity.httpConnect.connect("https://accounts.example/v2/register/register", null, params,
                        NetworkUtilities.SEND_DATA_METHOD_POST, Contants.HTTP_RECONNECT_TIME, null,
                        new CommitVerifyCodeResponder(verifyActivity));

                break;
            case Contants.MSG_GET_VERIFY_CODE:
                // A code request sends only account and pwd, and its reply goes to
                // RequestVerifyCodeResponder.
                params = new HashMap<String, String>();
                params.put("account", verifyActivity.account);
                params.put("pwd", verifyActivity.password);
                verifyActivity.httpConnect = new HttpConnect(verifyActivity, null, null);
                verifyActivity.httpConnect.connect("https://accounts.example/v2/register/getValidateCode", null, params,
                        NetworkUtilities.SEND_DATA_METHOD_POST, Contants.HTTP_RECONNECT_TIME, null,
                        new RequestVerifyCodeResponder(verifyActivity));

                break;
            default:
                break;
        }
    }
}
