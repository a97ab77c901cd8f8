/*
 * Handles the reply to the security-question recovery request. It stores the question data on the
 * activity and sends one message to the UI handler: 14 when the server reports success and 15 on
 * any failure. The question field is written before stat is checked, so it changes even when the
 * reply fails. NextQuestionClickListener and AnswerSubmitClickListener later read this field
 * together with the question index.
 */
package com.vivo.account.base.activity;

import android.graphics.Bitmap;
import android.os.Message;
import android.util.Log;

import com.vivo.account.base.Contants;
import com.vivo.account.base.Utils.MResource;
import com.vivo.account.base.net.HttpConnect;
import com.vivo.account.base.net.HttpResponed;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** 密保问题找回密码结果 */
final class QuestionFindResponder implements HttpResponed {
    private FindPasswordActivity activity;

    QuestionFindResponder(FindPasswordActivity findPasswordActivity) {
        activity = findPasswordActivity;
    }
    @Override
    public final void respond(HttpConnect httpConnect, Object obj, int connStatus, String body) {
        Log.d("FindPasswordActivity", "connStatus=" + connStatus + ", FindPasswordByQuestionResponed.in="
                + body);
        httpConnect.disconnect();
        Message message = activity.uiHandler.obtainMessage();
        if (connStatus == 300) {
            try {
                JSONObject jsonObject = new JSONObject(body);
                int stat = jsonObject.getInt("stat");
                // The question key must be present, or the reply counts as failure 15. When its
                // text is not blank, it is read again as a JSON array and replaced with what
                // trimQuestions builds from it.
                activity.question = jsonObject.getString("question");
                if ((activity.question != null) && (!activity.question.trim().equals(""))) {
                    JSONArray jsonArray = jsonObject.getJSONArray("question");
                    activity.question = activity.accountManager.trimQuestions(jsonArray);
                }
                if (stat == Contants.SERVER_STAT_SUCCESS) {
                    message.what = 14;
                } else {
                    // Only a failure carries the server msg. Success sends no text, because the UI
                    // handler just opens dialog 4.
                    message.obj = jsonObject.getString("msg");
                    message.what = 15;
                }
            } catch (JSONException e) {
                e.printStackTrace();
                message.what = 15;
                message.obj = activity.getString(MResource.getIdByName(
                        activity.getApplication(), "string", "vivo_no_network_title"));
            }
        } else {
            message.what = 15;
            message.obj = activity.getString(MResource.getIdByName(
                    activity.getApplication(), "string", "vivo_no_network_title"));
        }
        activity.uiHandler.sendMessage(message);
    }

    @Override
    public final void respond(HttpConnect httpConnect, Object obj, int i, Bitmap bitmap) {
    }
}
