/*
 * Lets the user enter a verification code for the account and password passed in the intent,
 * request a fresh code, and commit the code. Button listeners post work to a lazily created worker
 * thread served by VerifyBackgroundHandler, and responders post outcomes to VerifyUiHandler on the
 * main thread. dialogId tracks which dialog is showing, so the loading dialog can be dismissed and
 * BACK on it can cancel the request. A countdown started in onCreate gates the get-code button,
 * and on a successful commit VerifyUiHandler returns the server reply and finishes.
 */
package com.vivo.account.base.activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import com.vivo.account.base.Contants;
import com.vivo.account.base.Utils.DialogUtil;
import com.vivo.account.base.Utils.MResource;
import com.vivo.account.base.net.HttpConnect;

public class VerifyPhoneNumActivity extends Activity implements DialogInterface.OnKeyListener {
    
    private Button titleLeftButton;
    /**
     * Package-visible because VerifyCodeTextWatcher enables and disables it.
     */
    Button titleRightButton;

    EditText verifyCodeInput = null;
    Button getVerifyCodeButton = null;
    /**
     * Created lazily by the click listeners on the main thread. The responders obtain and send
     * their messages through it, so it must exist before any request is sent.
     */
    Handler uiHandler = null;
    /**
     * Started in onCreate and started again by VerifyUiHandler after each code-request reply or
     * failed commit.
     */
    VerifyCodeTimer countDownTimer = null;
    
    private Resources resources = null;
    private Drawable errorIndicator = null;
    private Drawable passIndicator = null;
    String verifyCode = null;
    
    /**
     * Null means no worker exists. The click listeners create the thread and backgroundHandler
     * together when they find it null.
     */
    HandlerThread backgroundThread = null;
    VerifyBackgroundHandler backgroundHandler = null;
    
    
    /**
     * Filled from the intent extras "account" and "pwd" in onCreate, and sent with both requests.
     */
    String account;
    String password;
    /**
     * The latest connection made by VerifyBackgroundHandler, kept so cancelBgThread can cancel it.
     */
    HttpConnect httpConnect;
    
    /**
     * Id of the dialog last shown, or -1 for none. showDialogSafely and onCreateDialog set it;
     * dismissDialogById and VerifyDialogDismissListener reset it.
     */
    int dialogId = -1;
    
