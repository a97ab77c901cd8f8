/*
 * Turns activity results into login and payment callbacks on the user manager and charger
 * singletons. Request code 0 expects a JSON LoginResult extra holding name, openid and authtoken,
 * builds an XMUser with channel and product code read from the context, and reports success; a
 * result other than OK reports "fail". Request code 1 reads a pay_info bundle and reports success,
 * cancel or failure from its pay_result flag and result_code. Any other request code only reaches
 * the superclass.
 */
package com.torberio.game.proxy;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class XMActivityStubImpl extends XMStatActivityStub
{
  private static final String KEY_LOGIN_RESULT = "LoginResult";
  public static final String KEY_AUTHTOKEN = "authtoken";
  private static final String KEY_NAME = "name";
  public static final String KEY_OPENID = "openid";
  /**
   * Package-visible; a login started with any other request code is not handled by this method.
   */
  static final int REQUEST_CODE_LOGIN = 0;
  private static final int REQUEST_CODE_PAY = 1;
  private static final String TAG = "XinMei";

  @Override
  public void applicationDestroy(Activity activity)
  {
    super.applicationDestroy(activity);
  }

  @Override
  public void onActivityResult(Activity context, int requestCode, int resultCode, Intent data)
  {
    super.onActivityResult(context, requestCode, resultCode, data);

    Log.i(TAG, "XMActivity onActivityResult : requestCode = " + requestCode + ", resultCode = " + resultCode);
    // Any login result other than Activity.RESULT_OK is reported as a failure.
    if (requestCode == REQUEST_CODE_LOGIN) {
      if (resultCode == Activity.RESULT_OK) {
        String loginResult = data.getStringExtra(KEY_LOGIN_RESULT);
        // A malformed login result or a missing key only prints the stack trace, so neither login
        // callback fires.
        try {
          JSONObject loginResultObj = new JSONObject(loginResult);
          String name = loginResultObj.getString(KEY_NAME);
          String openid = loginResultObj.getString(KEY_OPENID);
          String authtoken = loginResultObj.getString(KEY_AUTHTOKEN);

          // Channel and product code come from the activity context, not from the login result.
          XMUser user = new XMUser(openid, XMUtils.getChannel(context), authtoken, name, XMUtils.getProductCode(context));

          // the auth token (also part of the raw login result) is kept out of the log
          Log.i(TAG, "name = " + name + ", openid = " + openid);

          XMUserManagerImpl.getInstance().onVivoLoginSuccess(user);
        }
        catch (JSONException e) {
          e.printStackTrace();
        }
      } else {
        XMUserManagerImpl.getInstance().onVivoLoginFail("fail");
      }
    }
    else if (requestCode == REQUEST_CODE_PAY && data == null) {
      // A payment screen that ends without a result hands back no data: reported as a cancel.
      XMChargerImpl.getInsance().onVivoPayFail("cancle");
    }
    else if (requestCode == REQUEST_CODE_PAY) {
      Bundle extras = data.getBundleExtra("pay_info");
      String trans_no = extras.getString("transNo");
      boolean pay_result = extras.getBoolean("pay_result");
      String res_code = extras.getString("result_code");
      String pay_msg = extras.getString("pay_msg");
      Log.i(TAG, "pay info : extras = " + extras + ", trans_no = " + trans_no + ", pay_result = " + pay_result + ", res_code = " + res_code + ", pay_msg = " + pay_msg);

      // A false pay_result maps code 6001 to "cancle", the five other listed codes to "fail", and
      // anything else to "other pay error"; for example, code 4006 gives "fail".
      if (!pay_result)
      {
        if ("1000".equals(res_code)) {
          XMChargerImpl.getInsance().onVivoPayFail("fail");
        } else if ("4000".equals(res_code)) {
          XMChargerImpl.getInsance().onVivoPayFail("fail");
        } else if ("4006".equals(res_code)) {
          XMChargerImpl.getInsance().onVivoPayFail("fail");
        } else if ("4012".equals(res_code)) {
          XMChargerImpl.getInsance().onVivoPayFail("fail");
        } else if ("6000".equals(res_code)) {
          XMChargerImpl.getInsance().onVivoPayFail("fail");
        } else if ("6001".equals(res_code)) {
          XMChargerImpl.getInsance().onVivoPayFail("cancle");
        } else {
          XMChargerImpl.getInsance().onVivoPayFail("other pay error");
        }
      }
      else if ("9000".equals(res_code)) {
        XMChargerImpl.getInsance().onVivoPaySuccess("success");
      }
    }
  }
}
