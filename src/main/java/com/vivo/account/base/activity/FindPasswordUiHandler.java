/*
 * Receives the result messages posted by the find-password responders and updates the screen on
 * the thread that created the handler. Each handled case first dismisses the loading dialog. It
 * then either opens the next dialog or shows the message text as a short toast. Messages that
 * arrive while the activity is finishing are dropped, so a closing screen shows no dialog or
 * toast.
 */
package com.vivo.account.base.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.vivo.account.base.Contants;

/** 由于网络服务器的请求都是异步处理的，因此通过该Handler处理请求结果 */
final class FindPasswordUiHandler extends Handler {
    private FindPasswordActivity activity;

    /** Constructor for FindPasswordUiHandler
     * @param activity
     *            the activity */
    FindPasswordUiHandler(FindPasswordActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        Bundle bundle = new Bundle();
        if (!activity.isFinishing()) {
            Log.d("FindPasswordActivity", "msg.what=" + msg.what);
            switch (msg.what) {
            case Contants.MSG_NETWORK_CONNECT_FAILED:
                Log.d("FindPasswordActivity", "Contants.MSG_NETWORK_CONNECT_FAILED");
                activity.dismissDialogSafely(Contants.DLG_LOADING);
                activity.showDialogSafely(Contants.DLG_NO_NETWORK);
                break;
            // 14 is the security-question lookup success. Dialog 4 opens with type 3, the same
            // type NextQuestionClickListener passes when it moves to another question.
            case 14:
                activity.dismissDialogSafely(Contants.DLG_LOADING);
                bundle.putInt("type", 3);
                activity.showDialog(4, bundle);
                break;
            case 10:
                activity.dismissDialogSafely(Contants.DLG_LOADING);
                activity.showDialogSafely(2);
                break;
            // 7 is the account lookup success. If neither email nor security question is
            // available, only the server message is shown as a toast; otherwise dialog 3 is
            // opened.
            case 7:
                Log.d("FindPasswordActivity", "hasEmail=" + activity.emailEnabled
                        + ", hasPwdPro=" + activity.questionEnabled);
                if (!activity.emailEnabled && !activity.questionEnabled) {
                    activity.dismissDialogSafely(Contants.DLG_LOADING);
                    String commitMsg = (String) msg.obj;
                    Toast.makeText(activity, commitMsg, Toast.LENGTH_SHORT).show();
                } else {
                    activity.dismissDialogSafely(Contants.DLG_LOADING);
                    activity.showDialogSafely(3);
                }
                break;
            case 8:
            case 15:
                activity.dismissDialogSafely(Contants.DLG_LOADING);
                String failMsg = (String) msg.obj;
                Toast.makeText(activity, failMsg, Toast.LENGTH_SHORT).show();
                break;
            case 11:
                activity.dismissDialogSafely(Contants.DLG_LOADING);
                String emailFailMsg = (String) msg.obj;
                Toast.makeText(activity, emailFailMsg, Toast.LENGTH_SHORT).show();
                break;
            // Unknown codes also show msg.obj as a toast, so it must be a String or null, or the
            // cast throws.
            default:
                activity.dismissDialogSafely(Contants.DLG_LOADING);
                String defaultMsg = (String) msg.obj;
                Toast.makeText(activity, defaultMsg, Toast.LENGTH_SHORT).show();
                break;
            }
        }
    }
}
