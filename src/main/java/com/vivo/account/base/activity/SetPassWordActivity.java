/*
 * Runs the set-new-password screen for the uuid passed in the launching intent. submitPassword
 * checks both fields as finished input and shows each result on its field. Only when both pass
 * does it start a background HandlerThread, show the loading dialog and queue message 1.
 * sendResetPasswordRequest posts the uuid and new password and hands the reply to
 * CommitEmailResponder. The two stored states drive updateSubmitButton, mDialogId tracks the
 * managed dialog on screen, and onDestroy runs cancelBgThread.
 */
package com.vivo.account.base.activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import com.vivo.account.base.Contants;
import com.vivo.account.base.Utils.DialogUtil;
import com.vivo.account.base.Utils.MResource;
import com.vivo.account.base.net.HttpConnect;
import com.vivo.account.base.net.NetworkUtilities;

import java.util.HashMap;

public class SetPassWordActivity extends Activity implements DialogInterface.OnKeyListener, View.OnClickListener {
	private Drawable mErrorIcon = null;
	private Button mTitleLeftButton;
	Button mTitleRightButton;
	private Drawable mPassIcon = null;
	Context mContext;
	EditText mNewPasswordInput;
	EditText mConfirmPasswordInput;
	String mNewPassword;
	String mConfirmPassword;
	private CheckBox mShowPasswordCheckBox;
	private Resources mResources = null;
	/**
	 * Last result for the new password; starts at 0 and is read by updateSubmitButton together
	 * with mConfirmPasswordState.
	 */
	int mNewPasswordState = 0;
	int mConfirmPasswordState = 0;
	HandlerThread mBackgroundThread = null;
	SetPasswordHandler mResetHandler = null;
	Handler mUiHandler = null;
	/**
	 * Read from the intent's uuid extra in onCreate; it is null if the extra is absent, and is
	 * posted as is.
	 */
	String mUuid;
	HttpConnect mHttpConnect;
	/**
	 * Id of the managed dialog showing, or -1 when none is tracked.
	 */
	int mDialogId = -1;
	boolean mVisibilityToggled = false;

	/**
	 * The activity argument is unused; this only forwards to the format check.
	 */
	static int validatePassword(SetPassWordActivity activity, boolean finished, String password) {
		return checkPasswordFormat(finished, password);
	}

	// the confirmation is always checked as finished input
	static int validateConfirmPassword(SetPassWordActivity activity, boolean finished, String password, String confirmPassword) {
		// The finished argument is ignored and true is passed, so an empty or mismatched
		// confirmation reports its error at once.
		return checkConfirmPassword(true, password, confirmPassword);
	}

	/**
	 * Length is checked before characters. Length 0 gives EMPTY_WRONG, and 1 to 5 gives
	 * FORMAT_LESS_WRONG, each only when finished. Over 16 gives FORMAT_MORE_WRONG even while
	 * typing. For 6 to 16, any char code at or below 32 or above 127 gives CHARACTER_WRONG. For
	 * example, "abc" is UNFINISHED while typing and LESS_WRONG when finished, and "abc def" is
	 * CHARACTER_WRONG.
	 */
	private static int checkPasswordFormat(boolean finished, String password) {
		int state = Contants.PASSWORD_UNFINISHED;
		Log.d("SetPassWordActivity", "passwordFinished=" + finished);
		int length = password.length();
		if (length == 0) {
			if (finished) {
				state = Contants.PASSWORD_EMPTY_WRONG;
			}
		} else if ((length < 6) || (length > 16)) {
			if (length < 6) {
				if (finished) {
					state = Contants.PASSWORD_FORMAT_LESS_WRONG;
				}
			} else {
				state = Contants.PASSWORD_FORMAT_MORE_WRONG;
			}
		} else {
			for (int index = 0; index < length; index++) {
				int ch = password.charAt(index);
				if ((ch <= 32) || (ch > 127)) {
					Log.d("SetPassWordActivity", "PASSWORD_FORMAT_CHARACTER_WRONG");
					return Contants.PASSWORD_FORMAT_CHARACTER_WRONG;
				}
			}
			return Contants.PASSWORD_SUCCESS;
		}
		return state;
	}

