/*
 * Manages the game's overlay float window: it checks the draw-over-apps permission, sends the
 * player once to the system settings screen if the permission is missing, and creates the window
 * API only after the permission is confirmed. showFloatWindow starts this by calling
 * askforPermission first, and onActivityResult, forwarded from the plugin, handles the return from
 * settings. Separately, initData parses float menu entries from stored JSON into a list and
 * requests each icon, and getFloatData hands that list out. All state lives in one lazily created
 * shared instance.
 */
package com.renreno.ying.floatview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;

import com.renreno.ying.base.utils.ImgHttpUtils;
import com.renreno.ying.base.utils.OverseaSP;
import com.renreno.ying.base.utils.Utils;
import com.renreno.ying.floatview.bean.FloatTitle;
import com.renreno.ying.floatview.view.GameAssistApi;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class OverseaFloatManager  {
    private static final String TAG = "Ying-FloatView";

    /**
     * Single shared instance, created on the first getInstance call.
     */
    private static OverseaFloatManager s_instance;

    private static final int REQUEST_CODE = 1;

    /**
     * Stays null until the permission is confirmed, so show and hide calls do nothing before then.
     */
    private GameAssistApi mGameAssistApi;
    /**
     * Null until initData runs, and rebuilt from scratch on each initData call.
     */
    private List<FloatTitle> list;

    /**
     * Set once the settings screen has been opened, so a player who refuses is not sent there again.
     */
    private boolean mPermissionAsked;

    public static OverseaFloatManager getInstance() {
        if (s_instance == null) {
            s_instance = new OverseaFloatManager();
        }
        return s_instance;
    }

    /**
     * The current activity from Utils, used for the permission check, for launching settings and
     * for building the window API.
     */
    public Activity getContext() {
        return Utils.getAct();
    }

    /**
     * If permission is missing, askforPermission opens the settings screen, only the first time
     * while the game runs, and mGameAssistApi stays null, so nothing is shown on this call. After
     * the user grants it, onActivityResult creates the window API, but it appears only on the next
     * showFloatWindow call.
     */
    public void showFloatWindow() {
        Log.d(TAG, "showFloatWindow: ");

        askforPermission();
        if (mGameAssistApi != null) {
            mGameAssistApi.showFloatWindow();
        }
    }

    public void hideFloatWindow() {
        Log.d(TAG, "hideFloatWindow: ");
        if (mGameAssistApi != null) {
            mGameAssistApi.hideFloatWindow();
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Ignores results for other request codes and for devices below Android 6.0, where the
        // overlay settings check does not exist.
        if (requestCode == REQUEST_CODE && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (Settings.canDrawOverlays(getContext())) {
                Log.i(TAG, "onActivityResult granted");
                if (mGameAssistApi == null) {
                    mGameAssistApi = new GameAssistApi(getContext());
                }
            } else {
                Log.i(TAG, "onActivityResult noGranted!");
            }
        }
    }

    public void askforPermission() {

        boolean granted = commonROMPermissionCheck(getContext());
        if (granted) {
            if (mGameAssistApi == null) {
                mGameAssistApi = new GameAssistApi(getContext());
            }
        } else if (!mPermissionAsked) {
            mPermissionAsked = true;
            requestAlertWindowPermission();
        }
    }

    private boolean commonROMPermissionCheck(Context context) {
        // Starts as granted, so below Android 6.0, or when the reflective call throws, the window
        // is treated as allowed.
        Boolean result = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                Class clazz = Settings.class;
                Method canDrawOverlays = clazz.getDeclaredMethod("canDrawOverlays", Context.class);
                Settings.canDrawOverlays(context);
                result = (Boolean) canDrawOverlays.invoke(null, context);
            } catch (Exception e) {
                Log.e(TAG, Log.getStackTraceString(e));
            }
        }
        return result;
    }


    private void requestAlertWindowPermission() {
        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
        // The package: URI opens the overlay settings page for this app rather than the general
        // list.
        intent.setData(Uri.parse("package:" + getContext().getPackageName()));
        // The result arrives in onActivityResult with REQUEST_CODE, forwarded there by the plugin.
        getContext().startActivityForResult(intent, REQUEST_CODE);
    }


    public void initData() {
        list = new ArrayList<>();
        try {
            JSONArray jsonArray = new JSONArray(OverseaSP.getFloatWindow());
            for (int i = 0; i < jsonArray.length(); i++) {
                FloatTitle titleData = new FloatTitle();
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                // optString tolerates a missing icon_url or locale name, but a missing jump_url or
                // icon_name object throws, which ends the loop and keeps only the entries added so
                // far.
                titleData.setIcon_url(jsonObject.optString("icon_url"));
                titleData.setJump_url(jsonObject.getString("jump_url"));
                //国际化数据
                FloatTitle.IconNameBean nameBean = new FloatTitle.IconNameBean();
                JSONObject nameObj = jsonObject.getJSONObject("icon_name");
                nameBean.setEnUS(nameObj.optString("en-US"));
                nameBean.setZhCN(nameObj.optString("zh-CN"));
                nameBean.setZhTW(nameObj.optString("zh-TW"));

                titleData.setIcon_name(nameBean);
                Log.d(TAG, "initFloatData icon_url : " + titleData.getIcon_url());
                Log.d(TAG, "initFloatData en-US : " + titleData.getIcon_name().getEnUS());
                list.add(titleData);
                // Requests the icon bitmap for each entry as soon as it is parsed.
                ImgHttpUtils.getInstance().getBitmap(getContext(),titleData.getIcon_url());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null if initData has not run yet.
     */
    public List<FloatTitle> getFloatData() {
        return list;
    }

}
