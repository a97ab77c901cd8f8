/*
 * A Handler on the given looper that calls RegisterProtocolActivity.loadProtocol for message 1 and
 * ignores other messages.
 */
package com.vivo.account.base.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class RegisterProtocolHandler extends Handler {

	private RegisterProtocolActivity activity;

	public RegisterProtocolHandler(RegisterProtocolActivity protocolActivity, Looper looper) {
		super(looper);
		activity = protocolActivity;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 1: // 加载协议内容
			RegisterProtocolActivity.loadProtocol(activity);
			break;
		default:
			break;
		}
	}
}
