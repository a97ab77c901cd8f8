package com.torberio.game.proxy;

import android.app.Activity;

/** Takes the role data the game hands over, as JSON. */
public interface XMExtDataListener
{
  /**
   * data is JSON text, and parsing it is left to the implementation.
   */
  void setExtData(Activity activity, String data);
}
