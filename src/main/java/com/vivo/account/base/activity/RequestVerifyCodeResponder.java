/*
 * Turns the server reply to a request for a new verify code into a message for VerifyUiHandler.
 * respond closes the connection, parses the JSON body and sends success or failure with the
 * server's text, or a network error with a local string. For both success and failure,
 * VerifyUiHandler restarts the countdown and toasts the text. The bitmap callback does nothing.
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

final class RequestVerifyCodeResponder implements HttpResponed {
    private VerifyPhoneNumActivity verifyActivity;

    RequestVerifyCodeResponder(VerifyPhoneNumActivity activity) {
        verifyActivity = activity;
    }

    @Override
    public final void respond(HttpConnect connect, Object connId, int connStatus, String responseStr) {
        connect.disconnect();
        // The message targets uiHandler. A status other than the two handled below leaves what and
        // obj unset.
        Message msg = verifyActivity.uiHandler.obtainMessage();
        Log.d("VerifyMobileNumLog", "connStatus=" + connStatus + ", RegisteResponed." + "in=" + responseStr);
        // 300: response received, 202: connection failed
        if (connStatus == 300) {
            try {
                JSONObject toJson = new JSONObject(responseStr);
                int returnCode = toJson.getInt("stat");

                // Taken before the switch so that every parsed outcome carries the server's text.
                // A body lacking "stat" or "msg" throws and goes to the network-error branch.
                msg.obj = toJson.getString("msg");
                switch (returnCode) {
                    case Contants.SERVER_STAT_SUCCESS:
                        msg.what = Contants.MSG_GET_VERIFY_CODE_SUCCESS;
                        break;
                    default:
                        // 554 leaves the message type unset
                        if (returnCode != Contants.SERVER_SENT_VERIFY_CODE_FAILED) {
                            msg.what = Contants.MSG_GET_VERIFY_CODE_FAILED;
                        }
                        break;
                }
            } catch (JSONException e) {
                e.printStackTrace();
                msg.what = Contants.MSG_NETWORK_CONNECT_FAILED;
                msg.obj = verifyActivity
                        .getString(MResource.getIdByName(verifyActivity.getApplication(), "string",
                                "vivo_get_data_network_error"));
            }
        } else if (connStatus == 202) {
            // This is logged before assignment, so obj is still null here.
            Log.i("VerifyMobileNumLog", "message.obj =" + msg.obj);
            msg.what = Contants.MSG_NETWORK_CONNECT_FAILED;
            msg.obj = verifyActivity.getString(MResource.getIdByName(verifyActivity.getApplication(),
                    "string", "vivo_get_data_network_error"));
        }
        verifyActivity.uiHandler.sendMessage(msg);
    }

    @Override
    public final void respond(HttpConnect connect, Object connId, int connStatus, Bitmap bitmap) {

    }
}
