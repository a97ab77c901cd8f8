package com.torberio.game.proxy;

import android.app.Activity;
import android.app.AlertDialog;

import com.torberio.R;

/** Asks whether to leave the game: confirm exits, cancel lets the game handle the exit itself. */
public class XMExiterImpl
{
  void exit(Activity activity, XMExitCallback callback)
  {
    // Needs the UI thread. The dialog stays cancelable, so the back key closes it with no
    // callback.
    new AlertDialog.Builder(activity)
        .setTitle(R.string.app_name)
        .setMessage("确定退出游戏吗？")
        .setPositiveButton(R.string.xm_confirm, new XMExitConfirmClickListener(this, callback))
        .setNegativeButton(R.string.xm_cancel, new XMExitCancelClickListener(this, callback))
        .show();
  }
}
