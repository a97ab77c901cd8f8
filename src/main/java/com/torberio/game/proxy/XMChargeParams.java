package com.torberio.game.proxy;

import java.io.Serializable;

/** What the game asked to pay for: the item, one item's price in fen, the count and the game's callback info. */
public class XMChargeParams
  implements Serializable
{
  /**
   * Serializable so the params can travel in the pay screen's Intent, which means every field must
   * stay serializable.
   */
  private final String itemName;
  private final long price;
  private final int count;
  private final String callbackInfo;

  public XMChargeParams(String itemName, long price, int count, String callbackInfo)
  {
    this.itemName = itemName;
    this.price = price;
    this.count = count;
    this.callbackInfo = callbackInfo;
  }

  public String getItemName()
  {
    return itemName;
  }

  public long getPrice()
  {
    return price;
  }

  public int getCount()
  {
    return count;
  }

  public String getCallbackInfo()
  {
    return callbackInfo;
  }
}
