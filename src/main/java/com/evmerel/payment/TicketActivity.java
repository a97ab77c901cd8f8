/*
 * Lists the usable vouchers stored in shared preferences under PAY_PARAM_ABLE, with a first "no
 * voucher" row, and sets the tapped choice on the order passed in. The result carries the changed
 * order back under "orderInfo"; the back button returns no result.
 */
package com.evmerel.payment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.evmerel.payment.model.OrderInfo;
import com.evmerel.payment.util.Constants;
import com.evmerel.payment.util.ResourceUtil;
import com.evmerel.payment.util.UtilTool;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Chooses the order's voucher among those the first request gave (or none), and returns the order
 * with it in "orderInfo".
 */
public class TicketActivity extends BaseActivity
		implements View.OnClickListener, AdapterView.OnItemClickListener {

	/**
	 * PaymentActivity's request code for this screen.
	 */
	public static int mBackResult = 16;

	private OrderInfo orderInfo;
	private JSONArray tickets;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ResourceUtil.getLayoutId(getApplication(), "bbk_activity_ticket"));
		showTitleMessage(ResourceUtil.getStringId(getApplication(), "bbk_ticket_title"));
		showTitleLeftButton(ResourceUtil.getStringId(getApplication(), "bbk_back"));
		onTitleLeftButtonPressed(this);
		// The intent must carry an order under "orderInfo"; onItemClick writes to it.
		orderInfo = getIntent().getParcelableExtra("orderInfo");
		try {
			// With nothing stored it reads "[]", and a value that does not parse leaves an empty
			// array; either way only the no-voucher row shows.
			tickets = new JSONArray(getSharedPreferences(Constants.SHPREF_NAME, Context.MODE_PRIVATE)
					.getString(Constants.PAY_PARAM_ABLE, "[]"));
		} catch (Exception e) {
			tickets = new JSONArray();
		}
		// The first row is "no voucher".
		ArrayList rows = new ArrayList();
		HashMap row = new HashMap();
		row.put("title", getString(ResourceUtil.getStringId(getApplication(), "bbk_ticket_no_choice")));
		row.put("amount", "");
		rows.add(row);
		for (int i = 0; i < tickets.length(); i++) {
			JSONObject ticket = tickets.optJSONObject(i);
			row = new HashMap();
			row.put("title", ticket.optString(Constants.PAY_PARAM_TITLE));
			// Amounts come through UtilTool.isRightMoveTwoBit with "元" appended, as on the payment
			// screen's voucher text.
			row.put("amount", UtilTool.isRightMoveTwoBit(ticket.optLong(Constants.PAY_PARAM_TICKETAMOUNT)) + "元");
			rows.add(row);
		}
		ListView list = (ListView) findViewById(ResourceUtil.getId(getApplication(), "ticket_list"));
		list.setAdapter(new SimpleAdapter(this, rows,
				ResourceUtil.getLayoutId(getApplication(), "bbk_ticket_item"),
				new String[] { "title", "amount" },
				new int[] { ResourceUtil.getId(getApplication(), "ticket_title"),
						ResourceUtil.getId(getApplication(), "ticket_amount") }));
		list.setOnItemClickListener(this);
	}

	/**
	 * The title bar's back button: no voucher chosen, the order goes back unchanged.
	 */
	@Override
	public void onClick(View v) {
		// No result is set, so the caller gets RESULT_CANCELED.
		finish();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Row 0 is the no-voucher row, so row n maps to tickets entry n - 1: tapping the third row
		// picks tickets[1].
		if (position == 0) {
			// Clearing both code and amount removes any voucher chosen before.
			orderInfo.setTicketCode("");
			orderInfo.setTicketAmount(0L);
		} else {
			JSONObject ticket = tickets.optJSONObject(position - 1);
			orderInfo.setTicketCode(ticket.optString(Constants.PAY_PARAM_TICKETCODE));
			orderInfo.setTicketAmount(ticket.optLong(Constants.PAY_PARAM_TICKETAMOUNT));
		}
		Intent intent = new Intent();
		// The caller receives the whole changed order under the same extra key it sent.
		intent.putExtra("orderInfo", orderInfo);
		setResult(RESULT_OK, intent);
		finish();
	}
}
