/*
 * Holds the shared string and integer values the payment code uses as public static final fields:
 * result codes, parameter key names, plugin file and package names, preference names and request
 * addresses. Two static initializers, run once when the class is loaded, fill private lookup
 * tables that map four-digit code strings to Chinese display messages. getErrorMsg reads only the
 * first table and falls back to an empty string for any code the table lacks. After class loading,
 * the tables are only read, never changed.
 */
package com.evmerel.payment.util;

import java.util.HashMap;
import java.util.Map;

public class Constants {
	
	public static final String REQUEST_SOURCE_TAG = "cs";
	
	/**
	 * 支付返回值中键说明
	 */
	// service 支付成功
	public static final String RESULT_CODE_SUCCE = "9000";
	// service 网络错误
	public static final String RESULT_CODE_INVALID_NETWORK = "4001";
	// client 用户中途取消
	public static final String RESULT_CODE_GIVE_UP = "6001";
	// client 网络连接出错
	public static final String RESULT_CODE_NET_ERROR = "6002";
	
	/**
	 * Key names for an update request or reply. ALIPAY_UPDATE_VERSION has the same text,
	 * "version", as PAY_PARAM_VERSION, so the two select the same entry when used as map keys.
	 */
	public static final String ALIPAY_UPDATE_VERSION = "version";
	public static final String ALIPAY_UPDATE_PARTNER = "partner";
	public static final String ALIPAY_UPDATE_PLATFORM = "platform";
	public static final String ALIPAY_UPDATE_TYPE = "update";
	public static final String ALIPAY_UPDATE_ACTION = "action";
	public static final String ALIPAY_UPDATE_DATA = "data";
	/**
	 * Base64 key text built from three joined literals. The trailing spaces inside the first two
	 * literals stay in the joined string, so any parser given this value has to tolerate or strip
	 * whitespace.
	 */
	public static final String RSA_ALIPAY_PUBLIC = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCMfnZdhehnR0rxACB027OuxcO//FrIYXWPZ8Pu "
			+ "hVtQH3AHQkDuDdtcMPC1CE4yknnKRFv+FnplR3BGbC86j4DhYjOCB/8/DzFz9qZgOpc1JrPBV9j3 "
			+ "QuIM7cYVhbgMWf2x3ASaGwLlCISetun4ARDKBbwcczN7uxqKUIUHUfFpHQIDAQAB";
	public static final String PARTNER_TENCENT = "YOUR_TENPAY_PARTNER_ID";

	public static final int ALIPAY_ID = 0;

	/**
	 * Submit status codes are strings, so they must be compared with equals, not ==.
	 */
	public static final String CARD_SUBMIT_SUCC = "0";
	public static final String CARD_SUBMIT_REFUSE = "1";
	public static final String CARD_SUBMIT_BALANCE_INVALID = "2";

	public static final String PAY_CARD_YD = "100001";
	public static final String PAY_CARD_LT = "100002";
	public static final String PAY_CARD_DX = "100003";
	public static final String PAY_CARD_JW = "100004";

	public static final String CARD_PAY_ORDERINFO = "orderInfo";
	public static final String KEY_SHAREPREFERENCE_NAME = "payment_pref";
	
	/**
	 * Payment type numbers run from 1 to 6 with no gaps, and none of them is 0.
	 */
	public static final int PAY_TYPE_ALIPAY = 1;
	public static final int PAY_TYPE_UPPAY = 2;
	public static final int PAY_TYPE_TENPAY = 3;
	public static final int PAY_TYPE_CARD = 4;
	public static final int PAY_TYPE_JCARD = 5;
	public static final int PAY_TYPE_VCOIN = 6;

	/**
	 * These values reuse the payment type numbers: RQF_ALIPAY equals PAY_TYPE_ALIPAY (1) and
	 * RQF_TENCENT equals PAY_TYPE_TENPAY (3).
	 */
	public static final int RQF_ALIPAY = 1;
	public static final int RQF_TENCENT = 3;

