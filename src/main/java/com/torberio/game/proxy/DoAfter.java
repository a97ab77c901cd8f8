package com.torberio.game.proxy;

/** What to do once a request has answered. */
public interface DoAfter<T>
{
  void afterSuccess(T result);

  /**
   * e is null when the service answered but refused.
   */
  void afterFailed(String error, Exception e);
}
