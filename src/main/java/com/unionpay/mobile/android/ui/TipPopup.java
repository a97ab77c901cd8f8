/*
 * Shows a short text tip in a PopupDialog, with the text in a scroll view on the left and a close
 * icon on the right, over a tinted background. The constructor measures the text's pixel height
 * and uses it for the icon size (twice the height) and for the dialog. createContentView creates
 * contentText, and show later fills it with new text and displays the dialog against a parent
 * view.
 */
package com.unionpay.mobile.android.ui;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.unionpay.mobile.android.global.Dimens;
import com.unionpay.mobile.android.resource.ResourceLoader;

public final class TipPopup {
	Context context = null;

	PopupDialog dialog = null;

	TextView contentText = null;

	int iconSize;

	public TipPopup(final Context context, final String text) {

		this.context = context;
		// Height comes from the same 14-size paint that the content uses. For example, text
		// measuring 20 px high gives a 40 x 40 px icon, and null text gives 0.
		this.iconSize = 2 * measureTextHeight(text);

		DismissListener dismissListener = new DismissListener(this);

		// The height is measured again here and passed to PopupDialog along with the dismiss
		// listener.
		dialog = new PopupDialog(measureTextHeight(text), dismissListener);
		// The tip has no close icon of its own (0), so the content shows the platform icon.
		dialog.setContentView(createContentView(this, 0));
	}

	/**
	 * Uses a new TextView's paint, so the measurement matches the content text. getTextBounds
	 * gives the ink bounds of this exact string, and a null string or null paint yields 0.
	 */
	private int measureTextHeight(String origin) {
		TextView tv = createTextView();
		TextPaint paint = tv.getPaint();
		int result = 0;

		if (null != paint && null != origin) {
			Rect rect = new Rect();
			paint.getTextBounds(origin, 0, origin.length(), rect);
			result = rect.height();
		}
		return result;
	}

	// Builds the popup content: a scrollable text on the left and a close icon on the right
	static View createContentView(TipPopup popup, int iconId) {
		RelativeLayout layout = new RelativeLayout(popup.context);
		// An ARGB value with alpha e1, so the background is slightly translucent.
		layout.setBackgroundColor(0xe1fbe9b8);
		layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));

		Drawable icon = ResourceLoader.getInstance(popup.context).getDrawable(iconId);
		ImageView closeView = new ImageView(popup.context);
		// The id must be set before the text's LEFT_OF rule below refers to it.
		closeView.setId(closeView.hashCode());
		if (icon != null) {
			closeView.setBackgroundDrawable(icon);
		} else {
			// When the loader returns no drawable, the platform delete icon is used instead.
			closeView.setBackgroundResource(android.R.drawable.ic_delete);
		}
		closeView.setOnClickListener(new CloseClickListener(popup));
		RelativeLayout.LayoutParams closeParams = new RelativeLayout.LayoutParams(popup.iconSize, popup.iconSize);
		closeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
		closeParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
		layout.addView(closeView, closeParams);

		// This assignment is what lets show() change the text later; the text view starts empty.
		popup.contentText = popup.createTextView();
		ScrollView scrollView = new ScrollView(popup.context);
		scrollView.addView(popup.contentText);
		RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		textParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
		textParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
		// Keeps the scrolling text to the left of the close icon, so the two do not overlap.
		textParams.addRule(RelativeLayout.LEFT_OF, closeView.getId());
		textParams.leftMargin = Dimens.margin;
		layout.addView(scrollView, textParams);
		return layout;
	}

	final TextView createTextView() {
		TextView tv = new TextView(context);
		tv.setTextColor(0xff604a0f);
		tv.setTextSize(14);
		return tv;
	}

	public final void show(View parent, String text) {
		// A null text leaves the current text unchanged, and the dialog is still shown.
		if (null != text && null != contentText) {
			contentText.setText(text);
		}
		dialog.show(parent);
	}

	public final boolean isShowing() {
		// Returns false when the dialog or its window is null, instead of throwing.
		return null != dialog && null != dialog.getWindow() ? dialog.getWindow().isShowing() : false;
	}
}
