/*
 * Collects a prepaid phone-card or game-card recharge and passes it to the payment gateway.
 * onCreate reads the OrderInfo sent under "orderInfo", sets up the three carrier tabs, the amount
 * picker and the submit button, and starts on the yd card type with 17- and 18-character limits. A
 * submit click validates the inputs, writes the amount in cents, the number, the password and the
 * card type into that same OrderInfo, and hands it to PaymentGW along with resultHandler.
 * returnPayResult sends the order back under "orderInfo" with a result code and finishes; Back and
 * cancelPayment both use it.
 */
package com.evmerel.payment;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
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

public class CardActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * The three carrier tabs: each gets a CardTypeTabClickListener with index 0, 1 or 2, and
	 * onCreate marks only the yd tab selected.
	 */
	TextView yidongTab;
	TextView liantongTab;
	TextView dianxinTab;
	
	/**
	 * 充值卡卡号、密码长度提示信息
	 */
	TextView cardLenTip;
	TextView cardCsTip;
	
	/**
	 * 充值金额
	 */
	EditText amountInput;
	
	/**
	 * 充值卡号
	 */
	EditText cardNumberInput;
	
	/**
	 * 充值密码
	 */
	EditText cardPasswordInput;
	
	/**
	 * 确定充值按钮
	 */
	private Button submitButton;
	
	/**
	 * Amount choices for each card family, loaded once in onCreate from string arrays; onClick
	 * picks one of them by carrierType when the amount field is tapped.
	 */
	private String[] ydCardTypes;
	
	private String[] ltCardTypes;
	
	private String[] dxCardTypes;
	
	private String[] gameCardTypes;
	
	
	OrderInfo orderInfo;
	
	/**
	 * Values 1, 2 and 3 select the yd, lt and dx arrays in onClick, and 4 selects the game-card
	 * array; 4 also switches the gateway label in submitPayment. Starts at 1 to match the default
	 * yd card type.
	 */
	int carrierType = 1;
	
	/**
	 * Required card-number and password lengths, checked by the submit validation and shown in
	 * cardLenTip; 17 and 18 are the starting values for the yd card.
	 */
	int cardNumLength = 17;
	
	int cardPwdLength = 18;
	
	/**
	 * Blocks double submission: it is raised on the first accepted submit click and cleared by
	 * resetSubmitting, and a click that fails validation leaves it raised as well.
	 */
	boolean submitting = false;

	/**
	 * 充值卡类型
	 */
	String cardType;
	
	public static final String TAG = "CardActivity";
	
	/**
	 * Passed to PaymentGW.payment in submitPayment as the target for the payment result.
	 */
	private Handler resultHandler = new CardResultHandler(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);


		getWindow().setBackgroundDrawableResource(
				ResourceUtil.getDrawableId(getApplication(),
						"preference_background_color"));
		setContentView(ResourceUtil.getLayoutId(getApplication(),
				"bbk_activity_card")); 
		
		//获取订单信息
		orderInfo = getIntent().getParcelableExtra("orderInfo");
		// The caller must supply an OrderInfo under "orderInfo", because this log and the whole
		// submit path dereference it.
		if(OrderInfo.logOnOff){
		    Log.d(TAG, orderInfo.toString());
		}
		
		//设置标题
		showTitleMessage(ResourceUtil.getStringId(getApplication(), "bbk_card_title"));
		
		//显示标题栏左侧按钮
        showTitleLeftButton(ResourceUtil.getStringId(getApplication(), "bbk_back"));
        
        //设置标题栏左侧按钮监听器
        onTitleLeftButtonPressed(new TitleLeftClickListener(this));
        
        
        //设置移动卡按钮
        yidongTab = (TextView) findViewById(ResourceUtil.getId(getApplication(), "order_by_yd"));
        yidongTab.setText(ResourceUtil.getStringId(getApplication(), "bbk_phone_card_yidong"));
        yidongTab.setOnClickListener(new CardTypeTabClickListener(this, 0));
        
        //设置联通卡按钮
        liantongTab = (TextView) findViewById(ResourceUtil.getId(getApplication(), "order_by_lt"));
        liantongTab.setText(ResourceUtil.getStringId(getApplication(), "bbk_phone_card_liantong"));
        liantongTab.setOnClickListener(new CardTypeTabClickListener(this, 1));
        
        //设置电信卡按钮
        dianxinTab = (TextView) findViewById(ResourceUtil.getId(getApplication(), "order_by_dx"));
        dianxinTab.setText(ResourceUtil.getStringId(getApplication(), "bbk_phone_card_dianxin"));
        dianxinTab.setOnClickListener(new CardTypeTabClickListener(this, 2));
        
       //充值卡长度设置 
      //移动卡
		cardLenTip= (TextView) findViewById(ResourceUtil.getId(getApplication(), "bbk_card_len_tip"));
		// The tip is formatted with the current number and password lengths, e.g. "17" and "18"
		// for the default card.
		cardLenTip.setText(getString(ResourceUtil.getStringId(getApplication(), "bbk_card_tip3"),
				new String[] { cardNumLength + "", cardPwdLength + "" }));
		
		cardCsTip= (TextView) findViewById(ResourceUtil.getId(getApplication(), "bbk_card_cs_tip"));
		cardCsTip.setText(getString(ResourceUtil.getStringId(getApplication(), "bbk_card_tip4"),
				new String[] { getString(ResourceUtil.getStringId(getApplication(), "bbk_client_server_yd")) }));

		
		amountInput = (EditText) findViewById(ResourceUtil.getId(getApplication(),"sp_game_card_amount"));

		
		cardNumberInput = (EditText) findViewById(ResourceUtil.getId(getApplication(),"card_number"));
		
		cardPasswordInput = (EditText) findViewById(ResourceUtil.getId(getApplication(),"card_passwd"));
    	
    	submitButton = (Button) findViewById(ResourceUtil.getId(getApplication(),
				"submit_game_card"));
    	submitButton.setOnClickListener(this);
    	
    	ydCardTypes= getResources().getStringArray(ResourceUtil.getArrayId(getApplication(), "bbk_phone_card_type_yd")); 
    	ltCardTypes= getResources().getStringArray(ResourceUtil.getArrayId(getApplication(), "bbk_phone_card_type_lt")); 
    	dxCardTypes= getResources().getStringArray(ResourceUtil.getArrayId(getApplication(), "bbk_phone_card_type_dx")); 
    	gameCardTypes=getResources().getStringArray(ResourceUtil.getArrayId(getApplication(), "bbk_game_card_type")); 
    	
    	// Clicks on the amount field go to onClick, which opens the amount list for the current
    	// carrierType.
    	amountInput.setOnClickListener(this);
    	
    	//默认是移动卡
    	cardType=Constants.PAY_CARD_YD;
    	
    	// The tab selection starts out matching the default cardType and carrierType 1.
    	yidongTab.setSelected(true);
		liantongTab.setSelected(false);
		dianxinTab.setSelected(false);

		cardNumberInput.addTextChangedListener(new CardNumberWatcher(this));
		
	}
	
	/**
	 * 提交支付
	 */
	private void submitPayment(){
		
		Log.d(TAG, "start card payment,amount="+orderInfo.getCard_amount()+",card num=" +orderInfo.getCard_num()+",card type="+orderInfo.getCard_type());
		
		// The gateway gets the game-card label when carrierType is 4 and the phone-card label
		// otherwise. Any exception thrown while starting the payment is caught and shown as a
		// server-failure toast, and the activity stays open.
		PaymentGW paymentGW = new PaymentGW(this, getString(
				ResourceUtil.getStringId(getApplication(), carrierType == 4 ? "bbk_game_card" : "bbk_card")));
		try {
			paymentGW.payment(CardActivity.this, resultHandler, orderInfo);
		} catch (Exception e1) {
			e1.printStackTrace();
			Toast.makeText(this, getString(ResourceUtil.getStringId(getApplication(), "bbk_msg_server_failed")),Toast.LENGTH_LONG).show();
		}
	}
	
	
	/**
	 * 充值返回结果
	 */
	final void returnPayResult(int result_code) {
		if(OrderInfo.logOnOff){
		    Log.d(TAG, "returnPayResult result_code="+result_code+",orderInfo="+orderInfo);
		}
		// The result code is cleared before the order goes back, so the caller gets the card
		// fields set in onClick but no result code.
		orderInfo.setResult_code(null);
		Intent intent = new Intent();
		intent.putExtra("orderInfo", orderInfo);
		// setResult has to come before finish, or the code and order do not reach the caller.
		setResult(result_code, intent);
		finish();
	}
	
	/**
	 * 以结果码4返回，忽略传入的结果码和数据
	 */
	static void cancelPayment(CardActivity activity, int resultCode, Bundle data) {
		activity.returnPayResult(4);
	}
	
	/**
	 * 解除提交锁定，允许再次提交
	 */
	static void resetSubmitting(CardActivity activity, boolean submitting) {
		activity.submitting = false;
	}
	
	@Override
	public void onBackPressed() {
		
		// Back always returns result code 4 with the current order, the same code that
		// cancelPayment uses.
		returnPayResult(4);
		
		super.onBackPressed();
	}

	@Override
	public void onClick(View v) {
		if(v== submitButton){
			if(submitting){
				return;
			}
			// A one-shot timer runs SubmitTimerTask after one second. submitting is raised right
			// away, so any further click during that time returns at the check above.
			Timer singleTimer=new Timer();
			singleTimer.schedule(new SubmitTimerTask(this), 1000);
			submitting = true;
			boolean paramValid = true;
			//充值卡号
			String cardNum = cardNumberInput.getText().toString().replace(" ", "").trim();
			//充值卡密码
			String cardPwd = cardPasswordInput.getText().toString().trim();
			//账号充值面值(不包含"元"字)
			String withoutUnitAmounts= amountInput.getText().toString().trim().replace("\u5143", "");
			// Spaces are removed before the length check, so a 17-digit number typed in spaced
			// groups still matches cardNumLength.
			cardNum=cardNum.trim().replace(" ", "");
			
			
			
			// The checks run in this order: amount, number, password, number length, password
			// length. Only the first failure shows a toast and sets paramValid to false, and then
			// nothing is submitted.
			if(UtilTool.checkStringNull(withoutUnitAmounts)){
				//面额不能为空
				Toast.makeText(
						this,
						getString(ResourceUtil.getStringId(getApplication(), "bbk_card_amount_empty")),
						Toast.LENGTH_SHORT).show();
				paramValid = false;
			}else if(UtilTool.checkStringNull(cardNum)){
				//充值卡号不能为空
				Toast.makeText(
						this,
						getString(ResourceUtil.getStringId(getApplication(), "bbk_card_num_empty")),
						Toast.LENGTH_SHORT).show();
				paramValid = false;
			}else if(UtilTool.checkStringNull(cardPwd)){
				//充值卡密码不能为空
				Toast.makeText(
						this,
						getString(ResourceUtil.getStringId(getApplication(), "bbk_card_pwd_empty")),
						Toast.LENGTH_SHORT).show();
				paramValid = false;
			}else if (cardNum.length() != cardNumLength){
				//充值卡号长度与此卡类型不符
				Toast.makeText(
						this,
						getString(ResourceUtil.getStringId(getApplication(), "bbk_card_num_le_len"),new String[]{cardNumLength+""}),
						Toast.LENGTH_SHORT).show();
				paramValid = false;
			}else if (cardPwd.trim().length() != cardPwdLength){
				//充值卡密码长度与此卡类型不符
				Toast.makeText(
						this,
						getString(ResourceUtil.getStringId(getApplication(), "bbk_card_pwd_le_len"),new String[]{cardPwdLength+""}),
						Toast.LENGTH_SHORT).show();
				paramValid = false;
			}
			// The amount text must be plain digits for Integer.valueOf; it is multiplied by 100,
			// so "50" is stored as "5000".
			if (paramValid) {
				
				//此处金额是指用充值卡充的金额，单位是分
				orderInfo.setCard_amount((Integer.valueOf(withoutUnitAmounts)*100)+"");
				//此处用户输入的充值卡号
				orderInfo.setCard_num(cardNum);
				//此处用户输入的充值密码
				orderInfo.setCard_pwd(cardPwd);
				//此处用户选择的充值卡类型
				orderInfo.setCard_type(cardType);
				//开始提交支付
				submitPayment();
			}
		}
		if(v==amountInput){
			String[] cardTypes = null;
			int arrayId = 0;
			// Each carrierType from 1 to 4 picks both the in-memory array and its resource id. The
			// dialog lists the resource items, and the same array is handed to
			// CardTypeDialogListener.
			switch (carrierType) {
			case 1:
				cardTypes = ydCardTypes;
				arrayId = ResourceUtil.getArrayId(getApplication(), "bbk_phone_card_type_yd");
				break;
			case 2:
				cardTypes = ltCardTypes;
				arrayId = ResourceUtil.getArrayId(getApplication(), "bbk_phone_card_type_lt");
				break;
			case 3:
				cardTypes = dxCardTypes;
				arrayId = ResourceUtil.getArrayId(getApplication(), "bbk_phone_card_type_dx");
				break;
			case 4:
				cardTypes = gameCardTypes;
				arrayId = ResourceUtil.getArrayId(getApplication(), "bbk_game_card_type");
				break;
			default:
				break;
			}
			
			new AlertDialog.Builder(CardActivity.this)
			.setItems(arrayId, new CardTypeDialogListener(this, cardTypes)).show();

		}
	}
	
}
