/*
 * Keeps the payment screen's logic apart from the activity: it fetches per-channel minimum amounts
 * and update info from remote services, validates order parameters, and stores the last chosen
 * payment type in private shared preferences. The constructor loads channel names and icons.
 * paymentTypes and paymentChannels start as the same array, but updateSelectItem swaps only
 * paymentTypes for a reordered copy, so icon lookup keeps the original order. minPayAmounts is
 * static: detectForMinPayAmount fills it and detectMinPayAmount reads it, so until a successful
 * fetch every amount passes. The network methods return synchronously and rethrow checked failures
 * unchecked.
 */
package com.evmerel.payment;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.os.SystemClock;
import android.util.Log;

import com.evmerel.payment.model.AppUpdateInfo;
import com.evmerel.payment.model.DeviceInfo;
import com.evmerel.payment.model.OrderInfo;
import com.evmerel.payment.network.NetworkRequestAgent;
import com.evmerel.payment.payment.PaymentHelper;
import com.evmerel.payment.selfupdate.CheckForUpdateTask;
import com.evmerel.payment.util.Constants;
import com.evmerel.payment.util.ResourceUtil;
import com.evmerel.payment.util.UtilTool;

import java.text.DecimalFormat;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class PaymentActivityController {
    private PaymentActivity activity;
    /**
     * Static, so it is shared by every controller; null means no usable limits, and
     * detectMinPayAmount then allows any amount.
     */
    private static JSONObject minPayAmounts;
    private static String[] paymentChannels;
    private static String[] paymentTypes;
    private SharedPreferences preferences;
    private SharedPreferences.Editor preferencesEditor;
    private AppUpdateInfo updateInfo;
    private TypedArray paymentIcons;
    
    /**
     * find channel's index
     */
    private static int findChannelIndex(String channel, int defaultIndex) {
	// The loop does not break, so with duplicate names the last matching index wins; a null
	// channel or null array is caught and the default is returned.
	int index = defaultIndex;
	try {
	    for (int i = 0; i < paymentChannels.length; i++) {
		if (channel.equals(paymentChannels[i])) {
		    index = i;
		}
	    }
	} catch (Exception e) {
	    e.printStackTrace();
	}

	return index;
    }

    /**
     * detect the min pay amount
     * */
    public static boolean detectMinPayAmount(int payType, double payAmount) {
	// Starts as true, so a missing table, an unmatched payType, an empty limit or a parse failure
	// all let the payment through.
	boolean result = true;
	try {
	    if (minPayAmounts != null) {
		String payMinAmount = null;
		switch (payType) {
		case Constants.PAY_TYPE_ALIPAY:
		    payMinAmount = minPayAmounts.getString("alipay");
		    break;
		case Constants.PAY_TYPE_UPPAY:
		    payMinAmount = minPayAmounts.getString("unionpay");
		    break;
		case Constants.PAY_TYPE_TENPAY:
		    payMinAmount = minPayAmounts.getString("tenpay");
		    break;
		case Constants.PAY_TYPE_CARD:
		    payMinAmount = minPayAmounts.getString("cardpay");
		    break;
		}
		
		if (!UtilTool.checkStringNull(payMinAmount)) {
		    // DecimalFormat parses the leading number of the string, e.g. "10.00" gives 10.0.
		    double minAmount = new DecimalFormat("#.##").parse(payMinAmount).doubleValue();
		    // An amount equal to the minimum is rejected: with a limit of "10" a payAmount of 10.0
		    // gives false and 10.01 gives true.
		    if (minAmount >= payAmount) {
			result = false;
		    }
		}
	    }

	} catch (Exception e) {
	    e.printStackTrace();
	    Log.e("PaymentActivityController", "occur exception in detect min pay amount ,error=" + e.getMessage());
	}

	return result;
    }
    
    public PaymentActivityController(PaymentActivity activity) {
	this.activity = activity;
	preferences = this.activity.getSharedPreferences("payment_pref", Context.MODE_PRIVATE);
	preferencesEditor = preferences.edit();
	// Both static fields point at one array until updateSelectItem replaces paymentTypes, and a
	// new controller overwrites them for all instances.
	paymentTypes=paymentChannels=UtilTool.getPaymentChannalByType(activity, 1);
	paymentIcons=UtilTool.getPaymentChannalIconsByType(activity, 1);
    }

    /**
     * detect for pay min amount 
     */
    public void detectForMinPayAmount() {
	try {
	    NetworkRequestAgent agent = new NetworkRequestAgent(activity);
	    DeviceInfo deviceInfo = new DeviceInfo(activity);
	    // The agent returns the response body directly, so this call blocks the calling thread
	    // until the reply arrives.
	    String result = agent.sendRequest("https://pay.vendor.example/vendorpay/vendorPay/queryMinFee", new BasicNameValuePair("version", "1.0.0"),
		    new BasicNameValuePair("imei", deviceInfo.getDeviceId()), new BasicNameValuePair("model", deviceInfo.getDeviceModel()));

	    if (result != null) {
		minPayAmounts = new JSONObject(result);
		// The parsed reply is kept only when respCode is 200; otherwise it is cleared, which
		// restores the permissive default in detectMinPayAmount.
		if (!minPayAmounts.has("respCode") || minPayAmounts.getInt("respCode") != 200) {
		    minPayAmounts = null;
		}
	    }
	} catch (Throwable e) {
	    // Rethrows checked exceptions such as JSONException unchanged; the leading throw tells the
	    // compiler the block ends here.
	    throw sneakyThrow(e);
	}
    }

    /**
     * detect for update
     */
    public AppUpdateInfo detectForUpdate() {
	try {
	    NetworkRequestAgent agent = new NetworkRequestAgent(activity);
	    // A NameNotFoundException here also leaves through sneakyThrow; versionCode is sent below
	    // as verCode.
	    PackageInfo pinfo = this.activity.getPackageManager().getPackageInfo(this.activity.getPackageName(), PackageManager.GET_ACTIVITIES);
	    int versionCode = pinfo.versionCode;
	    DeviceInfo deviceInfo = new DeviceInfo(activity);
	    String result = agent.checkForPayAppUpdate("https://comm.inner.vendor.example/upapk/apk/query",
		    new NameValuePair[] { new BasicNameValuePair("appName", pinfo.packageName),
			    new BasicNameValuePair("elapsedtime", String.valueOf(SystemClock.elapsedRealtime())),
			    new BasicNameValuePair("flag", "0"), new BasicNameValuePair("imei", deviceInfo.getDeviceId()),
			    new BasicNameValuePair("model", deviceInfo.getDeviceModel()), new BasicNameValuePair("verCode", String.valueOf(versionCode)), });
	    if (result != null) {
		updateInfo = new AppUpdateInfo(result);
	    }
	    // With a null reply the field is returned unchanged, so a caller gets the previous result,
	    // or null on the first call.
	    return updateInfo;
	} catch (Throwable e) {
	    throw sneakyThrow(e);
	}
    }

    /**
     * detect the pay conditions
     */
    public boolean detectPayConditions(OrderInfo orderInfo) {
	boolean bvalid = false;
	try {
	    PaymentHelper paymentHelper = new PaymentHelper(this.activity);
	    // Any exception from the helper leaves bvalid false, so a failed check counts as invalid
	    // conditions.
	    bvalid = paymentHelper.detectPayParameter(orderInfo);
	} catch (Exception e) {
	    Log.e("PaymentActivityController", "occur exception in detect pay condition,error=" + e.getMessage());
	}

	return bvalid;
    }

    /**
     * detect for self upate
     */
    public void detectSelfUpdate() {
	// Runs asynchronously and passes this controller to the task, so it returns before any update
	// check finishes.
	new CheckForUpdateTask(activity, this).execute((String[]) null);
    }

    /**
     * fail for be update
     */
    public void failByUPdate() {
	activity.failForPay(Constants.RESULT_CODE_NEED_UPDATE,
		activity.getString(ResourceUtil.getStringId(activity, "bbk_self_update")));
    }

    /**
     *get pay icon id
     */
    public int getPayIconId(String channel, int defaultIcon) {
	int index = findChannelIndex(channel, -1);
	// An unknown channel gives -1 and the default icon; a known index with no resource also falls
	// back to defaultIcon.
	return index < 0 ? defaultIcon : paymentIcons.getResourceId(index, defaultIcon);
    }

    /**
     * get pay type
     */
    public String getPayType(int index) {
	// The index refers to the current order, which updateSelectItem can change; an index outside
	// the array throws.
	return paymentTypes[index];
    }

    /**
     * load this payment type
     * */
    public String loadPaymentType() {
	String lastPaymentType = null;
	try {
	    lastPaymentType = preferences.getString("last_payment_type", null);
	    Log.d("PaymentActivityController", "load,last_payment_type=" + lastPaymentType);
	} catch (Exception e) {
	    Log.e("PaymentActivityController", "occur exception in load this payment type,error=" + e.getMessage());
	    e.printStackTrace();
	}

	return lastPaymentType;
    }

    /**
     * save this payment type
     */
    public void savePaymentType(String paymentType) {
	try {
	    Log.d("PaymentActivityController", "save,last_payment_type=" + paymentType);
	    preferencesEditor.putString("last_payment_type", paymentType);
	    // commit writes synchronously, so the value is on disk before the method returns.
	    preferencesEditor.commit();
	} catch (Exception e) {
	    Log.e("PaymentActivityController", "occur exception in save this payment type,error=" + e.getMessage());
	    e.printStackTrace();
	}
    }

    /**
     * update  this selected item
     */
    public void updateSelectItem(String paymentType, int pay_type) {
	Log.d("PaymentActivityController", "pay_type=" + pay_type);
	int odinal = -1;
	for (int i = 0; i < paymentTypes.length; i++) {
	    // Index 0 is skipped because an item already first needs no move; with no match the array
	    // stays as it is.
	    if (paymentType.equals(paymentTypes[i]) && i != 0) {
		odinal = i;
	    }
	}

	if (odinal >= 0) {
	    // Moves the match to the front and keeps the others in order: ["a","b","c"] with "c"
	    // becomes ["c","a","b"].
	    String[] tmpPayment = new String[paymentTypes.length];
	    tmpPayment[0] = paymentTypes[odinal];
	    for (int i = 0, j = 1; i < paymentTypes.length; i++) {
		if (i != odinal) {
		    tmpPayment[j] = paymentTypes[i];
		    j++;
		}
	    }

	    paymentTypes = tmpPayment;
	}
    }

    /**
     * rethrow any throwable without declaring it
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
	// The cast to T is erased and unchecked, so the original Throwable is thrown as is; the
	// RuntimeException return type only lets callers write throw sneakyThrow(e).
	throw (T) thrown;
    }
}
