/*
 * Carries one order's values between screens as a Parcelable, with plain getters and setters for
 * the game fields, account, pay channel, voucher and balance amounts, card details and result
 * code. writeToParcel writes the values out, and the private Parcel constructor, reached only
 * through CREATOR, reads them back. Both walk the fields in one fixed sequence, and that sequence
 * is the parcel's only format. The static logOnOff flag is not written, so each process keeps its
 * own value.
 */
package com.evmerel.payment.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One order as it goes from screen to screen: what the game passed in, the account, the chosen
 * channel, voucher, balance and card, and the outcome. Amounts are in fen.
 */
public class OrderInfo implements Parcelable {

	/**
	 * Set from the "logOnOff" parameter; turns on the payment module's order logging.
	 */
	public static boolean logOnOff = false;
	/**
	 * Fields are listed in the sequence that writeToParcel and the Parcel constructor use. A new
	 * field must go at the same place in both, or every later value is read from the wrong slot.
	 */
	private String packageN;
	private String transNo;
	private String signature;
	private String appId;
	private String gameBlance;
	private String vip;
	private String party;
	private String roleId;
	private String roleName;
	private String serverName;
	private String extInfo;
	/**
	 * Written with writeInt, like paymentType; reading it with readLong would take eight bytes and
	 * shift every field after it.
	 */
	private int level;
	private String useMode;
	private String productName;
	private String productDes;
	private String userId;
	/**
	 * In fen: 1250 is shown as "12.50" by UtilTool.isRightMoveTwoBit.
	 */
	private long price;
	private String visitor;
	private int paymentType;
	private long blance;
	private long remainderBlance;
	private long remainderBlanceY;
	/**
	 * Starts as "", so an order with no voucher parcels an empty code rather than null; a null
	 * passed to setTicketCode is parcelled and read back as null.
	 */
	private String ticketCode = "";
	private long ticketAmount;
	private String ticketHasChanged;
	private String rechargeOrderNumber;
	/**
	 * An amount kept as text, unlike the long amounts, so it travels with writeString and a null
	 * survives the parcel.
	 */
	private String rechargeOrderAmount;
	private long deductAmount;
	private long needAmount;
	private String result_code;
	private String card_type;
	private String card_amount;
	private String card_num;
	private String card_pwd;

	/**
	 * For callers that fill the order through setters; until set, each String is null and each
	 * number 0, except ticketCode.
	 */
	public OrderInfo() {
	}

	/**
	 * Only CREATOR calls this; each value must be read with the same type and in the same sequence
	 * that writeToParcel wrote it.
	 */
	private OrderInfo(Parcel in) {
		packageN = in.readString();
		transNo = in.readString();
		signature = in.readString();
		appId = in.readString();
		gameBlance = in.readString();
		vip = in.readString();
		party = in.readString();
		roleId = in.readString();
		roleName = in.readString();
		serverName = in.readString();
		extInfo = in.readString();
		level = in.readInt();
		useMode = in.readString();
		productName = in.readString();
		productDes = in.readString();
		userId = in.readString();
		price = in.readLong();
		visitor = in.readString();
		paymentType = in.readInt();
		blance = in.readLong();
		remainderBlance = in.readLong();
		remainderBlanceY = in.readLong();
		// Replaces the "" initializer with whatever was written, null included.
		ticketCode = in.readString();
		ticketAmount = in.readLong();
		ticketHasChanged = in.readString();
		rechargeOrderNumber = in.readString();
		rechargeOrderAmount = in.readString();
		deductAmount = in.readLong();
		needAmount = in.readLong();
		result_code = in.readString();
		card_type = in.readString();
		card_amount = in.readString();
		card_num = in.readString();
		card_pwd = in.readString();
	}

