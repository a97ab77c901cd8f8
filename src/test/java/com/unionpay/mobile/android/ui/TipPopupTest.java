/*
 * Shows a tip popup anchored to a laid-out button with real graphics. It checks that the whole
 * text is shown and measured and that the content view is tall enough for both the close icon and
 * the text. Clicking the close icon must dismiss it.
 */
package com.unionpay.mobile.android.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class TipPopupTest {

    private static Button anchor() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Button parent = new Button(activity);
        activity.setContentView(parent);
        // Idles the main looper so the button is attached and laid out before a popup is anchored
        // to it.
        ShadowLooper.idleMainLooper();
        return parent;
    }

    /**
     * Native graphics mode makes layout measure real sizes; the nonzero and height checks below
     * depend on it.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void showsTheWholeTextAndTheCloseIconDismissesIt() {
        Button parent = anchor();
        TipPopup popup = new TipPopup(parent.getContext(), "手机号为11位");
        popup.show(parent, "请填写11位手机号码，如13800138000");
        ShadowLooper.idleMainLooper();
        assertTrue(popup.isShowing());
        ViewGroup content = (ViewGroup) popup.dialog.getWindow().getContentView();
        assertEquals("请填写11位手机号码，如13800138000", popup.contentText.getText().toString());
        assertTrue(popup.contentText.isShown());
        // The close icon is the content view's first child.
        ImageView close = (ImageView) content.getChildAt(0);
        assertTrue(popup.iconSize > 0 && popup.contentText.getHeight() > 0);
        assertTrue(content.getHeight() >= popup.iconSize);
        assertTrue(content.getHeight() >= popup.contentText.getHeight());
        close.performClick();
        assertFalse(popup.isShowing());
    }
}
