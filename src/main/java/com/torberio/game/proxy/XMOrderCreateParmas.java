package com.torberio.game.proxy;

/** The order to create: count items of what the charge params name. */
public class XMOrderCreateParmas
{
  final XMChargeParams params;
  /**
   * The order uses this count, not params.getCount.
   */
  final int count;

  public XMOrderCreateParmas(XMChargeParams params, int count)
  {
    this.params = params;
    this.count = count;
  }
}
