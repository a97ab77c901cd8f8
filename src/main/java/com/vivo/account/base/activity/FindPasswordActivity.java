/*
 * Runs the forgot-password screen. The user enters an account, and startRequest reads it and hands
 * a message code to a FindPasswordHandler that runs on a background HandlerThread created on first
 * use; a FindPasswordUiHandler is created alongside it for the main thread. commitAccountNum,
 * findPwdByEmail and findPwdByQuestion each post a request through a new HttpConnect, with a
 * responder that holds this activity. Dialogs are built by id in onCreateDialog, and
 * currentDialogId records the last one shown, so the back key cancels work only while the loading
 * dialog is up. cancelBgThread, run from onDestroy or from back during loading, stops the thread,
 * the current HTTP call and the account manager's work.
 */
package com.vivo.account.base.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.vivo.account.base.Contants;
import com.vivo.account.base.Utils.DialogUtil;
import com.vivo.account.base.Utils.MResource;
import com.vivo.account.base.accounts.BBKAccountManager;
import com.vivo.account.base.net.HttpConnect;
import com.vivo.account.base.net.NetworkUtilities;

import java.util.ArrayList;
import java.util.HashMap;

public class FindPasswordActivity extends Activity implements DialogInterface.OnKeyListener {
    BBKAccountManager accountManager;
    EditText accountInput;
    String accountNum;
    String account;
    private Button nextButton;
    /**
     * 1-based number of the security question shown in dialog 4; findPwdByQuestion and
     * resetQuestionIndex set it back to 1.
     */
    int questionIndex;
    String question;
    Context context;
    FindPasswordHandler workerHandler;  //workerHandler主要用来处理长时间操作
    Handler uiHandler;
    HandlerThread backgroundThread;
    /**
     * Used only as the single format argument of the success message in dialog 2.
     */
    String email;
    /**
     * Sent as the only parameter of both find-password requests; this class never assigns it.
     */
    String uuid;
    HttpConnect httpConnect;
    private Intent intent;
    private Button titleLeftButton;
    /**
     * Together with questionEnabled, decides which entries dialog 3 lists; if both are false the
     * list is empty.
     */
    boolean emailEnabled = false;
    boolean questionEnabled = false;
    /**
     * -1 means no tracked dialog; onKey acts only while this equals DLG_LOADING.
     */
    int currentDialogId = -1;

    /**
     * 显示指定的dialog,并更新 currentDialogId
     * 
     * @param dialogId
     *            要显示的dialog id
     */
    final void showDialogSafely(int dialogId) {
        // Skipped while the activity is finishing, and then currentDialogId is left unchanged as
        // well.
        if (!isFinishing()) {
            showDialog(dialogId);
            currentDialogId = dialogId;
        }
    }

