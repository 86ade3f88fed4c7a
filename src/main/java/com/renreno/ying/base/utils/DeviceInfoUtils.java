package com.renreno.ying.base.utils;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;

import java.io.BufferedReader;
import java.io.FileReader;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Static helpers that read device and build properties. getYaid joins two groups of these values
 * with "++" and hashes each group with SignUtils.md5. It returns "01-", the first hash, "-", then
 * the second hash. The other methods each return a single value. getIMSI falls back on getSim's
 * operator-padded string when the subscriber lookup throws.
 */
public class DeviceInfoUtils {

    private static final String TAG = "Ying-DeviceInfoUtils";

    /**
     * 获取手机型号
     *
     * @return model
     */
    public static String getDeviceModel() {
        return android.os.Build.MODEL;
    }

    /**
     * 获取sdk版本号
     *
     * @return int
     */
    public static int getDeviceSDK() {
        return android.os.Build.VERSION.SDK_INT;
    }

    /**
     * 获取系统默认语言
     *
     * @return String 默认语言
     */
    public static String getDeviceDefaultLanguage() {
        return Locale.getDefault().getLanguage();
    }


    /**
     * Nothing is cached, so every call reads all sources again and builds the string from scratch.
     */
    public static String getYaid(Context context) {

        //MD5(cpu + “++” + 存储大小 + “++” + 手机型号+ “++” + 内存大小 + “++” + 分辨率  + “++” + 系统版本 +“++” + 安全补丁日期 )
        StringBuilder secStr = new StringBuilder();
        // A null from getCpuName is appended as the text "null", so a failed CPU read still yields
        // a hashable group.
        secStr.append(getCpuName());
        secStr.append("++");
        secStr.append(SDCardUtils.getStorageInfo(context, 0));
        secStr.append("++");
        secStr.append(getDeviceModel());
        secStr.append("++");
        secStr.append(SDCardUtils.getRAMInfo(context));
        secStr.append("++");
        secStr.append(getScreenResolution(context));
        secStr.append("++");
        secStr.append(getSystemVersion());
        secStr.append("++");
        secStr.append(getUpTime());

        Log.d(TAG, "getYaid secondStr : " + secStr.toString());

        //MD5(系统用户名 + “++” + imsi号 + “++” + 默认语言 + “++” + 默认时区 + “++” + 开机时间)
        StringBuilder thirdStr = new StringBuilder();
        thirdStr.append(getSystemName());
        thirdStr.append("++");
        thirdStr.append(getIMSI(context));
        thirdStr.append("++");
        thirdStr.append(getDeviceDefaultLanguage());
        thirdStr.append("++");
        thirdStr.append(getTimeZone());
        thirdStr.append("++");
        thirdStr.append(getBootingTime());

        Log.d(TAG, "getYaid thirdStr : " + thirdStr.toString());

        StringBuilder yaid = new StringBuilder();
        yaid.append("01-");
        // Each group goes through SignUtils.md5 on its own, so the two parts after "01-" are
        // derived independently of each other.
        yaid.append(SignUtils.md5(secStr.toString(), "MD5"));
        yaid.append("-");
        yaid.append(SignUtils.md5(thirdStr.toString(), "MD5"));

        Log.d(TAG, "getYaid yaid : " + yaid.toString());

        return yaid.toString();
    }

    /**
     * 获取当前时区
     */
    public static String getTimeZone() {
        TimeZone tz = TimeZone.getDefault();
        // Passing false asks for the standard-time name even while daylight time is in effect, so
        // the value doesn't change with the season.
        return tz.getDisplayName(false, TimeZone.SHORT);
    }

    /**
     * 获取系统用户名
     */
    public static String getSystemName() {
        return android.os.Build.USER;
    }

    /**
     * 获取系统版本号
     */
    public static String getSystemVersion() {
        return android.os.Build.VERSION.RELEASE;
    }

    /**
     * 以安全补丁版本作为日期格式，格式化当前时间
     */
    public static String getUpTime() {
        // The security patch string is used as the format pattern. A patch string made only of
        // digits and '-' contains no pattern letters, so it formats to itself whatever the current
        // time is.
        return new SimpleDateFormat(android.os.Build.VERSION.SECURITY_PATCH).format(new java.util.Date());
    }


    /**
     * 获取系统构建时间
     */
    public static String getBootingTime() {
        // Build.TIME is the build timestamp in epoch milliseconds, written here as a decimal
        // string.
        return String.valueOf(android.os.Build.TIME);
    }

    /**
     * 获取分辨率
     */
    public static String getScreenResolution(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        // Width and height in pixels joined by '*', for example 1080*2340.
        return outMetrics.widthPixels + "*" + outMetrics.heightPixels;
    }

    public static String getIMSI(Context mContext) {
        String imsi = "";
        try {
            getSim(mContext);
            TelephonyManager tm = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
            // This call throws, for example a SecurityException, when the phone-state permission
            // is missing. That sends control to the catch below.
            imsi = tm.getSubscriberId();
            Log.d(TAG, "getIMSI: " + imsi);
            // On this path null becomes "", so only the fallback can supply a non-empty value when
            // no subscriber ID is available.
            if (imsi == null) {
                imsi = "";
            }

        } catch (Exception e) {
            e.printStackTrace();
            // On any exception the result is getSim's operator-based value, not an empty string.
            imsi = getSim(mContext);
        }
        return imsi;
    }

    public static String getSim(Context mContext) {
        Log.d(TAG, "getSim: ");
        String sim = "";
        try {
            TelephonyManager tm = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
            sim = tm.getSimOperator();
            Log.d(TAG, "getIMSI sim : " + sim);

            // The operator code is padded with ten zeros, for example 12345 becomes
            // 123450000000000. A missing operator gives fifteen zeros. If getSimOperator throws,
            // the result stays "".
            if (!TextUtils.isEmpty(sim)) {
                sim = sim + "0000000000";
            } else {
                sim = "000000000000000";
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return sim;
    }

    public static String getCpuName() {
        String cpuName = "";
        String[] parts;
        // Only the first line of /proc/cpuinfo is read. Its text after the first colon and
        // following whitespace is returned, for example "model name : X" gives "X".
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/cpuinfo"))) {
            String line = reader.readLine();
            parts = line.split(":\\s+", 2);
            // A line without ": " makes parts[1] throw, and an empty file makes line null. Both
            // cases reach the catch and return null.
            cpuName = parts[1];
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return cpuName;
    }


    /**
     * 网络情况
     */
    public static String getNetworkType(Context context) {
        // Delegates entirely to NetWorkUtil.
        return NetWorkUtil.getNetworkType(context);
    }
}
