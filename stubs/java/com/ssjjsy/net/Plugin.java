/* Stand-in for the 4399 SDK (sign-in and billing): the purchase screen. It only records that it was shown. */
package com.ssjjsy.net;

import android.app.Activity;

public class Plugin {
    private static final Plugin INSTANCE = new Plugin();

    public static Activity shownOn;

    public static Plugin getInstance() {
        return INSTANCE;
    }

    public void show(Activity activity) {
        shownOn = activity;
        System.out.println("4399 stand-in: purchase screen shown");
    }
}