    /**
     * 隐藏指定的dialog,并更新 currentDialogId
     * 
     * @param id
     *            要隐藏的dialog id
     */
    final void dismissDialogSafely(int id) {
        // dismissDialog throws IllegalArgumentException for an id that was never shown; the catch
        // logs it and leaves currentDialogId as it was.
        try {
            dismissDialog(id);
            currentDialogId = -1;
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    // 总是隐藏加载对话框
    void dismissProgressDialog(int id) {
        // The id parameter is not read.
        dismissDialogSafely(Contants.DLG_LOADING);
    }

    /**
     * Shows the answer dialog (id 4) with args, whose 'type' key onCreateDialog reads to choose
     * the error line; like showDialogSafely, it does nothing while finishing.
     */
    void showAnswerDialog(int id, Bundle args) {
        if (!isFinishing()) {
            showDialog(4, args);
            currentDialogId = 4;
        }
    }

    // 无网络时提示，否则把请求交给后台线程处理
    void startRequest(int what) {
        // The account is read before the network check, so accountNum is updated even when no
        // request is sent.
        accountNum = accountInput.getEditableText().toString().trim();
        // The thread and handler are built once and reused; cancelBgThread nulls the thread, and
        // the next call then builds a new thread and handler.
        if (backgroundThread == null) {
            backgroundThread = new HandlerThread("com.evmerel.Account.HandlerThread");
            backgroundThread.start();
            workerHandler = new FindPasswordHandler(this, backgroundThread.getLooper());
        }
        // Created on first use and kept for the life of the activity.
        if (uiHandler == null) {
            uiHandler = new FindPasswordUiHandler(this);
        }
        // With no network, dialog 100 is shown and nothing is sent.
        // Otherwise the loading dialog 0 is shown before the message is queued.
        if (NetworkUtilities.getConnectionType(this) == NetworkUtilities.CONNECTION_TYPE_NULL) {
            showDialogSafely(Contants.DLG_NO_NETWORK);
        } else {
            showDialogSafely(Contants.DLG_LOADING);
            // obtainMessage binds the message to workerHandler, so it is handled on the background
            // looper with this what code.
            Message message = workerHandler.obtainMessage();
            message.what = what;
            workerHandler.sendMessage(message);
        }
    }

    void commitAccountNum() {
        // Re-reads the field rather than relying on accountNum, then posts it as 'account';
        // CommitAccountResponder receives the reply.
        accountNum = accountInput.getEditableText().toString().trim();
        HashMap params = new HashMap();
        Log.d("FindPasswordActivity", "commitAccountNum(), mAccountNum=" + accountNum);
        params.put("account", accountNum);
        // Each request replaces the stored HttpConnect, so cancelBgThread can cancel only the most
        // recent one.
        httpConnect = new HttpConnect(this, null, null);
        httpConnect.connect("https://accounts.example/v2/main/isExistUser", null, params, NetworkUtilities.SEND_DATA_METHOD_POST, Contants.HTTP_RECONNECT_TIME, null,
                new CommitAccountResponder(this));
    }

    /**
     * The id parameter is ignored; the tracked dialog is always cleared.
     */
    void resetCurrentDialogId(int id) {
        currentDialogId = -1;
    }

    void findPwdByEmail() {
        HashMap params = new HashMap();
        // Only the uuid is sent; EmailFindResponder receives the reply.
        params.put("uuid", uuid);
        httpConnect = new HttpConnect(this, null, null);
        httpConnect.connect("https://accounts.example/v2/main/findPwdByEmail", null, params, NetworkUtilities.SEND_DATA_METHOD_POST, Contants.HTTP_RECONNECT_TIME, null,
                new EmailFindResponder(this));
    }

    void findPwdByQuestion() {
        // Each new question request starts again from question 1.
        questionIndex = 1;
        HashMap params = new HashMap();
        params.put("uuid", uuid);
        httpConnect = new HttpConnect(this, null, null);
        httpConnect.connect("https://accounts.example/v2/main/findPwdByQue", null, params, NetworkUtilities.SEND_DATA_METHOD_POST, Contants.HTTP_RECONNECT_TIME, null,
                new QuestionFindResponder(this));
    }

    void resetQuestionIndex() {
        questionIndex = 1;
    }
    
    public void cancelBgThread(){
        // Quitting the thread drops its queued messages, and nulling the field makes startRequest
        // build a new one. The HTTP call is cancelled only if one was started, but the account
        // manager is always told to cancel.
        Log.d("FindPasswordActivity", "cancelBgThread, mBackgroundThread=" + backgroundThread);
        if(backgroundThread != null) {
            backgroundThread.quit();
            backgroundThread = null;
        }
        if(httpConnect != null) {
            httpConnect.cancelConnect();
        }
        accountManager.cancelBgThread();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {        
        switch(requestCode) {            
        // Request code 1 with RESULT_OK returns the caller's data with the entered account added,
        // then closes; any other code or result leaves the screen open.
        case 1:
            if(RESULT_OK == resultCode) {
                data.putExtra("account", accountNum);
                setResult(RESULT_OK,data);
                finish();
            }
            break;        
        default:            
            break;        
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the soft keyboard shown while this screen is open.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE ); 
        setContentView(MResource.getIdByName(getApplication(), "layout", "vivo_account_findpassword"));
        this.context = this;
        titleLeftButton = (Button) findViewById(MResource.getIdByName(getApplication(), "id", "titleLeftBtn"));
        accountInput = (EditText) findViewById(MResource.getIdByName(getApplication(), "id", "account_num_input"));
        nextButton = (Button) findViewById(MResource.getIdByName(getApplication(), "id", "next_step"));
        nextButton.setOnClickListener(new FindPasswordClickListener(this));
        titleLeftButton.setOnClickListener(new FindPasswordFinishClickListener(this));
        accountInput.addTextChangedListener(new AccountNumTextWatcher(this));
        accountManager = new BBKAccountManager(this);
        intent = getIntent();
        account = intent.getStringExtra("account");
        // A non-empty 'account' extra pre-fills the field and puts the cursor at the end of the
        // text.
        if (account!=null && !account.equals("")){
            accountInput.setText(account);
            accountInput.requestFocus();
            accountInput.setSelection(accountInput.length());
        }
    }

    @Override
    protected Dialog onCreateDialog(int id, Bundle args) {
        Log.d("FindPasswordActivity", "onCreateDialog, id=" + id);
        // Only the loading dialog is returned to the framework. The other cases build and show
        // their dialogs here and then return super.onCreateDialog.
        currentDialogId = id;
        switch (id) {
        case Contants.DLG_LOADING:
            ProgressDialog proDialog = new ProgressDialog(this);
            proDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            proDialog.setMessage(getText(MResource.getIdByName(getApplication(), "string",
                    "vivo_loading_string")));
            proDialog.setIndeterminate(true);
            // Routes key presses to onKey, where back closes this dialog and cancels the
            // background and network work.
            proDialog.setOnKeyListener(this);
            return proDialog;
            
        case 3:
            AlertDialog.Builder questionOptionBuilder = new AlertDialog.Builder(this);
            questionOptionBuilder.setTitle(MResource.getIdByName(getApplication(), "string",
                    "vivo_account_findpassword"));
            String questionText = getString(MResource.getIdByName(getApplication(), "string",
                    "vivo_from_question"));
            String emailText = getString(MResource.getIdByName(getApplication(), "string",
                    "vivo_from_email"));
            ArrayList<String> itemArray = new ArrayList<String>();
            // Question comes before email when both are enabled, so the item index the listener
            // receives depends on the flags; with only email enabled, email is item 0.
            if(questionEnabled) {
                itemArray.add(questionText);
            }
            if(emailEnabled) {
                itemArray.add(emailText);
            }
            String[] items = new String[itemArray.size()];
            items = itemArray.toArray(items);
            questionOptionBuilder.setItems(items,new QuestionOptionClickListener(this));
            questionOptionBuilder.setOnKeyListener(new DialogBackKeyListener(this));
            final AlertDialog questionOptionDialog = questionOptionBuilder.create();
            questionOptionDialog.show();
            // The dismiss listener is attached after show and applies to later dismissals.
            questionOptionDialog.setOnDismissListener(new CancelDismissListener(this));
            break;

        case 2:
            //给指定邮箱发密码找回邮件成功
            String congratulation = getString(MResource.getIdByName(getApplication(), "string",
                    "vivo_send_email_success"));
            // The string resource is used as a format string, with email as its single argument.
            String successStr = String.format(congratulation, email);
            AlertDialog.Builder alertBuilder = new AlertDialog.Builder(FindPasswordActivity.this);
            AlertDialog basicDialog = alertBuilder
                    .setTitle(
                            getString(MResource.getIdByName(getApplication(), "string",
                                    "vivo_commit_success"))).setMessage(successStr)
                    .setPositiveButton(
                            getString(MResource.getIdByName(getApplication(),
                                    "string", "vivo_ok_label")), new DialogCloseClickListener(this))
                    .create();
            basicDialog.show();
            basicDialog.setOnDismissListener(new ResultOnDismissListener(this));
            break;
                    
        case 4: {
            LayoutInflater inflater = getLayoutInflater();
            AlertDialog.Builder builder = new AlertDialog.Builder(FindPasswordActivity.this);
            View dialogLayout = inflater.inflate(MResource.getIdByName(getApplication(), "layout",
                    "vivo_edit_dialog"), null, false);
            TextView titleTextView = (TextView) dialogLayout.findViewById(MResource.getIdByName(getApplication(), "id", "dialog_title"));
            titleTextView.setText(MResource.getIdByName(getApplication(), "string",
                    "vivo_input_answer"));
            TextView questionLabel = (TextView) dialogLayout.findViewById(MResource.getIdByName(getApplication(), "id", "dialog_into_label"));
            TextView errorText = (TextView) dialogLayout.findViewById(MResource.getIdByName(getApplication(), "id", "dialog_error_label"));
            EditText editText = (EditText) dialogLayout.findViewById(MResource.getIdByName(getApplication(), "id", "dialog_input"));
            builder.setView(dialogLayout);
            builder.setCancelable(true);

            final AlertDialog dialog = builder.create();
            Button okButton = (Button) dialogLayout.findViewById(MResource.getIdByName(getApplication(), "id", "btn_ok"));
            Button cancelButton = (Button) dialogLayout.findViewById(MResource.getIdByName(getApplication(), "id", "btn_cancel"));
            Button nextQuestionButton = (Button) dialogLayout.findViewById(MResource.getIdByName(getApplication(), "id", "btn_neutral"));
            nextQuestionButton.setVisibility(View.VISIBLE);
            // Type 3 hides the error line. Type 5 shows the empty-answer message and type 6 the
            // wrong-answer message. Any other type shows the line in red with the text it already
            // had in the layout.
            int type = args.getInt("type");
            if (type != 3) {
                errorText.setVisibility(View.VISIBLE);
                errorText.setTextColor(Color.RED);
                if (type == 5) {
                    errorText.setText(MResource.getIdByName(getApplication(), "string",
                            "vivo_answer_empty_wrong"));
                } else if (type == 6) {
                    errorText.setText(MResource.getIdByName(getApplication(), "string",
                            "vivo_answer_wrong"));
                }
            } else {
                errorText.setVisibility(View.GONE);
            }

            // The label is built as the localized prefix, the question number, a colon, then the
            // text accountManager.getQuestion returns for that index and question; for index 2
            // that is prefix + "2:" + text.
            questionLabel.setText(getResources().getString(MResource.getIdByName(getApplication(), "string", "vivo_question_lable")) + questionIndex + ":" + accountManager.getQuestion(questionIndex, question));
            questionLabel.setVisibility(View.VISIBLE);
            okButton.setOnClickListener(new AnswerSubmitClickListener(this, editText, dialog));
            nextQuestionButton.setOnClickListener(new NextQuestionClickListener(this, dialog));
            cancelButton.setOnClickListener(new DismissDialogClickListener(this, dialog));
            // The back key inside this dialog goes to BackKeyListener, not to onKey.
            dialog.setOnKeyListener(new BackKeyListener(this));
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
            dialog.show();
            // This dismiss listener is attached after show, so later dismissals trigger it.
            dialog.setOnDismissListener(new PasswordDismissListener(this));
            break;
        }

        case Contants.DLG_NO_NETWORK:
            DialogUtil dialogUtil = new DialogUtil(this, this);
            // The dismiss listener is attached to the dialog that DialogUtil returns; this method
            // does not show that dialog itself.
            Dialog alertDialog = dialogUtil.createDialog(Contants.DLG_NO_NETWORK);
            alertDialog.setOnDismissListener(new PasswordCancelListener(this));
        break;

        default:
            break;
        }
        return super.onCreateDialog(id, args);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the thread, the HTTP request and the account manager's work once the screen is
        // destroyed.
        cancelBgThread();
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        Log.d("FindPasswordActivity", "onKey,keyCode=" + keyCode + ", curDlgId=" + currentDialogId);
        boolean handled = false;
        // Back is always consumed by dialogs using this listener, but only during loading does it
        // close the dialog and cancel the work; other keys are not consumed.
        if(keyCode == KeyEvent.KEYCODE_BACK) {
            if(currentDialogId == Contants.DLG_LOADING) {
                dismissDialogSafely(Contants.DLG_LOADING);
                cancelBgThread();
            }
            handled = true;
        }
        return handled;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

}
