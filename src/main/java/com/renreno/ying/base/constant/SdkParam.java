/*
 * Collects string constants for the SDK: map keys for payment requests and role or server data
 * reports, the SDK version string, and regular expressions that callers use to check order ids,
 * phone numbers, account names, codes, passwords, emails, money amounts and identity-card fields.
 */
package com.renreno.ying.base.constant;

public class SdkParam {


    /*****************************************************************YingSDK 支付参数 start*****************************************************************/

    public static final String PAY_USER_ID = "userID";
    public static final String PAY_CP_ORDERID = "cpOrderID";
    public static final String PAY_PRODUCT_ID = "productID";
    public static final String PAY_PRODUCT_NAME = "productName";
    public static final String PAY_PRODUCT_DESC = "productDesc";
    public static final String PAY_MONER = "money";
    public static final String PAY_YING_ID = "yingID";
    public static final String PAY_NOTIFY_URL = "gameCallbackUrl";
    public static final String PAY_EXTENSION = "extension";//扩展字段

    /*****************************************************************YingSDK 支付参数 end*****************************************************************/

    /***************************************************************** YingSDK 上报参数 start*****************************************************************/

    public static final String DATA_TYPE = "opType";
    public static final String DATA_ROLE_ID = "roleID";
    public static final String DATA_ROLE_NAME = "roleName";
    public static final String DATA_ROLE_LEVEL = "roleLevel";
    public static final String DATA_SERVER_ID = "serverID";
    public static final String DATA_SERVER_NAME = "serverName";

    /*****************************************************************YingSDK 上报参数 end*****************************************************************/


    /***************************************************************** YingSDK  正则参数 start*****************************************************************/

    public static String SDK_VERSION = "3.0.0";

    /**
     * Order ids of 8 to 32 ASCII letters or digits: "A1B2C3D4" matches, while "abc-1234" fails on
     * the hyphen.
     */
    public static String CPORDERID_PREG = "^[0-9a-zA-Z]{8,32}$";
    /**
     * A "1" followed by exactly ten digits, eleven digits in all, with no spaces or leading "+".
     */
    public static String Regular_phone = "^1\\d{10}$";
    public static String Regular_userID = "^[A-Za-z0-9_@.]{6,18}$";
    /**
     * The two lookaheads reject names made only of digits or only of letters: "abc123" passes,
     * while "abcdef" and "123456" fail. "______" passes because it is neither.
     */
    public static String Regular_userID_Register = "^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z_@.]{6,18}$";
    /**
     * Verification codes of four to six digits only.
     */
    public static String Regular_code = "^[0-9]{4,6}$";
    public static String Regular_passwd = "^[A-Za-z0-9_@.]{6,18}$";  // 6-18
    public static String Regular_email = "^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$";
    /**
     * A whole number, or one with exactly one decimal digit: "10" and "10.5" match, while "10.50"
     * fails.
     */
    public static String MONEY_ONE = "^[0-9]+(\\.[0-9]{1})?$";
    /**
     * If a dot is present, exactly two decimals must follow: "10.50" and "10" match, while "10.5"
     * fails.
     */
    public static String MONEY_TWO = "^[0-9]+(\\.[0-9]{2})?$";
    /**
     * Either 15 digits, or 17 digits followed by a digit or an uppercase X; a lowercase x is
     * rejected.
     */
    public static String ID_CARD_NUMBER = "(^\\d{15}$)|(^\\d{17}([0-9]|X)$)";
    /**
     * One or more CJK ideographs in the range U+4E00 to U+9FA5; spaces, dots and Latin letters
     * make it fail.
     */
    public static String ID_CARD_NAME = "^[\\u4e00-\\u9fa5]+$";


    /*****************************************************************YingSDK  正则参数 end*****************************************************************/


}
