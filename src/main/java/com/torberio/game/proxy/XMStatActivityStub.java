package com.torberio.game.proxy;

import android.app.Activity;
import android.content.Intent;

/**
 * Base of the activity stub: GameProxy hands it the game activity's lifecycle and activity results.
 * No statistics service is reached here, so the hooks do nothing until a subclass overrides them.
 */
public class XMStatActivityStub
{
  /**
   * Every hook here is empty. GameProxy calls them all whether a subclass overrides them or not,
   * so none may be removed.
   */
  public void applicationInit(Activity activity)
  {
  }

  public void applicationDestroy(Activity activity)
  {
  }

  public void onCreate(Activity activity)
  {
  }

  public void onStop(Activity activity)
  {
  }

  public void onDestroy(Activity activity)
  {
  }

  public void onResume(Activity activity)
  {
  }

  public void onPause(Activity activity)
  {
  }

  public void onRestart(Activity activity)
  {
  }

  public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data)
  {
  }
}
