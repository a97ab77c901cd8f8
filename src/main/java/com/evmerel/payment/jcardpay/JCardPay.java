package com.evmerel.payment.jcardpay;

import android.app.Activity;

import com.evmerel.payment.cardpay.CardPay;
import com.evmerel.payment.util.Constants;

/**
 * Game card payment (type 5): sent to submitCZK like a phone card.
 */
public class JCardPay extends CardPay {

	public JCardPay(Activity cxt) {
		super(cxt);
		// Overwrites the card type that CardPay's constructor has just set.
		paymentType = Constants.PAY_TYPE_JCARD;
	}
}
