/*
 * Collects device details: model, screen size, Android id, OS version, brand, local IPv4 and IPv6
 * addresses, SDK level, installed payment apps and a language tag. Each method queries the
 * platform on demand and returns its result. The only shared state is the static imei field, which
 * getImei overwrites on every call. getLaguage is the one method that mixes in stored settings,
 * letting a language code saved through OverseaSP override the device locale.
 */
package com.renreno.ying.base.utils;

import android.Manifest;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;

import androidx.core.content.PermissionChecker;

import com.renreno.ying.base.log.YLog;

import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.Locale;

public class PhoneUtils {
    public static String TAG = "yingos-" + "PhoneUtils";

    // 获取设备型号
    public static String getDeviceType() {
        Log.d(TAG, "getDeviceType: " + Build.MODEL);
        return Build.MODEL;
    }

    // 获取分辨率
    public static String getDeviceDpi(Context context) {
        WindowManager wmManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        wmManager.getDefaultDisplay().getMetrics(displayMetrics);
        // Width and height in pixels, not a density, joined with an upper-case X, for example
        // "1080X2340"; the values follow the display's current orientation.
        String dpi = displayMetrics.widthPixels + "X" + displayMetrics.heightPixels;
        Log.d(TAG, "getDeviceDpi: " + dpi);
        return dpi;
    }

    // 以android_id作为imei
    public static String imei;

    public static String getImei(Context con) {
        // Overwrites the shared static field on each call, so imei holds whatever the most recent
        // call returned; getAndroidId does the same lookup without storing it.
        imei = Settings.System.getString(con.getContentResolver(),
                Settings.Secure.ANDROID_ID);
        return imei;
    }

    // 获取系统版本
    public static String getDeviceVersion(Context context) {
        // Without the permission the release string is returned as is. Only with the permission is
        // an empty value replaced by "no version", so the two paths differ only for an empty
        // release.
        if (PermissionChecker.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            Log.d(TAG, "单独获取deviceversion");
            return android.os.Build.VERSION.RELEASE;
        }
        String version = android.os.Build.VERSION.RELEASE;
        YLog.d(TAG, "version=" + version);
        if (TextUtils.isEmpty(version)) {
            version = "no version";
        }
        return version;
    }

    public static String getBrand(Context context) {
        // Same pattern as getDeviceVersion: the "No Brand" fallback applies only when the
        // permission is held.
        if (PermissionChecker.checkSelfPermission(context,
                Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            Log.d(TAG, "单独获取brand");
            return android.os.Build.BRAND;
        }
        String brand = android.os.Build.BRAND;
        YLog.d(TAG, "brand=" + brand);
        if (TextUtils.isEmpty(brand)) {
            brand = "No Brand";
        }
        return brand;
    }

    /**
     * 获取本机ipv4
     */
    public static String getIPV4LocalIpAddress() {
        try {
            // Returns the first non-loopback IPv4 address in interface enumeration order, or null
            // if there is none or a SocketException occurs. With Wi-Fi and mobile data both up,
            // which address wins depends on that order.
            List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface intf : interfaces) {
                List<InetAddress> addrs = Collections.list(intf.getInetAddresses());
                for (InetAddress addr : addrs) {
                    if (!addr.isLoopbackAddress()) {
                        if (addr instanceof Inet4Address) {
                            Log.d(TAG, "ipv4=" + addr.getHostAddress());
                            return addr.getHostAddress();
                        }
                    }
                }
            }
        } catch (SocketException e) {
            Log.e("localip", e.toString());
        }
        return null;
    }

    /**
     * 获取本机ipv6
     */
    public static String getIPV6LocalIpAddress() {
        try {
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements(); ) {
                NetworkInterface ni = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = ni.getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    // Skips loopback and link-local (fe80::) addresses, so a device whose only
                    // IPv6 addresses are link-local gets null.
                    if (inetAddress instanceof Inet6Address && !inetAddress.isLoopbackAddress() && !inetAddress.isLinkLocalAddress()) {
                        Log.d(TAG, "ipv6==========" + inetAddress.getHostAddress());
                        return inetAddress.getHostAddress();
                    }
                }
            }
        } catch (SocketException e) {
            Log.e("PhoneUtils", e.toString());
        }
        return null;
    }

    // 获取Android ID
    public static String getAndroidId(Context con) {
        return Settings.System.getString(con.getContentResolver(),
                Settings.Secure.ANDROID_ID);
    }

    // 获取Serial，固定返回默认值
    public static String getSerial() {
        return "Android";
    }

    // 获取new mac地址，固定返回默认值
    public static String getNewMac() {
        return "192.168.1.1";
    }

    /*
    * 检查手机上是否安装了支付宝
    */
    public static boolean checkAliPayInstalled(Context context) {
        Uri uri = Uri.parse("alipays://platformapi/startApp");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // True only if some installed activity handles the alipays scheme; the VIEW intent is
        // resolved, not started.
        ComponentName componentName = intent.resolveActivity(context.getPackageManager());
        return componentName != null;
    }

    public static boolean isWeixinAvilible(Context context) {

        final PackageManager packageManager = context.getPackageManager();
        // Scans every installed package for an exact package name match; a null list counts as not
        // installed.
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                if (pn.equals("com.tencent.mm")) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * 获取Android手机SDK
     */
    public static int getAndroidSDKVersion() {
        return Build.VERSION.SDK_INT;
    }


    /***
     * 获取当前系统默认语言
     */
    public static String getCurrentLauguage() {
        return Locale.getDefault().getLanguage();
    }

    public static String getLaguage(Context context) {
        // The default tag joins the resource locale's language and country, so "zh" and "TW" give
        // "zh-TW". An empty country becomes "US", so "en" alone gives "en-US". A stored code of
        // "1", "2" or "3" replaces this tag entirely.
        String language = getCurrentLauguageUseResources(context) + "-" + getCountry(context);
        String languageCode = OverseaSP.getLanguageCode();
        if (languageCode.equals("1")) {
            language = "zh-CN";
        }
        if (languageCode.equals("2")) {
            language = "zh-TW";
        }
        if (languageCode.equals("3")) {
            language = "en-US";
        }

        Log.d(TAG, "getLaguage : " + language);

        return language;
    }

    public static String getCurrentLauguageUseResources(Context context) {

        // Reads the Context's resource configuration, whereas getCurrentLauguage reads
        // Locale.getDefault().
        String language = context.getResources().getConfiguration().locale.getLanguage();
        Log.d(TAG, "getCurrentLauguageUseResources: " + language);
        return language;
    }

    public static String getCountry(Context context) {
        String country = context.getResources().getConfiguration().locale.getCountry();
        if (TextUtils.isEmpty(country)){
            country = "US"  ;
        }
        Log.d(TAG, "getCountry: " +country);
        return country;
    }
}
