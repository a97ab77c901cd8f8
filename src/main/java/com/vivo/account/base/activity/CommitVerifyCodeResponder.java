/*
 * Turns the server reply to a verify-code commit into a message for VerifyUiHandler. respond
 * closes the connection, parses the JSON body and sends one of three outcomes: success with the
 * whole reply, failure with the server's text, or a network error with a local string resource.
 * The bitmap callback does nothing.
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

final class CommitVerifyCodeResponder implements HttpResponed {
    private VerifyPhoneNumActivity verifyActivity;

    CommitVerifyCodeResponder(VerifyPhoneNumActivity activity) {
        verifyActivity = activity;
    }

    @Override
    public final void respond(HttpConnect connect, Object connId, int connStatus, String responseStr) {
        connect.disconnect();
        // The message is obtained from uiHandler so it is delivered there. A status other than the
        // two handled below leaves what and obj unset.
        Message msg = verifyActivity.uiHandler.obtainMessage();
        Log.d("VerifyMobileNumLog", "CommitVerifyCodeResponed,connStatus=" + connStatus + ", RegisteResponed.in="
                + responseStr);

        // 300: response received, 202: connection failed
        if (connStatus == 300) {
            try {
                JSONObject toJson = new JSONObject(responseStr);
                int returnCode = toJson.getInt("stat");

                // This is the text a failure shows. A body missing "stat" or "msg" throws and ends
                // in the network-error branch.
                msg.obj = toJson.getString("msg");
                switch (returnCode) {
                    case Contants.SERVER_STAT_SUCCESS:
                        // On success the whole JSON text replaces the server text, because
                        // VerifyUiHandler parses it again for the toast and returns it as the
                        // "LoginResult" extra.
                        msg.obj = toJson.toString();
                        msg.what = Contants.MSG_REGISTE_ACCOUNT_SUCCESS;
                        break;
                    default:
                        msg.what = Contants.MSG_REGISTE_ACCOUNT_FAILED;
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
            // This is logged before obj is assigned, so it prints null.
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
