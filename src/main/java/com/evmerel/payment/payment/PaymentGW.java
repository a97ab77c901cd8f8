/*
 * Picks one payment handler from a channel label and forwards the start of a payment, and failure
 * handling, to it. The two-argument constructor compares payment_type, ignoring case, against six
 * string resources looked up by name through ResourceUtil. It builds the handler whose label
 * matches. payment and failPayment then delegate to that single PaymentType, so that constructor
 * must run before either call.
 */
package com.evmerel.payment.payment;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;

import com.evmerel.payment.alipay.Alipay;
import com.evmerel.payment.cardpay.CardPay;
import com.evmerel.payment.jcardpay.JCardPay;
import com.evmerel.payment.model.OrderInfo;
import com.evmerel.payment.tenpay.TencentPay;
import com.evmerel.payment.uppay.Uppay;
import com.evmerel.payment.util.ResourceUtil;
import com.evmerel.payment.vcoinpay.VcoinPay;

public class PaymentGW {
	/**
	 * Stays null after the no-argument constructor, or when payment_type matches none of the six
	 * labels; payment and failPayment then throw NullPointerException.
	 */
	private PaymentType paymentType;
	
	public PaymentGW() {
		
	}
	public PaymentGW(Activity activity, String payment_type) {
		Log.d("PaymentTypeActivity", "payment_type="+payment_type);
		//初始化支付协议处理工具
		if(activity.getString(ResourceUtil.getStringId(activity.getApplication(), "bbk_alipay")).equalsIgnoreCase(payment_type)){
			paymentType = new Alipay(activity); //支付宝支付
		}
		if(activity.getString(ResourceUtil.getStringId(activity.getApplication(), "bbk_uppay")).equalsIgnoreCase(payment_type)){
			paymentType = new Uppay(activity); //银联支付
		}
		if(activity.getString(ResourceUtil.getStringId(activity.getApplication(), "bbk_tencent")).equalsIgnoreCase(payment_type)){
			paymentType = new TencentPay(activity); //手机财付通支付
		}
		
		if(activity.getString(ResourceUtil.getStringId(activity.getApplication(), "bbk_card")).equalsIgnoreCase(payment_type)){
			paymentType = new CardPay(activity); //卡支付
		}
		
		if(activity.getString(ResourceUtil.getStringId(activity.getApplication(), "bbk_game_card")).equalsIgnoreCase(payment_type)){
			paymentType = new JCardPay(activity); //游戏卡支付
		}
		
		if(activity.getString(ResourceUtil.getStringId(activity.getApplication(), "bbk_vcoin_title")).equalsIgnoreCase(payment_type)){
			paymentType = new VcoinPay(activity); //vb支付
		}
	}
	
	public void payment(Activity activity, Handler handler, OrderInfo orderInfo) {
		paymentType.startpayment(activity, handler, orderInfo);
	}
	
	public void failPayment(OrderInfo orderInfo, String respMsg) {
		paymentType.dealWithPayFailed(orderInfo, respMsg);
	}
}
