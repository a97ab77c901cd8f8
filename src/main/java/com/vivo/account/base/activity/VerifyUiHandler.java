/*
 * Main-thread handler for the outcomes posted by the two verify-code responders. A successful
 * commit toasts the server text, returns the full reply as "LoginResult" with RESULT_OK and
 * finishes. A network error swaps the loading dialog for the no-network one. A failed commit or
 * any code-request reply closes the spinner, restarts the countdown and toasts the text, and a
 * request error toasts and finishes.
 */
package com.vivo.account.base.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.vivo.account.base.Contants;

import org.json.JSONException;
import org.json.JSONObject;

final class VerifyUiHandler extends Handler {
    private VerifyPhoneNumActivity verifyActivity;

    VerifyUiHandler(VerifyPhoneNumActivity activity) {
        verifyActivity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        Log.d("VerifyMobileNumLog", "msg.what=" + msg.what);
        switch (msg.what) {
            case Contants.MSG_REGISTE_ACCOUNT_SUCCESS:
                String msgStr = (String) msg.obj;
                try {
                    // obj here is the whole JSON reply from CommitVerifyCodeResponder. If it
                    // cannot be parsed or has no "msg", only the toast is skipped; the result is
                    // still set and the activity still finishes.
                    JSONObject instance = new JSONObject(msgStr);
                    String toastStr = instance.getString("msg");
                    Toast.makeText(verifyActivity, toastStr, Toast.LENGTH_LONG).show();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                
                Intent intent = new Intent();  
                intent.putExtra("LoginResult", msgStr);
                verifyActivity.setResult(Activity.RESULT_OK, intent);
                verifyActivity.finish();
                break;
            case Contants.MSG_NETWORK_CONNECT_FAILED:
                Log.d("VerifyMobileNumLog", "Contants.MSG_NETWORK_CONNECT_FAILED");
                verifyActivity.dismissDialogById(Contants.DLG_LOADING);
                verifyActivity.showDialogSafely(Contants.DLG_NO_NETWORK);
                break;
            case Contants.MSG_REGISTE_ACCOUNT_FAILED:
            case Contants.MSG_GET_VERIFY_CODE_SUCCESS:
            case Contants.MSG_GET_VERIFY_CODE_FAILED:
                verifyActivity.dismissDialogById(Contants.DLG_LOADING);
                // The get-code button is disabled and the countdown that onCreate first started is
                // started again.
                verifyActivity.getVerifyCodeButton.setEnabled(false);
                verifyActivity.countDownTimer.start();
                
                String toastText = (String) msg.obj;
                Toast.makeText(verifyActivity, toastText, Toast.LENGTH_LONG).show();
            break;
            case Contants.MSG_REQUEST_ERROR:
                verifyActivity.dismissDialogById(Contants.DLG_LOADING);
                String errorText = (String) msg.obj;
                Toast.makeText(verifyActivity, errorText, Toast.LENGTH_LONG).show();
                verifyActivity.finish();
            break;
            default:
                // Unknown messages still close the spinner before being logged.
                verifyActivity.dismissDialogById(Contants.DLG_LOADING);
                Log.e("VerifyMobileNumLog", "UnSupport UIHandler msg");
                break;
        }
    }
}
