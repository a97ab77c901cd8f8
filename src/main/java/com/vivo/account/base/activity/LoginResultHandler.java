/*
 * Applies login results on the thread that created the handler. Failures dismiss the loading
 * dialog and show either a toast or the network error dialog. Both success codes put the raw JSON
 * into the LoginResult extra with RESULT_OK. They then save the visitor flag, openid and
 * credentials through the bbk manager and log in through the vivo manager. Finally they dismiss
 * the loading dialog and finish the screen. Unknown codes are ignored.
 */
package com.vivo.account.base.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.vivo.account.base.Contants;

import org.json.JSONException;
import org.json.JSONObject;

/** Handler to deal with the feedback from the network.*/
final class LoginResultHandler extends Handler {
    private LoginActivity activity;

    LoginResultHandler(LoginActivity loginActivity) {
        super();
        activity = loginActivity;
    }

    @Override
    public final void handleMessage(Message message) {
        // One intent is created for every message, but only the two success cases use it.
        Intent intent = new Intent();
        Log.d("LoginActivity", "handleMessage,msg.what=" + message.what);
        switch (message.what) {
        case Contants.MSG_LOGIN_FAILED:
            activity.dismissDialogSafely(Contants.DLG_LOADING);
            String errorMsg = (String) message.obj;
            Toast.makeText(activity.context, errorMsg, Toast.LENGTH_SHORT).show();
            break;
        case Contants.MSG_NETWORK_CONNECT_FAILED:
            activity.dismissDialogSafely(Contants.DLG_LOADING);
            activity.showNetworkErrorDialog();
            break;
        case Contants.MSG_LOGIN_SUCCESS:
            String result = (String) message.obj;
            intent.putExtra("LoginResult", result);
            activity.setResult(Activity.RESULT_OK, intent);
            String accountName = "";
            String openId = "";
            String authToken = "";
            // If the JSON is malformed or lacks a key, the field that failed and every later one
            // keep these empty or false defaults. The login still goes on.
            boolean isVisitor = false;
            try {
                JSONObject jsonObject = new JSONObject(result);
                accountName = jsonObject.getString("name");
                openId = jsonObject.getString("openid");
                authToken = jsonObject.getString("authtoken");
                isVisitor = jsonObject.getBoolean("visitor");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The saved account and password come from the input fields, trimmed, not from the
            // server reply.
            String accountNum = activity.accountInput.getEditableText().toString().trim();
            String password = activity.passwordInput.getEditableText().toString().trim();
            activity.bbkAccountManager.setVisitor(isVisitor);
            activity.bbkAccountManager.setMainOpenid(openId);
            activity.bbkAccountManager.saveAccount(accountNum, password);
            activity.vivoAccountManager.vivoAccountLogin(accountName, openId, authToken);
            Bundle data = message.getData();
            // The message data is optional. A uuid in it becomes the temporary uuid, and
            // needNotify true shows the bind-email notification before the screen closes.
            if (data != null) {
                String uuid = data.getString("uuid");
                activity.bbkAccountManager.setTempUuid(uuid);
                boolean needNotify = data.getBoolean("needNotify");
                if (needNotify) {
                    activity.showBindEmailNotification();
                }
            }
            activity.dismissDialogSafely(Contants.DLG_LOADING);
            activity.finish();
            break;
        case Contants.MSG_TEMP_LOGIN_SUCCESS:
            String tempLoginResult = (String) message.obj;
            intent.putExtra("LoginResult", tempLoginResult);
            activity.setResult(Activity.RESULT_OK, intent);
            String name = "";
            String openid = "";
            String authtoken = "";
            // A temporary login is always stored as a visitor. Its account and password come from
            // the message data rather than the inputs, so without data they reach saveAccount as
            // null.
            String account = null;
            String pwd = null;
            Bundle tempLoginData = message.getData();
            if (tempLoginData != null) {
                account = tempLoginData.getString("account");
                pwd = tempLoginData.getString("pwd");
                String uuid = tempLoginData.getString("uuid");
                activity.bbkAccountManager.setTempUuid(uuid);
            }
            try {
                JSONObject jsonObject = new JSONObject(tempLoginResult);
                name = jsonObject.getString("name");
                openid = jsonObject.getString("openid");
                authtoken = jsonObject.getString("authtoken");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            activity.bbkAccountManager.setVisitor(true);
            activity.bbkAccountManager.setMainOpenid(openid);
            activity.bbkAccountManager.saveAccount(account, pwd);
            activity.vivoAccountManager.vivoAccountLogin(name, openid, authtoken);
            activity.dismissDialogSafely(Contants.DLG_LOADING);
            activity.finish();
            break;
        default:
            break;
        }
    }
}
