/*
 * Runs the email sign-up screen. commitAccountInfo checks the email, password and agreement box,
 * then shows the loading dialog and queues message 0 on a handler bound to a background
 * HandlerThread. sendRegisterRequest builds the form from the trimmed inputs and a temporary uuid,
 * posts it, and passes the reply to RegisterResponder. mDialogId records which managed dialog is
 * up, so showDialogSafely, dismissDialogSafely and onKey agree on it. Static helpers give the
 * package's listeners and handlers access to this state. A back key during loading, or onDestroy,
 * runs cancelBgThread, which stops the thread and the connection.
 */
package com.vivo.account.base.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.HandlerThread;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.vivo.account.base.Contants;
import com.vivo.account.base.Utils.CheckFormatUtil;
import com.vivo.account.base.Utils.DialogUtil;
import com.vivo.account.base.Utils.MResource;
import com.vivo.account.base.accounts.BBKAccountManager;
import com.vivo.account.base.net.HttpConnect;
import com.vivo.account.base.net.NetworkUtilities;

import java.util.HashMap;
import java.util.Map;

public class RegisterActivity extends Activity implements DialogInterface.OnKeyListener, View.OnClickListener
{
  EditText mPasswordInput;
  private Button mTitleLeftButton;
  Drawable mErrorIcon;
  EditText mEmailInput;
  CheckBox mShowPasswordCheckBox;
  private TextView mShowPasswordText;
  private TextView mReadProtocolText;
  private Resources mResources;
  Context mContext;
  /**
   * Set by sendRegisterRequest from the trimmed email field; the success dialog formats it into
   * its message, so it must be filled before dialog 1 is created.
   */
  String mAccount;
  String mPassword;
  CheckBox mProtocolCheckBox;
  
  @Override
  public void onClick(View view) {}
  
  /**
   * Id of the managed dialog last shown or created, or -1 when none is tracked; onCreateDialog
   * also writes it.
   */
  int mDialogId = -1;
  /**
   * Skipped while the activity is finishing, so no dialog is attached to a closing window; the id
   * is recorded only when a dialog is actually shown.
   */
  final void showDialogSafely(int id)
  {
    if (!isFinishing())
    {
      showDialog(id);
      this.mDialogId = id;
    }
  }
  
  /**
   * Always targets the loading dialog; the id argument is not consulted.
   */
  static void dismissLoadingDialog(RegisterActivity activity, int id)
  {
    activity.dismissDialogSafely(Contants.DLG_LOADING);
  }
  
  /**
   * Dismisses only when the tracked id matches, so asking to dismiss a dialog that is not up does
   * nothing.
   */
  final void dismissDialogSafely(int id)
  {
    // dismissDialog throws IllegalArgumentException for an id never shown through showDialog; the
    // exception is logged and swallowed, and mDialogId is then left unchanged.
    try
    {
      if ((this.mDialogId != -1) && (this.mDialogId == id))
      {
        dismissDialog(id);
        this.mDialogId = -1;
      }
      return;
    }
    catch (IllegalArgumentException e)
    {
      e.printStackTrace();
    }
  }
  
  /**
   * Always shows the no-network dialog, whatever id is passed.
   */
  static void showNetworkErrorDialog(RegisterActivity activity, int id)
  {
    activity.showDialogSafely(Contants.DLG_NO_NETWORK);
  }
  
  /**
   * The email and password checks both run before their results are combined, so each field shows
   * its own error in one pass. For example, a bad email with the box unticked shows the email
   * error and the toast, and nothing is sent.
   */
  static void commitAccountInfo(RegisterActivity activity, int id)
  {
    boolean emailValid = CheckFormatUtil.checkEmail(activity.mContext, activity.mEmailInput, true);
    boolean passwordValid = CheckFormatUtil.checkRegisterPassword(activity.mContext, activity.mPasswordInput, true);
    boolean protocolAgreed = activity.mProtocolCheckBox.isChecked();
    if (!protocolAgreed) {
      Toast.makeText(activity, MResource.getIdByName(activity.getApplication(), "string", "vivo_agree_protocol_error"), Toast.LENGTH_LONG).show();
    }
    if (emailValid && passwordValid && protocolAgreed)
    {
      // The thread and handler are created on the first valid submit and reused. cancelBgThread
      // nulls the thread, so a later submit builds a fresh thread and handler.
      if (activity.mBackgroundThread == null)
      {
        activity.mBackgroundThread = new HandlerThread("com.vivo.account.base.COMMIT_ACCOUNT_INFO");
        activity.mBackgroundThread.start();
        activity.mRegisterHandler = new RegisterHandler(activity, activity.mBackgroundThread.getLooper());
      }
      // no network available
      if (NetworkUtilities.getConnectionType(activity) == NetworkUtilities.CONNECTION_TYPE_NULL)
      {
        activity.showDialogSafely(Contants.DLG_NO_NETWORK);
      }
      else
      {
        // The loading dialog goes up before message 0 is queued, so progress shows while the
        // background looper handles it.
        activity.showDialogSafely(Contants.DLG_LOADING);
        activity.mRegisterHandler.sendEmptyMessage(0);
      }
    }
  }
  
