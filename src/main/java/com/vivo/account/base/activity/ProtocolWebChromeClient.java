/*
 * Reveals the protocol page on every progress report from the web view, whatever its value: it
 * hides the activity's spinner, shows the page and enables the agree button.
 */
package com.vivo.account.base.activity;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class ProtocolWebChromeClient extends WebChromeClient {
	private RegisterProtocolActivity activity;

	ProtocolWebChromeClient(RegisterProtocolActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onProgressChanged(WebView view, int progress) {
		activity.mProgressBar.setVisibility(View.GONE);
		activity.mWebView.setVisibility(View.VISIBLE);
		activity.mAgreeButton.setEnabled(true);
	}
}
