package com.torberio.game.proxy;

/** The game's listener for a login it asked the proxy for. */
public interface XMUserListener
{
  void onLoginSuccess(XMUser user);

  void onLoginFailed(String reason);
}
