/*
 * Parses a game-supplied JSON string into static role and account fields, which XinMeiPayActivity
 * later copies into the payment parameters.
 */
package com.torberio.game.proxy;

import android.app.Activity;

import org.json.JSONException;
import org.json.JSONObject;

public class XMExtDataListenerImpl
  implements XMExtDataListener
{
  public static String balance;
  public static String vip;
  public static String roleName;
  public static String roleId;
  public static String partyName;
  public static int roleLevel;
  public static String zoneId;
  public static String zoneName;
  public static String id;

  @Override
  public void setExtData(Activity activity, String data)
  {
    // Fields are set one at a time, so a missing or mistyped key stops parsing there: earlier
    // fields take the new values and later ones keep their previous values.
    try
    {
      JSONObject extData = new JSONObject(data);
      balance = extData.getString("balance");
      vip = extData.getString("vip");
      roleLevel = extData.getInt("roleLevel");
      partyName = extData.getString("partyName");
      roleName = extData.getString("roleName");
      roleId = extData.getString("roleId");
      zoneName = extData.getString("zoneName");
      zoneId = extData.getString("zoneId");
      // The id field is read from the "_id" key.
      id = extData.getString("_id");
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }
}