  /**
   * Forgets the tracked dialog without dismissing anything; the id argument is ignored.
   */
  static void clearDialogId(RegisterActivity activity, int id)
  {
    activity.mDialogId = -1;
  }
  
  /**
   * Needs mAccountManager from onCreate for the temporary uuid. The connection is stored in
   * mHttpConnect so cancelBgThread can cancel it, and the map that was posted is returned.
   */
  static Map<String, String> sendRegisterRequest(RegisterActivity activity)
  {
    HashMap<String, String> params = new HashMap<>();
    activity.mAccount = activity.mEmailInput.getEditableText().toString().trim();
    activity.mPassword = activity.mPasswordInput.getEditableText().toString().trim();
    params.put("account", activity.mAccount);
    params.put("pwd", activity.mPassword);
    params.put("uuid", activity.mAccountManager.getTempUuid());
    activity.mHttpConnect = new HttpConnect(activity, null, null);
    activity.mHttpConnect.connect("https://account-service.example/v2/register/emailReg", null, params, NetworkUtilities.SEND_DATA_METHOD_POST, Contants.HTTP_RECONNECT_TIME, null,
        new RegisterResponder(activity));
    return params;
  }
  
  HandlerThread mBackgroundThread;
  
  /**
   * Quitting the looper drops queued messages but does not interrupt one already being handled, so
   * a connection in progress is cancelled separately. Nulling the thread lets commitAccountInfo
   * rebuild it.
   */
  public void cancelBgThread()
  {
    Log.d("RegisterActivity", "cancelBgThread, mBackgroundThread=" + this.mBackgroundThread);
    if (this.mBackgroundThread != null)
    {
      this.mBackgroundThread.quit();
      this.mBackgroundThread = null;
    }
    if (this.mHttpConnect != null) {
      this.mHttpConnect.cancelConnect();
    }
  }
  
