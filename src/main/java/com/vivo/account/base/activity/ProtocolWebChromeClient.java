package com.vivo.account.base.activity;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Any progress callback, even the first partial one, reveals the WebView and enables agree.
 */
final class ProtocolWebChromeClient extends WebChromeClient {
	private RegisterProtocolActivity activity;

	private ProtocolWebChromeClient(RegisterProtocolActivity activity) {
		this.activity = activity;
	}

	ProtocolWebChromeClient(RegisterProtocolActivity activity, byte marker) {
		this(activity);
	}

	@Override
	public final void onProgressChanged(WebView view, int progress) {
		activity.mProgressBar.setVisibility(8);
		activity.mWebView.setVisibility(0);
		activity.mAgreeButton.setEnabled(true);
	}
}
