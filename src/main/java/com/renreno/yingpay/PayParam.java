/*
 * Holds the order details a game passes when asking for a payment, as public String fields that
 * all start as empty strings. isValid gates a payment: YingSDK.pay calls it before copying the
 * fields into a map. The class is Parcelable, so it can travel in an Intent or Bundle.
 * writeToParcel and the Parcel constructor must keep the same field order.
 */
package com.renreno.yingpay;

import android.os.Parcel;
import android.os.Parcelable;

import com.renreno.ying.base.constant.SdkParam;

import java.util.regex.Pattern;

/**
 * CP请求支付参数模型类
 */
public class PayParam implements Parcelable {
    /**
     * CP订单号
     */
    public String cpOrderID = "";
    /**
     * 用户ID
     */
    public String userID = "";
    
    /**
     * Ying用户ID
     */
    public String yingID = "";
    
    /**
     * 透传参数
     */
    public String extension = "";

    /**
     * 业务金额
     */
    public String money = "";

    /**
     * 游戏服务器支付成功回调地址
     */
    public String gameCallbackUrl = "";

    /**
     * 商品ID
     */
    public String productID = "";

    /**
     * 商品名称
     */
    public String productName = "";

    /**
     * productDesc is not checked by isValid, not written to a Parcel and not printed by toString.
     */
    public String productDesc = "";

    /**
     * 时间戳
     */
    public String ts = "";

    /**
     * 支付透传字段
     */
    public String payPlatformData = "";

    /**
     * 游戏服务器ID
     */
    public String serverID = "";

    /**
     * 区服名称
     */
    public String serverName = "";

    /**
     * 用户角色ID
     */
    public String roleID = "";

    /**
     * 角色名称
     */
    public String roleName = "";

    /**
     * Returns false as soon as any one of seven required fields is empty: cpOrderID, userID,
     * yingID, extension, money, productID or productName. The other fields may stay empty. A null
     * field is not caught by this check, because "".equals(null) is false.
     */
    public boolean isValid() {
        if("".equals(cpOrderID) || "".equals(userID) || "".equals(yingID) || "".equals(extension) || "".equals(money) || "".equals(productID) || "".equals(productName)) {
            return false;
        }

        // money must match either SdkParam.MONEY_ONE or MONEY_TWO as a whole string, since
        // Pattern.matches anchors at both ends. The "" + prefix turns a null money into the text
        // "null" rather than passing null to the matcher.
        boolean isMoneyValid = Pattern.matches(SdkParam.MONEY_ONE, "" + this.money)
        || Pattern.matches(SdkParam.MONEY_TWO, "" + this.money);
        if(!isMoneyValid) {
            return false;
        }
        // cpOrderID must match SdkParam.CPORDERID_PREG in full; this runs only after the money
        // check has passed.
        if(!Pattern.matches(SdkParam.CPORDERID_PREG, this.cpOrderID)) {
            return false;
        }


        return true;
    }

    @Override
    public String toString() {
        return "PayParam{" +
                "cpOrderID='" + cpOrderID + '\'' +
                ", userID='" + userID + '\'' +
                ", yingID='" + yingID + '\'' +
                ", extension='" + extension + '\'' +
                ", money='" + money + '\'' +
                ", gameCallbackUrl='" + gameCallbackUrl + '\'' +
                ", productID='" + productID + '\'' +
                ", productName='" + productName + '\'' +
                ", ts='" + ts + '\'' +
                ", payPlatformData='" + payPlatformData + '\'' +
                ", serverID='" + serverID + '\'' +
                ", serverName='" + serverName + '\'' +
                ", roleID='" + roleID + '\'' +
                ", roleName='" + roleName + '\'' +
                '}';
    }

    public PayParam() {

    }

    /**
     * Reads twelve strings in exactly the order writeToParcel writes them, so changing one side
     * without the other shifts every later field. productDesc, ts and payPlatformData are not
     * read, so they keep their "" initial values after a round trip.
     */
    public PayParam(Parcel parcel) {
        cpOrderID = parcel.readString();
        userID = parcel.readString();
        yingID = parcel.readString();
        extension = parcel.readString();
        money = parcel.readString();
        gameCallbackUrl = parcel.readString();
        productID = parcel.readString();
        productName = parcel.readString();
        serverID = parcel.readString();
        serverName = parcel.readString();
        roleID = parcel.readString();
        roleName = parcel.readString();
    }

    @Override
    public int describeContents() {
        // 0 tells Android the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(cpOrderID);
        dest.writeString(userID);
        dest.writeString(yingID);
        dest.writeString(extension);
        dest.writeString(money);
        dest.writeString(gameCallbackUrl);
        dest.writeString(productID);
        dest.writeString(productName);
        dest.writeString(serverID);
        dest.writeString(serverName);
        dest.writeString(roleID);
        dest.writeString(roleName);
    }

    /**
     * Android looks up this static field by name to rebuild a PayParam from a Parcel;
     * createFromParcel delegates to the Parcel constructor.
     */
    public static final Creator<PayParam> CREATOR = new Creator<PayParam>() {
        @Override
        public PayParam createFromParcel(Parcel source) {
            return new PayParam(source);
        }

        @Override
        public PayParam[] newArray(int size) {
            return new PayParam[size];
        }
    };

    /**
     * The accessors read and write the public fields directly, and the setters accept any value
     * including null, so validity is known only after isValid runs.
     */
    public String getCpOrderID() {
        return cpOrderID;
    }

    public void setCpOrderID(String cpOrderID) {
        this.cpOrderID = cpOrderID;
    }

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public String getYingID() {
        return yingID;
    }

    public void setYingID(String yingID) {
        this.yingID = yingID;
    }

    public String getExtension() {
        return extension;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getGameCallbackUrl() {
        return gameCallbackUrl;
    }

    public void setGameCallbackUrl(String gameCallbackUrl) {
        this.gameCallbackUrl = gameCallbackUrl;
    }

    public String getProductID() {
        return productID;
    }

    public void setProductID(String productID) {
        this.productID = productID;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getTs() {
        return ts;
    }

    public void setTs(String ts) {
        this.ts = ts;
    }

    public String getPayPlatformData() {
        return payPlatformData;
    }

    public void setPayPlatformData(String payPlatformData) {
        this.payPlatformData = payPlatformData;
    }

    public String getServerID() {
        return serverID;
    }

    public void setServerID(String serverID) {
        this.serverID = serverID;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public String getRoleID() {
        return roleID;
    }

    public void setRoleID(String roleID) {
        this.roleID = roleID;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }
}