	/**
	 * The framework looks up this public static field by the name CREATOR when it unparcels an
	 * OrderInfo, so it must keep that name and visibility.
	 */
	public static final Parcelable.Creator<OrderInfo> CREATOR = new Parcelable.Creator<OrderInfo>() {
		@Override
		public OrderInfo createFromParcel(Parcel in) {
			return new OrderInfo(in);
		}

		@Override
		public OrderInfo[] newArray(int size) {
			// The array holds only nulls; the framework fills it.
			return new OrderInfo[size];
		}
	};

	@Override
	public int describeContents() {
		// 0 because no field holds a file descriptor.
		return 0;
	}

	/**
	 * flags is ignored; every field is written, including card_pwd and signature.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(packageN);
		dest.writeString(transNo);
		dest.writeString(signature);
		dest.writeString(appId);
		dest.writeString(gameBlance);
		dest.writeString(vip);
		dest.writeString(party);
		dest.writeString(roleId);
		dest.writeString(roleName);
		dest.writeString(serverName);
		dest.writeString(extInfo);
		dest.writeInt(level);
		dest.writeString(useMode);
		dest.writeString(productName);
		dest.writeString(productDes);
		dest.writeString(userId);
		// The long fields from price through needAmount go through writeLong, matching readLong in
		// the constructor.
		dest.writeLong(price);
		dest.writeString(visitor);
		dest.writeInt(paymentType);
		dest.writeLong(blance);
		dest.writeLong(remainderBlance);
		dest.writeLong(remainderBlanceY);
		dest.writeString(ticketCode);
		dest.writeLong(ticketAmount);
		dest.writeString(ticketHasChanged);
		dest.writeString(rechargeOrderNumber);
		dest.writeString(rechargeOrderAmount);
		dest.writeLong(deductAmount);
		dest.writeLong(needAmount);
		dest.writeString(result_code);
		dest.writeString(card_type);
		dest.writeString(card_amount);
		dest.writeString(card_num);
		// card_pwd is last, so a new field goes after it here and after the matching read in the
		// constructor.
		dest.writeString(card_pwd);
	}

	public String getPackageN() {
		return packageN;
	}

	public void setPackageN(String packageN) {
		this.packageN = packageN;
	}

	public String getTransNo() {
		return transNo;
	}

	public void setTransNo(String transNo) {
		this.transNo = transNo;
	}

	public String getSignature() {
		return signature;
	}

	public void setSignature(String signature) {
		this.signature = signature;
	}

	public String getAppId() {
		return appId;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public String getGameBlance() {
		return gameBlance;
	}

	public void setGameBlance(String gameBlance) {
		this.gameBlance = gameBlance;
	}

	public String getVip() {
		return vip;
	}

	public void setVip(String vip) {
		this.vip = vip;
	}

	public String getParty() {
		return party;
	}

	public void setParty(String party) {
		this.party = party;
	}

	public String getRoleId() {
		return roleId;
	}

	public void setRoleId(String roleId) {
		this.roleId = roleId;
	}

	public String getRoleName() {
		return roleName;
	}

	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}

	public String getServerName() {
		return serverName;
	}

	public void setServerName(String serverName) {
		this.serverName = serverName;
	}

	public String getExtInfo() {
		return extInfo;
	}

	public void setExtInfo(String extInfo) {
		this.extInfo = extInfo;
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public String getUseMode() {
		return useMode;
	}

	public void setUseMode(String useMode) {
		this.useMode = useMode;
	}

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public void setProductDes(String productDes) {
		this.productDes = productDes;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public long getPrice() {
		return price;
	}

	/**
	 * Expects fen; yuan text converts with UtilTool.isLeftMoveTwoBit, so "12.5" becomes 1250.
	 */
	public void setPrice(long price) {
		this.price = price;
	}

	public String getVisitor() {
		return visitor;
	}

	public void setVisitor(String visitor) {
		this.visitor = visitor;
	}

	public int getPaymentType() {
		return paymentType;
	}

	/**
	 * UtilTool.getPayTypeByPayId finds the label at index payId - 1, so pay id 1 gets the first
	 * channel label.
	 */
	public void setPaymentType(int paymentType) {
		this.paymentType = paymentType;
	}

