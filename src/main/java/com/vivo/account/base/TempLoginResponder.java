/*
 * Turns the server's answer to a temporary-account request into one Message on LoginCenter's
 * callback handler. A stat of SERVER_STAT_SUCCESS yields MSG_TEMP_LOGIN_SUCCESS, with a JSON
 * string of openid, authtoken and name as obj and the account, password and uuid as a Bundle. Any
 * other stat yields MSG_LOGIN_FAILED with the server's msg. A status other than 300, or a reply
 * that fails to parse, yields MSG_LOGIN_FAILED with a localized network-error string.
 */
package com.vivo.account.base;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;

import com.vivo.account.base.Utils.MResource;
import com.vivo.account.base.net.HttpConnect;
import com.vivo.account.base.net.HttpResponed;

import org.json.JSONException;
import org.json.JSONObject;

final class TempLoginResponder implements HttpResponed {
    private LoginCenter center;

    TempLoginResponder(LoginCenter center) {
        this.center = center;
    }

    @Override
    public final void respond(HttpConnect con, Object obj, int statusCode,
            Bitmap bkg) {
    }

    @Override
    public final void respond(HttpConnect con, Object obj, int statusCode,
            String response) {
        // Disconnects first, whatever the status, so no later path has to.
        con.disconnect();
        Bundle credentials = null;
        Log.d("LoginCenter", "TempLoginResponed,"
                + "connStatus=" + statusCode);
        String msgString = null;
        int what = Contants.MSG_LOGIN_FAILED;
        boolean parsed = false;
        // 300 表示连接成功并收到服务器响应
        if (statusCode == 300) {
            try {
                JSONObject json = new JSONObject(
                        response);
                // getInt and each getString throw JSONException when a key is absent or cannot be
                // converted, which skips parsed = true; for example, a success reply without uuid
                // ends in the network-error message.
                if (json.getInt(Contants.TAG_STAT) == Contants.SERVER_STAT_SUCCESS) {
                    // 登录成功时，整理服务器返回的帐号信息
                    String openidValue = json
                            .getString(Contants.TAG_OPEN_ID);
                    String authtokenValue = json
                            .getString(Contants.TAG_ACCOUNT_AUTHTOKEN);
                    String nameValue = json.getString(Contants.TAG_NAME);

                    JSONObject result = new JSONObject();
                    result.put(Contants.TAG_OPEN_ID, openidValue);
                    result.put(Contants.TAG_ACCOUNT_AUTHTOKEN, authtokenValue);
                    result.put(Contants.TAG_NAME, nameValue);

                    // msg.obj carries only openid, authtoken and name; the password and uuid go
                    // separately in the Bundle.
                    msgString = result.toString();
                    
                    String accountNum = json
                    .getString(Contants.TAG_NAME);
                    String password = json.getString(Contants.PARAM_KEY_PASSWORD);
                    String uuid = json.getString(Contants.TAG_UUID);
                    if (Contants.TEST_FLAG) {
                        Log.d(Contants.TEST_TAG,
                                "TempLoginResponed, openid=" + openidValue);
                    }
                    credentials = new Bundle();
                    credentials.putString(Contants.PARAM_KEY_ACCOUNT_NUM, accountNum);
                    credentials.putString(Contants.PARAM_KEY_PASSWORD, password);
                    credentials.putString(Contants.TAG_UUID, uuid);
                    what = Contants.MSG_TEMP_LOGIN_SUCCESS;
                    parsed = true;
                }else
                {
                    what = Contants.MSG_LOGIN_FAILED;
                    msgString = json.getString(Contants.TAG_MESSAGE);
                    parsed = true;
                }
            } catch (JSONException ex) {
                ex.printStackTrace();
            }
        }
        // Any partial msgString built before an exception is replaced here, so the caller sees
        // only the network-error text.
        if (!parsed) {
            what = Contants.MSG_LOGIN_FAILED;
            msgString = center.context.getResources().getString(
                    MResource.getIdByName(center.context,
                            "string", "vivo_get_data_network_error"));
        }

        // With no callback handler, the result is dropped; the Message comes from callbackHandler,
        // so it is handled on that handler's looper.
        if (null != center.callbackHandler) {
            Message msg = center.callbackHandler.obtainMessage();
            msg.what = what;
            msg.obj = msgString;
            if (null != credentials) {
                msg.setData(credentials);
            }
            center.callbackHandler.sendMessage(msg);
        }
    }
}
