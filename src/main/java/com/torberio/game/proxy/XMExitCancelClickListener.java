/*
 * Dialog button handler that answers the exit dialog by calling the callback's
 * onNo3rdExiterProvide, whichever button index arrives.
 */
package com.torberio.game.proxy;

import android.content.DialogInterface;

class XMExitCancelClickListener implements DialogInterface.OnClickListener
{
  final XMExiterImpl exiter;
  final XMExitCallback callback;

  XMExitCancelClickListener(XMExiterImpl exiter, XMExitCallback callback)
  {
    this.exiter = exiter;
    this.callback = callback;
  }

  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    callback.onNo3rdExiterProvide();
  }
}
