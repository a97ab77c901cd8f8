package com.torberio.game.proxy;

/** The game's callback for the exit dialog: leave the game, or let the game handle the exit itself. */
public interface XMExitCallback
{
  void onExit();

  /**
   * Called when the player presses cancel in the exit dialog.
   */
  void onNo3rdExiterProvide();
}
