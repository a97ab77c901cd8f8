/*
 * Base for the payment screens that drops the window title and fills a shared title bar.
 * Subclasses set a content view holding the views named "title" and "title_back", then call these
 * helpers to set the title text and to show, wire or hide the left button.
 */
package com.evmerel.payment;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.evmerel.payment.util.ResourceUtil;

/**
 * The payment screens' base: their layouts include the title bar bbk_payment_title (text "title",
 * left button "title_back"), which these methods fill.
 */
public class BaseActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs before any subclass calls setContentView, which Android requires for window
		// features.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
	}

	public void showTitleMessage(int resId) {
		((TextView) findViewById(ResourceUtil.getId(getApplication(), "title"))).setText(resId);
	}

	public void showTitleLeftButton(int resId) {
		Button button = titleLeftButton();
		button.setText(resId);
		button.setVisibility(View.VISIBLE);
	}

	public void onTitleLeftButtonPressed(View.OnClickListener listener) {
		titleLeftButton().setOnClickListener(listener);
	}

	public void setLeftButtonGone() {
		titleLeftButton().setVisibility(View.GONE);
	}

	private Button titleLeftButton() {
		return (Button) findViewById(ResourceUtil.getId(getApplication(), "title_back"));
	}
}
