/*
 * Handles the reply to an account-existence request. It closes the connection, turns the status
 * and JSON body into a Message, and sends that Message to the handler held by the
 * CommitInfoMethods object. That object's context supplies the error text. Only the string
 * callback does work.
 */
package com.vivo.account.base.Utils;

import android.graphics.Bitmap;
import android.os.Message;
import android.util.Log;

import com.vivo.account.base.Contants;
import com.vivo.account.base.net.HttpConnect;
import com.vivo.account.base.net.HttpResponed;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Responder to get check account result.
 * 
 */
final class CheckAccountResponder implements HttpResponed {
	private CommitInfoMethods methods;

	CheckAccountResponder(CommitInfoMethods methods) {
		this.methods = methods;
	}

	@Override
	public final void respond(HttpConnect conn, Object param, int connStatus,
			Bitmap bitmap) {
	}

	@Override
	public final void respond(HttpConnect conn, Object param, int connStatus,
			String msg) {
		conn.disconnect();
		Message message = methods.handler.obtainMessage();
		Log.d(CommitInfoMethods.TAG, "connStatus=" + connStatus + ", checkAccNumExist.in=" + msg);
		if (connStatus == 300) {

			try {

				JSONObject jsonObject = new JSONObject(msg);
				int code = jsonObject.getInt("stat");
				message.obj = jsonObject.getString("msg");

				// Only the server's account-exists code gets its own message; every other stat
				// becomes the commit-failed-not-shown message, still carrying the server's msg
				// text.
				switch (code) {
				case Contants.SERVER_ACCOUNT_NUM_EXIST:
					message.what = Contants.MSG_ACCOUNT_NUM_EXIST;
					break;
				default:
					message.what = Contants.MSG_COMMIT_FAILED_NOT_SHOW;
				}
			} catch (JSONException e) {
				// A body that is not valid JSON, or that lacks stat or msg, is reported as a
				// network failure with the localized error string.
				e.printStackTrace();
				message.what = Contants.MSG_NETWORK_CONNECT_FAILED;
				message.obj = methods.context
						.getResources()
						.getString(
								MResource.getIdByName(methods.context,
										"string", "vivo_get_data_network_error"));
			}
		} else if (connStatus == 202) {

			message.what = Contants.MSG_NETWORK_CONNECT_FAILED;
			message.obj = methods.context
					.getResources()
					.getString(
							MResource.getIdByName(methods.context, "string",
									"vivo_get_data_network_error"));
		}
		Log.d(CommitInfoMethods.TAG, "message.obj =" + message.obj);
		// For a status other than 300 or 202, the message is sent with what and obj as they were
		// obtained.
		methods.handler.sendMessage(message);
	}

}
