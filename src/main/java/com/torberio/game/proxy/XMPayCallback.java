package com.torberio.game.proxy;

/** The game's callback for a payment it asked the proxy for. */
public interface XMPayCallback
{
  void onSuccess(String msg);

  void onFail(String msg);
}
