package com.torberio.game.proxy;

import android.app.Activity;
import android.content.Intent;

/** Opens the pay screen for what the game buys and hands the payment's outcome to the game's callback. */
public class XMChargerImpl
{
  static final String KEY_PARAMS = "params";
  private static final XMChargerImpl INSTANCE = new XMChargerImpl();
  /**
   * Only one callback is kept. A new charge replaces it, so an earlier payment's outcome would
   * reach the newer callback.
   */
  private XMPayCallback callback;

  public static XMChargerImpl getInsance()
  {
    return INSTANCE;
  }

  void charge(Activity activity, XMChargeParams params, XMPayCallback callback)
  {
    this.callback = callback;
    Intent intent = new Intent(activity, XinMeiPayActivity.class);
    intent.putExtra(KEY_PARAMS, params);
    activity.startActivity(intent);
  }

  /**
   * Needs a callback stored by charge first.
   */
  void onVivoPaySuccess(String msg)
  {
    callback.onSuccess(msg);
  }

  void onVivoPayFail(String msg)
  {
    callback.onFail(msg);
  }
}
