/*
 * Runs the login screen. It reads an account and password, checks that both are present and that a
 * network is up, then hands them to LoginCenter, which is built with LoginResultHandler. Visitor
 * login goes through the same path but passes no credentials. currentDialogId tracks the one
 * managed dialog on screen, so that showDialogSafely, dismissDialogSafely and onKey all act on the
 * same dialog. When registration returns through onActivityResult, the login JSON is passed back
 * to the caller and stored, and the activity finishes.
 */
package com.vivo.account.base.activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.vivo.account.base.Contants;
import com.vivo.account.base.LoginCenter;
import com.vivo.account.base.Utils.DialogUtil;
import com.vivo.account.base.Utils.MResource;
import com.vivo.account.base.accounts.BBKAccountManager;
import com.vivo.account.base.accounts.VivoAccountManager;
import com.vivo.account.base.net.NetworkUtilities;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends Activity implements DialogInterface.OnKeyListener{
    /**
     * A value of -1 means no dialog is tracked. It is set by showDialogSafely and onCreateDialog
     * and reset by dismissDialogSafely.
     */
    int currentDialogId = -1;
    Context context;
    private Activity activity;

    EditText accountInput;
    EditText passwordInput;
    
    private Button titleLeftButton;
    private Button loginButton;
    private TextView registerText;
    private TextView findPasswordText;
    private TextView tempLoginText;
    
    private Handler handler;
    
    BBKAccountManager bbkAccountManager;
    VivoAccountManager vivoAccountManager;
    LoginCenter loginCenter;
    
    /**
     * 是否显示访客登录
     */
    private boolean showTempLogin = false;
    

    final void login() {
        String accountNum = accountInput.getEditableText().toString().trim();
        String password = passwordInput.getEditableText().toString().trim();
        // Both values are trimmed first, so input made only of spaces counts as empty and gets a
        // toast with no network call.
        if(accountNum == null || accountNum.length() == 0
                || password == null || password.length() == 0){
            Toast.makeText(context, context.getString(MResource.getIdByName(getApplication(), "string", "vivo_account_loginempty_wrong")), Toast.LENGTH_SHORT).show();
            return;
        }
        // With no connection only the no-network dialog appears. Otherwise the loading dialog is
        // shown before the request, so that Back can cancel the request through onKey while it is
        // up.
        if (NetworkUtilities.getConnectionType(context) == NetworkUtilities.CONNECTION_TYPE_NULL) {
            showDialogSafely(Contants.DLG_NO_NETWORK);
        } else {
            HashMap<String, String> hashMap = new HashMap<String, String>();
            hashMap.put("account", accountNum);
            hashMap.put("pwd", password);
            showDialogSafely(Contants.DLG_LOADING);
            loginCenter.doVivoLogin(hashMap);
        }
    }
    
    /**
     * The id is stored before showing, so later dismissal and Back handling know which dialog is
     * open. Nothing happens once the activity is finishing.
     */
    private void showDialogSafely(int id) {
		if (!isFinishing()) {
			currentDialogId = id;
			showDialog(id);
		}
	}
    
    private void fillAccountFromIntent(Intent intent) {
		String account = intent.getStringExtra("account");
		String pwd = intent.getStringExtra("pwd");
		fillAccount(account, pwd);
	}
    
	/**
	 * A null account leaves the account field as it is. A null password becomes "" so that
	 * setSelection gets 0 and the cursor lands after the last character.
	 */
	private void fillAccount(String account, String pwd) {
		if (account != null) {
			accountInput.setText(account);
		}
		if (pwd == null) {
			pwd = "";
		}
		passwordInput.setText(pwd);
		//将密码填入  光标定位在最后
		passwordInput.requestFocus();
		passwordInput.setSelection(pwd.length());
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);  
	    imm.showSoftInput(passwordInput, 0);
	}
	
	/**
	 * Only the tracked id is dismissed. dismissDialog throws IllegalArgumentException for an id
	 * never shown through showDialog; that case is caught and logged, and currentDialogId then
	 * stays unchanged.
	 */
	final void dismissDialogSafely(int id) {
		try {
			if (currentDialogId != -1 && currentDialogId == id) {
				dismissDialog(id);
				currentDialogId = -1;
			}
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		}
	}

	//显示网络连接失败对话框
	void showNetworkErrorDialog() {
		showDialogSafely(Contants.DLG_NO_NETWORK);
	}

	//通知提示绑定安全邮箱
	void showBindEmailNotification() {
		Intent intent = new Intent();
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		// FLAG_CANCEL_CURRENT replaces any earlier pending intent with request code 1.
		// Notification id 0 means a repeated call replaces the same notification, and
		// FLAG_AUTO_CANCEL removes it when tapped.
		PendingIntent pendingIntent = PendingIntent.getActivity(this, 1, intent, PendingIntent.FLAG_CANCEL_CURRENT);
		String message = getResources().getString(MResource.getIdByName(getApplication(), "string", "vivo_msg_bind_security_email"));
		NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		Notification notification = new Notification();
		notification.icon = MResource.getIdByName(getApplication(), "drawable", "vivo_notify_icon");
		notification.flags = Notification.FLAG_AUTO_CANCEL;
		notification.tickerText = message;
		notification.setLatestEventInfo(this,
				getResources().getString(MResource.getIdByName(getApplication(), "string", "vivo_title_bind_security_email")),
				message, pendingIntent);
		notificationManager.notify(0, notification);
	}

	//访客登录
	void startTempLogin() {
		// Same connectivity check and loading dialog as login(), but doTempLogin is given null
		// instead of a credential map.
		if (NetworkUtilities.getConnectionType(context) == NetworkUtilities.CONNECTION_TYPE_NULL) {
			showDialogSafely(Contants.DLG_NO_NETWORK);
		} else {
			showDialogSafely(Contants.DLG_LOADING);
			loginCenter.doTempLogin(null);
		}
	}
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        //处理注册成功后的返回
        Log.d("LoginActivity", "LoginActivity,onActivityResult,requestCode=" + requestCode + ", resultCode=" + resultCode);
        // Request 0 with RESULT_OK finishes the login with the returned JSON. Request 0 with
        // result code 1, or request 1 with RESULT_OK, only refills the fields from the "account"
        // and "pwd" extras.
        if (requestCode == 0) {
            if (resultCode == Activity.RESULT_OK) {
            	Intent result = new Intent();
                String loginResult = intent.getStringExtra("LoginResult");
                result.putExtra("LoginResult", loginResult);
                // The result is set before finish() so that the caller receives the same
                // LoginResult string.
                setResult(Activity.RESULT_OK, result);
                
                String account = intent.getStringExtra("account");
                String password = intent.getStringExtra("pwd");
                
                
				String name = "";
				String uuid = "";
				String authtoken = "";
				// If parsing fails, the fields not yet read stay "". For example, when "openid" is
				// missing, name is kept while uuid and authtoken stay empty, and all three are
				// still passed to vivoAccountLogin.
				try {
					JSONObject jsonObj = new JSONObject(
							intent.getStringExtra("LoginResult"));
					name = jsonObj.getString("name");
					uuid = jsonObj.getString("openid");
					authtoken = jsonObj.getString("authtoken");
				} catch (JSONException e) {
					e.printStackTrace();
				}
                
				bbkAccountManager.setVisitor(false);
                bbkAccountManager.saveAccount(account, password);
                
                vivoAccountManager.vivoAccountLogin(name, uuid, authtoken);
                LoginActivity.this.finish();
            } else if (resultCode == 1) {
                fillAccountFromIntent(intent);
            }
        } else if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                fillAccountFromIntent(intent);
            }
        }
    }
    
    @Override
    public void onBackPressed() {
    	Log.d("LoginActivity", "***********onBackPressed");
    	super.onBackPressed();
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d("LoginActivity", "***********************onCreate");
        
        context = this;
        activity = this;
        
        //始终显示软键盘
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        
        // Layout and view ids are looked up through MResource.getIdByName by resource type and
        // name, not through generated R constants.
        setContentView(MResource.getIdByName(getApplication(), "layout", "vivo_account_login"));
        
        //定义控件
        titleLeftButton = (Button) findViewById(MResource.getIdByName(getApplication(), "id", "titleLeftBtn"));
        accountInput = (EditText) findViewById(MResource.getIdByName(getApplication(), "id", "account_num_input"));
        passwordInput = (EditText) findViewById(MResource.getIdByName(getApplication(), "id", "account_password_input"));
        loginButton = (Button) findViewById(MResource.getIdByName(getApplication(), "id", "account_login"));
        registerText = (TextView) findViewById(MResource.getIdByName(getApplication(), "id", "account_registe"));
        findPasswordText = (TextView) findViewById(MResource.getIdByName(getApplication(), "id", "account_findpassword"));
        tempLoginText = (TextView) findViewById(MResource.getIdByName(getApplication(), "id", "account_tempLogin"));
        
        // The handler must exist before LoginCenter is built, because the LoginCenter constructor
        // receives it.
        handler = new LoginResultHandler(this);
        
        //加事件
        titleLeftButton.setOnClickListener(new LoginFinishClickListener(this));
        loginButton.setOnClickListener(new LoginButtonClickListener(this));
        registerText.setOnClickListener(new RegisterClickListener(this));
        findPasswordText.setOnClickListener(new LoginFindPasswordClickListener(this));
        tempLoginText.setOnClickListener(new LoginSubmitClickListener(this));
        bbkAccountManager = new BBKAccountManager(this);
        vivoAccountManager = VivoAccountManager.getInstance(context);
        loginCenter = new LoginCenter(this, handler);
        
        Intent intent = getIntent();
        boolean switchAccount = intent.getBooleanExtra("switchAccount", false); 
        // The extra defaults to true, so visitor login is offered unless the caller passes false;
        // the field's false initializer is always overwritten here.
        showTempLogin = intent.getBooleanExtra("showTempLogin", true);
        // An account that is already logged in is filled into the fields and logged in again at
        // once. With switchAccount set, the fields are only prefilled so the user can edit them.
        if (bbkAccountManager.isLogin()) {
            String account = bbkAccountManager.getAccountNum();
            String password = bbkAccountManager.getPassword();
            fillAccount(account, password); 
            if (!switchAccount) {
                login();
            }
            return;
        }
    }

    @Override
    protected Dialog onCreateDialog(int id, Bundle args) {
        Log.d("LoginActivity", "curDlgId=" + currentDialogId);
        // The managed-dialog framework calls this only the first time each id is shown, and the
        // tracked id is updated here as well.
        currentDialogId = id;
        switch (id) {
            case Contants.DLG_NO_NETWORK:
                new DialogUtil(activity, this).createDialog(Contants.DLG_NO_NETWORK).setOnDismissListener(new LoginDismissListener(this));
                break;
            case Contants.DLG_LOADING: 
                ProgressDialog progressDialog = new ProgressDialog(this);
                progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                progressDialog.setMessage(getText(MResource.getIdByName(getApplication(), "string", "vivo_loading_string")));
                progressDialog.setIndeterminate(true);
                // Back presses while the spinner is up go to onKey, which cancels the pending
                // login.
                progressDialog.setOnKeyListener(this);
                return progressDialog;
            default:
                Log.d("LoginActivity", "Unsupport type");
            break;
        }
        return super.onCreateDialog(id, args);
    }
    
    
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The keyboard is hidden only when a view still has focus. The login is cancelled
        // afterwards so that no pending request outlives the activity.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);  
        if (imm != null && getCurrentFocus() != null) {
            imm.hideSoftInputFromWindow(getCurrentFocus()
                .getWindowToken(), 0);
        }
        Log.d("LoginActivity", "***********************onDestroy");
        loginCenter.cancelLogin();
    }
    
    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Back is always consumed, so it never dismisses a dialog on its own. It cancels the login
        // only when the loading dialog is the tracked one. Other keys are passed on.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Log.d("LoginActivity", "onKey,keyCode=" + keyCode + ", curDlgId=" + currentDialogId);
            if (currentDialogId == Contants.DLG_LOADING) {
                loginCenter.cancelLogin();
                dismissDialogSafely(Contants.DLG_LOADING);
            }
            
            return true;
        }
        return false;
    }
    
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.d("LoginActivity", "***********************onPause");
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        Log.d("LoginActivity", "***********************onResume");
        
        //更新访客登录入口显示
        if (!bbkAccountManager.isLogin()&& showTempLogin) {
        	// Checked on every resume, so the visitor entry hides once an account is logged in,
        	// and also whenever the launching intent disabled it.
        	tempLoginText.setVisibility(View.VISIBLE);
        } else {
        	tempLoginText.setVisibility(View.GONE);
        }
        
    }

    @Override
    protected void onStop() {
        super.onStop();
        Log.d("LoginActivity", "***********************onStop");
    }
}
