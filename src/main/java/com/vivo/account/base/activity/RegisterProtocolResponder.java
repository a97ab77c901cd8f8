/*
 * Receives the HTTP reply for the protocol text and posts it to the activity's mUiHandler. The
 * connection is closed first, and the Bitmap callback does nothing.
 */
package com.vivo.account.base.activity;

import android.graphics.Bitmap;
import android.os.Message;

import com.vivo.account.base.Utils.MResource;
import com.vivo.account.base.net.HttpConnect;
import com.vivo.account.base.net.HttpResponed;

final class RegisterProtocolResponder implements HttpResponed {
	private RegisterProtocolActivity activity;

	RegisterProtocolResponder(RegisterProtocolActivity protocolActivity) {
		activity = protocolActivity;
	}

	@Override
	public final void respond(HttpConnect connect, Object object, int statusCode, Bitmap bitmap) {

	}

	@Override
    public final void respond(HttpConnect connect, Object object, int statusCode, String content) {
        Message message;
        connect.disconnect();
        message = activity.mUiHandler.obtainMessage();
        // Only status 300 counts as a usable reply and sends message 2 with the content. Any other
        // status sends message 3 with the network-error string.
        if (statusCode == 300) {
            message.what = 2;
            message.obj = content;
        } else {
            message.what = 3;
            message.obj = activity.getString(MResource.getIdByName(activity.getApplication(), "string", "vivo_get_data_network_error"));
        }
        activity.mUiHandler.sendMessage(message);
    }
}