	/**
	 * Integer outcomes 0 to 3 are separate from the string result codes, and none of them is a key
	 * of either message table.
	 */
	public static final int RESULT_SUCC = 0;
	public static final int RESULT_FAIL = 1;
	public static final int RESULT_CANCEL = 2;
	public static final int RESULT_VCOINFAIL = 3;
	public static final String RESULT_PARAM_CODE = "result_code";
	/**
	 * Of these codes, 4006, 1000, 4000 and 6000 have messages in errorMessages. 8000 does not, so
	 * getErrorMsg(RESULT_CODE_WAIT) returns an empty string.
	 */
	public static final String RESULT_CODE_FAIL = "4006";
	public static final String RESULT_CODE_INVALID_PARAM = "1000";
	public static final String RESULT_CODE_WAIT = "8000";
	public static final String RESULT_CODE_OCCUR_EXCEPTION = "4000";
	public static final String RESULT_CODE_NEED_UPDATE = "6000";
	/**
	 * Codes 4003, 4004, 4005 and 4010 have entries in errorMessages. 4012 has none, so looking it
	 * up gives an empty string.
	 */
	public static final String ALIPAY_CODE_INVALID_ACCOUNT = "4003";
	public static final String ALIPAY_CODE_UNBANDING = "4004";
	public static final String ALIPAY_CODE_BANDINGFAIL = "4005";
	public static final String ALIPAY_CODE_REBANDING = "4010";
	public static final String ALIPAY_CODE_INITAIL_ORDER_ERROR = "4012";
	public static final String RESULT_PARAM_RESULT_MSG = "pay_msg";
	public static final String RESULT_PARAM_RESULT = "pay_result";
	/**
	 * This code has eight digits, unlike the four-digit codes, so it can never match a key in
	 * either message table.
	 */
	public static final String TENPAY_CODE_NETWORK_ERROR = "66200000";

	public static final String PAY_PARAM_VCOINPAYRESULT = "vcoinpay_result";
	public static final String CHECK_SIGN_FAILED = "您的订单信息已被非法篡改";

	/**
	 * INTERFACE_VERSION is a value. The PAY_PARAM_ constants that follow are key names, and
	 * PAY_PARAM_VERSION is the key whose text is "version".
	 */
	public static final String INTERFACE_VERSION = "1.0.0";
	public static final String PAY_PARAM_VERSION = "version";
	public static final String PAY_PARAM_DESC = "desc";
	public static final String PAY_PARAM_DATE = "date";
	public static final String PAY_PARAM_BLANCE = "blance";
	public static final String PAY_PARAM_TEST = "test";
	public static final String PAY_PARAM_VIP = "vip";
	public static final String PAY_PARAM_LEVEL = "level";
	public static final String PAY_PARAM_UID = "uid";
	public static final String PAY_PARAM_SYSVER = "sysver";
	public static final String PAY_PARAM_PRICE = "price";
	public static final String PAY_PARAM_APKVERSION = "sdkVersion";
	public static final String PAY_PARAM_ACTION_RECORD = "actionRecord";
	public static final String PAY_PARAM_ABLE = "able";
	public static final String PAY_PARAM_UNABLE = "unable";
	public static final String PAY_PARAM_APPID = "appId";
	public static final String PAY_PARAM_SERVERNAME = "serverName";
	public static final String PAY_PARAM_IMEI = "imei";
	public static final String PAY_PARAM_PACKAGENAME = "packageName";
	public static final String PAY_PARAM_SIGNATURE = "signature";
	public static final String PAY_PARAM_TITLE = "title";
	public static final String PAY_PARAM_ROLENAME = "roleName";
	public static final String PAY_PARAM_ITEMS = "items";
	public static final String PAY_PARAM_OBJECT = "object";
	public static final String PAY_PARAM_DEDUCTAMOUNT = "deductAmount";
	/**
	 * The key text "selectAmount" differs from the constant's name, so callers must use the
	 * constant and not a string guessed from the name. The same holds for PAY_PARAM_ORDERFORM,
	 * whose text is "orderFrom".
	 */
	public static final String PAY_PARAM_CARDAMOUNT = "selectAmount";
	public static final String PAY_PARAM_PAYCHANNEL = "payChannel";
	public static final String PAY_PARAM_PAYCHANNELS = "payChannels";
	public static final String PAY_PARAM_PAYMENTTYPE = "payment_type";
	public static final String PAY_PARAM_ORDERAMOUNT = "orderAmount";
	public static final String PAY_PARAM_ORDERNUMBER = "orderNumber";

	
	public static final String PAY_PARAM_RECHARGEORDERAMOUNT = "rechargeOrderAmount";
	public static final String PAY_PARAM_RECHARGENUMBER = "rechargeOrderNumber";
	public static final String PAY_PARAM_RECHARGEAMOUNT = "rechargeAmount";
	public static final String PAY_PARAM_SIGNMETHOD = "signMethod";
	public static final String PAY_PARAM_PRODUCT_DEC = "productDes";
	public static final String PAY_PARAM_PRODUCT_NAME = "productName";

