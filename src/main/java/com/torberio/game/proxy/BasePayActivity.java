package com.torberio.game.proxy;

import android.app.Activity;
import android.os.Bundle;

/** The pay screen: on creation it pays for the count of items the charge params name. */
public abstract class BasePayActivity extends Activity
{
  abstract void onPay(XMChargeParams params, int count, XMMoney totalPrices);

  abstract void doOnCreate(Bundle savedInstanceState);

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    // The subclass sets itself up before onPay runs. The total is the price times the count, in
    // fen: 600 and 3 give 1800.
    doOnCreate(savedInstanceState);
    XMChargeParams params = (XMChargeParams) getIntent().getSerializableExtra(XMChargerImpl.KEY_PARAMS);
    onPay(params, params.getCount(), new XMMoney(params.getPrice() * params.getCount()));
  }
}
