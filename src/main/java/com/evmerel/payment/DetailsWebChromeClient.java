package com.evmerel.payment;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Once the details page has loaded, hides the loading box and shows the page.
 */
final class DetailsWebChromeClient extends WebChromeClient {

	private PaymentDetailsActivity activity;

	DetailsWebChromeClient(PaymentDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onProgressChanged(WebView view, int progress) {
		// Only full progress counts; a load that never reaches 100 leaves the loading box showing.
		if (progress == 100) {
			activity.loadProgress.setVisibility(View.GONE);
			activity.contentView.setVisibility(View.VISIBLE);
		}
	}
}
