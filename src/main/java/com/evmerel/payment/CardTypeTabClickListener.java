/*
 * Switches the card screen to one carrier when its tab is tapped: the index picks a row from
 * parallel arrays, writes the card type, carrier number and lengths into the activity, marks only
 * that tab selected and rewrites the two tip lines.
 */
package com.evmerel.payment;

import android.view.View;

import com.evmerel.payment.util.Constants;
import com.evmerel.payment.util.ResourceUtil;

/**
 * A carrier tab of the card screen (0 China Mobile, 1 China Unicom, 2 China Telecom): selects the
 * carrier's card type, amount list, number and password lengths and service number.
 */
final class CardTypeTabClickListener implements View.OnClickListener {

	private static final String[] CARD_TYPES = { Constants.PAY_CARD_YD, Constants.PAY_CARD_LT,
			Constants.PAY_CARD_DX };
	/**
	 * Indexed like CARD_TYPES; the index given to the constructor must be 0, 1 or 2.
	 */
	private static final int[] NUM_LENGTHS = { 17, 15, 19 };
	private static final int[] PWD_LENGTHS = { 18, 19, 18 };
	private static final String[] SERVERS = { "bbk_client_server_yd", "bbk_client_server_lt",
			"bbk_client_server_dx" };

	private CardActivity activity;

	private int index;

	CardTypeTabClickListener(CardActivity activity, int index) {
		this.activity = activity;
		this.index = index;
	}

	@Override
	public void onClick(View v) {
		// Carrier numbers run 1 to 3 here; for index 1 this gives carrierType 2 with lengths 15
		// and 19, shown by bbk_card_tip3 as "15" and "19".
		activity.carrierType = index + 1;
		activity.cardType = CARD_TYPES[index];
		activity.cardNumLength = NUM_LENGTHS[index];
		activity.cardPwdLength = PWD_LENGTHS[index];
		activity.yidongTab.setSelected(index == 0);
		activity.liantongTab.setSelected(index == 1);
		activity.dianxinTab.setSelected(index == 2);
		// 面额列表随运营商变化，已选面额清空
		activity.amountInput.setText("");
		activity.cardLenTip.setText(activity.getString(
				ResourceUtil.getStringId(activity.getApplication(), "bbk_card_tip3"),
				new Object[] { activity.cardNumLength + "", activity.cardPwdLength + "" }));
		activity.cardCsTip.setText(activity.getString(
				ResourceUtil.getStringId(activity.getApplication(), "bbk_card_tip4"),
				new Object[] { activity.getString(ResourceUtil.getStringId(activity.getApplication(), SERVERS[index])) }));
	}
}
