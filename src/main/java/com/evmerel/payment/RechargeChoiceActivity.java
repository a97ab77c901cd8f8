/*
 * Lets the user pick or type a recharge amount for the payment type given in the intent, then
 * starts payment through PaymentGW. onCreate reads orderInfo and payment_type, wires the preset
 * amount views and the submit button to listeners built in the constructor, fills in the amount
 * from orderInfo, and sets the title for the type. Unless retry is set, it starts payment at once
 * and also schedules DelayedPaymentTask after two seconds. A "success" result forwards to
 * DetectPayResultActivity, and the back key returns orderInfo with mRechargeResult.
 */
package com.evmerel.payment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.evmerel.payment.model.OrderInfo;
import com.evmerel.payment.payment.PaymentGW;
import com.evmerel.payment.util.Constants;
import com.evmerel.payment.util.ResourceUtil;
import com.evmerel.payment.util.UtilTool;

import java.util.Timer;

public class RechargeChoiceActivity extends BaseActivity {
    private TextView amount10TextView;
    private TextView amount100TextView;
    private TextView amount1000TextView;
    private TextView amount2000TextView;
    private TextView amount50TextView;
    private TextView amount500TextView;
    private Intent intent;
    private View.OnClickListener amountListener;
    EditText amountEditText;
    
    OrderInfo orderInfo;
    
    private Button submitButton;
    
    private Handler payHandler;
    private PaymentGW paymentGateway;
	/**
	 * Compared case-insensitively with string resources to pick the title and the minimum-amount
	 * rule.
	 */
	String  paymentType = null;
    
    private View.OnClickListener submitListener;

    final void startPayment() {
	try {
	    // An empty or non-numeric entry makes Double.valueOf throw, which the catch turns into
	    // failForPay and closes the screen.
	    final String inputAmount=amountEditText.getText().toString();
			// Only the type matching the bbk_uppay string has the lower limit: an entry such as
			// "0.5" shows a toast and starts no payment.
			if(getString(
				ResourceUtil.getStringId(getApplication(), "bbk_uppay")).equalsIgnoreCase(paymentType)
				&& Double.valueOf(inputAmount)<1) {
				Toast.makeText(this, "充值金额不能小于1元",Toast.LENGTH_SHORT).show();;
			} else {
			    if (OrderInfo.logOnOff) {
					Log.d("RechargeChoiceActivity","doPayment mEditText.getText()="+amountEditText.getText()+",mText="+UtilTool.isLeftMoveTwoBit(inputAmount)
							+",getRemainderBlance="+orderInfo.getRemainderBlance());
					}
			    
			    // Stored through isLeftMoveTwoBit, the counterpart of the isRightMoveTwoBit call
			    // that filled the field in onCreate.
			    orderInfo.setRemainderBlance(UtilTool.isLeftMoveTwoBit(inputAmount));
		
			    // A new gateway is made for each attempt with the current paymentType; payHandler
			    // receives its results.
			    paymentGateway = new PaymentGW(this, paymentType);
			    paymentGateway.payment(this, payHandler, orderInfo);
			}
	} catch (Exception e) {
	    Log.e("RechargeChoiceActivity", "occur exception in starting payment", e);
	    e.printStackTrace();
	    failForPay(Constants.RESULT_CODE_OCCUR_EXCEPTION, 
		    getString(ResourceUtil.getStringId(getApplication(), "bbk_pay_sys_error")));
	}
    }

    /**
     * Listeners and the handler are built here, so they already exist when onCreate registers
     * them.
     */
    public RechargeChoiceActivity() {
		submitListener =  new RechargeSubmitListener(this);
	
		payHandler = new PayResultHandler(this);
		amountListener = new AmountClickListener(this);
    }
    

    /**
     * Set only on the automatic path in onCreate, when retry is false.
     */
    boolean startedAutoPay = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        getWindow().setBackgroundDrawableResource(ResourceUtil.getDrawableId(getApplication(), "preference_background_color"));
        setContentView(ResourceUtil.getLayoutId(getApplication(), "bbk_activity_vcoinchoice"));
        
        intent = getIntent();
        
        // orderInfo must be present, since it is dereferenced below to fill the amount field.
        orderInfo = intent.getParcelableExtra("orderInfo");
        paymentType = intent.getStringExtra("payment_type");
        
        int test = intent.getIntExtra("test", 0);
		boolean retry=intent.getBooleanExtra("retry", false);
		
		if (OrderInfo.logOnOff) {
			Log.d("retry", "retry =" + retry+",payment_type="+paymentType+",test="+test+",orderInfo="+orderInfo);
		}

