/*
 * Holds process-wide static references: the Application, set once by init or found by reflection
 * on the first getApp, and a weak reference to the current Activity set by setActivity.
 * getPackageName and getApkSign read package data through getApp, so they work before init as long
 * as the reflective lookup succeeds.
 */
package com.renreno.ying.base.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.util.Base64;
import android.util.Log;

import java.lang.ref.WeakReference;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Utils {

    /**
     * The constructor throws, so the class is used only through its static members.
     */
    private Utils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * Application
     */
    private static Application sApplication;

    /**
     * 初始化Application
     */
    public static void init(Application application) {
        // Only the first stored value is kept and later calls are ignored; a null argument falls
        // back to the reflective lookup.
        if (sApplication == null) {
            if (application == null) {
                sApplication = getApplicationByReflect();
            } else {
                sApplication = application;
            }
        }
    }

    public static Application getApp() {
        if (sApplication != null) return sApplication;
        // On a cache miss the reflected Application is stored through init, so later calls return
        // the cached value.
        Application app = getApplicationByReflect();
        init(app);
        return app;
    }

    private static Application getApplicationByReflect() {
        try {
            @SuppressLint("PrivateApi")
            Class<?> activityThread = Class.forName("android.app.ActivityThread");
            // currentActivityThread is static, hence invoke(null); getApplication is then called
            // on the returned thread object.
            Object thread = activityThread.getMethod("currentActivityThread").invoke(null);
            Object app = activityThread.getMethod("getApplication").invoke(thread);
            if (app == null) {
                throw new NullPointerException("u should init first");
            }
            return (Application) app;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached after a printed reflection failure, so callers get a NullPointerException in
        // both failure paths instead of a null return.
        throw new NullPointerException("u should init first");
    }


    /**
     * 保存当前Activity到ref中
     */
    private static WeakReference<Activity> mCurrActivityRef;

    public static void setActivity(final Activity activity) {
        if (activity == null) {
            throw new NullPointerException("null passed to setCurrentActivity(Activity)");
        }
        // Clearing the old reference first means any other holder of it now sees null.
        if (mCurrActivityRef != null) {
            mCurrActivityRef.clear();
        }
        // The weak reference lets the Activity be garbage-collected once nothing else holds it, so
        // getAct may return null later.
        mCurrActivityRef = new WeakReference<>(activity);
    }

    /**
     * 提供当前Activity静态方法
     *
     * @return Activity
     */
    public static Activity getAct() {
        // Returns null before the first setActivity call or after the Activity has been collected.
        if (mCurrActivityRef != null) return mCurrActivityRef.get();
        return null;
    }

    public static synchronized String getPackageName() {
        try {
            // Any failure, including getApp throwing, is printed and turns into a null return.
            return getApp().getPackageManager().getPackageInfo(getApp().getPackageName(), 0).packageName;
        } catch (Exception e) {
            e.printStackTrace();
        }
       return null;
    }


    public static String getApkSign(){
        String keyHash = null;
        try {
            PackageInfo info = getApp().getPackageManager().getPackageInfo(
                    getPackageName(),
                    PackageManager.GET_SIGNATURES);
            // keyHash is overwritten for each signature, so with several certificates only the
            // last one's hash is returned; "SHA" selects SHA-1, and Base64.DEFAULT adds a trailing
            // newline.
            for (Signature signature : info.signatures) {
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                keyHash = Base64.encodeToString(md.digest(), Base64.DEFAULT);
                Log.d("Ying-KeyHash:", keyHash);
            }
        }catch (PackageManager.NameNotFoundException ignored){
        }catch (NoSuchAlgorithmException ignored){}
        // Null is returned if the package or digest algorithm lookup failed.
        return keyHash;
    }

}
