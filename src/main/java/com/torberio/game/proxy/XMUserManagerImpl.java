package com.torberio.game.proxy;

import android.app.Activity;
import android.content.Intent;

import com.vivo.account.base.activity.LoginActivity;

/** Logs the game in through the account's login screen and hands the user to the game's listener. */
public class XMUserManagerImpl
{
  private static final XMUserManagerImpl INSTANCE = new XMUserManagerImpl();
  /**
   * Kept from the last login, and each new login replaces it.
   */
  private XMUserListener listener;

  public static XMUserManagerImpl getInstance()
  {
    return INSTANCE;
  }

  /** The login screen's result comes back to the game activity with request code 0. */
  void login(Activity activity, XMUserListener listener)
  {
    this.listener = listener;
    activity.startActivityForResult(new Intent(activity, LoginActivity.class), XMActivityStubImpl.REQUEST_CODE_LOGIN);
  }

  /**
   * Needs a listener stored by login first.
   */
  void onVivoLoginSuccess(XMUser user)
  {
    listener.onLoginSuccess(user);
  }

  void onVivoLoginFail(String reason)
  {
    listener.onLoginFailed(reason);
  }
}
