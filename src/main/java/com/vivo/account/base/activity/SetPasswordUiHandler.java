/*
 * Main-thread handler that receives SetPassWordActivity's request outcomes. A network error shows
 * the no-network dialog and a failure toasts the server text. Success toasts the text, returns the
 * new password under "pwd" with RESULT_OK and finishes the activity.
 */
package com.vivo.account.base.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.vivo.account.base.Contants;

final class SetPasswordUiHandler extends Handler {
    private SetPassWordActivity setPassWordActivity;

    SetPasswordUiHandler(SetPassWordActivity activity) {
        setPassWordActivity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        // This runs before the switch, so every message, including an unknown one, closes the
        // spinner.
        SetPassWordActivity.dismissLoadingDialog(setPassWordActivity, 0);
        switch (msg.what) {
            case Contants.MSG_NETWORK_CONNECT_FAILED:
                Log.d("SetPassWordActivity", "Contants.MSG_NETWORK_CONNECT_FAILED");
                setPassWordActivity.showDialogSafely(Contants.DLG_NO_NETWORK);
                break;
            case Contants.MSG_COMMIT_SUCCESS:
                String msgStr = (String) msg.obj;
                Toast.makeText(setPassWordActivity, msgStr, Toast.LENGTH_LONG).show();
                Intent intent = new Intent();
                // mNewPassword holds the last trimmed text read by the password listeners and
                // watchers.
                intent.putExtra("pwd", setPassWordActivity.mNewPassword);
                setPassWordActivity.setResult(Activity.RESULT_OK, intent);
                setPassWordActivity.finish();
                break;
            case Contants.MSG_COMMIT_FAILED:
                String failMsg = (String) msg.obj;
                Toast.makeText(setPassWordActivity, failMsg, Toast.LENGTH_LONG).show();
                break;
            default:
                Log.e("SetPassWordActivity", "UnSupport UIHandler msg");
                break;
        }
    }
}