		amount10TextView = (TextView) findViewById(ResourceUtil.getId(getApplication(), "widget10"));
		amount50TextView = (TextView) findViewById(ResourceUtil.getId(getApplication(), "widget50"));
		amount100TextView = (TextView) findViewById(ResourceUtil.getId(getApplication(), "widget100"));
		amount500TextView = (TextView) findViewById(ResourceUtil.getId(getApplication(), "widget500"));
		amount1000TextView = (TextView) findViewById(ResourceUtil.getId(getApplication(), "widget1000"));
		amount2000TextView = (TextView) findViewById(ResourceUtil.getId(getApplication(), "widget2000"));
		findViewById(ResourceUtil.getId(getApplication(), "submit_game_card"));
		
		amountEditText = (EditText) findViewById(ResourceUtil.getId(getApplication(), "inputamountedittext"));
		amountEditText.addTextChangedListener(new AmountTextWatcher(this));

		this.amount10TextView.setOnClickListener(amountListener);
		this.amount50TextView.setOnClickListener(amountListener);
		this.amount100TextView.setOnClickListener(amountListener);
		this.amount500TextView.setOnClickListener(amountListener);
		this.amount1000TextView.setOnClickListener(amountListener);
		this.amount2000TextView.setOnClickListener(amountListener);
		submitButton = (Button) findViewById(ResourceUtil.getId(getApplication(), "submit_game_card"));
		this.submitButton.setOnClickListener(submitListener);

		// The cursor is then moved to the end so further typing appends to the amount.
		amountEditText.setText(UtilTool.isRightMoveTwoBit(orderInfo.getRemainderBlance()));
	    amountEditText.setSelection(amountEditText.length());

		if (OrderInfo.logOnOff) {
			Log.d("RechargeChoiceActivity","RechargeChoiceActivity payment_type="+paymentType+",orderInfo="+orderInfo);
		}
		
		if(getString(
			ResourceUtil.getStringId(getApplication(), "bbk_uppay")).equalsIgnoreCase(paymentType)) {
				showTitleMessage(ResourceUtil.getStringId(getApplication(), "bbk_uppay_title"));
		} else if (getString(
				ResourceUtil.getStringId(getApplication(), "bbk_alipay")).equalsIgnoreCase(paymentType)) {
					showTitleMessage(ResourceUtil.getStringId(getApplication(), "bbk_alipay_title"));
		} else if (getString(
				ResourceUtil.getStringId(getApplication(), "bbk_tencent")).equalsIgnoreCase(paymentType)) {
					showTitleMessage(ResourceUtil.getStringId(getApplication(), "bbk_tencent_title"));
		} 
		
        showTitleLeftButton(ResourceUtil.getStringId(getApplication(), "bbk_back"));
		
		onTitleLeftButtonPressed(new RechargeBackListener(this));

		if (!retry) {
			startedAutoPay = true;
			// The timer runs the task on its own thread after 2000 ms, while startPayment also
			// runs right away on this thread.
			new Timer().schedule(new DelayedPaymentTask(this), 2000L);
			startPayment();
		}  
    }
    
    final void returnPayResult(int result_code) {
	if (OrderInfo.logOnOff) {
	    Log.d("RechargeChoiceActivity", "returnPayResult result_code=" + result_code + ",orderInfo=" + orderInfo);
	}
	
	// The result code is cleared before orderInfo goes back to the caller.
	orderInfo.setResult_code(null);
	orderInfo.setBlance(orderInfo.getBlance());
	
	Intent data = new Intent();
	data.putExtra("orderInfo", orderInfo);
	setResult(result_code, data);
	
	finish();
    }
    

    public void failForPay(String rescode, String errmsg) {
	Log.d("RechargeChoiceActivity", "failForPay pay_msg=" + errmsg + ",rescode=" + rescode);
	Toast.makeText(this, errmsg, Toast.LENGTH_SHORT).show();
	finish();
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	Log.d("RechargeChoiceActivity", "onActivityResult requestCode=" + requestCode + ",resultCode=" + resultCode + ",data=" + data);
	if(data!=null) {
	    Bundle bundle = data.getExtras();
	    // A null bundle or any value other than "success" does nothing, and this screen stays
	    // open.
	    String pay_result = bundle != null ? bundle.getString("pay_result") : null;
	    if("success".equalsIgnoreCase(pay_result))
	    {
		Intent newIntent = new Intent(RechargeChoiceActivity.this,DetectPayResultActivity.class);
		newIntent.putExtra("orderInfo", orderInfo);
		// FLAG_ACTIVITY_FORWARD_RESULT passes the new activity's result to whoever started this
		// one, because this screen finishes at once.
		newIntent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
		startActivity(newIntent);
		finish();
	    }
	}
    }

    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
	boolean result = false;
	if (keyCode == KeyEvent.KEYCODE_BACK) {
	    // Back returns orderInfo with the current static code and returns true, so the default
	    // back handling does not run as well.
	    returnPayResult(RechargeChoiceActivity.mRechargeResult);
	    result = true;
	} else {
	    result = super.onKeyDown(keyCode, event);
	}

	return result;
    }
    
    /**
     * Public, static and mutable, so its value is shared by every instance; it starts at 15.
     */
    public static int mRechargeResult = 15;
}
