/*
 * Drives one purchase: onPay stores the charge parameters and the total, then asks XMOrderCreator
 * to create an order with the item name as extension and this activity as the DoAfter handler. On
 * failure the charger gets the error and the activity closes. On success the order's ext JSON
 * supplies orderNumber and accesskey, which, with the stored parameters, the manifest appid and
 * the role data from XMExtDataListenerImpl, fill the bundle that starts PaymentActivity. Its
 * result is forwarded to GameProxy and the activity finishes.
 */
package com.torberio.game.proxy;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.evmerel.payment.PaymentActivity;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class XinMeiPayActivity extends BasePayActivity
  implements DoAfter<XMOrderCreator.XMOrder>
{
  private static final int REQUEST_CODE_PAY = 1;
  private XMChargeParams params = null;
  private long money = 0L;

  @Override
  void onPay(XMChargeParams params, final int count, XMMoney totalPrices)
  {
    this.params = params;
    // The total is kept as a long from valueOfRMBFen and later sent as "price"; afterSuccess reads
    // this and params, so onPay must set both before the order is created.
    money = totalPrices.valueOfRMBFen().longValue();

    Map<String, String> extension = new HashMap<String, String>();
    extension.put("itemName", params.getItemName());

    XMOrderCreator creator = new XMOrderCreator(this, extension);

    XMOrderCreateParmas orderParams = new XMOrderCreateParmas(params, count);
    creator.fetchDataAndDo(orderParams, this);
  }

  @Override
  public void afterFailed(String error, Exception e)
  {
    XMChargerImpl.getInsance().onVivoPayFail(error);
    finish();
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    // The payment screen answers here; its result goes on to the stub's payment branch.
    super.onActivityResult(requestCode, resultCode, data);
    GameProxy.getInstance().onActivityResult(this, requestCode, resultCode, data);
    finish();
  }

  @Override
  public void afterSuccess(XMOrderCreator.XMOrder order)
  {
    Bundle paymentParams = new Bundle();
    String info = order.getExtraString("ext");
    // A JSON error or missing key only prints the stack trace; the payment screen is not started
    // and the activity stays open.
    try {
      JSONObject orderInfo = new JSONObject(info);
      String orderNumber = orderInfo.getString("orderNumber");
      String accessKey = orderInfo.getString("accesskey");

      Log.i("XM", "appid is " + XMUtils.getManifestMeta(this, "appid"));
      Log.i("XM", "transNo is " + orderNumber);
      // the access key itself is kept out of the log
      Log.i("XM", "accessKey received");
      Log.i("XM", "price is " + money);

      paymentParams.putString("transNo", orderNumber);

      paymentParams.putString("accessKey", accessKey);
      paymentParams.putString("productName", this.params.getItemName());
      paymentParams.putString("productDes", this.params.getCallbackInfo());
      paymentParams.putLong("price", money);
      paymentParams.putString("appId", XMUtils.getManifestMeta(this, "appid"));

      // Role fields hold whatever setExtData last stored; before any call the strings are null and
      // the level is 0.
      paymentParams.putString("blance", XMExtDataListenerImpl.balance);

      paymentParams.putString("vip", XMExtDataListenerImpl.vip);

      paymentParams.putInt("level", XMExtDataListenerImpl.roleLevel);

      paymentParams.putString("party", XMExtDataListenerImpl.partyName);

      paymentParams.putString("roleId", XMExtDataListenerImpl.roleId);

      paymentParams.putString("roleName", XMExtDataListenerImpl.roleName);

      paymentParams.putString("serverName", XMExtDataListenerImpl.zoneName);

      paymentParams.putString("extInfo", "");

      paymentParams.putBoolean("logOnOff", false);

      Intent target = new Intent(this, PaymentActivity.class);
      target.putExtra("payment_params", paymentParams);
      // REQUEST_CODE_PAY matches the payment branch in XMActivityStubImpl.
      startActivityForResult(target, REQUEST_CODE_PAY);
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }

  @Override
  void doOnCreate(Bundle savedInstanceState)
  {
  }
}