	/**
	 * An empty confirmation gives EMPTY_WRONG and a mismatch gives CONFIRM_WRONG, each only when
	 * finished; otherwise the result is UNFINISHED. An equal non-empty confirmation is SUCCESS
	 * even if the password itself fails format, which is why submit also requires the format
	 * state.
	 */
	static int checkConfirmPassword(boolean finished, String password, String confirmPassword) {
		int state = Contants.PASSWORD_UNFINISHED;
		if (confirmPassword.length() == 0) {
			if (finished) {
				state = Contants.PASSWORD_EMPTY_WRONG;
			}
		} else if (!confirmPassword.equals(password)) {
			if (finished) {
				state = Contants.PASSWORD_CONFIRM_WRONG;
			}
		} else {
			return Contants.PASSWORD_SUCCESS;
		}
		return state;
	}

	/**
	 * Skipped while finishing; the id is recorded only when a dialog is actually shown.
	 */
	final void showDialogSafely(int id) {
		if (!isFinishing()) {
			showDialog(id);
			mDialogId = id;
		}
	}

	/**
	 * Reads mUuid and mNewPassword, so submitPassword must have filled the latter. The connection
	 * is kept in mHttpConnect so cancelBgThread can cancel it.
	 */
	static void sendResetPasswordRequest(SetPassWordActivity activity) {
		HashMap<String, String> params = new HashMap<>();
		params.put("uuid", activity.mUuid);
		params.put("newPwd", activity.mNewPassword);
		activity.mHttpConnect = new HttpConnect(activity, null, null);
		activity.mHttpConnect.connect("https://account-service.example/v2/main/resetPwd", null, params, NetworkUtilities.SEND_DATA_METHOD_POST, Contants.HTTP_RECONNECT_TIME, null,
		        new CommitEmailResponder(activity));
	}

