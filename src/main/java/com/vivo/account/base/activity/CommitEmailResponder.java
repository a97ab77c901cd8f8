/*
 * Turns the reply to a password-commit request into a message for SetPassWordActivity's UI
 * handler. respond is the HttpResponed callback: it closes the connection, reads the "stat" and
 * "msg" fields of the JSON body, and picks success, failure or network error. SetPasswordUiHandler
 * then toasts the text and, on success, finishes the activity. The bitmap callback does nothing.
 */
package com.vivo.account.base.activity;

import android.graphics.Bitmap;
import android.os.Message;
import android.util.Log;

import com.vivo.account.base.Contants;
import com.vivo.account.base.Utils.MResource;
import com.vivo.account.base.net.HttpConnect;
import com.vivo.account.base.net.HttpResponed;

import org.json.JSONException;
import org.json.JSONObject;

final class CommitEmailResponder implements HttpResponed {
    private SetPassWordActivity activity;

    CommitEmailResponder(SetPassWordActivity act) {
        activity = act;
    }

    @Override
    public final void respond(HttpConnect connect, Object connId, int connStatus, String responseStr) {
        connect.disconnect();
        Log.d("SetPassWordActivity", "connStatus=" + connStatus + ", CommitEmailResponed." + "in=" + responseStr);
        // Obtaining the message from mUiHandler makes that handler its target, so the sendMessage
        // at the end delivers it there. A status other than the two handled below sends it with
        // what and obj left unset.
        Message msg = activity.mUiHandler.obtainMessage();
        // 300: response received, 202: connection failed
        if (connStatus == 300) {
            try {
                JSONObject toJson = new JSONObject(responseStr);
                int returnCode = toJson.getInt("stat");

                // obj is set before the switch so that a failed stat still carries the server's
                // own text. A body without a "stat" or "msg" field throws JSONException and ends
                // in the network-error branch instead.
                msg.obj = toJson.getString("msg");
                switch (returnCode) {
                    case Contants.SERVER_STAT_SUCCESS:
                        msg.what = Contants.MSG_COMMIT_SUCCESS;
                        break;
                    default:
                        msg.what = Contants.MSG_COMMIT_FAILED;
                        break;
                }
            } catch (JSONException e) {
                e.printStackTrace();
                msg.what = Contants.MSG_NETWORK_CONNECT_FAILED;
                msg.obj = activity.mContext.getString(MResource.getIdByName(activity.getApplication(), "string",
                        "vivo_get_data_network_error"));
            }
        } else if (connStatus == 202) {
            msg.what = Contants.MSG_NETWORK_CONNECT_FAILED;
            msg.obj = activity.mContext.getString(MResource.getIdByName(activity.getApplication(), "string",
                    "vivo_get_data_network_error"));
        }
        Log.d("SetPassWordActivity", "message.obj =" + msg.obj);
        activity.mUiHandler.sendMessage(msg);
    }

    @Override
    public final void respond(HttpConnect connect, Object connId, int connStatus, Bitmap bitmap) {

    }
}
