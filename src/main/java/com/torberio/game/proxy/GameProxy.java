package com.torberio.game.proxy;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

/**
 * The game's entry to the proxy: it is told the game activity's lifecycle and activity results,
 * which it hands to the activity stub, and the game logs in, pays, exits and hands over role data here.
 */
public class GameProxy
{
  private static final String TAG = "XinMei";
  private static final GameProxy INSTANCE = new GameProxy();
  /**
   * One stub for the process, since GameProxy has a single instance.
   */
  private final XMStatActivityStub stub = new XMActivityStubImpl();

  public static GameProxy getInstance()
  {
    return INSTANCE;
  }

  public void applicationInit(Activity activity)
  {
    Log.i(TAG, "applicationInit");
    stub.applicationInit(activity);
  }

  public void onCreate(Activity activity)
  {
    Log.i(TAG, "onCreate");
    stub.onCreate(activity);
  }

  public void onStop(Activity activity)
  {
    Log.i(TAG, "onStop");
    stub.onStop(activity);
  }

  public void onDestroy(Activity activity)
  {
    Log.i(TAG, "onDestroy");
    stub.onDestroy(activity);
    // The activity's own hook runs before the application-wide teardown.
    stub.applicationDestroy(activity);
  }

  public void onResume(Activity activity)
  {
    Log.i(TAG, "onResume");
    stub.onResume(activity);
  }

  public void onPause(Activity activity)
  {
    Log.i(TAG, "onPause");
    stub.onPause(activity);
  }

  public void onRestart(Activity activity)
  {
    Log.i(TAG, "onRestart");
    stub.onRestart(activity);
  }

  public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data)
  {
    Log.i(TAG, "onActivityResult " + requestCode + " " + resultCode);
    stub.onActivityResult(activity, requestCode, resultCode, data);
  }

  /**
   * A later login replaces the listener of an earlier one.
   */
  public void login(Activity activity, XMUserListener listener)
  {
    XMUserManagerImpl.getInstance().login(activity, listener);
  }

  /** Pays for count items of price fen each; callbackInfo goes with the order to the payment. */
  public void pay(Activity activity, String itemName, long price, int count, String callbackInfo,
      XMPayCallback callback)
  {
    // price is per item; the pay screen works out the total.
    XMChargerImpl.getInsance().charge(activity, new XMChargeParams(itemName, price, count, callbackInfo), callback);
  }

  /** The game calls from its GL thread; the exit dialog needs the UI thread. */
  public void exit(final Activity activity, final XMExitCallback callback)
  {
    activity.runOnUiThread(new Runnable() {
      @Override
      public void run()
      {
        new XMExiterImpl().exit(activity, callback);
      }
    });
  }

  public void setExtData(Activity activity, String data)
  {
    // data is the role data as JSON text.
    new XMExtDataListenerImpl().setExtData(activity, data);
  }
}