	/**
	 * Dismisses only when the tracked dialog is the loading one, whatever id is passed.
	 * dismissDialog's IllegalArgumentException for a never-shown id is logged and swallowed.
	 */
	static void dismissLoadingDialog(SetPassWordActivity activity, int id) {
		try {
			if (activity.mDialogId != -1 && activity.mDialogId == Contants.DLG_LOADING) {
				activity.dismissDialog(Contants.DLG_LOADING);
				activity.mDialogId = -1;
			}
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Gives other classes in the package access to the private showPasswordError.
	 */
	static void applyPasswordError(SetPassWordActivity activity, int state, EditText input) {
		activity.showPasswordError(state, input);
	}

	static void showNetworkErrorDialog(SetPassWordActivity activity, int id) {
		activity.showDialogSafely(Contants.DLG_NO_NETWORK);
	}

	/**
	 * Trimming runs before the character check, so leading or trailing spaces are dropped rather
	 * than rejected. Both errors are shown before deciding. For example, "abc123" with "abc124"
	 * gives SUCCESS and CONFIRM_WRONG, so nothing is sent.
	 */
	static void submitPassword(SetPassWordActivity activity) {
		activity.mNewPassword = activity.mNewPasswordInput.getEditableText().toString().trim();
		activity.mConfirmPassword = activity.mConfirmPasswordInput.getEditableText().toString().trim();
		activity.mNewPasswordState = checkPasswordFormat(true, activity.mNewPassword);
		activity.mConfirmPasswordState = checkConfirmPassword(true, activity.mNewPassword, activity.mConfirmPassword);
		activity.showPasswordError(activity.mNewPasswordState, activity.mNewPasswordInput);
		activity.showPasswordError(activity.mConfirmPasswordState, activity.mConfirmPasswordInput);
		if ((activity.mNewPasswordState == Contants.PASSWORD_SUCCESS) && (activity.mConfirmPasswordState == Contants.PASSWORD_SUCCESS)) {
			// The thread and handlers are created on the first valid submit and reused afterwards;
			// cancelBgThread nulls the thread, so a later submit would rebuild them.
			if (activity.mBackgroundThread == null) {
				activity.mBackgroundThread = new HandlerThread("com.evmerel.BIND_NAME");
				activity.mBackgroundThread.start();
				activity.mResetHandler = new SetPasswordHandler(activity, activity.mBackgroundThread.getLooper());
			}
			if (activity.mUiHandler == null) {
				activity.mUiHandler = new SetPasswordUiHandler(activity);
			}
			// no network available
			if (NetworkUtilities.getConnectionType(activity) == NetworkUtilities.CONNECTION_TYPE_NULL) {
				activity.showDialogSafely(Contants.DLG_NO_NETWORK);
			} else {
				// The loading dialog is up before message 1 is queued, so progress shows while the
				// background looper handles it.
				activity.showDialogSafely(Contants.DLG_LOADING);
				activity.mResetHandler.sendEmptyMessage(1);
			}
		}
	}

	/**
	 * Forgets the tracked dialog without dismissing anything; the id argument is ignored.
	 */
	static void clearDialogId(SetPassWordActivity activity, int id) {
		activity.mDialogId = -1;
	}

	/**
	 * Call after changing either stored state; the button is enabled only when both are SUCCESS.
	 */
	static void updateSubmitButton(SetPassWordActivity activity) {
		if (activity.mNewPasswordState == Contants.PASSWORD_SUCCESS && activity.mConfirmPasswordState == Contants.PASSWORD_SUCCESS) {
			activity.mTitleRightButton.setEnabled(true);
		} else {
			activity.mTitleRightButton.setEnabled(false);
		}
	}

	@Override
	public void onClick(View view) {
	}

	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
		mContext = this;
		setContentView(MResource.getIdByName(getApplication(), "layout", "vivo_set_password"));
		mTitleLeftButton = ((Button) findViewById(MResource.getIdByName(getApplication(), "id", "titleLeftBtn")));
		mTitleRightButton = ((Button) findViewById(MResource.getIdByName(getApplication(), "id", "titleRightBtn")));
		// Submit stays disabled until both states reach SUCCESS.
		mTitleRightButton.setEnabled(false);
		mNewPasswordInput = ((EditText) findViewById(MResource.getIdByName(getApplication(), "id", "new_password_input")));
		mConfirmPasswordInput = ((EditText) findViewById(MResource.getIdByName(getApplication(), "id", "confirm_password_input")));
		// Both fields start masked.
		mNewPasswordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
		mConfirmPasswordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
		mShowPasswordCheckBox = ((CheckBox) findViewById(MResource.getIdByName(getApplication(), "id", "show_password_checkbox")));
		mResources = getResources();
		mErrorIcon = mResources.getDrawable(MResource.getIdByName(getApplication(), "drawable", "vivo_indicator_input_error"));
		mErrorIcon.setBounds(0, 0, mErrorIcon.getIntrinsicWidth(), mErrorIcon.getIntrinsicHeight());
		mPassIcon = mResources.getDrawable(MResource.getIdByName(getApplication(), "drawable", "vivo_indicator_input_pass"));
		mPassIcon.setBounds(0, 0, mPassIcon.getIntrinsicWidth(), mPassIcon.getIntrinsicHeight());
		mTitleLeftButton.setOnClickListener(new SetPasswordCloseClickListener(this));
		mTitleRightButton.setOnClickListener(new SetPasswordSubmitClickListener(this));
		mNewPasswordInput.setOnFocusChangeListener(new NewPasswordFocusListener(this));
		mNewPasswordInput.addTextChangedListener(new NewPasswordTextWatcher(this));
		mConfirmPasswordInput.setOnFocusChangeListener(new ConfirmPasswordFocusListener(this));
		mConfirmPasswordInput.addTextChangedListener(new ConfirmPasswordTextWatcher(this));
		mShowPasswordCheckBox.setOnCheckedChangeListener(new SetPasswordVisibilityListener(this));
		mUuid = getIntent().getStringExtra("uuid");
	}

	@Override
	public Dialog onCreateDialog(int id, Bundle bundle) {
		Log.d("SetPassWordActivity", "onCreateDialog, id=" + id);
		// Recorded on creation too, so the first showDialog of an id is tracked before control
		// returns.
		mDialogId = id;
		switch (id) {
		default:
			Log.d("SetPassWordActivity", "Unsupport type");
			break;
		// Only the loading case returns a dialog built here, with this activity as its key
		// listener.
		case Contants.DLG_LOADING:
			ProgressDialog progressDialog = new ProgressDialog(this);
			progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progressDialog.setMessage(getText(MResource.getIdByName(getApplication(), "string", "vivo_loading_string")));
			progressDialog.setIndeterminate(true);
			progressDialog.setOnKeyListener(this);
			return progressDialog;
		case Contants.DLG_NO_NETWORK:
			// The no-network dialog comes from DialogUtil, and its dismissal is routed to
			// SetPasswordDismissListener.
			new DialogUtil(this, this).createDialog(Contants.DLG_NO_NETWORK).setOnDismissListener(new SetPasswordDismissListener(this));
			break;
		}
		return super.onCreateDialog(id, bundle);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		cancelBgThread();
	}

	/**
	 * Unlike on the register screen, back is only consumed here: the loading dialog stays up and
	 * the request keeps running.
	 */
	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		Log.d("SetPassWordActivity", "onKey,keyCode=" + keyCode + ", curDlgId=" + mDialogId);
		// swallow the back key
		return KeyEvent.KEYCODE_BACK == keyCode;
	}

