/*
 * Handles registration result messages on the activity's thread, and dismisses the loading dialog
 * first for every code. On success it returns the login JSON plus the entered account and
 * password, under the extras LoginActivity reads, then finishes. Other codes show a toast, mark
 * the email field, open the no-network dialog or only log.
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

final class RegisterResultHandler extends Handler {

	private RegisterActivity activity;

	RegisterResultHandler(RegisterActivity registerActivity) {
		activity = registerActivity;
	}

	@Override
	public final void handleMessage(Message message) {
		activity.dismissDialogSafely(Contants.DLG_LOADING);
		Log.d("RegisterActivity", "msg.what=" + message.what);
		String resultMsg;
		String registerResult;
		switch (message.what) {
		case 0: // 注册成功
			resultMsg = message.getData().getString("msg");
			Toast.makeText(activity, resultMsg,
			        Toast.LENGTH_LONG).show();
			// obj holds the JSON string built by RegisterResponder, and mAccount and mPassword are
			// the values the user entered.
			registerResult = (String) message.obj;
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putString("LoginResult", registerResult);
			bundle.putString("account", activity.mAccount);
			bundle.putString("pwd", activity.mPassword);

			// The account is marked non-visitor before the result is returned, matching the step
			// LoginActivity takes after a successful registration.
			activity.mAccountManager.setVisitor(false);
			intent.putExtras(bundle);
			activity.setResult(Activity.RESULT_OK,intent);
			activity.finish();
			break;
		case 1:
			registerResult = (String) message.obj;
			Toast.makeText(activity, registerResult, Toast.LENGTH_LONG).show();
			break;
		case Contants.MSG_ACCOUNT_NUM_EXIST: // 提示错误并定位到账号输入框
		case Contants.MSG_REGISTE_USERNAME_ILLEGAL:
			registerResult = (String) message.obj;
			Toast.makeText(activity, registerResult, Toast.LENGTH_LONG).show();
			activity.mEmailInput.requestFocus();
			activity.mEmailInput.selectAll();
			activity.mEmailInput.setError(registerResult, activity.mErrorIcon);
			break;
		case Contants.MSG_NETWORK_CONNECT_FAILED:
			Log.d("RegisterActivity",
					"Contants.MSG_NETWORK_CONNECT_FAILED");
			activity.showDialogSafely(Contants.DLG_NO_NETWORK);
			break;
		case Contants.MSG_COMMIT_FAILED_NOT_SHOW:
			registerResult = (String) message.obj;
			Log.e("RegisterActivity", "MSG_COMMIT_FAILED_NOT_SHOW, registeResult="
					+ registerResult);
			break;
		}
    }
}