    /**
     * Dismisses only when the given id is the one recorded; a call for any other id does nothing.
     * dismissDialog throws IllegalArgumentException for an id that was never shown through
     * showDialog. That exception is caught here and leaves dialogId unchanged.
     */
    final void dismissDialogById(int id) {
        try {
            if (dialogId != -1 && dialogId == id) {
                dismissDialog(id);
                dialogId = -1;
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();      
        }
    }
    
    /**
     * Does nothing once the activity is finishing, so dialogId is not set for a dialog that was
     * never shown.
     */
    final void showDialogSafely(int id) {
        if (!isFinishing()) {
            showDialog(id);
            dialogId = id;
        }
    }
    
    
    /**
     * Quitting the looper stops the worker from running queued requests. backgroundHandler is left
     * in place, but because backgroundThread becomes null, the next click builds a new thread and
     * handler. Cancelling httpConnect covers a request already in flight.
     */
    public void cancelBgThread() {
        Log.d("VerifyMobileNumLog", "cancelBgThread, mBackgroundThread=" + backgroundThread);
        if (null != backgroundThread) {
            backgroundThread.quit();
            backgroundThread = null;            
        }
        if (null != httpConnect) {
            httpConnect.cancelConnect();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        
        Log.d("VerifyMobileNumLog", "***********************onCreate");
        
        // Keeps the soft keyboard open for the code field.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
       
        setContentView(MResource.getIdByName(getApplication(), "layout", "vivo_verify_phone_num"));

        titleLeftButton = (Button)findViewById(
                MResource.getIdByName(getApplication(), "id", "titleLeftBtn")); 
        titleRightButton = (Button)findViewById(
                MResource.getIdByName(getApplication(), "id", "titleRightBtn")); 

        verifyCodeInput = (EditText)findViewById(MResource.getIdByName(getApplication(), "id", "phone_num_verify_input"));  
        getVerifyCodeButton = (Button)findViewById(MResource.getIdByName(getApplication(), "id", "get_verify_code"));
        
        // The commit button stays disabled until VerifyCodeTextWatcher sees non-empty text.
        titleRightButton.setEnabled(false);
        
        resources = getResources();
        errorIndicator = resources.getDrawable(
                MResource.getIdByName(getApplication(), "drawable", "vivo_indicator_input_error"));          
        errorIndicator.setBounds(0, 0, errorIndicator.getIntrinsicWidth(), 
                        errorIndicator.getIntrinsicHeight());
        passIndicator = resources.getDrawable(
                MResource.getIdByName(getApplication(), "drawable", "vivo_indicator_input_pass"));            
        passIndicator.setBounds(0, 0, passIndicator.getIntrinsicWidth(), 
                        passIndicator.getIntrinsicHeight());
        
        titleLeftButton.setOnClickListener(new VerifyCloseClickListener(this));
        titleRightButton.setOnClickListener(new CommitVerifyCodeClickListener(this));
        getVerifyCodeButton.setOnClickListener(new RequestVerifyCodeClickListener(this));
        
        verifyCodeInput.addTextChangedListener(new VerifyCodeTextWatcher(this));
        
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        // getExtras returns null for an intent without extras, so these reads expect a starting
        // intent that carries both values.
        account = bundle.getString("account");
        password = bundle.getString("pwd");
        
        // The get-code button starts disabled while the first countdown runs.
        getVerifyCodeButton.setEnabled(false);
        // count down 60 s, ticking every second
        countDownTimer = new VerifyCodeTimer(this, 60000L, 1000L);
        countDownTimer.start();
    }
    

    
    @Override
    public Dialog onCreateDialog(int id, Bundle extras) {
        ProgressDialog progressDialog;
        
        Log.d("VerifyMobileNumLog", "onCreateDialog, id=" + id);
        // Recorded before the switch, so even an unsupported id becomes the current dialog id.
        dialogId = id;
        switch (id) {
            case Contants.DLG_LOADING:
                progressDialog = new ProgressDialog(this);
                progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                progressDialog.setMessage(getText(MResource.getIdByName(
                        getApplication(), "string", "vivo_loading_string")));
                progressDialog.setIndeterminate(true);
                progressDialog.setOnKeyListener(this); //Disable BACK key.
                return progressDialog;  
            case Contants.DLG_NO_NETWORK:
                DialogUtil dialogUtil = new DialogUtil(this, this);
                Dialog dialog = dialogUtil.createDialog(Contants.DLG_NO_NETWORK); 
                // Resets dialogId to -1 when this dialog closes.
                dialog.setOnDismissListener(new VerifyDialogDismissListener(this));
                // not returned; falls back to the default result below
                break;
            default:
                Log.d("VerifyMobileNumLog", "Unsupport type");
                break;
        }
        return super.onCreateDialog(id, extras);
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the worker thread and the connection so no reply is delivered after destruction,
        // and the countdown so it no longer updates this screen.
        cancelBgThread();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }


    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        Log.d("VerifyMobileNumLog", "onKey," + "keyCode=" + keyCode + ", curDlgId=" + dialogId);
        // BACK is consumed, returning true, for every dialog that uses this listener, but only the
        // loading dialog reacts. It closes itself, stops the worker thread and cancels the
        // connection. Other keys return false and get default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            switch (dialogId) {
                case Contants.DLG_LOADING:
                    dismissDialogById(dialogId);
                    cancelBgThread();
                break;
             
                default:
                break;
            }        
            return true;
        }
        
        return false;
    }
   
}
