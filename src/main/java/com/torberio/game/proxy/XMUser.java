/*
 * Holds a login result as five strings, set once in the constructor and read through getters.
 * Nothing is checked, so any of them is null if null was passed in.
 */
package com.torberio.game.proxy;

/** The logged-in user handed to the game. */
public class XMUser
{
  private final String openid;
  private final String channel;
  private final String authtoken;
  private final String name;
  private final String productCode;

  public XMUser(String openid, String channel, String authtoken, String name, String productCode)
  {
    this.openid = openid;
    this.channel = channel;
    this.authtoken = authtoken;
    this.name = name;
    this.productCode = productCode;
  }

  public String getOpenid()
  {
    return openid;
  }

  public String getChannel()
  {
    return channel;
  }

  public String getAuthtoken()
  {
    return authtoken;
  }

  public String getName()
  {
    return name;
  }

  public String getProductCode()
  {
    return productCode;
  }
}
