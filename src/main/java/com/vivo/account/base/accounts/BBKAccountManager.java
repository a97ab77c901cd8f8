/*
 * Keeps the account number, password, temp uuid, open id and visitor flag in a private
 * SharedPreferences file, and parses security-question JSON arrays of objects with num, question
 * and answer. Each setter writes one key through the shared editor and commits at once. Passwords
 * are encrypted with SimpleCrypto and then Base64-encoded on save, and the steps are reversed on
 * read.
 */
package com.vivo.account.base.accounts;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;
import android.util.Log;

import com.vivo.account.base.Utils.SimpleCrypto;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BBKAccountManager {

    private Context context;
    /**
     * One editor made in the constructor and reused by every setter; each commit blocks until the
     * write finishes.
     */
    private SharedPreferences.Editor editor;
    private SharedPreferences prefs;

    public BBKAccountManager(final Context context) {
        this.context = context;
        prefs = this.context.getSharedPreferences("VivoBaseAccount", Context.MODE_PRIVATE);
        editor = prefs.edit();
    }

    public void cancelBgThread() {
        Log.d("BBKAccountManager", "cancelBgThread");
    }

    public String getAccountNum() {
        return prefs.getString("accountNum", "");
    }

    public String getMainOpenid() {
        return prefs.getString("mainopenid", "");
    }

    public String getPassword() {
        // Reverses setPassword: Base64 decoding yields the hex ciphertext, which decrypt turns
        // back into text. Any failure returns an empty string.
        String password = prefs.getString("password", "");
        try {
            password = new String(Base64.decode(password, Base64.DEFAULT));
            password = SimpleCrypto.decrypt("1234567890123456", password);
        } catch (Exception e) {
            e.printStackTrace();
            password = "";
        }
        return password;
    }

    /**
     * Returns the question of the first entry whose num equals questionNum, or null when none
     * matches, the input is null or the JSON is malformed.
     */
    public String getQuestion(final int questionNum, final String questionsJsonString) {
        String question = null;
        Log.d("BBKAccountManager", "question_num=" + questionNum + ", questionString=" + questionsJsonString);
        if (questionsJsonString != null) {
            try {
                JSONArray questions = new JSONArray(questionsJsonString);
                for (int i = 0; i < questions.length(); i++) {
                    JSONObject q = questions.getJSONObject(i);
                    if (q.getInt("num") == questionNum) {
                        question = q.getString("question");
                        break;
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return question;
    }

    public int getQuestionNum(final String questionString) {
        int questionNum = 0;
        if (questionString != null) {
            try {
                JSONArray jsonArray = new JSONArray(questionString);
                int i = 0;
                // Counts only the leading non-null entries and stops at the first null, so [a,
                // null, b] yields 1, not 2.
                while (i < jsonArray.length() && !jsonArray.isNull(i)) {
                    i++;
                    questionNum++;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return questionNum;
    }

    public String getTempUuid() {
        return prefs.getString("tempUuid", "");
    }

    public boolean getVisitor() {
        return prefs.getBoolean("visitor", false);
    }

    public boolean hasLogined() {
        String accountNum = getAccountNum();
        return accountNum != null && !accountNum.isEmpty();
    }

    /**
     * Unlike hasLogined, this also requires a password that decrypts to non-empty text.
     */
    public boolean isLogin() {
        String accountNum = getAccountNum();
        String password = getPassword();
        if (accountNum != null && !accountNum.isEmpty() && password != null && !password.isEmpty())
            return true;
        else
            return false;
    }

    /**
     * The open id and the visitor flag are left as they are.
     */
    public void removeAccount() {
        setAccountNum("");
        setTempUuid("");
        setPassword("");
    }

    public void saveAccount(String accountNum, String password) {
        setAccountNum(accountNum);
        setPassword(password);
    }

    public void setAccountNum(final String accountNum) {
        editor.putString("accountNum", accountNum);
        editor.commit();
    }

    public void setMainOpenid(final String mainopenid) {
        editor.putString("mainopenid", mainopenid);
        editor.commit();
    }

    public void setPassword(final String password) {
        try {
            String passwordAES = SimpleCrypto.encrypt("1234567890123456", password);
            // The trimmed hex is Base64-encoded with DEFAULT flags, which add a trailing newline;
            // getPassword decodes it with the same flags.
            passwordAES = Base64.encodeToString(passwordAES.trim().getBytes(), Base64.DEFAULT);
            editor.putString("password", passwordAES);
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setTempUuid(final String uuid) {
        editor.putString("tempUuid", uuid);
        editor.commit();
    }

    public void setVisitor(final boolean isVistor) {
        editor.putBoolean("visitor", isVistor);
        editor.commit();
    }

    /**
     * Copies the array without null entries, so [q1, null, q2] becomes the string [q1,q2]; returns
     * null if a JSONException occurs.
     */
    public String trimQuestions(JSONArray questions) {
        String newQuestions = null;
        try {
            JSONArray nonNullQuestions = new JSONArray();
            for (int i = 0; i < questions.length(); i++) {
                if (!questions.isNull(i)) {
                    nonNullQuestions.put(questions.get(i));
                }
            }
            newQuestions = nonNullQuestions.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return newQuestions;
    }

    /**
     * Finds the first entry with the given num and returns whether its answer matches exactly;
     * later entries with the same num are never checked, and no match or bad JSON gives false.
     */
    public boolean verifyAnswer(final String answer, final int questionNum, final String questionsJsonString) {
        boolean verified = false;
        try {
            JSONArray questions = new JSONArray(questionsJsonString);
            for (int i = 0; i < questions.length(); i++) {
                JSONObject q = questions.getJSONObject(i);
                if (q.getInt("num") == questionNum) {
                    if (answer.equals(q.getString("answer"))) {
                        verified = true;
                    }
                    return verified;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return verified;
    }
}
