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
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class TipPopupTest {

    private static Button anchor() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Button parent = new Button(activity);
        activity.setContentView(parent);
        ShadowLooper.idleMainLooper();
        return parent;
    }

    @Test
    public void showsTheTextAndTheCloseIconDismissesIt() {
        Button parent = anchor();
        TipPopup popup = new TipPopup(parent.getContext(), "请输入卡号");
        popup.show(parent, "卡号为16至19位数字");
        ShadowLooper.idleMainLooper();
        assertTrue(popup.isShowing());
        ViewGroup content = (ViewGroup) popup.dialog.getWindow().getContentView();
        assertEquals("卡号为16至19位数字", popup.contentText.getText().toString());
        assertTrue(popup.contentText.isShown());
        ImageView close = (ImageView) content.getChildAt(0);
        close.performClick();
        assertFalse(popup.isShowing());
    }

    @Test
    public void nullTextShowsAnEmptyPopup() {
        Button parent = anchor();
        TipPopup popup = new TipPopup(parent.getContext(), null);
        assertFalse(popup.isShowing());
        popup.show(parent, null);
        assertTrue(popup.isShowing());
        assertEquals("", popup.contentText.getText().toString());
    }
}
