/*
 * Receives the HTTP result of submitting the account name and turns it into a single message for
 * the activity's UI handler: 7 for success and 8 for any failure. On success it also stores the
 * uuid, the email and security-question availability flags and the email address on the activity.
 * The UI handler reads these fields when message 7 arrives.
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

/** 请求用户名后返回结果 */
final class CommitAccountResponder implements HttpResponed {
    private FindPasswordActivity activity;

    CommitAccountResponder(FindPasswordActivity findPasswordActivity) {
        activity = findPasswordActivity;
    }

    @Override
    public final void respond(HttpConnect httpConnect, Object obj, int connStatus, String body) {
        Log.d("FindPasswordActivity", "CommitAccountNumResponed,connStatus=" + connStatus + ", in=" + body);
        httpConnect.disconnect();
        Message message = activity.uiHandler.obtainMessage();
        // Only status 300 parses the body. Any other status becomes message 8 carrying the
        // localized no-network string.
        if (connStatus == 300) {
            try {
                JSONObject jsonObject = new JSONObject(body);
                int stat = jsonObject.getInt("stat");
                message.obj = jsonObject.getString("msg");
                if (stat == Contants.SERVER_STAT_SUCCESS) {
                    message.what = 7;
                    activity.uuid = jsonObject.getString("uuid");
                    // A success reply must contain uuid, hasEmail, hasPwdPro and email, or the
                    // JSONException turns it into failure 8. Each flag is true only when its value
                    // is exactly 1.
                    activity.emailEnabled = (jsonObject.getInt("hasEmail") == 1);
                    activity.questionEnabled = (jsonObject.getInt("hasPwdPro") == 1);
                    activity.email = jsonObject.getString("email");
                } else {
                    message.what = 8;
                }
            } catch (JSONException e) {
                e.printStackTrace();
                message.what = 8;
                message.obj = activity.getString(MResource.getIdByName(
                        activity.getApplication(), "string", "vivo_no_network_title"));
            }
        } else {
            message.what = 8;
            message.obj = activity.getString(MResource.getIdByName(
                    activity.getApplication(), "string", "vivo_no_network_title"));
        }
        activity.uiHandler.sendMessage(message);
    }

    @Override
    public final void respond(HttpConnect httpConnect, Object obj, int connStatus, Bitmap bitmap) {
    }
}
