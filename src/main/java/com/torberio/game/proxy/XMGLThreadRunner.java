package com.torberio.game.proxy;

/** Runs work on the game's GL thread. */
public interface XMGLThreadRunner
{
  void runOnGLThread(Runnable runnable);
}