	public long getBlance() {
		return blance;
	}

	public void setBlance(long blance) {
		this.blance = blance;
	}

	public long getRemainderBlance() {
		return remainderBlance;
	}

	public void setRemainderBlance(long remainderBlance) {
		this.remainderBlance = remainderBlance;
	}

	public void setRemainderBlanceY(long remainderBlanceY) {
		this.remainderBlanceY = remainderBlanceY;
	}

	public String getTicketCode() {
		return ticketCode;
	}

	public void setTicketCode(String ticketCode) {
		this.ticketCode = ticketCode;
	}

	public long getTicketAmount() {
		return ticketAmount;
	}

	public void setTicketAmount(long ticketAmount) {
		this.ticketAmount = ticketAmount;
	}

	public String getTicketHasChanged() {
		return ticketHasChanged;
	}

	public void setTicketHasChanged(String ticketHasChanged) {
		this.ticketHasChanged = ticketHasChanged;
	}

	public String getRechargeOrderNumber() {
		return rechargeOrderNumber;
	}

	public void setRechargeOrderNumber(String rechargeOrderNumber) {
		this.rechargeOrderNumber = rechargeOrderNumber;
	}

	public String getRechargeOrderAmount() {
		return rechargeOrderAmount;
	}

	public void setRechargeOrderAmount(String rechargeOrderAmount) {
		this.rechargeOrderAmount = rechargeOrderAmount;
	}

	public long getDeductAmount() {
		return deductAmount;
	}

	/**
	 * Also in fen, like needAmount below.
	 */
	public void setDeductAmount(long deductAmount) {
		this.deductAmount = deductAmount;
	}

	public long getNeedAmount() {
		return needAmount;
	}

	public void setNeedAmount(long needAmount) {
		this.needAmount = needAmount;
	}

	public String getResult_code() {
		return result_code;
	}

	public void setResult_code(String result_code) {
		this.result_code = result_code;
	}

	public String getCard_type() {
		return card_type;
	}

	public void setCard_type(String card_type) {
		this.card_type = card_type;
	}

	public String getCard_amount() {
		return card_amount;
	}

	public void setCard_amount(String card_amount) {
		this.card_amount = card_amount;
	}

	public String getCard_num() {
		return card_num;
	}

	public void setCard_num(String card_num) {
		this.card_num = card_num;
	}

	public String getCard_pwd() {
		return card_pwd;
	}

	/**
	 * Written to the parcel like the other fields.
	 */
	public void setCard_pwd(String card_pwd) {
		this.card_pwd = card_pwd;
	}

	/**
	 * Leaves out the card password and the signature, which are not written to logs.
	 */
	@Override
	public String toString() {
		// Concatenation prints an unset field as "null", e.g. "roleId=null", rather than failing.
		return "OrderInfo[packageN=" + packageN + ",transNo=" + transNo + ",appId=" + appId
				+ ",gameBlance=" + gameBlance + ",vip=" + vip + ",party=" + party + ",roleId=" + roleId
				+ ",roleName=" + roleName + ",serverName=" + serverName + ",extInfo=" + extInfo
				+ ",level=" + level + ",useMode=" + useMode + ",productName=" + productName
				+ ",productDes=" + productDes + ",userId=" + userId + ",price=" + price + ",visitor=" + visitor
				+ ",paymentType=" + paymentType + ",blance=" + blance + ",remainderBlance=" + remainderBlance
				+ ",remainderBlanceY=" + remainderBlanceY + ",ticketCode=" + ticketCode
				+ ",ticketAmount=" + ticketAmount + ",ticketHasChanged=" + ticketHasChanged
				+ ",rechargeOrderNumber=" + rechargeOrderNumber + ",rechargeOrderAmount=" + rechargeOrderAmount
				+ ",deductAmount=" + deductAmount + ",needAmount=" + needAmount + ",result_code=" + result_code
				+ ",card_type=" + card_type + ",card_amount=" + card_amount + ",card_num=" + card_num + "]";
	}
}
