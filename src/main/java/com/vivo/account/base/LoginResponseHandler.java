/*
 * Parses the server's login reply and posts the outcome to the callback handler held by the owning
 * LoginCenter. A connStatus of 300 with a success stat produces MSG_LOGIN_SUCCESS. Its text is a
 * small JSON object holding openid, authtoken, the chosen display name and the visitor flag, and
 * its Bundle holds uuid and needNotify. Every other path produces MSG_LOGIN_FAILED, with either
 * the server's msg or a localized network-error string. The connection is disconnected first, and
 * nothing is posted when callbackHandler is null.
 */
package com.vivo.account.base;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;

import com.vivo.account.base.Utils.FunctionUtils;
import com.vivo.account.base.Utils.MResource;
import com.vivo.account.base.net.HttpConnect;
import com.vivo.account.base.net.HttpResponed;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns the login HTTP reply into a message for the LoginCenter callback handler: MSG_LOGIN_SUCCESS
 * carries the account JSON plus a Bundle, MSG_LOGIN_FAILED carries an error text.
 */
final class LoginResponseHandler implements HttpResponed {
    /**
     * Owning center: it supplies the context for resources, the callbackHandler that receives the
     * result and the nickname chooser.
     */
    private LoginCenter loginCenter;

    LoginResponseHandler(LoginCenter loginCenter) {
        this.loginCenter = loginCenter;
    }

    /**
     * Image replies are ignored; only the String overload below ever posts a message.
     */
    @Override
    public final void respond(HttpConnect connection, Object data, int connStatus, Bitmap bitmap) {
    }

    @Override
    public final void respond(HttpConnect conn, Object data, int connStatus, String response) {
        // Disconnected before any parsing, so it happens even when the JSON handling below throws.
        conn.disconnect();
        String mgs = "";
        Bundle args = null;
        int what = 0;
        Log.d("LoginCenter", "VivoLoginResponed,connStatus=" + connStatus);
        // Only connStatus 300 leads to parsing; any other value is reported as the network-error
        // failure without reading the response.
        if (connStatus == 300) {
            try {
                JSONObject json = new JSONObject(response);
                if (json.getInt("stat") == Contants.SERVER_STAT_SUCCESS) {
                    String opneId = json.getString("openid");
                    String authToken = json.getString("authtoken");
                    String name = json.getString("name");
                    String email = json.getString("email");
                    String phoneNum = json.getString("phonenum");
                    String uuid = json.getString("uuid");
                    // hasPwdPro and visitor arrive as ints; only the value 1 counts as true.
                    boolean bindActivated = json.getInt("hasPwdPro") == 1;
                    boolean visitor = json.getInt("visitor") == 1;
                    // Notify only registered users without password protection and without an e-mail
                    boolean needNotify = !visitor && !bindActivated && (email == null || email.isEmpty());
                    if (Contants.TEST_FLAG) {
                        Log.d("TestLogTAG", "VivoLoginResponed, openid=" + opneId);
                    }
                    // The raw name, the masked email and the masked phone go to
                    // LoginCenter.chooseValue to pick the nickname; e.g. phone 13812345678 is
                    // masked by hideSomeCharOfNameOrPhone to 138****5678.
                    String nickname = LoginCenter.chooseValue(this.loginCenter, name, FunctionUtils.hideSomeCharOfEmail(email), FunctionUtils.hideSomeCharOfNameOrPhone(phoneNum));
                    JSONObject obj = new JSONObject();
                    obj.put("openid", opneId);
                    obj.put("authtoken", authToken);
                    obj.put("name", nickname);
                    // Any missing field throws JSONException, so a partial reply never produces a
                    // MSG_LOGIN_SUCCESS message.
                    obj.put("visitor", visitor);
                    mgs = obj.toString();
                    what = Contants.MSG_LOGIN_SUCCESS;
                    args = new Bundle();
                    args.putString("uuid", uuid);
                    args.putBoolean("needNotify", needNotify);
                } else {
                    what = Contants.MSG_LOGIN_FAILED;
                    mgs = json.getString("msg");
                }
            } catch (JSONException e) {
                e.printStackTrace();
                what = Contants.MSG_LOGIN_FAILED;
                // A malformed body, a missing field, or a failure reply without msg all end here
                // with the same network-error text.
                mgs = this.loginCenter.context.getResources().getString(MResource.getIdByName(this.loginCenter.context, "string", "vivo_get_data_network_error"));
            }
        } else {
            what = Contants.MSG_LOGIN_FAILED;
            mgs = this.loginCenter.context.getResources().getString(MResource.getIdByName(this.loginCenter.context, "string", "vivo_get_data_network_error"));
        }
        // With no callback handler set, the result is not delivered anywhere.
        if (this.loginCenter.callbackHandler != null) {
            Message msg = this.loginCenter.callbackHandler.obtainMessage();
            msg.what = what;
            msg.obj = mgs;
            if (args != null) {
                // Failure messages carry no Bundle, so receivers can read uuid and needNotify only
                // on MSG_LOGIN_SUCCESS.
                msg.setData(args);
            }
            this.loginCenter.callbackHandler.sendMessage(msg);
        }
    }
}
