/*
 * Shows a waiting screen after a payment, then the payment outcome, with buttons to go back or
 * retry. onCreate reads the OrderInfo, titles the screen by payment type, disables the confirm
 * button behind a countdown label, starts a poll thread through startPolling and launches
 * ResultDetectTask. requestPayResult sends the order and device identifiers to PayResultQueryTask.
 * showPayResult stops the poll thread, records a success or fail code in the order and redraws the
 * screen for one of four outcomes. Confirm returns that outcome to the caller, while retry reopens
 * the matching payment screen and forwards the result chain to it.
 */
package com.evmerel.payment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.evmerel.payment.model.DeviceInfo;
import com.evmerel.payment.model.OrderInfo;
import com.evmerel.payment.payment.PaymentHelper;
import com.evmerel.payment.util.Constants;
import com.evmerel.payment.util.ResourceUtil;
import com.evmerel.payment.util.UtilTool;

import java.net.URL;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class DetectPayResultActivity extends BaseActivity implements View.OnClickListener {

	
	/**
	 * Disabled with a countdown label until showPayResult enables it and attaches this activity as
	 * its click listener.
	 */
	Button confirmButton;
	
	/**
	 * Gets a listener and becomes visible only for outcomes 2 and 3 in showPayResult; outcomes 1
	 * and 4 hide it.
	 */
	Button retryButton;
	
	TextView titleView;
	
	TextView contentView;
	
	TextView balanceView;
	
	ImageView iconView;
	
	/**
	 * Not null after onCreate, because a missing extra is replaced with a new OrderInfo. onClick
	 * and showPayResult depend on that when they dereference it.
	 */
	OrderInfo orderInfo;
	
	/**
	 * Seconds shown on the confirm button; startPolling resets it to 10, 20, 30 or 60 for
	 * pollStage 0 to 3.
	 */
	int countdownSeconds = 10;
	
	/**
	 * The thread running pollTask. startPolling and showPayResult both interrupt it and drop the
	 * reference before they replace or stop it.
	 */
	Thread pollThread;
	
	/**
	 * Chooses the countdown length in startPolling; at 4 or above, no new thread is started.
	 */
	int pollStage = 0;
	
	/**
	 * Raised when a poll thread starts and cleared in showPayResult.
	 */
	boolean detecting;
	
	protected PaymentHelper paymentHelper;
	
	Handler resultHandler = new ResultHandler(this);
	
	@Override
	public void onClick(View v) {
		Log.d("PaymentActivity", "PaySuccActivity returnPayResult view="+v+",orderInfo.getPaymentType()="+orderInfo.getPaymentType());
        if (v == confirmButton) {
        	
        		Log.d("PaymentActivity", "PaySuccActivity returnPayResult");
    			Intent intent = new Intent();
                Bundle bundle = new Bundle();
                // "success" is reported only when the result code equals RESULT_CODE_SUCCE, which
                // showPayResult sets for outcome 1. Every other code, including none, is reported
                // as "fail".
                bundle.putString("pay_result", Constants.RESULT_CODE_SUCCE.equals(orderInfo.getResult_code()) ? "success" : "fail");
                bundle.putParcelable("orderInfo", orderInfo);
                intent.putExtra("pay_result", bundle);
            	// The caller reads the bundle under "pay_result", not a top-level "orderInfo".
            	setResult(RESULT_OK, intent);
            	finish();
        }
        
        if (v == retryButton) {
			Intent intent;
			// Retry reopens the screen for the same payment type. FLAG_ACTIVITY_FORWARD_RESULT
			// makes the new activity reply to whoever started this one, and finish then removes
			// this screen. Any other payment type does nothing.
			switch (orderInfo.getPaymentType()) {
			case Constants.PAY_TYPE_ALIPAY:
			case Constants.PAY_TYPE_UPPAY:
			case Constants.PAY_TYPE_TENPAY:
				intent = new Intent(this, RechargeChoiceActivity.class);
				// The amount still owed is price minus ticket amount minus balance, e.g. 1000 -
				// 200 - 300 = 500. It is stored in both remainder fields before relaunching.
				long remainderBlance = orderInfo.getPrice()
						- orderInfo.getTicketAmount()
						- orderInfo.getBlance();
				// 充值余额描述
				orderInfo.setRemainderBlance(remainderBlance);
				orderInfo.setRemainderBlanceY(remainderBlance);
				intent.putExtra("orderInfo", orderInfo);
				intent.putExtra(
						"payment_type",
						UtilTool.getPayTypeByPayId(this,
								orderInfo.getPaymentType()));
				intent.putExtra("retry", true);
				intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
				startActivity(intent);
				finish();
				break;
			// Card payments go back to CardActivity with the same order, and CardActivity later
			// returns it through returnPayResult.
			case Constants.PAY_TYPE_CARD:
				// 跳转到话费充值卡界面
				intent = new Intent(this, CardActivity.class);
				intent.putExtra("orderInfo", orderInfo);
				intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
				startActivity(intent);
				finish();
				break;
			case Constants.PAY_TYPE_JCARD:
				intent = new Intent(this, JCardActivity.class);
				// gamecard标志游戏卡充值
				intent.putExtra("gamecard", true);
				// 其它绑定要用的信息
				intent.putExtra("orderInfo", orderInfo);
				intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
				startActivity(intent);
				finish();
				break;

			default:
				break;
			}

		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The generic title is set first and replaced below when the payment type has its own
		// title.
		setContentView(ResourceUtil.getLayoutId(getApplication(), "bbk_detect_result_layout"));
		showTitleMessage(ResourceUtil.getStringId(getApplication(), "bbk_paytype_title"));
		//获取订单信息
		orderInfo = getIntent().getParcelableExtra("orderInfo");
        //初始化支付请求帮助类
        paymentHelper = new PaymentHelper(this);
        // Without an order, the generic title is shown and an empty order stands in for it, which
        // the server answers as unknown.
        if (orderInfo != null) {
        	Log.d("PaymentActivity", "-----orderInfo.getPaymentType()------------------"+orderInfo.getPaymentType());
            switch (orderInfo.getPaymentType()) {
                case Constants.PAY_TYPE_ALIPAY:
                	showTitleMessage(ResourceUtil.getStringId(getApplication(), "bbk_alipay_title"));
                    break;
                case Constants.PAY_TYPE_UPPAY:
                	showTitleMessage(ResourceUtil.getStringId(getApplication(), "bbk_uppay_title"));
                    break;
                case Constants.PAY_TYPE_CARD:
                	showTitleMessage(ResourceUtil.getStringId(getApplication(), "bbk_card_title"));
                    break;
                case Constants.PAY_TYPE_TENPAY:
                	showTitleMessage(ResourceUtil.getStringId(getApplication(), "bbk_tencent_title"));
                    break;
                case Constants.PAY_TYPE_JCARD:
                	showTitleMessage(ResourceUtil.getStringId(getApplication(), "bbk_game_card_title"));
                    break;
                default:
                	showTitleMessage(ResourceUtil.getStringId(getApplication(), "bbk_paytype_title"));
            }
        }else {
        	showTitleMessage(ResourceUtil.getStringId(getApplication(), "bbk_paytype_title"));
        	orderInfo = new OrderInfo();
        }
        // The title bar's left button is hidden and onKeyDown swallows Back, so the result buttons
        // are the way out of this screen.
        setLeftButtonGone();
        
        confirmButton = (Button)findViewById(ResourceUtil.getId(getApplication(), "bbk_pay_result_btn1"));
        // Confirm starts out disabled with no click listener until showPayResult attaches one. Its
        // label shows countdownSeconds, which is 10 at this point.
        confirmButton.setBackgroundResource(ResourceUtil.getDrawableId(getApplication(), "bbk_btn_disable"));
        confirmButton.setClickable(false);
        confirmButton.setTextColor(getResources().getColor(ResourceUtil.getColorId(getApplication(), "bbk_TextColorWhite")));
        confirmButton.setText(getString(ResourceUtil.getStringId(getApplication(), "bbk_result_detecting_bt"), new String[]{""+countdownSeconds}));
        retryButton = (Button)findViewById(ResourceUtil.getId(getApplication(), "bbk_pay_result_btn2"));
        titleView = (TextView)findViewById(ResourceUtil.getId(getApplication(), "bbk_pay_result_title"));
        contentView = (TextView)findViewById(ResourceUtil.getId(getApplication(), "bbk_pay_result_content")); 
        balanceView = (TextView)findViewById(ResourceUtil.getId(getApplication(), "bbk_pay_result_user_balance")); 
        iconView = (ImageView)findViewById(ResourceUtil.getId(getApplication(), "bbk_pay_result_icon")); 
        iconView.setBackgroundResource(ResourceUtil.getDrawableId(getApplication(), "bbk_topup_wait"));
        // pollTask is a field initializer, so it is already set before onCreate runs even though
        // it is declared further down. startPolling interrupts this unstarted thread right away
        // and replaces it with a fresh one for stage 0.
        pollThread = new Thread(pollTask);
        startPolling();
        //查询结果
        new ResultDetectTask(this).execute(new URL[]{null});
        Log.d("PaymentActivity",orderInfo.toString());
	}

	private Runnable pollTask = new PollTask(this);
	
	final void startPolling() {
		// Any earlier poll thread is interrupted and dropped, so only one poll thread is tracked
		// at a time.
		if (pollThread != null) {
			pollThread.interrupt();
			pollThread = null;
		}
		// Stages 0 to 3 give 10, 20, 30 and 60 seconds; any other stage leaves countdownSeconds
		// unchanged.
		switch (pollStage) {
		case 0:
			countdownSeconds = 10;
			break;
		case 1:
			countdownSeconds = 20;
			break;
		case 2:
			countdownSeconds = 30;
			break;
		case 3:
			countdownSeconds = 60;
			break;
		}
		// From stage 4 on, no thread is started and detecting keeps its previous value.
		if (pollStage < 4 ) {
			pollThread = new Thread(pollTask);
			detecting = true;
			pollThread.start();
		}
	}
	
	/**
	 * 停止检测并按结果刷新界面：1成功，2失败，3余额不足，4检测超时
	 */
	static void showPayResult(DetectPayResultActivity activity, int result, String message) {
		// Detection is stopped and the poll thread interrupted and cleared before the result is
		// drawn, so polling does not go on behind the outcome.
		activity.detecting = false;
		if (activity.pollThread != null) {
			activity.pollThread.interrupt();
			activity.pollThread = null;
		}
		switch (result) {
		case 1:
			// Success: the ticket line is left out of the content when the ticket amount is 0.
			// getRechargeOrderAmount must be a numeric string for Long.parseLong, and every amount
			// is formatted by UtilTool.isRightMoveTwoBit.
			activity.orderInfo.setResult_code(Constants.RESULT_CODE_SUCCE);
			activity.titleView.setText(ResourceUtil.getStringId(activity.getApplication(), "bbk_rechange_pay_successful"));
			if (activity.orderInfo.getTicketAmount() == 0L) {
				activity.contentView.setText(activity.getString(ResourceUtil.getStringId(activity.getApplication(),
						"bbk_rechange_pay_succ_content_no_ticket1"),
						new String[]{UtilTool.isRightMoveTwoBit(Long.parseLong(activity.orderInfo.getRechargeOrderAmount())),
						UtilTool.isRightMoveTwoBit(activity.orderInfo.getDeductAmount())}));
			} else {
				activity.contentView.setText(activity.getString(ResourceUtil.getStringId(activity.getApplication(),
						"bbk_rechange_pay_succ_content1"),
						new String[]{UtilTool.isRightMoveTwoBit(Long.parseLong(activity.orderInfo.getRechargeOrderAmount())),
						UtilTool.isRightMoveTwoBit(activity.orderInfo.getDeductAmount()),
						UtilTool.isRightMoveTwoBit(activity.orderInfo.getTicketAmount())}));
			}
			activity.balanceView.setText(activity.getString(ResourceUtil.getStringId(activity.getApplication(),
					"bbk_pay_result_user_balance"),
					new String[]{UtilTool.isRightMoveTwoBit(activity.orderInfo.getBlance())}));
			activity.balanceView.setVisibility(View.VISIBLE);
			activity.confirmButton.setText(ResourceUtil.getStringId(activity.getApplication(), "bbk_topup_success_back"));
			activity.confirmButton.setClickable(true);
			activity.confirmButton.setBackgroundResource(ResourceUtil.getDrawableId(activity.getApplication(), "bbk_btn_default"));
			activity.confirmButton.setTextColor(activity.getResources()
					.getColor(ResourceUtil.getColorId(activity.getApplication(), "bbk_TextColorWhite")));
			activity.confirmButton.setOnClickListener(activity);
			activity.retryButton.setVisibility(View.GONE);
			activity.iconView.setBackgroundResource(ResourceUtil.getDrawableId(activity.getApplication(), "bbk_topup_succ"));
			break;
		case 2:
			// Failure: a message from the server, when there is one, goes in front of the generic
			// failure text, and retry is offered.
			activity.orderInfo.setResult_code(Constants.RESULT_CODE_FAIL);
			activity.titleView.setText(ResourceUtil.getStringId(activity.getApplication(), "bbk_topup_is_failure"));
			if (message != null) {
				activity.contentView.setText(message + ","
						+ activity.getString(ResourceUtil.getStringId(activity.getApplication(), "bbk_topup_is_failure1")));
			} else {
				activity.contentView.setText(ResourceUtil.getStringId(activity.getApplication(), "bbk_topup_is_failure1"));
			}
			activity.balanceView.setVisibility(View.GONE);
			activity.confirmButton.setBackgroundResource(ResourceUtil.getDrawableId(activity.getApplication(), "bbk_btn_back_game"));
			activity.confirmButton.setTextColor(activity.getResources()
					.getColor(ResourceUtil.getColorId(activity.getApplication(), "bbk_ticket_color")));
			activity.confirmButton.setText(ResourceUtil.getStringId(activity.getApplication(), "bbk_topup_success_back"));
			activity.confirmButton.setClickable(true);
			activity.confirmButton.setOnClickListener(activity);
			activity.retryButton.setBackgroundResource(ResourceUtil.getDrawableId(activity.getApplication(), "bbk_btn_default"));
			activity.retryButton.setTextColor(activity.getResources()
					.getColor(ResourceUtil.getColorId(activity.getApplication(), "bbk_TextColorWhite")));
			activity.retryButton.setText(ResourceUtil.getStringId(activity.getApplication(), "bbk_pay_retry"));
			activity.retryButton.setVisibility(View.VISIBLE);
			activity.retryButton.setOnClickListener(activity);
			activity.iconView.setBackgroundResource(ResourceUtil.getDrawableId(activity.getApplication(), "bbk_topup_fail"));
			break;
		case 3:
			// Outcome 3 also records a fail code, but it shows the order amount, the needed amount
			// and the balance, and labels the retry button as continue.
			activity.orderInfo.setResult_code(Constants.RESULT_CODE_FAIL);
			activity.titleView.setText(ResourceUtil.getStringId(activity.getApplication(), "bbk_pay_fail_tip"));
			activity.contentView.setText(activity.getString(ResourceUtil.getStringId(activity.getApplication(),
					"bbk_pay_fail_content"),
					new String[]{UtilTool.isRightMoveTwoBit(Long.parseLong(activity.orderInfo.getRechargeOrderAmount())),
					UtilTool.isRightMoveTwoBit(activity.orderInfo.getNeedAmount())}));
			activity.balanceView.setText(activity.getString(ResourceUtil.getStringId(activity.getApplication(),
					"bbk_pay_result_user_balance"),
					new String[]{UtilTool.isRightMoveTwoBit(activity.orderInfo.getBlance())}));
			activity.balanceView.setVisibility(View.VISIBLE);
			activity.confirmButton.setClickable(true);
			activity.confirmButton.setText(ResourceUtil.getStringId(activity.getApplication(), "bbk_topup_success_back"));
			activity.confirmButton.setBackgroundResource(ResourceUtil.getDrawableId(activity.getApplication(), "bbk_btn_back_game"));
			activity.confirmButton.setTextColor(activity.getResources()
					.getColor(ResourceUtil.getColorId(activity.getApplication(), "bbk_ticket_color")));
			activity.confirmButton.setOnClickListener(activity);
			activity.retryButton.setBackgroundResource(ResourceUtil.getDrawableId(activity.getApplication(), "bbk_btn_default"));
			activity.retryButton.setTextColor(activity.getResources()
					.getColor(ResourceUtil.getColorId(activity.getApplication(), "bbk_TextColorWhite")));
			activity.retryButton.setText(ResourceUtil.getStringId(activity.getApplication(), "bbk_pay_continue"));
			activity.retryButton.setVisibility(View.VISIBLE);
			activity.retryButton.setOnClickListener(activity);
			activity.iconView.setBackgroundResource(ResourceUtil.getDrawableId(activity.getApplication(), "bbk_topup_continue"));
			break;
		case 4:
			// Timeout: only the back button is offered, and the icon stays at the waiting image.
			activity.orderInfo.setResult_code(Constants.RESULT_CODE_FAIL);
			activity.titleView.setText(ResourceUtil.getStringId(activity.getApplication(), "bbk_detect_result_time_out"));
			activity.contentView.setText(ResourceUtil.getStringId(activity.getApplication(), "bbk_detect_result_time_out_content"));
			activity.balanceView.setVisibility(View.GONE);
			activity.confirmButton.setBackgroundResource(ResourceUtil.getDrawableId(activity.getApplication(), "bbk_btn_default"));
			activity.confirmButton.setTextColor(activity.getResources()
					.getColor(ResourceUtil.getColorId(activity.getApplication(), "bbk_TextColorWhite")));
			activity.confirmButton.setText(ResourceUtil.getStringId(activity.getApplication(), "bbk_topup_success_back"));
			activity.confirmButton.setClickable(true);
			activity.confirmButton.setOnClickListener(activity);
			activity.retryButton.setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}
	
	/**
	 * 组装查询参数并发起支付结果查询
	 */
	static void requestPayResult(DetectPayResultActivity activity) {
		DeviceInfo info = new DeviceInfo(activity);
		// The query identifies the order by its transaction number and recharge order number. It
		// adds the device model and id and the order's stored signature, and passes the pairs
		// unchanged to PayResultQueryTask.
		NameValuePair[] pairs = {
				new BasicNameValuePair("version", "1.0.0"),
				new BasicNameValuePair("signMethod", "MD5"),
				new BasicNameValuePair("signature", activity.orderInfo.getSignature()),
				new BasicNameValuePair("model", info.getDeviceModel()),
				new BasicNameValuePair("imei", info.getDeviceId()),
				new BasicNameValuePair("orderNumber", activity.orderInfo.getTransNo()),
				new BasicNameValuePair("rechargeOrderNumber", activity.orderInfo.getRechargeOrderNumber())};
		if (OrderInfo.logOnOff) {
			for (int index = 0; index < pairs.length; index++) {
				Log.e("PaymentActivity", "---------DetectPayResultActivity------nameValuePairs" + index + "=" + pairs[index]);
			}
		}
		new PayResultQueryTask(activity).execute(pairs);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed with no action, so it never closes this screen.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
}
