package com.torberio.game.proxy;

/** An amount of money, held in fen. */
public class XMMoney
{
  private final long fen;

  public XMMoney(long fen)
  {
    this.fen = fen;
  }

  /**
   * Returned as a boxed Long. Callers that need a long call longValue.
   */
  public Number valueOfRMBFen()
  {
    return fen;
  }
}
