/*
 * Shows the sign-up protocol as HTML fetched from the server and lets the user accept it. onCreate
 * starts a background HandlerThread and queues message 1 on its handler. loadProtocol posts an
 * empty form to the protocol endpoint and hands the reply to RegisterProtocolResponder.
 * mUiHandler, created on the main thread, applies results there: it renders the page or swaps the
 * spinner for the retry view. Clicking retry queues message 1 again, and agreeing finishes with
 * RESULT_OK.
 */
package com.vivo.account.base.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.vivo.account.base.Contants;
import com.vivo.account.base.Utils.MResource;
import com.vivo.account.base.net.HttpConnect;
import com.vivo.account.base.net.NetworkUtilities;

import java.util.HashMap;

public class RegisterProtocolActivity extends Activity implements View.OnClickListener
{
  /**
   * Built in onCreate on the main thread, so its messages are handled there; it is package-visible
   * so other classes in the package can post to it.
   */
  Handler mUiHandler = null;
  private RegisterProtocolHandler mLoadHandler = null;
  private HandlerThread mHandlerThread = null;
  private Button mTitleLeftButton;
  /**
   * Disabled in onCreate and enabled by ProtocolWebChromeClient once the page reports progress.
   */
  Button mAgreeButton = null;
  WebView mWebView = null;
  ProgressBar mProgressBar = null;
  
  /**
   * Runs on the loader thread and touches no view: the loading state (retry and page hidden,
   * progress shown, agree disabled) is set on the UI thread by the layout and onCreate, and by
   * onClick before a retry.
   */
  static void loadProtocol(RegisterProtocolActivity activity)
  {
    HashMap<String, String> params = new HashMap<>();
    // The connection is not stored, unlike the one on the register screen; the reply is handled
    // only through RegisterProtocolResponder.
    new HttpConnect(activity, null, null)
        .connect("https://account-service.example/pro/regpro", null, params, NetworkUtilities.SEND_DATA_METHOD_POST, Contants.HTTP_RECONNECT_TIME, null, new RegisterProtocolResponder(activity));
  }
  
  /**
   * Returns RESULT_OK with no data intent.
   */
  public void agreeBtnClick()
  {
    setResult(RESULT_OK);
    finish();
  }
  
  @Override
  public void onBackPressed()
  {
    finish();
  }
  
  TextView mRetryView = null;
  
  @Override
  public void onClick(View view)
  {
    if (view == mAgreeButton) {
      agreeBtnClick();
    }
    // Any view other than the retry view returns here, including after an agree click.
    if (view != mRetryView) {
      return;
    }
    // Restores the spinner, then requeues the same message 1 that onCreate sends.
    mRetryView.setVisibility(View.GONE);
    mProgressBar.setVisibility(View.VISIBLE);
    mLoadHandler.sendEmptyMessage(1);
  }
  
  @Override
  protected void onCreate(Bundle bundle)
  {
    super.onCreate(bundle);
    Log.d("RegisterProtocolActivity", "onCreate");
    setContentView(MResource.getIdByName(getApplication(), "layout", "vivo_registe_protocol"));
    mTitleLeftButton = ((Button)findViewById(MResource.getIdByName(getApplication(), "id", "titleLeftBtn")));
    mTitleLeftButton.setOnClickListener(new RegisterProtocolCloseListener(this));
    mProgressBar = ((ProgressBar)findViewById(MResource.getIdByName(getApplication(), "id", "load_progress")));
    mWebView = ((WebView)findViewById(MResource.getIdByName(getApplication(), "id", "protocol_content")));
    mWebView.getSettings().setSupportZoom(false);
    mWebView.setWebChromeClient(new ProtocolWebChromeClient(this));
    mAgreeButton = ((Button)findViewById(MResource.getIdByName(getApplication(), "id", "agree_btn")));
    mAgreeButton.setOnClickListener(this);
    mAgreeButton.setEnabled(false);
    mRetryView = ((TextView)findViewById(MResource.getIdByName(getApplication(), "id", "retry_btn")));
    mRetryView.setClickable(true);
    mRetryView.setOnClickListener(this);
    getResources().getConfiguration();
    // The thread and both handlers are created only when absent, and message 1 then starts the
    // first load.
    if (mHandlerThread == null)
    {
      this.mHandlerThread = new HandlerThread("com.vivo.account.base.HandlerThread");
      this.mHandlerThread.start();
      this.mLoadHandler = new RegisterProtocolHandler(this, this.mHandlerThread.getLooper());
    }
    if (this.mUiHandler == null) {
      this.mUiHandler = new RegisterProtocolUiHandler(this);
    }
    mLoadHandler.sendEmptyMessage(1);
  }
  
  @Override
  protected void onDestroy()
  {
    super.onDestroy();
    Log.d("RegisterProtocolActivity", "onDestroy");
    // Quitting the loader looper drops queued loads; the handler thread field itself is not
    // cleared.
    if (this.mHandlerThread != null)
    {
      this.mHandlerThread.quit();
    }
  }
  
  @Override
  protected void onPause()
  {
    Log.d("RegisterProtocolActivity", "onPause");
    super.onPause();
  }
  
  @Override
  protected void onResume()
  {
    Log.d("RegisterProtocolActivity", "onResume");
    super.onResume();
  }
  
  /**
   * Finishes without setting a result, so the caller receives the default RESULT_CANCELED.
   */
  public void refuseBtnClick()
  {
    finish();
  }
}
