/*
 * Pairs the preference-backed account store with a list of account-change listeners and forwards
 * login and removal events to them synchronously, on the caller's thread, in registration order.
 */
package com.vivo.account.base.accounts;

import android.content.Context;

import java.util.ArrayList;

public class VivoAccountManager {

    // 单例模式
    private static VivoAccountManager instance;

    /**
     * Lazily creates the shared instance with the first context given, and later contexts are
     * ignored. The public constructor still allows separate instances, each with its own listener
     * list.
     */
    public static VivoAccountManager getInstance(Context context) {
        if (instance == null) {
            instance = new VivoAccountManager(context);
            return instance;
        }
        return instance;
    }

    /**
     * Duplicates are allowed: a listener added twice is called twice, and a single remove drops
     * only one occurrence.
     */
    private ArrayList<OnVivoAccountChangedListener> listeners = new ArrayList<OnVivoAccountChangedListener>();
    private Context context;
    private BBKAccountManager bbkAccountManager;

    public VivoAccountManager(final Context context) {
        this.context = context;
        bbkAccountManager = new BBKAccountManager(this.context);
    }

    public void registeListener(OnVivoAccountChangedListener listener) {
        if (listener != null)
            listeners.add(listener);
    }

    /**
     * Clears the stored credentials first, then always notifies listeners with success set to
     * true.
     */
    public void removeAccount() {
        bbkAccountManager.removeAccount();
        vivoAccountRemove(true);
    }

    public void unRegistListener(OnVivoAccountChangedListener listener) {
        if (listener != null)
            listeners.remove(listener);
    }

    public void vivoAccountLogin(String name, String openid, String authtoken) {
        for (OnVivoAccountChangedListener listener : listeners) {
            listener.onAccountLogin(name, openid, authtoken);
        }
    }

    public void vivoAccountRemove(boolean success) {
        for (OnVivoAccountChangedListener listener : listeners) {
            listener.onAccountRemove(success);
        }
    }
}