	public static final String PAY_PARAM_USERID = "userId";
	public static final String PAY_PARAM_PKG = "package";
	public static final String PAY_PARAM_ROLEID = "roleId";
	public static final String PAY_PARAM_PARTY = "party";
	public static final String PAY_PARAM_VISITOR = "visitor";
	public static final String PAY_PARAM_EXTINFO = "extInfo";
	public static final String PAY_PARAM_MODEL = "model";
	public static final String PAY_PARAM_PIXEL = "pixel";
	public static final String PAY_PARAM_TRANSNO = "transNo";
	public static final String PAY_PARAM_USEMODE = "useMode";
	public static final String PAY_PARAM_NEEDAMOUNT = "needAmount";
	public static final String PAY_PARAM_ACTIVITYID = "activityId";
	public static final String PAY_PARAM_ORDERFORM = "orderFrom";
	public static final String PAY_PARAM_TICKETHASCHANGED = "ticketHasChanged";
	public static final String PAY_PARAM_ACCESSKEY = "accessKey";
	public static final String PAY_PARAM_TICKETCODE = "ticketCode";
	public static final String PAY_PARAM_TICKETAMOUNT = "ticketAmount";
	
	public static final String PAY_PARAM_CARDNO = "cardNumber";
	public static final String PAY_PARAM_CARDPWD = "cardPasswd";
	public static final String PAY_PARAM_CARDTYPE = "cardType";
	public static final int PAY_PLUGIN_INSTALL_CHECK = 2;

	/**
	 * Each plugin has an APK file name followed by the package name of the same plugin. A pair
	 * must be changed together so the file and the package keep matching.
	 */
	public static final String PLUGIN_NAME_ALIPAY = "alipay_plugin.apk";
	public static final String PLUGIN_NAME_ALIPAY_PN = "com.alipay.android.app";

	public static final String PLUGIN_NAME_TENPAY = "TenpayService.apk";
	public static final String PLUGIN_NAME_TENPAY_PN = "com.tenpay.android.service";

	public static final String PLUGIN_NAME_UPPAY = "UPPayPluginEx.apk";
	public static final String PLUGIN_NAME_UPPAY_PN = "com.unionpay.uppay";

	/**
	 * SHPREF_NAME and KEY_SHAREPREFERENCE_NAME are different strings. Stores opened under one name
	 * do not see values saved under the other.
	 */
	public static final String SHPREF_NAME = "BBKPayment";
	public static final String MIN_PAY_AMOUNT_CARDPAY = "cardpay";
	public static final String MIN_PAY_AMOUNT_TENPAY = "tenpay";
	public static final String MIN_PAY_AMOUNT_UPPAY = "unionpay";
	public static final String MIN_PAY_AMOUNT_ALIPAY = "alipay";
	public static final String DEFAULT_CHARSET = "UTF-8";
	/* 响应码 */
	public static final String RESP_PARAM_RESPCODE = "respCode";
	/* 响应描述 */
	public static final String RESP_PARAM_RESPMSG = "respMsg";
	/* 额外信息 */
	public static final String RESP_PARAM_NEEDINFO = "needInfo";
	public static final String RESP_PARAM_ADTINITPARAM = "adtInitParam";
	public static final String RESP_PARAM_BALANCEAMT = "balanceAmt";
	public static final String RESP_PARAM_PAYRESULT = "payResult";
	public static final String RESP_PARAM_ISENOUGH = "isEnough";

	public static final String LAST_PAYMENT_TYPE = "last_payment_type";
	public static final String PHONE_CARD_TYPE = "phone_card_type";
	public static final String URL_ALIPAY_UPDATE = "https://msp.alipay.com/x.htm";
	public static final String URL_ALIPAY_REFUNDMENT = "https://www.alipay.com/cooperate/gateway.do";
	public static final String URL_SELF_UPDATE = "http://comm.inner.update-server.example/upapk/apk/query";
	/**
	 * Parameter names for the self-update query. SELF_UPDATE_PARAM_FLAG is paired with the fixed
	 * value "0" from SELF_UPDATE_PARAM_FLAG_VALUE.
	 */
	public static final String SELF_UPDATE_PARAM_FLAG = "flag";
	public static final String SELF_UPDATE_PARAM_FLAG_VALUE = "0";
	public static final String SELF_UPDATE_PARAM_APPNAME = "appName";
	public static final String SELF_UPDATE_PARAM_ELAPSEDTIME = "elapsedtime";
	public static final String SELF_UPDATE_PARAM_IMEI = "imei";
	public static final String SELF_UPDATE_PARAM_MODEL = "model";
	public static final String SELF_UPDATE_PARAM_PVER = "pver";
	public static final String SELF_UPDATE_PARAM_VERCODE = "verCode";
	/**
	 * Status numbers for the self-update reply: 200 means no update and 210 means an update is
	 * available.
	 */
	public static final int SELF_NOUPDATE = 200;
	public static final int SELF_UPDATE = 210;