  RegisterHandler mRegisterHandler;
  RegisterResultHandler mResultHandler;
  Intent mIntent;
  
  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent intent)
  {
    Log.d("RegisterActivity", "RegisterActivity,onActivityResult,requestCode=" + requestCode + ", resultCode=" + resultCode);
    // Request code 1 with RESULT_OK is what the protocol screen returns from its agree button, so
    // the box is ticked for the user.
    if ((requestCode == 1) && (resultCode == RESULT_OK)) {
      this.mProtocolCheckBox.setChecked(true);
    }
  }
  
  HttpConnect mHttpConnect;
  
  @Override
  public void onBackPressed()
  {
    finish();
  }
  
  private Button mRegisterButton;
  
  private Drawable mPassIcon;
  
  @Override
  protected void onCreate(Bundle bundle)
  {
    super.onCreate(bundle);
    Log.d("RegisterActivity", "RegisterActivity.onCreate");
    // The keyboard opens on entry.
    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    this.mContext = this;
    // Layout, view, string and drawable ids are all resolved by type and name through MResource at
    // run time, not from compiled R fields.
    setContentView(MResource.getIdByName(getApplication(), "layout", "vivo_account_register"));
    mTitleLeftButton = ((Button)findViewById(MResource.getIdByName(getApplication(), "id", "titleLeftBtn")));
    mEmailInput = ((EditText)findViewById(MResource.getIdByName(getApplication(), "id", "email_input")));
    mPasswordInput = ((EditText)findViewById(MResource.getIdByName(getApplication(), "id", "account_password_input")));
    mRegisterButton = ((Button)findViewById(MResource.getIdByName(getApplication(), "id", "register_btn")));
    mShowPasswordCheckBox = ((CheckBox)findViewById(MResource.getIdByName(getApplication(), "id", "show_password")));
    mProtocolCheckBox = ((CheckBox)findViewById(MResource.getIdByName(getApplication(), "id", "read_protocol_checkbox")));
    mShowPasswordText = ((TextView)findViewById(MResource.getIdByName(getApplication(), "id", "show_password_textview")));
    mReadProtocolText = ((TextView)findViewById(MResource.getIdByName(getApplication(), "id", "read_protocol_textview")));
    this.mResources = getResources();
    mErrorIcon = this.mResources.getDrawable(MResource.getIdByName(getApplication(), "drawable", "vivo_indicator_input_error"));
    // Bounds are set to the intrinsic size because a drawable passed to TextView.setError must
    // already have bounds.
    mErrorIcon.setBounds(0, 0, mErrorIcon.getIntrinsicWidth(), mErrorIcon.getIntrinsicHeight());
    mPassIcon = this.mResources.getDrawable(MResource.getIdByName(getApplication(), "drawable", "vivo_indicator_input_pass"));
    mPassIcon.setBounds(0, 0, mPassIcon.getIntrinsicWidth(), mPassIcon.getIntrinsicHeight());
    setListeners();
    mResultHandler = new RegisterResultHandler(this);
    // Must exist before any submit, since sendRegisterRequest reads its temporary uuid.
    mAccountManager = new BBKAccountManager(this);
  }
  
  BBKAccountManager mAccountManager;
  
  @Override
  public Dialog onCreateDialog(int id, Bundle bundle)
  {
    Log.d("RegisterActivity", "onCreateDialog, id=" + id);
    // Recorded on creation as well as in showDialogSafely, so the first showDialog of an id is
    // tracked before control returns.
    this.mDialogId = id;
    switch (id)
    {
    default: 
      Log.d("RegisterActivity", "Unsupport type");
      break;
    // Only the loading case returns a dialog built here. This activity is its key listener, so
    // back presses on it reach onKey.
    case Contants.DLG_LOADING: 
      ProgressDialog progressDialog = new ProgressDialog(this);
      progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
      progressDialog.setMessage(getText(MResource.getIdByName(getApplication(), "string", "vivo_loading_string")));
      progressDialog.setIndeterminate(true);
      progressDialog.setOnKeyListener(this);
      return progressDialog;
    // Dialog 1 is built and shown directly. It is not cancelable, so it closes through the OK
    // button, and its dismissal goes to SaveResultDismissListener.
    case 1: 
      String message = String.format(getString(MResource.getIdByName(getApplication(), "string", "vivo_commit_success_msg")), new Object[] { this.mAccount });
      AlertDialog.Builder builder = new AlertDialog.Builder(this);
      builder.setTitle(MResource.getIdByName(getApplication(), "string", "vivo_commit_success_tips"));
      builder.setMessage(message);
      builder.setCancelable(false);
      builder.setPositiveButton(MResource.getIdByName(getApplication(), "string", "vivo_ok_label"), new DismissClickListener(this));
      AlertDialog alertDialog = builder.create();
      alertDialog.show();
      alertDialog.setOnDismissListener(new SaveResultDismissListener(this));
      break;
    case Contants.DLG_NO_NETWORK: 
      // DialogUtil receives this activity twice, as context and as its second argument; dismissal
      // of the no-network dialog is routed to ReturnDismissListener.
      new DialogUtil(this, this).createDialog(Contants.DLG_NO_NETWORK).setOnDismissListener(new ReturnDismissListener(this));
      break;
    }
    return super.onCreateDialog(id, bundle);
  }
  
  @Override
  protected void onDestroy()
  {
    super.onDestroy();
    cancelBgThread();
  }
  
  /**
   * Ends the activity whenever called.
   */
  public void onDismiss(DialogInterface dialog)
  {
    finish();
  }
  
  @Override
  public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
  {
    boolean handled = false;
    Log.d("RegisterActivity", "onKey,keyCode=" + keyCode + ", curDlgId=" + this.mDialogId);
    // Back is always consumed on dialogs using this listener. Only while the loading dialog is
    // tracked does it also dismiss that dialog and stop the background work, which abandons the
    // request without closing the screen. Other keys return false and get default handling.
    if (keyCode == KeyEvent.KEYCODE_BACK)
    {
      if (this.mDialogId == Contants.DLG_LOADING)
      {
        dismissDialogSafely(Contants.DLG_LOADING);
        cancelBgThread();
      }
      handled = true;
    }
    return handled;
  }
  
  @Override
  protected void onPause()
  {
    super.onPause();
    Log.d("RegisterActivity", "***********************onPause");
  }
  
  @Override
  protected void onResume()
  {
    super.onResume();
    Log.d("RegisterActivity", "***********************onResume");
  }
  
  /**
   * Every listener is attached to a view field looked up in onCreate, so this must run after those
   * lookups.
   */
  public void setListeners()
  {
    mTitleLeftButton.setOnClickListener(new FinishClickListener(this));
    mRegisterButton.setOnClickListener(new SubmitClickListener(this));
    mEmailInput.setOnFocusChangeListener(new EmailFocusListener(this));
    mEmailInput.addTextChangedListener(new EmailTextWatcher(this));
    mPasswordInput.setOnFocusChangeListener(new PasswordFocusListener(this));
    mPasswordInput.addTextChangedListener(new PasswordTextWatcher(this));
    mShowPasswordCheckBox.setOnCheckedChangeListener(new PasswordVisibilityListener(this));
    mShowPasswordText.setText(getResources().getString(MResource.getIdByName(getApplication(), "string", "vivo_show_password")));
    mShowPasswordText.setOnClickListener(new CheckToggleClickListener(this));
    mReadProtocolText.setText(getResources().getString(MResource.getIdByName(getApplication(), "string", "vivo_read_protocol")));
    // Underlined, so the protocol text reads as a link.
    mReadProtocolText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
    mReadProtocolText.setOnClickListener(new ProtocolClickListener(this));
  }
}
