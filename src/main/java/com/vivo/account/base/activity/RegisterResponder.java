/*
 * Turns the registration HTTP reply into a message for RegisterActivity.mResultHandler. On server
 * success it builds the login JSON with openid, authtoken and name, which LoginActivity later
 * reads from the "LoginResult" extra. Server errors, JSON errors and other statuses become
 * different message codes.
 */
package com.vivo.account.base.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;

import com.vivo.account.base.Contants;
import com.vivo.account.base.Utils.FunctionUtils;
import com.vivo.account.base.Utils.MResource;
import com.vivo.account.base.net.HttpConnect;
import com.vivo.account.base.net.HttpResponed;

import org.json.JSONException;
import org.json.JSONObject;

final class RegisterResponder
        implements HttpResponed {
	private RegisterActivity activity;
	
    RegisterResponder(RegisterActivity registerActivity) {
        activity = registerActivity;
    }

    @Override
    public final void respond(HttpConnect connect, Object object, int statusCode, Bitmap bitmap) {
        
    }

    @Override
    public final void respond(HttpConnect connect, Object object, int statusCode, String content) {
        connect.disconnect();
        
        String openid;
        String authtoken;
        String name;
        JSONObject result;
        // Exactly one message is sent at the end, whatever the outcome, so the result handler
        // always runs and dismisses the loading dialog.
        Message msg = activity.mResultHandler.obtainMessage();
        Log.d("RegisterActivity", "connStatus=" + statusCode);
        if (statusCode == 300) {
            try {
                JSONObject reply = new JSONObject(content);
                int stat = reply.getInt("stat");
                // The server's "msg" is stored first. A non-success stat keeps it as obj, and
                // RegisterResultHandler shows it as a toast for code 1.
                msg.obj = reply.getString("msg");
                switch (stat) {
                case Contants.SERVER_STAT_SUCCESS:
                    msg.what = 0;
                    openid = reply.getString("openid");
                    authtoken = reply.getString("authtoken");
                    name = reply.getString("name");
                    // 缺少 uuid 时抛出 JSONException
                    reply.getString("uuid");
                    if (Contants.TEST_FLAG) {
                        Log.d("TestLogTAG", "**RegisteResponed, openid=" + openid);
                    }
                    result = new JSONObject();
                    
                    result.put("openid", openid);
                    result.put("authtoken", authtoken);
                    // The name is passed through FunctionUtils.hideSomeCharOfEmail before storage,
                    // so callers receive that form.
                    name = FunctionUtils.hideSomeCharOfEmail(name);
                    result.put("name", name);
                    msg.obj = result.toString();
                    
                    // The success text goes in the Bundle because obj now holds the login JSON.
                    String successMsg = reply.getString("msg");
                    Bundle bd = new Bundle();
                    bd.putString("msg", successMsg);
                    msg.setData(bd);
                    break;
                default:
                    msg.what = 1;
                }
            } catch (JSONException e) {
                e.printStackTrace();
                // A missing field or invalid JSON is reported like a failed connection, so the
                // no-network dialog appears instead of a server message.
                msg.what = Contants.MSG_NETWORK_CONNECT_FAILED;
                msg.obj = activity.getString(MResource.getIdByName(activity.getApplication(), "string", "vivo_get_data_network_error"));
            }
        }
        else{
            Log.i("RegisterActivity","message.obj ="+msg.obj);
            msg.what = Contants.MSG_NETWORK_CONNECT_FAILED;
            msg.obj = activity.getString(MResource.getIdByName(activity.getApplication(), "string", "vivo_get_data_network_error"));
        }
        
        activity.mResultHandler.sendMessage(msg);
    }
}
