/*
 * Builds and sends the payment server requests for an order, and installs a bundled payment
 * plugin. detectPayParameter fills an OrderInfo from the launching Intent's payment_params bundle
 * and from shared preferences. initialPay, doVcoinPay, detectPayResult and updatePayForFail then
 * send that order's fields as form pairs through NetworkRequestAgent and read the reply.
 * installPayPlugin copies an asset to a cache path, sets its mode and tries a silent install,
 * posting message 2 to mHandler when that is not possible. The plugin's package name and asset
 * name come from protected hooks, which in this class throw RuntimeException.
 */
package com.evmerel.payment.payment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.evmerel.payment.model.DeviceInfo;
import com.evmerel.payment.model.OrderInfo;
import com.evmerel.payment.network.NetworkRequestAgent;
import com.evmerel.payment.util.Constants;
import com.evmerel.payment.util.InstallHelper;
import com.evmerel.payment.util.ResourceUtil;
import com.evmerel.payment.util.UtilTool;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class PaymentHelper {

	/**
	 * Created with this helper; installPayPlugin posts message 2, carrying the plugin file path,
	 * through it.
	 */
	protected Handler mHandler = new PaymentHelperHandler(this);

	/**
	 * Activity whose Intent, package name, assets, preferences and resources the requests and
	 * install steps read; it is also passed to each NetworkRequestAgent.
	 */
	protected Activity context;
	protected ProgressDialog installDialog;

	public PaymentHelper(Activity context) {
		this.context = context;
	}

	/**
	 * 根据插件版本号判断是否有新版本
	 * 
	 * @param pluginFilePathName
	 */
	protected String checkForUpdate(String pluginFilePathName) {
		// Reads the version from the archive file rather than from an installed package;
		// getPackageArchiveInfo returns null for a file it can't parse, and the next line then
		// throws NullPointerException.
		PackageManager packageManager = context.getPackageManager();
		PackageInfo packInfo = packageManager.getPackageArchiveInfo(pluginFilePathName, PackageManager.GET_META_DATA);
		String version = packInfo.versionName;
		return detectForUpdate(version);
	}

	/**
	 * 检测是否有新版本
	 * 
	 * @param version
	 */
	protected String detectForUpdate(String version) {
		throw new RuntimeException();
	}

	/**
	 * Returns true only if every required value is present: the payment_params bundle, own package
	 * name, transNo, accessKey, appId, productName, productDes, stored user id, a price above zero
	 * and a stored visitor flag. blance, vip, party, roleId, roleName, serverName and extInfo are
	 * optional and are only logged when missing. On a false return, orderInfo is left holding
	 * whatever fields were set before the failing check.
	 */
	public boolean detectPayParameter(OrderInfo orderInfo) {

		boolean result = false;

		Bundle bundle = context.getIntent().getBundleExtra("payment_params");
		if (bundle == null) {
			return result;
		}
		// 接入产品的包名
		String package_n = context.getPackageName();
		if (UtilTool.checkStringNull(package_n)) {
			Log.d("PaymentHelper", "miss param=package");
			return result;
		}
		orderInfo.setPackageN(package_n);
		// Static and set before the remaining checks, so the logging switch takes the caller's
		// value even when validation later fails; an absent key gives false.
		OrderInfo.logOnOff = bundle.getBoolean("logOnOff", false);
		
		// 本次支付的订单号
		String order_number = bundle.getString("transNo");
		if (UtilTool.checkStringNull(order_number)) {
			Log.d("PaymentHelper", "miss param=transNo");
			return result;
		}
		orderInfo.setTransNo(order_number);

		// 接入产品的密钥
		String accessKey = bundle.getString("accessKey");
		if (UtilTool.checkStringNull(accessKey)) {
			Log.d("PaymentHelper", "miss param=accessKey");
			return result;
		}
		// The caller's access key is stored as the order signature and is sent as the signature
		// pair in every request below.
		orderInfo.setSignature(accessKey);
		
		// appId 应用ID
		String appId = bundle.getString("appId");
		if (UtilTool.checkStringNull(appId)) {
			Log.d("PaymentHelper", "miss param=appId");
			return result;
		}
		orderInfo.setAppId(appId);
		
		// blance 游戏内余额
		String blance = bundle.getString("blance");
		if (UtilTool.checkStringNull(blance)) {
			Log.d("PaymentHelper", "miss param=blance");
		} else {
			orderInfo.setGameBlance(blance);
		}

		// vip
		String vip = bundle.getString("vip");
		if (UtilTool.checkStringNull(vip)) {
			Log.d("PaymentHelper", "miss param=vip");
		} else {
			orderInfo.setVip(vip);
		}

		// party
		String party = bundle.getString("party");
		if (UtilTool.checkStringNull(party)) {
			Log.d("PaymentHelper", "miss param=party");
		} else {
			orderInfo.setParty(party);
		}

		// roleId 角色编号
		String roleId = bundle.getString("roleId");
		if (UtilTool.checkStringNull(roleId)) {
			Log.d("PaymentHelper", "miss param=roleId");
		} else {
			orderInfo.setRoleId(roleId);
		}

		// roleName 角色名称
		String roleName = bundle.getString("roleName");
		if (UtilTool.checkStringNull(roleName)) {
			Log.d("PaymentHelper", "miss param=roleName");
		} else {
			orderInfo.setRoleName(roleName);
		}

		// serverName 服务器名称
		String serverName = bundle.getString("serverName");
		if (UtilTool.checkStringNull(serverName)) {
			Log.d("PaymentHelper", "miss param=serverName");
		} else {
			orderInfo.setServerName(serverName);
		}

		// extInfo 扩展信息
		String extInfo = bundle.getString("extInfo");
		if (UtilTool.checkStringNull(extInfo)) {
			Log.d("PaymentHelper", "miss param=extInfo");
		} else {
			orderInfo.setExtInfo(extInfo);
		}

		// 玩家等级
		orderInfo.setLevel(bundle.getInt("level"));

		// 默认使用模式
		orderInfo.setUseMode("00");

		// 商品名称
		String product_name = bundle.getString("productName");
		if (UtilTool.checkStringNull(product_name)) {
			Log.d("PaymentHelper", "miss param=name");
			return result;
		}
		orderInfo.setProductName(product_name);

		// 商品描述
		String product_description = bundle.getString("productDes");
		if (UtilTool.checkStringNull(product_description)) {
			Log.d("PaymentHelper", "miss param=desc");
			return result;
		}
		orderInfo.setProductDes(product_description);

		// 用户唯一编号
		String user_id = UtilTool.getShprefsUserId(context);
		Log.d("PaymentHelper", "miss param getShprefsUserId=" + user_id);
		// User id and visitor flag come from shared preferences, not from the bundle, so the
		// caller cannot supply them; an empty value fails validation.
		if (UtilTool.checkStringNull(user_id)) {
			Log.d("PaymentHelper", "miss param=userId");
			return result;
		}
		orderInfo.setUserId(user_id);

		// 价格
		long price = bundle.getLong("price");
		// getLong returns 0 when price is absent, so a missing price and a price of 0 both fail
		// here; for example, 600 passes and is stored unchanged.
		if (price <= 0) {
			Log.d("PaymentHelper", "miss param=price");
			return result;
		}
		orderInfo.setPrice(price);

		// 是游客还是账号
		String visitor = UtilTool.getShprefsVisitor(context);
		Log.d("PaymentHelper", "miss param getShprefsVisitor=" + visitor);
		if (UtilTool.checkStringNull(visitor)) {
			Log.d("PaymentHelper", "miss param=Visitor");
			return result;
		}
		orderInfo.setVisitor(visitor);

		if (OrderInfo.logOnOff) {
			Log.d("PaymentHelper", "order info=" + orderInfo.toString());
		}

		return true;
	}

	/**
	 * Queries the payment result with 11 fixed-order pairs, including the recharge order number
	 * and amount, and returns the raw response text. Any exception from the request is logged and
	 * null is returned, so null means the query did not complete.
	 */
	public String detectPayResult(OrderInfo orderInfo, int pay_type) {
		String response = null;

		new DeviceInfo(context);
		// Must match the pairs filled below, indices 0 to 10, since the whole array is sent.
		int pairNum = 11;
		NameValuePair[] nameValuePairs = new NameValuePair[pairNum];
		nameValuePairs[0] = new BasicNameValuePair("version", "1.0.0");

		// 签名方式
		nameValuePairs[1] = new BasicNameValuePair("signMethod", "MD5");
		// 签名
		nameValuePairs[2] = new BasicNameValuePair("signature", orderInfo.getSignature());

		// 游戏ID
		nameValuePairs[3] = new BasicNameValuePair("appId", orderInfo.getAppId());
		// 调用支付sdk的游戏包名
		nameValuePairs[4] = new BasicNameValuePair("packageName", orderInfo.getPackageN());
		nameValuePairs[5] = new BasicNameValuePair("uid", orderInfo.getUserId());
		// 支付渠道
		nameValuePairs[6] = new BasicNameValuePair("payChannel", String.valueOf(pay_type));
		// 订单号 - 订单号
		nameValuePairs[7] = new BasicNameValuePair("orderNumber", orderInfo.getTransNo());
		// 订单号 - 订单金额
		nameValuePairs[8] = new BasicNameValuePair("orderAmount", "" + orderInfo.getPrice());
		// 不足充值订单号
		nameValuePairs[9] = new BasicNameValuePair("rechargeOrderNumber", orderInfo.getRechargeOrderNumber());
		// 不足充值订单金额
		nameValuePairs[10] = new BasicNameValuePair("rechargeOrderAmount", orderInfo.getRechargeOrderAmount());

		try {
			NetworkRequestAgent agent = new NetworkRequestAgent(context);

			response = agent.sendRequest("https://pay.example/vcoin/queryPayResult", nameValuePairs);
			Log.d("PaymentHelper", "detect cardPay result done,response message=" + response);

		} catch (Exception e) {
			Log.e("PaymentHelper", "detect cardPay result failed,error=" + e.getMessage(), e);
		}

		return response;
	}

	/**
	 * Sends the vcoin charge with the ticket discount applied and returns the parsed reply. It
	 * returns null if the request throws or the reply is not a JSON object; no field of the reply
	 * is checked here.
	 */
	public JSONObject doVcoinPay(OrderInfo orderInfo) {
		JSONObject respData = null;

		new DeviceInfo(context);
		NameValuePair[] nameValuePairs = new NameValuePair[12];
		nameValuePairs[0] = new BasicNameValuePair("version", "1.0.0");

		// 签名方式
		nameValuePairs[1] = new BasicNameValuePair("signMethod", "MD5");
		// 签名
		nameValuePairs[2] = new BasicNameValuePair("signature", orderInfo.getSignature());

		// 游戏ID
		nameValuePairs[3] = new BasicNameValuePair("appId", orderInfo.getAppId());
		// 调用支付sdk的游戏包名
		nameValuePairs[4] = new BasicNameValuePair("packageName", orderInfo.getPackageN());
		nameValuePairs[5] = new BasicNameValuePair("uid", orderInfo.getUserId());
		// 订单号 - 订单号
		nameValuePairs[6] = new BasicNameValuePair("orderNumber", orderInfo.getTransNo());
		// 订单金额
		nameValuePairs[7] = new BasicNameValuePair("orderAmount", "" + orderInfo.getPrice());
		long deductAmount;
		// Amount to charge after the ticket: a price of 1000 with a ticket of 300 gives 700, while
		// a ticket of 1000 or more gives 0 rather than a negative amount.
		if (orderInfo.getPrice() > orderInfo.getTicketAmount()) {
			deductAmount = orderInfo.getPrice() - orderInfo.getTicketAmount();
		} else {
			deductAmount = 0;
		}
		// 扣款金额
		nameValuePairs[8] = new BasicNameValuePair("deductAmount", "" + deductAmount);
		// 券号
		nameValuePairs[9] = new BasicNameValuePair("ticketCode", orderInfo.getTicketCode());
		// 抵扣金额
		nameValuePairs[10] = new BasicNameValuePair("ticketAmount", orderInfo.getTicketAmount() + "");
		// 券是否变更，为空时传0
		nameValuePairs[11] = new BasicNameValuePair("ticketHasChanged", UtilTool.checkStringNull(orderInfo.getTicketHasChanged())?"0":orderInfo.getTicketHasChanged());

		try {
			NetworkRequestAgent agent = new NetworkRequestAgent(context);

			String response = agent.sendRequest("https://pay.example/vcoin/epay", nameValuePairs);
			Log.d("PaymentHelper", "do vcoin pay done,response message=" + response);
			// A response that is not a JSON object makes this line throw, and the catch then
			// leaves respData null.
			respData = new JSONObject(response);
		} catch (Exception e) {
			Log.e("PaymentHelper", "detect cardPay result failed,error=" + e.getMessage(), e);
		}

		return respData;
	}

	protected String getAppPackageName() {
		throw new RuntimeException();
	}

	protected String getAssetsName() {
		throw new RuntimeException();
	}

	/**
	 * Card and game-card channels submit the card details to the card endpoint with 19 pairs.
	 * Every other channel asks the channel-params endpoint with 16 pairs, led by rechargeAmount
	 * taken from the remaining balance. Unlike the other request methods, failure does not give
	 * null: any exception, including a reply that is not JSON, is rethrown unchanged through
	 * sneakyThrow.
	 */
	public JSONObject initialPay(OrderInfo orderInfo, int pay_type) {

		JSONObject respData = null;
		try {
			DeviceInfo deviceInfo = new DeviceInfo(context);

			int pairNum = 16;
			Log.d("PaymentHelper", "paymentType===========" + pay_type);
			// The array size is fixed before filling, so each branch below must fill exactly its
			// own count: 19 slots (0 to 18) for card types, 16 (0 to 15) otherwise.
			if (Constants.PAY_TYPE_CARD == pay_type || Constants.PAY_TYPE_JCARD == pay_type) {
				pairNum = 19;
			}

			NameValuePair[] nameValuePairs = new NameValuePair[pairNum];
			if (Constants.PAY_TYPE_CARD == pay_type || Constants.PAY_TYPE_JCARD == pay_type) {
				Log.d("param", "orderInfo.getCard_amount()=" + orderInfo.getCard_amount());
				nameValuePairs[0] = new BasicNameValuePair("cardType", orderInfo.getCard_type() + "");
				nameValuePairs[1] = new BasicNameValuePair("selectAmount", orderInfo.getCard_amount());
				nameValuePairs[2] = new BasicNameValuePair("cardNumber", orderInfo.getCard_num());
				nameValuePairs[3] = new BasicNameValuePair("cardPasswd", orderInfo.getCard_pwd());
				nameValuePairs[4] = new BasicNameValuePair("version", "1.0.0"); // 协议版本
				
				nameValuePairs[5] = new BasicNameValuePair("signMethod", "MD5"); // 签名方式
				nameValuePairs[6] = new BasicNameValuePair("signature", orderInfo.getSignature()); // 签名
				nameValuePairs[7] = new BasicNameValuePair("appId", orderInfo.getAppId()); // 游戏ID
				nameValuePairs[8] = new BasicNameValuePair("packageName", orderInfo.getPackageN()); // 调用支付sdk的游戏包名
				nameValuePairs[9] = new BasicNameValuePair("uid", orderInfo.getUserId());
				// 订单号 - 订单号
				nameValuePairs[10] = new BasicNameValuePair("orderNumber", orderInfo.getTransNo());
				Log.d("param", "orderInfo.getCard_amount()=" + orderInfo.getPrice());
				// 订单号 - 订单金额
				nameValuePairs[11] = new BasicNameValuePair("orderAmount", "" + orderInfo.getPrice());
				// 支付渠道
				nameValuePairs[12] = new BasicNameValuePair("payChannel", String.valueOf(pay_type));
				// 券号
				nameValuePairs[13] = new BasicNameValuePair("ticketCode", orderInfo.getTicketCode() + "");
				// 抵扣金额
				nameValuePairs[14] = new BasicNameValuePair("ticketAmount", orderInfo.getTicketAmount() + "");

				nameValuePairs[15] = new BasicNameValuePair("sysver", deviceInfo.getVersionNeme());
				nameValuePairs[16] = new BasicNameValuePair("imei", deviceInfo.getDeviceId()); // 移动设备的唯一标识
				nameValuePairs[17] = new BasicNameValuePair("model", deviceInfo.getDeviceModel()); // 设备型号
				// 券是否变更，为空时传0
				nameValuePairs[18] = new BasicNameValuePair("ticketHasChanged", UtilTool.checkStringNull(orderInfo.getTicketHasChanged())?"0":orderInfo.getTicketHasChanged());
				
			} else {
				// Non-card channels send the remaining balance here instead of the four card
				// fields, so every later field sits three indices lower than in the card branch;
				// for example, version is at 1 instead of 4.
				nameValuePairs[0] = new BasicNameValuePair("rechargeAmount", "" + orderInfo.getRemainderBlance());

				nameValuePairs[1] = new BasicNameValuePair("version", "1.0.0"); // 协议版本
				// 签名方式
				nameValuePairs[2] = new BasicNameValuePair("signMethod", "MD5");
				// 签名
				nameValuePairs[3] = new BasicNameValuePair("signature", orderInfo.getSignature());

				// 游戏ID
				nameValuePairs[4] = new BasicNameValuePair("appId", orderInfo.getAppId());
				// 调用支付sdk的游戏包名
				nameValuePairs[5] = new BasicNameValuePair("packageName", orderInfo.getPackageN());
				nameValuePairs[6] = new BasicNameValuePair("uid", orderInfo.getUserId());

				// 订单号 - 订单号
				nameValuePairs[7] = new BasicNameValuePair("orderNumber", orderInfo.getTransNo());
				Log.d("param", "orderInfo.getCard_amount()=" + orderInfo.getPrice());
				// 订单号 - 订单金额
				nameValuePairs[8] = new BasicNameValuePair("orderAmount", "" + orderInfo.getPrice());
				// 支付渠道
				nameValuePairs[9] = new BasicNameValuePair("payChannel", String.valueOf(pay_type));

				// 券号
				nameValuePairs[10] = new BasicNameValuePair("ticketCode", orderInfo.getTicketCode() + "");
				// 抵扣金额
				nameValuePairs[11] = new BasicNameValuePair("ticketAmount", orderInfo.getTicketAmount() + "");

				nameValuePairs[12] = new BasicNameValuePair("sysver", deviceInfo.getVersionNeme());
				nameValuePairs[13] = new BasicNameValuePair("imei", deviceInfo.getDeviceId()); // 移动设备的唯一标识
				nameValuePairs[14] = new BasicNameValuePair("model", deviceInfo.getDeviceModel()); // 设备型号
				// 券是否变更，为空时传0
				nameValuePairs[15] = new BasicNameValuePair("ticketHasChanged", UtilTool.checkStringNull(orderInfo.getTicketHasChanged())?"0":orderInfo.getTicketHasChanged());

			}

			// Logs each pair only when logging is on; the card password and signature values are
			// masked as *** and the rest print in full.
			if (OrderInfo.logOnOff) {
				for (int index = 0; index < nameValuePairs.length; index++) {
					NameValuePair pair = nameValuePairs[index];
					// 卡密和签名不写入日志
					if ("cardPasswd".equals(pair.getName()) || "signature".equals(pair.getName())) {
						Log.e("PaymentHelper", "nameValuePairs" + index + "=" + pair.getName() + "=***");
					} else {
						Log.e("PaymentHelper", "nameValuePairs" + index + "=" + pair);
					}
				}
			}

			NetworkRequestAgent agent = new NetworkRequestAgent(context);
			String url;
			// Repeats the card test from above to pick the endpoint, so a new card-like channel
			// has to be added to both checks.
			if (Constants.PAY_TYPE_JCARD == pay_type || Constants.PAY_TYPE_CARD == pay_type) {
				url = "https://pay.example/vcoin/submitCZK";
			} else {
				url = "https://pay.example/vcoin/getChannelParams";
			}

			String response = agent.sendRequest(url, nameValuePairs);

			if (OrderInfo.logOnOff) {
				Log.d("PaymentHelper", "send initial payment done,response message=" + response);
			}

			respData = new JSONObject(response);
		} catch (Exception e) {
			Log.e("PaymentHelper", "send initial payment failed,error=" + e.getMessage());
			e.printStackTrace();
			// sneakyThrow never returns; the throw keyword only lets the compiler see that this
			// path ends, while the original exception reaches the caller.
			throw sneakyThrow(e);
		}
		return respData;

	}

	/**
	 * Returns 0 when silent install succeeds. Returns 3 when the install is handed to the UI
	 * through message 2. If copying or chmod fails, it returns -1, an install failure.
	 */
	public int installPayPlugin() {

		String filePath = null;
		// Stays 0 only if the silent installer reports 0; any other installer result, or a
		// SecurityException from it, becomes 3.
		int installResult = 0;
		try {

			// Any exception from building the path, copying the asset, chmod, or the installer
			// (other than SecurityException) lands in the outer catch and returns -1; in this
			// class getAssetsName throws, so the copy step ends that way.
			filePath = UtilTool.generatePluginCachePath(context);

			retrieveFromAssets(filePath);
			UtilTool.chmod("755", filePath);

			try {
				installResult = InstallHelper.installSlient(filePath);
				// 静默安装失败时交给界面提示安装
				if (installResult != 0) {
					// Message 2 carries the file path to mHandler so the install can be offered to
					// the user; the send does not wait for it.
					Message msg = new Message();
					msg.what = 2;
					msg.obj = filePath;
					mHandler.sendMessage(msg);
					installResult = 3;
				}

			} catch (SecurityException e) {
				Message msg = new Message();
				msg.what = 2;
				msg.obj = filePath;
				mHandler.sendMessage(msg);
				installResult = 3;
			}

		} catch (Exception e) {
			Log.e("PaymentHelper", "occur in install payment plugin,error=" + e.getMessage());
			e.printStackTrace();
			return -1;
		}

		Log.d("PaymentHelper", "install payment plugin result=" + installResult);

		return installResult;
	}

	/**
	 * 查询安装的包列表，判断是否安装了指定APP
	 * 
	 * @param context
	 */
	protected boolean isMobileInstallApp(Context context) {

		boolean installed = false;

		// The name to search for comes from getAppPackageName, which in this class throws
		// RuntimeException before any lookup.
		String queryPakName = getAppPackageName();

		PackageManager packageManager = context.getPackageManager();

		List<PackageInfo> packageInfos = packageManager.getInstalledPackages(0);

		// A case-insensitive linear scan over every installed package that stops at the first
		// match; an empty list gives false.
		for (PackageInfo pi : packageInfos) {
			if (pi.packageName.equalsIgnoreCase(queryPakName)) {
				installed = true;
				break;
			}
		}

		return installed;
	}

	/**
	 * 从assets拷贝文件至指定路径
	 * 
	 * @param filePath
	 * @throws IOException
	 */
	protected void retrieveFromAssets(String filePath) throws IOException {

		String assetsName = getAssetsName();

		Log.d("PaymentHelper", "assetsName=" + assetsName);

		InputStream inputStream = context.getAssets().open(assetsName);

		File file = new File(filePath);
		FileOutputStream fos = new FileOutputStream(file);

		byte[] buf = new byte[1024];

		int len = -1;
		// Copies in 1024-byte chunks until read returns 0 or -1; FileOutputStream creates the
		// target file or overwrites it.
		while ((len = inputStream.read(buf)) > 0) {

			fos.write(buf, 0, len);
		}
		fos.flush();
		fos.close();
		inputStream.close();
	}

	/**
	 * 控制安装提示
	 * 
	 * @param filePath
	 *            存在包的路径
	 * 
	 */
	protected void showInstallAppDialog(final String filePath) {
		// Needs an Activity context to show the dialog. Install opens the file with ACTION_VIEW
		// and the package-archive MIME type so the system installer handles it; cancel only
		// dismisses the dialog.
		new AlertDialog.Builder(context)
				.setTitle(ResourceUtil.getStringId(context, "bbk_install_tips"))
				.setMessage(ResourceUtil.getStringId(context, "bbk_install_hint"))
				.setPositiveButton(ResourceUtil.getStringId(context, "bbk_install"), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						Intent intent = new Intent(Intent.ACTION_VIEW);
						intent.setDataAndType(Uri.fromFile(new File(filePath)), "application/vnd.android.package-archive");
						context.startActivity(intent);
					}
				})
				.setNegativeButton(android.R.string.cancel, null)
				.show();
	}

	/**
	 * Tells the server to void the order, making up to three attempts back to back with no delay
	 * and stopping at the first reply whose respCode is "200". For example, two failures followed
	 * by a 200 return true after three attempts, while three failures return false. Any exception,
	 * including a missing respCode, counts as a failed attempt.
	 */
	public boolean updatePayForFail(OrderInfo orderInfo, int orderFrom) {
		int tryTimes = 0;
		boolean success = false;

		DeviceInfo deviceInfo = new DeviceInfo(context);
		// The nine pairs fill indices 0 to 8, and the same array is reused unchanged on each
		// attempt.
		int pairNum = 9;
		NameValuePair[] nameValuePairs = new NameValuePair[pairNum];
		nameValuePairs[0] = new BasicNameValuePair("version", "1.0.0");
		nameValuePairs[1] = new BasicNameValuePair("imei", deviceInfo.getDeviceId());
		nameValuePairs[2] = new BasicNameValuePair("model", deviceInfo.getDeviceModel()); // 设备型号
		nameValuePairs[3] = new BasicNameValuePair("orderFrom", String.valueOf(orderFrom));
		nameValuePairs[4] = new BasicNameValuePair("packageName", orderInfo.getPackageN());
		nameValuePairs[5] = new BasicNameValuePair("signature", orderInfo.getSignature());
		nameValuePairs[6] = new BasicNameValuePair("signMethod", "MD5");
		// 订单号 - 订单号
		nameValuePairs[7] = new BasicNameValuePair("orderNumber", orderInfo.getTransNo());
		// 订单金额
		nameValuePairs[8] = new BasicNameValuePair("orderAmount", "" + orderInfo.getPrice());
		do {
			tryTimes++;
			try {
				
				NetworkRequestAgent agent = new NetworkRequestAgent(context);

				String response = agent.sendRequest("https://pay.example/vivopay/vivoPay/voidOrder", nameValuePairs);
				Log.d("PaymentHelper", "notify cancel payment done,response message=" + response);

				JSONObject respData = new JSONObject(response);
				String resp_code = respData.getString("respCode");
				if ("200".equals(resp_code)) {
					success = true;
				} else {
					success = false;
				}
			} catch (Exception e) {
				success = false;
				Log.e("PaymentHelper", "notify fail payment to server failed,error=" + e.getMessage());
				e.printStackTrace();
			}

		} while (!success && tryTimes < 3);

		return success;
	}

	// 不声明受检异常而原样抛出
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
