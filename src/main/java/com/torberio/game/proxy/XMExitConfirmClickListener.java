/*
 * Dialog button handler that answers the exit dialog by calling the callback's onExit, whichever
 * button index arrives.
 */
package com.torberio.game.proxy;

import android.content.DialogInterface;

class XMExitConfirmClickListener implements DialogInterface.OnClickListener
{
  final XMExiterImpl exiter;
  final XMExitCallback callback;

  XMExitConfirmClickListener(XMExiterImpl exiter, XMExitCallback callback)
  {
    this.exiter = exiter;
    this.callback = callback;
  }

  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    callback.onExit();
  }
}
