/*
 * Shows an order's title and price, lets the user pick a payment type from a grid, and reports the
 * outcome to the calling activity through setResult and finish. onCreate reads the OrderInfo from
 * the launching intent, may show a visitor dialog, sends the order's parameters through
 * PayPairsTask, and wires up the views; initPayTypeGrid fills the grid from payTypes. doPayment
 * routes the chosen type, matched against localized labels, to a card screen, a recharge screen or
 * a PaymentGW. onActivityResult takes back the updated OrderInfo and then refreshes the balance
 * and voucher display or ends the payment through returnPayResult.
 */
package com.evmerel.payment;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evmerel.payment.model.DeviceInfo;
import com.evmerel.payment.model.OrderInfo;
import com.evmerel.payment.payment.PaymentGW;
import com.evmerel.payment.util.Constants;
import com.evmerel.payment.util.ResourceUtil;
import com.evmerel.payment.util.UtilTool;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class PaymentActivity extends BaseActivity {
    TextView ticketStateText;
    RelativeLayout vcoinChoseLayout;
    RelativeLayout submitLayout;
    /**
     * doPayment compares this, ignoring case, with the localized label strings that also serve as
     * grid item text; null matches no branch.
     */
    String paymentType = null;
    /**
     * It is created only in doPayment's coin branch, and cancelPay notifies it of a failure only
     * when both it and paymentType are set.
     */
    PaymentGW paymentGW = null;
    OrderInfo orderInfo = new OrderInfo();
    private TextView orderTitle;
    private TextView orderPrice;
    TextView vcoinBalanceName;
    /**
     * Both amounts are kept as decimal strings and parsed with Long.valueOf in doPayment; the "0"
     * defaults keep that parse valid before onActivityResult assigns them.
     */
    String balance = "0";// 余额
    String ticketAmount = "0";
    /**
     * doPayment passes this handler to PaymentGW.payment together with the order.
     */
    Handler handler = new PaymentHandler(this);
    AlertDialog visitorDialog = null;// 游客模式弹提示框
    AlertDialog tipDialog = null;// 代金券金额超过订单金额时的提示框
    RelativeLayout mainLayout;
    LinearLayout loadingBox;
    boolean payInProgress = false;
    private PaymentActivityController controller;
    protected ProgressDialog rogressDialog;

    /**
     * 支付方式网格中各位置的背景图
     */
    static int getItemBackground(PaymentActivity activity, int position) {
        int id = 0;
        // Positions 3 and 4 share one drawable. Any position outside 0 to 5 leaves id at 0, and
        // PayTypeAdapter passes that to setBackgroundResource, which clears the background.
        switch (position) {
            case 0:
                id = ResourceUtil.getDrawableId(activity.getApplication(),
                        "bbk_background_icon1");
                break;
            case 1:
                id = ResourceUtil.getDrawableId(activity.getApplication(),
                        "bbk_background_icon2");
                break;
            case 2:
                id = ResourceUtil.getDrawableId(activity.getApplication(),
                        "bbk_background_icon3");
                break;
            case 3:
                id = ResourceUtil.getDrawableId(activity.getApplication(),
                        "bbk_background_icon31");
                break;
            case 4:
                id = ResourceUtil.getDrawableId(activity.getApplication(),
                        "bbk_background_icon31");
                break;
            case 5:
                id = ResourceUtil.getDrawableId(activity.getApplication(),
                        "bbk_background_icon33");
                break;
            default:
                break;
        }
        return id;
    }

    /**
     * 当手动取消支付并返回给CP时，应该调用此方法，使CP的回调函数支付流程走错误或取消流程
     */
    final void cancelPay() {
        if (OrderInfo.logOnOff)
            Log.d("PaymentActivity", "alipay pay failed,what=" + orderInfo
                    + ",payment_type=" + paymentType + ",paymentGW="
                    + paymentGW);
        // The gateway hears of the cancel only once a type was chosen and doPayment built a
        // PaymentGW. Either way, the caller then receives the give-up code and the
        // "bbk_pay_cancel" message.
        if (paymentType != null && paymentGW != null) {
            paymentGW.failPayment(orderInfo, this.getString(ResourceUtil
                    .getStringId(getApplication(), "bbk_pay_cancel")));
        }
        this.failForPay(Constants.RESULT_CODE_GIVE_UP, this.getString(ResourceUtil.getStringId(
                getApplication(), "bbk_pay_cancel")));
    }

    void returnPayResult(int result_code, Bundle pay_info) {
        Log.d("PaymentActivity", "returnPayResult result_code=" + result_code);
        // finish only schedules the end of the activity, so code after a call to this method keeps
        // running until its own method returns.
        Intent data = new Intent();
        data.putExtra("pay_info", pay_info);
        this.setResult(result_code, data);
        this.finish();
    }

    static void clearVisitorDialog(PaymentActivity activity, AlertDialog dialog) {
        // Nulls the field, so the next time onCreate shows a visitor dialog it builds a new one.
        activity.visitorDialog = null;
    }

    static void clearTipDialog(PaymentActivity activity, AlertDialog dialog) {
        // Nulls the field, so doPayment's next tip prompt builds a new dialog.
        activity.tipDialog = null;
    }

    /**
     * 根据可用的支付方式填充网格，超过3项时补空项到6项
     */
    static void initPayTypeGrid(PaymentActivity activity) {
        int i = 0;
        PaymentGridView gridView = (PaymentGridView) activity.findViewById(ResourceUtil.getId(
                activity.getApplication(), "GrilView"));
        gridView.setVerticalScrollBarEnabled(false);
        // Each map holds an "ItemImage" drawable id and an "ItemText" label; PayTypeAdapter treats
        // a map without "ItemImage" as a blank cell.
        ArrayList list = new ArrayList();
        // While payTypes is null, the grid gets neither an adapter nor a click listener.
        if (activity.payTypes != null) {
            int count = 0;
            for (; i < activity.payTypes.length; i++) {
                if (activity.payTypes[i] != null) {
                    // Codes "1" to "5" add alipay, uppay, tencent, card and game card cells, and
                    // each reuses one resource name for both the drawable and the label. Null or
                    // other codes add no cell, and a repeated code adds a repeated cell.
                    if (activity.payTypes[i].equals("2")) {
                        count++;
                        HashMap map = new HashMap();
                        map.put("ItemImage", ResourceUtil.getDrawableId(activity.getApplication(), "bbk_uppay"));
                        map.put("ItemText", activity.getString(ResourceUtil.getStringId(
                                activity.getApplication(), "bbk_uppay")));
                        list.add(map);
                    } else if (activity.payTypes[i].equals("1")) {
                        count++;
                        HashMap map = new HashMap();
                        map.put("ItemImage", ResourceUtil.getDrawableId(activity.getApplication(), "bbk_alipay"));
                        map.put("ItemText", activity.getString(ResourceUtil.getStringId(
                                activity.getApplication(), "bbk_alipay")));
                        list.add(map);
                    } else if (activity.payTypes[i].equals("3")) {
                        count++;
                        HashMap map = new HashMap();
                        map.put("ItemImage", ResourceUtil.getDrawableId(activity.getApplication(), "bbk_tencent"));
                        map.put("ItemText", activity.getString(ResourceUtil.getStringId(
                                activity.getApplication(), "bbk_tencent")));
                        list.add(map);
                    } else if (activity.payTypes[i].equals("4")) {
                        count++;
                        HashMap map = new HashMap();
                        map.put("ItemImage", ResourceUtil.getDrawableId(activity.getApplication(), "bbk_card"));
                        map.put("ItemText", activity.getString(ResourceUtil.getStringId(
                                activity.getApplication(), "bbk_card")));
                        list.add(map);
                    } else if (activity.payTypes[i].equals("5")) {
                        count++;
                        HashMap map = new HashMap();
                        map.put("ItemImage", ResourceUtil.getDrawableId(activity.getApplication(), "bbk_game_card"));
                        map.put("ItemText", activity.getString(ResourceUtil.getStringId(
                                activity.getApplication(), "bbk_game_card")));
                        list.add(map);
                    }
                }
            }
            Log.d("PaymentActivity", "num=" + count);
            // Padding applies only past three cells and fills up to six: 4 types add 2 blanks, 5
            // types add 1, and 2 or 6 and more add none.
            if (count > 3) {
                for (; count < 6; count++) {
                    list.add(new HashMap());
                }
            }
            gridView.setAdapter(new PayTypeAdapter(activity, activity, list));
            // The click listener receives the activity, and the adapter receives the list of cells
            // built above.
            gridView.setOnItemClickListener(new PayTypeItemClickListener(activity));
            return;
        }
    }

    /**
     * 按所选的支付方式发起支付
     */
    static void doPayment(PaymentActivity activity) {
        // Any exception while routing ends the payment through failForPay with the system-error
        // message; one example is a balance string that Long.valueOf cannot parse.
        try {
            if (OrderInfo.logOnOff) {
                Log.d("PaymentActivity", "doPayment payment_type=" + activity.paymentType
                        + ",getTicketAmount=" + activity.orderInfo.getTicketAmount()
                        + ",getPrice=" + activity.orderInfo.getPrice());
            }
            // Each type is checked by a case-insensitive comparison with a localized label. The
            // card and game-card screens both use request code 4, and their results come back
            // through onActivityResult.
            if (activity.getString(ResourceUtil.getStringId(activity.getApplication(), "bbk_card"))
                    .equalsIgnoreCase(activity.paymentType)) {
                Intent intent = new Intent(activity, CardActivity.class);
                intent.putExtra("orderInfo", activity.orderInfo);
                activity.startActivityForResult(intent, 4);
            } else if (activity.getString(ResourceUtil.getStringId(activity.getApplication(), "bbk_game_card"))
                    .equalsIgnoreCase(activity.paymentType)) {
                Intent intent = new Intent(activity, JCardActivity.class);
                intent.putExtra("gamecard", true);
                intent.putExtra("orderInfo", activity.orderInfo);
                activity.startActivityForResult(intent, 4);
            } else if (!activity.getString(ResourceUtil.getStringId(activity.getApplication(), "bbk_uppay"))
                    .equalsIgnoreCase(activity.paymentType)
                    && !activity.getString(ResourceUtil.getStringId(activity.getApplication(), "bbk_alipay"))
                    .equalsIgnoreCase(activity.paymentType)
                    && !activity.getString(ResourceUtil.getStringId(activity.getApplication(), "bbk_tencent"))
                    .equalsIgnoreCase(activity.paymentType)) {
                // This branch is reached for any type other than the three online ones. Only the
                // coin label acts; any other label does nothing.
                if (activity.getString(ResourceUtil.getStringId(activity.getApplication(), "bbk_vcoin_title"))
                        .equalsIgnoreCase(activity.paymentType)) {
                    // When the voucher is worth more than the order, the tip dialog asks the user
                    // first instead of paying; an equal amount goes straight to the gateway.
                    if (activity.orderInfo.getTicketAmount() > activity.orderInfo.getPrice()) {
                        Log.d("PaymentActivity", "=pay_tips_dialog=" + activity.tipDialog);
                        // Any earlier tip dialog is dismissed and dropped, so the null check below
                        // always builds a fresh one.
                        if (activity.tipDialog != null) {
                            if (activity.tipDialog.isShowing()) {
                                activity.tipDialog.dismiss();
                            }
                            activity.tipDialog = null;
                        }
                        if (activity.tipDialog == null) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                            builder.setTitle(ResourceUtil.getStringId(activity.getApplication(),
                                    "bbk_visitor_tip"));
                            builder.setMessage(ResourceUtil.getStringId(activity.getApplication(),
                                    "bbk_pay_tip_context"));
                            builder.setPositiveButton(
                                    ResourceUtil.getStringId(activity.getApplication(),
                                            "bbk_pay_tip_ok"),
                                    new TipOkClickListener(activity));
                            builder.setNegativeButton(
                                    ResourceUtil.getStringId(activity.getApplication(),
                                            "bbk_pay_tip_cancel"),
                                    new TipCancelClickListener(activity));
                            builder.setOnKeyListener(new TipKeyListener(activity));
                            activity.tipDialog = builder.create();
                            activity.tipDialog.show();
                        }
                    } else {
                        // A new gateway is built on each attempt and kept in paymentGW, which
                        // cancelPay checks later.
                        activity.paymentGW = new PaymentGW(activity, activity.paymentType);
                        activity.paymentGW.payment(activity, activity.handler, activity.orderInfo);
                    }
                }
            } else {
                Intent intent = new Intent(activity, RechargeChoiceActivity.class);
                // The three online types go through the recharge screen with the amount still
                // owed. For a price of 1000, a voucher of 200 and a balance of 300, the remainder
                // is 500; it is zero or negative when the voucher and balance cover the price.
                long remainder = activity.orderInfo.getPrice() - Long.valueOf(activity.ticketAmount)
                        - Long.valueOf(activity.balance);
                activity.orderInfo.setRemainderBlance(remainder);
                activity.orderInfo.setRemainderBlanceY(remainder);
                activity.orderInfo.setBlance(Long.valueOf(activity.balance));
                if (OrderInfo.logOnOff) {
                    Log.d("PaymentActivity", "doPayment ticketAmount=" + activity.ticketAmount
                            + ",remainder_blance=" + remainder + ",orderInfo=" + activity.orderInfo
                            + ",Long.valueOf(blance)=" + Long.valueOf(activity.balance));
                }
                intent.putExtra("orderInfo", activity.orderInfo);
                intent.putExtra("payment_type", activity.paymentType);
                intent.putExtra("test", 11);
                // onActivityResult skips its voucher refresh when the returned resultCode equals
                // this same constant.
                activity.startActivityForResult(intent, RechargeChoiceActivity.mRechargeResult);
            }
        } catch (Exception e) {
            Log.e("PaymentActivity", "occur exception in starting payment", e);
            e.printStackTrace();
            activity.failForPay(Constants.RESULT_CODE_OCCUR_EXCEPTION, activity.getString(
                    ResourceUtil.getStringId(activity.getApplication(), "bbk_pay_sys_error")));
        }
    }

    /**
     * 当支付流程中失败时，应该调用此方法
     */
    public void failForPay(String rescode, String pay_msg) {
        Log.d("PaymentActivity", "failForPay pay_msg=" + pay_msg + ",rescode="
                + rescode);
        // Unlike the success bundles, this one carries the caller's code and a pay_result of
        // false, and the activity returns RESULT_CANCELED to its caller.
        Bundle pay_info = new Bundle();
        pay_info.putString("transNo", orderInfo.getTransNo());
        pay_info.putString("result_code", rescode);
        pay_info.putBoolean("pay_result", false);
        pay_info.putString("pay_msg", pay_msg);
        returnPayResult(RESULT_CANCELED, pay_info);
    }

    /**
     * 初始化所有需要传入的数据
     * 
     * @param orderInfo
     *            支付的参数设置
     */
    public JSONObject initialPayPairs(OrderInfo orderInfo) throws Exception {
        try {
            // DeviceInfo supplies the model, device id and SDK version name for three of the pairs
            // below.
            DeviceInfo deviceInfo = new DeviceInfo(PaymentActivity.this);
            // initial parameters
            DecimalFormat df = new DecimalFormat("#0.00");
            // The array is sized for exactly the 21 pairs filled below: twenty fixed keys plus
            // "test". Adding a key without enlarging the array makes the next store throw
            // ArrayIndexOutOfBoundsException.
            NameValuePair nameValuePairs[] = new NameValuePair[21];
            int i = 0;
            nameValuePairs[i++] = new BasicNameValuePair("version", "1.0.0");
            nameValuePairs[i++] = new BasicNameValuePair("signMethod", "MD5");
            // The signature is taken as given from orderInfo; this method computes no digest
            // itself.
            nameValuePairs[i++] = new BasicNameValuePair("signature",
                    orderInfo.getSignature());
            nameValuePairs[i++] = new BasicNameValuePair("model",
                    deviceInfo.getDeviceModel());
            nameValuePairs[i++] = new BasicNameValuePair("imei",
                    deviceInfo.getDeviceId());
            nameValuePairs[i++] = new BasicNameValuePair("sdkVersion",
                    deviceInfo.getVersionNeme());
            nameValuePairs[i++] = new BasicNameValuePair("appId",
                    orderInfo.getAppId());
            nameValuePairs[i++] = new BasicNameValuePair("packageName",
                    orderInfo.getPackageN());
            nameValuePairs[i++] = new BasicNameValuePair("uid",
                    orderInfo.getUserId());
            nameValuePairs[i++] = new BasicNameValuePair("orderNumber",
                    orderInfo.getTransNo());
            nameValuePairs[i++] = new BasicNameValuePair("orderAmount",
                    orderInfo.getPrice() + "");
            Log.d("PaymentActivity", "price=" + orderInfo.getPrice());
            nameValuePairs[i++] = new BasicNameValuePair("blance",
                    orderInfo.getGameBlance());
            nameValuePairs[i++] = new BasicNameValuePair("vip",
                    orderInfo.getVip());
            nameValuePairs[i++] = new BasicNameValuePair("level",
                    orderInfo.getLevel() + "");
            nameValuePairs[i++] = new BasicNameValuePair("party",
                    orderInfo.getParty());
            nameValuePairs[i++] = new BasicNameValuePair("roleId",
                    orderInfo.getRoleId());
            nameValuePairs[i++] = new BasicNameValuePair("roleName",
                    orderInfo.getRoleName());
            nameValuePairs[i++] = new BasicNameValuePair("serverName",
                    orderInfo.getServerName());
            nameValuePairs[i++] = new BasicNameValuePair("extInfo",
                    orderInfo.getExtInfo());
            nameValuePairs[i++] = new BasicNameValuePair("visitor",
                    orderInfo.getVisitor());

            // A use mode of "00" sends test "0", and any other mode sends "1". A null use mode
            // throws, and the catch below logs that and rethrows it.
            if (orderInfo.getUseMode().equals("00"))
                nameValuePairs[i++] = new BasicNameValuePair("test", "0");
            else
                nameValuePairs[i++] = new BasicNameValuePair("test", "1");
            if (OrderInfo.logOnOff) {
                for (int index = 0; index < nameValuePairs.length; index++) {
                    Log.e("PaymentActivity", "---------------nameValuePairs"
                            + index + "=" + nameValuePairs[index]);
                }
            }
            // The pairs are handed to PayPairsTask, and the method returns null right away, so no
            // server answer reaches the caller through this return value.
            new PayPairsTask(this).execute(nameValuePairs);
            return null;
        } catch (Exception e) {
            Log.e("PaymentActivity",
                    "send initial payment failed,error=" + e.getMessage());
            e.printStackTrace();
            // Rethrown after logging so the caller decides; onCreate ends the payment with "4000".
            throw e;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (OrderInfo.logOnOff)
            Log.d("PaymentActivity", "ticket_amount===================requestCode="
                    + requestCode + ",resultCode=" + resultCode + ",data="
                    + data + ",orderInfo=" + orderInfo);
        // A non-null intent carries a new OrderInfo, either inside a "pay_result" bundle or
        // directly as an extra, and that object replaces the current one.
        if (data != null) {
            Bundle pay_result = data.getBundleExtra("pay_result");
            if (pay_result == null) {
                orderInfo = data.getParcelableExtra("orderInfo");
            } else {
                orderInfo = pay_result.getParcelable("orderInfo");
            }
            Log.d("PaymentActivity", "pay_result===================pay_result="
                    + pay_result);
            // Results for the voucher screen's request code skip this block and reach only the
            // voucher refresh below.
            if (TicketActivity.mBackResult != requestCode) {
                // With no outcome bundle, the child screen only updated the order, so just the
                // balance string and its display are refreshed.
                if (pay_result == null) {
                    balance = orderInfo.getBlance() + "";
                    vcoinBalanceName.setText(UtilTool.isRightMoveTwoBit(orderInfo.getBlance()));
                } else {
                    // An outcome bundle ends this activity. Success returns RESULT_OK with the
                    // success code, while fail and cancel go through failForPay; any other value
                    // leaves the screen open.
                    if (pay_result.getString("pay_result").equalsIgnoreCase("success")) {
                        String success_msg = this.getString(ResourceUtil
                                .getStringId(getApplication(), "bbk_pay_succ"));
                        Bundle pay_info = new Bundle();
                        pay_info.putString("transNo", orderInfo.getTransNo());
                        pay_info.putString("result_code", Constants.RESULT_CODE_SUCCE);
                        pay_info.putString("pay_msg", success_msg);
                        pay_info.putBoolean("pay_result", true);
                        PaymentActivity.this.returnPayResult(RESULT_OK, pay_info);
                    } else if (pay_result.getString("pay_result").equalsIgnoreCase("fail")) {
                        String pay_msg = this.getString(ResourceUtil.getStringId(
                                getApplication(), "bbk_pay_fail"));
                        // Fail passes the message for "4006", not the local pay_msg built just
                        // above; cancel passes its own.
                        failForPay(Constants.RESULT_CODE_OCCUR_EXCEPTION,
                                Constants.getErrorMsg(Constants.RESULT_CODE_FAIL));
                    } else if (pay_result.getString("pay_result").equalsIgnoreCase("cancel")) {
                        String pay_msg = this.getString(ResourceUtil.getStringId(
                                getApplication(), "bbk_pay_cancel"));
                        failForPay(Constants.RESULT_CODE_GIVE_UP, pay_msg);
                    }
                }
            }
            // The voucher display is refreshed only for returns that carry no outcome bundle and
            // whose result code differs from RechargeChoiceActivity.mRechargeResult.
            if (pay_result == null &&
                    RechargeChoiceActivity.mRechargeResult != resultCode) {
                String code = orderInfo.getTicketCode();
                long ticketValue = orderInfo.getTicketAmount();
                Log.d("PaymentActivity", "ticket_amount====================" + ticketValue);
                String ticketText = "";
                // An empty code with a zero amount means no voucher was chosen, and the screen
                // shows the no-choice text in the tip color. Otherwise the amount is shown with
                // the yuan sign in the voucher color.
                if (code.equals("") && ticketValue == 0) {
                    orderInfo.setTicketCode("");
                    orderInfo.setTicketAmount(0L);
                    ticketStateText.setText(
                            ResourceUtil.getStringId(getApplication(), "bbk_ticket_no_choice"));
                    ticketStateText.setTextColor(getResources().getColor(
                            ResourceUtil.getColorId(getApplication(), "card_text_tip")));
                } else {
                    orderInfo.setTicketCode(code);
                    orderInfo.setTicketAmount(ticketValue);
                    ticketText = UtilTool.isRightMoveTwoBit(ticketValue) + "元";
                    ticketStateText.setText(ticketText);
                    ticketStateText.setTextColor(getResources().getColor(
                            ResourceUtil.getColorId(getApplication(), "bbk_ticket_color")));
                }
                ticketAmount = orderInfo.getTicketAmount() + "";
                Log.d("PaymentActivity", "ticket_amount====================" + orderInfo.getPrice()
                        + ",orderInfo.getBlance()=" + orderInfo.getBlance()
                        + ",orderInfo.getTicketAmount()=" + orderInfo.getTicketAmount());
                // The flag is "0" when the code equals the one UtilTool.getShprefsTicketCode
                // returns and "1" otherwise, so an empty code compared with a different stored
                // code counts as changed.
                if (orderInfo.getTicketCode().equals(
                        UtilTool.getShprefsTicketCode(PaymentActivity.this))) {
                    orderInfo.setTicketHasChanged("0");
                } else {
                    orderInfo.setTicketHasChanged("1");
                }
                // When balance plus voucher covers the price, the coin choice is hidden and the
                // submit area is shown. With a balance of 300 and a voucher of 200, a price of 500
                // shows submit, while a price of 501 shows the coin choice.
                if ((orderInfo.getBlance() + orderInfo.getTicketAmount()) >= orderInfo
                        .getPrice()) {
                    vcoinChoseLayout.setVisibility(RelativeLayout.GONE);
                    submitLayout.setVisibility(RelativeLayout.VISIBLE);
                } else {
                    vcoinChoseLayout.setVisibility(RelativeLayout.VISIBLE);
                    submitLayout.setVisibility(RelativeLayout.GONE);
                }
            }
        } else if (TicketActivity.mBackResult != requestCode
                && null != orderInfo.getResult_code()) {
            // Without an intent, a result code already stored on orderInfo decides the outcome:
            // the success code returns RESULT_OK, and any other code fails with the generic fail
            // code and message.
            if (Constants.RESULT_CODE_SUCCE.equals(orderInfo.getResult_code())) {
                Bundle pay_info = new Bundle();
                pay_info.putString("transNo",
                        orderInfo.getTransNo());
                pay_info.putString("result_code", Constants.RESULT_CODE_SUCCE);
                pay_info.putString("pay_msg", this.getString(ResourceUtil
                        .getStringId(getApplication(), "bbk_pay_succ")));
                pay_info.putBoolean("pay_result", true);
                PaymentActivity.this.returnPayResult(RESULT_OK, pay_info);
            } else {
                failForPay(Constants.RESULT_CODE_FAIL,
                        Constants.getErrorMsg(Constants.RESULT_CODE_FAIL));
            }
            // The code is cleared so that a later return without an intent does not report the
            // same outcome again.
            orderInfo.setResult_code(null);
        } else {
            // In the remaining cases, such as a return from the voucher screen without an intent,
            // only the balance is refreshed from orderInfo.
            balance = orderInfo.getBlance() + "";
            vcoinBalanceName.setText(UtilTool.isRightMoveTwoBit(orderInfo.getBlance()));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtil
                .getLayoutId(getApplication(), "bbk_activity_payment"));
        Log.d("PaymentActivity", "=onCreate=");
        controller = new PaymentActivityController(this);
        boolean preResult = true;
        orderInfo = this.getIntent().getParcelableExtra("orderInfo");
        // A missing extra yields a new OrderInfo that the controller checks with
        // detectPayConditions; a supplied OrderInfo goes ahead without that check.
        if (orderInfo == null) { // orderinfo misssing
            orderInfo = new OrderInfo();
            preResult = controller.detectPayConditions(orderInfo);
        }
        // A failed check finishes the activity with the invalid-parameter code and returns before
        // any view is set up.
        if (!preResult) {
            failForPay(Constants.RESULT_CODE_INVALID_PARAM, this.getString(ResourceUtil.getStringId(
                    getApplication(), "bbk_pay_invalid_param")));
            return;
        }
        // A visitor order shows a dialog that offers an upgrade or continuing. Any earlier
        // instance is dismissed first, so the null check always builds a new dialog.
        if (orderInfo != null && orderInfo.getVisitor().equals("1")) {
            if (visitorDialog != null) {
                if (visitorDialog.isShowing()) {
                    visitorDialog.dismiss();
                }
                visitorDialog = null;
            }
            if (visitorDialog == null) {
                AlertDialog.Builder builder = new AlertDialog.Builder(
                        PaymentActivity.this);
                builder.setTitle(ResourceUtil.getStringId(getApplication(),
                        "bbk_visitor_tip"));
                builder.setMessage(ResourceUtil.getStringId(getApplication(),
                        "bbk_visitor_context"));
                builder.setPositiveButton(
                        ResourceUtil.getStringId(getApplication(),
                                "bbk_visitor_upgrade"),
                        new UpgradeClickListener(this));
                builder.setNegativeButton(
                        ResourceUtil.getStringId(getApplication(),
                                "bbk_visitor_continue"),
                        new ContinueClickListener(this));
                builder.setOnKeyListener(new VisitorKeyListener(this));
                visitorDialog = builder.create();
                visitorDialog.show();
            }
        }
        // Pay pairs are sent before the views are looked up; a failure here ends the payment with
        // "4000", as a failure to start one does.
        try {
            initialPayPairs(orderInfo);

        } catch (Exception e) {
            // failForPay only schedules finish, so the title, listeners and order text below are
            // still set up after a failure.
            e.printStackTrace();
            failForPay(Constants.RESULT_CODE_OCCUR_EXCEPTION,
                    getString(ResourceUtil.getStringId(getApplication(), "bbk_pay_sys_error")));
        }
        showTitleMessage(ResourceUtil.getStringId(getApplication(),
                "bbk_paytype_title"));

        showTitleLeftButton(ResourceUtil.getStringId(getApplication(),
                "bbk_back"));
        onTitleLeftButtonPressed(new BackClickListener(this));
        mainLayout = (RelativeLayout) findViewById(ResourceUtil.getId(
                getApplication(), "creditsmain_layout"));
        loadingBox = (LinearLayout) findViewById(ResourceUtil.getId(
                getApplication(), "creditsmain_loading_box"));
        orderTitle = (TextView) findViewById(ResourceUtil.getId(
                getApplication(), "order_title"));
        orderPrice = (TextView) findViewById(ResourceUtil.getId(
                getApplication(), "order_price"));
        vcoinBalanceName = (TextView) findViewById(ResourceUtil.getId(
                getApplication(), "bbk_order_vcoin_balance_name"));
        ticketStateText = (TextView) findViewById(ResourceUtil.getId(
                getApplication(), "bbk_order_vcoin_gift_state"));
        vcoinChoseLayout = (RelativeLayout) findViewById(ResourceUtil.getId(
                getApplication(), "bbk_vcoin_chose_layout"));
        submitLayout = (RelativeLayout) findViewById(ResourceUtil.getId(
                getApplication(), "bbk_pay_submit_layout"));
        submitButton = (Button) findViewById(ResourceUtil.getId(
                getApplication(), "pay_submit"));
        submitButton.setOnClickListener(new SubmitClickListener(this));

        ticketLayout = (RelativeLayout) findViewById(ResourceUtil.getId(
                getApplication(), "bbk_vcoin_ticket_layout"));
        ticketLayout.setOnClickListener(new TicketClickListener(this));

        orderTitle.setText(orderInfo.getProductName());
        // The price goes through UtilTool.isRightMoveTwoBit, just as the balance and voucher
        // amounts do in onActivityResult.
        orderPrice.setText(UtilTool.isRightMoveTwoBit(orderInfo.getPrice()));
    }

    private RelativeLayout ticketLayout;
    private Button submitButton;
    /**
     * Payment type codes, held as strings; initPayTypeGrid builds cells only once this field is
     * non-null.
     */
    String[] payTypes = null;

    @Override
    public boolean onKeyDown(int key, KeyEvent event) {
        if (key == KeyEvent.KEYCODE_BACK) {// 监听返回键
            // cancelPay reports the give-up code and finishes, and returning true keeps the
            // default back handling from also running.
            cancelPay();
            return true;
        }
        return super.onKeyDown(key, event);
    }
}
