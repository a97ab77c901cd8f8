package com.torberio.game.proxy;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.evmerel.payment.PaymentActivity;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Creates an order on the server, then starts PaymentActivity with the order number and access
 * key.
 */
public class XinMeiPayActivity extends BasePayActivity
  implements DoAfter<XMOrderCreator.XMOrder>
{
  private static final int REQUEST_CODE_PAY = 1;
  private XMChargeParams params = null;
  private long money = 0L;

  @Override
  void onPay(XMChargeParams p, final int n, XMMoney totalPrices)
  {
    params = p;
    // The price is kept in fen, so 12.50 RMB becomes 1250.
    money = totalPrices.valueOfRMBFen().longValue();

    Map<String, String> extension = new HashMap<String, String>();
    extension.put("itemName", p.getItemName());

    XMOrderCreator creator = new XMOrderCreator(this, extension);

    // This local shadows the field. this.params still holds p, and afterSuccess reads it.
    XMOrderCreateParmas params = new XMOrderCreateParmas(p, n);
    creator.fetchDataAndDo(params, this);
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
    Bundle localBundle = new Bundle();
    // "ext" must be JSON containing orderNumber and accesskey. If parsing fails, the payment
    // screen is never started.
    String info = order.getExtraString("ext");
    try {
      JSONObject orderInfo = new JSONObject(info);
      String orderNumber = orderInfo.getString("orderNumber");
      String accessKey = orderInfo.getString("accesskey");

      Log.i("XM", "appid is " + XMUtils.getManifestMeta(this, "appid"));
      Log.i("XM", "transNo is " + orderNumber);
      // the access key itself is kept out of the log
      Log.i("XM", "accessKey received");
      Log.i("XM", "price is " + money);

      localBundle.putString("transNo", orderNumber);

      localBundle.putString("accessKey", accessKey);
      localBundle.putString("productName", this.params.getItemName());
      localBundle.putString("productDes", this.params.getCallbackInfo());
      localBundle.putLong("price", money);
      localBundle.putString("appId", XMUtils.getManifestMeta(this, "appid"));

      // These role values come from the last setExtData call and are null if it never succeeded.
      localBundle.putString("blance", XMExtDataListenerImpl.balance);

      localBundle.putString("vip", XMExtDataListenerImpl.vip);

      localBundle.putInt("level", XMExtDataListenerImpl.roleLevel);

      localBundle.putString("party", XMExtDataListenerImpl.partyName);

      localBundle.putString("roleId", XMExtDataListenerImpl.roleId);

      localBundle.putString("roleName", XMExtDataListenerImpl.roleName);

      localBundle.putString("serverName", XMExtDataListenerImpl.zoneName);

      localBundle.putString("extInfo", "");

      localBundle.putBoolean("logOnOff", false);

      Intent target = new Intent(this, PaymentActivity.class);
      target.putExtra("payment_params", localBundle);
      // Request code 1 matches REQUEST_CODE_PAY and the payment branch in XMActivityStubImpl.
      startActivityForResult(target, 1);
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }

  @Override
  void doOnCreate(Bundle savedInstanceState)
  {
  }
}
