package com.evmerel.payment;

import android.os.Bundle;
import android.view.View;

import com.evmerel.payment.util.Constants;
import com.evmerel.payment.util.ResourceUtil;

/**
 * Game card screen, started with "gamecard" = true: the card screen with its game-card list
 * (carrierType 4, bbk_game_card_type) and no carrier tabs; it pays through JCardPay.
 */
public class JCardActivity extends CardActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		showTitleMessage(ResourceUtil.getStringId(getApplication(), "bbk_game_card_title"));
		// Set after super.onCreate, so these values win over any it sets.
		carrierType = 4;
		cardType = Constants.PAY_CARD_JW;
		cardNumLength = 16;
		cardPwdLength = 16;
		// No tab is shown, so no tab click can change the game card values.
		yidongTab.setVisibility(View.GONE);
		liantongTab.setVisibility(View.GONE);
		dianxinTab.setVisibility(View.GONE);
		cardCsTip.setVisibility(View.GONE);
		// Filled here with 16 and 16, since no tab click fills it on this screen.
		cardLenTip.setText(getString(ResourceUtil.getStringId(getApplication(), "bbk_card_tip3"),
				new Object[] { cardNumLength + "", cardPwdLength + "" }));
	}
}
