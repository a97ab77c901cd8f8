package com.unionpay.mobile.android.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * A popup window that wraps its content, at least the given height, as wide as its anchor's window,
 * shown below its anchor.
 */
final class PopupDialog {
	private final int height;

	private final DismissListener dismissListener;

	private View contentView = null;

	private PopupWindow window = null;

	PopupDialog(int height, DismissListener dismissListener) {
		this.height = height;
		this.dismissListener = dismissListener;
	}

	void setContentView(View contentView) {
		this.contentView = contentView;
	}

	void show(View parent) {
		// The window is built on the first show only, so setContentView must come before it. A
		// content view set after that is not used.
		if (null == window) {
			// Set before the window wraps the content so that the minimum height takes part in its
			// measure.
			contentView.setMinimumHeight(height);
			window = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			window.setOnDismissListener(dismissListener);
		}
		window.showAsDropDown(parent);
	}

	PopupWindow getWindow() {
		return window;
	}

	void dismiss() {
		// Does nothing before the first show.
		if (null != window) {
			window.dismiss();
		}
	}
}
