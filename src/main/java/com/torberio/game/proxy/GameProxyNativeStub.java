package com.torberio.game.proxy;

import android.app.Activity;

/** Keeps what the game's native side reaches the proxy through: its activity, the proxy and the GL thread. */
public class GameProxyNativeStub
{
  static Activity activity;
  static GameProxy proxy;
  static XMGLThreadRunner glThreadRunner;

  /**
   * Must run before the native side uses these fields. A later call replaces all three.
   */
  public static void init(Activity activity, GameProxy proxy, XMGLThreadRunner glThreadRunner)
  {
    GameProxyNativeStub.activity = activity;
    GameProxyNativeStub.proxy = proxy;
    GameProxyNativeStub.glThreadRunner = glThreadRunner;
  }
}
