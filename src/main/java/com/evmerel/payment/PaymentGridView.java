/*
 * Keeps a drag across the grid from ending as an item click. It records where the touch went down;
 * once the finger moves past the system touch slop, move events are consumed, and on release or
 * cancel the pressed child is cleared and the grid's own handling is skipped. All other events go
 * to GridView.
 */
package com.evmerel.payment;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.GridView;

public class PaymentGridView extends GridView {
    private ViewConfiguration viewConfiguration;
    /**
     * Measured in pixels and scaled for the screen density by ViewConfiguration.
     */
    private int touchSlop;
    private int downX;
    private int downY;

    public PaymentGridView(Context context, AttributeSet attrs) {
	super(context, attrs);
	viewConfiguration = ViewConfiguration.get(getContext());
	touchSlop = viewConfiguration.getScaledTouchSlop();
    }

    public PaymentGridView(Context context) {
	super(context);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
	switch (ev.getAction()) {
	case MotionEvent.ACTION_DOWN:
	    downX = (int) ev.getX();
	    downY = (int) ev.getY();
	    break;
	case MotionEvent.ACTION_MOVE:
	    // With a slop of 16 and a down point at x=100, a move to x=120 differs by 20 and is
	    // consumed before GridView sees it.
	    if (Math.abs(downX - ev.getX()) > touchSlop || Math.abs(downY - ev.getY()) > touchSlop) {
		return true;
	    }
	    break;
	case MotionEvent.ACTION_CANCEL:
	case MotionEvent.ACTION_UP:
	    // Rechecked on release with the same measure, so only the final position decides whether
	    // the gesture counts as a drag.
	    touchSlop = viewConfiguration.getScaledTouchSlop();
	    if (Math.abs(downX - ev.getX()) > touchSlop || Math.abs(downY - ev.getY()) > touchSlop) {
		for (int i = 0; i < getChildCount(); i++) {
		    View v = getChildAt(i);
		    if (v.isPressed()) {
			Log.d("PaymentGridView", "v" + v + "  " + i);
			v.setPressed(false);
			// Stops at the first pressed child and returns false, so GridView never receives the
			// up event and fires no click.
			return false;
		    }
		}
		return false;
	    }
	    break;
	}
	return super.onTouchEvent(ev);
    }
}