	@Override
	protected void onResume() {
		super.onResume();
		Log.d("SetPassWordActivity", "SetPassWordActivity,onResume");
		// The checkbox label is reset from its string resource on every resume.
		mShowPasswordCheckBox.setText(MResource.getIdByName(getApplication(), "string", "vivo_show_password"));
	}

	/**
	 * Error states show their message with the error icon. UNFINISHED clears both text and icon,
	 * and SUCCESS clears the text but shows the pass icon. States not listed leave the field
	 * unchanged.
	 */
	private void showPasswordError(int state, EditText input) {
		switch (state) {
		case Contants.PASSWORD_EMPTY_WRONG:
			input.setError(getString(MResource.getIdByName(getApplication(), "string", "vivo_password_empty_wrong")),
			        mErrorIcon);
			break;
		case Contants.PASSWORD_FORMAT_LESS_WRONG:
			input.setError(getString(MResource.getIdByName(getApplication(), "string",
			        "vivo_password_formatless_wrong")), mErrorIcon);
			break;
		case Contants.PASSWORD_FORMAT_MORE_WRONG:
			input.setError(getString(MResource.getIdByName(getApplication(), "string",
			        "vivo_password_formatmore_wrong")), mErrorIcon);
			break;
		case Contants.PASSWORD_UNFINISHED:
			input.setError(null, null);
			break;
		case Contants.PASSWORD_FORMAT_CHARACTER_WRONG:
			input.setError(getString(MResource.getIdByName(getApplication(), "string",
			        "vivo_password_format_character_wrong")), mErrorIcon);
			break;
		case Contants.PASSWORD_CONFIRM_WRONG:
			input.setError(getString(MResource.getIdByName(getApplication(), "string", "vivo_password_confirm_wrong")),
			        mErrorIcon);
			break;
		case Contants.PASSWORD_SUCCESS:
			input.setError(null, mPassIcon);
			break;
		}
	}

	/**
	 * Quitting the looper drops queued messages but does not interrupt one being handled, so a
	 * connection in progress is cancelled separately.
	 */
	public void cancelBgThread() {
		Log.d("SetPassWordActivity", "cancelBgThread, mBackgroundThread=" + mBackgroundThread);
		if (mBackgroundThread != null) {
			mBackgroundThread.quit();
			mBackgroundThread = null;
		}
		if (mHttpConnect != null)
			mHttpConnect.cancelConnect();
	}
}