	public static final String RESUNDMENT_SERVICE = "refund_fastpay_by_platform_nopwd";

	public static final String SECURITY_KEY = "YOUR_SECURITY_KEY";

	/**
	 * Raw map from a four-digit code string to a display message. The static block below may call
	 * put on it because Java runs static initializers in text order, so this field is assigned
	 * first.
	 */
	private static Map errorMessages = new HashMap();
	/**
	 * Second table, assigned inside its own static block. It adds point and voucher codes 3000 to
	 * 3005, gives other wording for several shared codes, and has no entry for 6002.
	 */
	private static Map pointsErrorMessages;
	static {
		// Codes 2000, 3006 and 9999 appear only here as message keys. None of them has a named
		// RESULT_CODE_ constant.
		errorMessages.put("9000", "支付成功");//支付成功
		errorMessages.put("1000", "支付参数不全，不能进行支付");//支付参数不全
		errorMessages.put("2000", "安装支付宝安全支付控件失败");//安装支付宝安全支付控件失败
		errorMessages.put("3006", "V币不足，请充值后才购买");//VCoin不足
		errorMessages.put("4000", "支付系统异常");//支付系统异常
		errorMessages.put("9999", "系统错误，请联系管理员");//系统错误
		errorMessages.put("4001", "从服务器获取交易信息失败");//从服务器获取交易信息失败
		errorMessages.put("4003", "支付宝账户被冻结或不允许支付");//支付失败
		errorMessages.put("4004", "支付宝账户已解除绑定");//支付失败
		errorMessages.put("4005", "支付宝账户绑定失败或没有绑定");//支付失败
		errorMessages.put("4006", "订单支付失败");//支付失败
		errorMessages.put("4010", "支付宝账户重新绑定");//重新绑定账户
		errorMessages.put("6000", "支付宝服务正在进行升级操作");//支付服务正在升级
		errorMessages.put("6001", "用户中途取消支付宝支付操作");//用户中途取消
		errorMessages.put("6002", "支付过程中网络连接异常");//网络连接异常
	}
	
	static{
		pointsErrorMessages = new HashMap();
		pointsErrorMessages.put("9000", "支付成功");//支付成功
		pointsErrorMessages.put("1000", "兑换失败");//兑换失败
		pointsErrorMessages.put("2000", "安装支付宝安全支付控件失败");//安装支付宝安全支付控件失败
		pointsErrorMessages.put("3000", "积分账户被冻结");//积分账户被冻结
		pointsErrorMessages.put("3001", "积分支付密码错误");//积分支付密码错误
		pointsErrorMessages.put("3002", "兑换卷编号或密码错误");//兑换券编号或密码错误
		pointsErrorMessages.put("3003", "兑换卷已兑换");//兑换券已兑换
		pointsErrorMessages.put("3004", "兑换卷已过期");//兑换券已过期
		pointsErrorMessages.put("3005", "积分帐号不存在");//积分账户不存在
		pointsErrorMessages.put("4000", "系统异常");//系统异常
		pointsErrorMessages.put("9999", "系统错误，请联系管理员");//系统错误
		pointsErrorMessages.put("4001", "从服务器获取交易信息失败");//无法从服务器获取到该条交易信息
		pointsErrorMessages.put("4003", "该用户绑定的支付宝账户被冻结或不允许支付");//支付失败
		pointsErrorMessages.put("4004", "该用户已解除绑定");//支付失败
		pointsErrorMessages.put("4005", "绑定失败或没有绑定");//支付失败
		pointsErrorMessages.put("4006", "订单支付失败");//支付失败
		pointsErrorMessages.put("4010", "重新绑定账户");//重新绑定账户
		pointsErrorMessages.put("6000", "支付服务正在进行升级操作");//支付服务正在升级
		pointsErrorMessages.put("6001", "用户中途取消支付操作");//用户中途取消
	}
	/**
	 * Returns the message for a result code from errorMessages only. For example,
	 * getErrorMsg("4006") returns the order-failure message, while getErrorMsg("8000") or
	 * getErrorMsg(null) returns an empty string. The result is never null, because every stored
	 * value is a non-null literal.
	 */
	public static String getErrorMsg(String errorCode){
		String errorMsg = "";
		// containsKey is checked first so that an absent code keeps the empty default instead of
		// the null that get would return. The cast is needed because the map is declared without
		// type parameters.
		if(errorMessages.containsKey(errorCode)){
			errorMsg = (String) errorMessages.get(errorCode);
		}
		return errorMsg;
	}
	
}
