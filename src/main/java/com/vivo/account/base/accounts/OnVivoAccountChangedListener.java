package com.vivo.account.base.accounts;

/** Told by VivoAccountManager when an account logs in or is removed. */
public interface OnVivoAccountChangedListener {
    /**
     * Receives the account's name, openid and authtoken as strings after a login.
     */
    void onAccountLogin(String name, String openid, String authtoken);

    void onAccountRemove(boolean success);
}
