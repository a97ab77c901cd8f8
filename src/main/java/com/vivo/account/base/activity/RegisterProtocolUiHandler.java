/*
 * Applies protocol load results on the main thread. Message 2 renders the HTML string carried in
 * obj into the web view. Message 3 hides the spinner and shows the retry view. Other codes only
 * log.
 */
package com.vivo.account.base.activity;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;

final class RegisterProtocolUiHandler extends Handler {
	private RegisterProtocolActivity activity;

	RegisterProtocolUiHandler(RegisterProtocolActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message message) {
		// obj is cast to String for every message, so senders must pass a String or null.
		String loadResult = (String) message.obj;
		Log.d("RegisterProtocolActivity", "load result is " + loadResult);
		switch (message.what) {
		case 2:
			activity.mWebView.getSettings().setDefaultTextEncodingName("utf-8");
			activity.mWebView.loadDataWithBaseURL(null, loadResult, "text/html", "UTF-8", null);
			Log.d("RegisterProtocolActivity", "mProtocalContentView.loadDataWithBaseURL");
			break;
		case 3:
			activity.mProgressBar.setVisibility(View.GONE);
			activity.mRetryView.setVisibility(View.VISIBLE);
			break;
		}
	}
}
