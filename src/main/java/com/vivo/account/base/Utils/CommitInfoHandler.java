/*
 * Handler on a caller-supplied looper that runs the account-existence check for its
 * CommitInfoMethods object on message 0, so the check executes on that looper's thread.
 */
package com.vivo.account.base.Utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Handler that runs the commit task on the given looper.
 * 
 */
final class CommitInfoHandler extends Handler {
	private CommitInfoMethods methods;

	public CommitInfoHandler(CommitInfoMethods methods, Looper looper) {
		super(looper);
		this.methods = methods;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			try {
				CommitInfoMethods.checkAccountExist(methods);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		default:
			break;
		}
	}

}
