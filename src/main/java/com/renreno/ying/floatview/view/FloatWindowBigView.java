/*
 * Expanded floating panel that lists a fixed user-center entry followed by one entry per item from
 * OverseaFloatManager's float data, each drawn as an icon above a label. The constructor builds
 * everything, picks which close arrow to show from the stored xInScreen, and measures itself so
 * the owner can read viewWidth and viewHeight before the view is attached. Entry clicks, either
 * arrow, and a touch released outside the root view all end in touchEvent, which reports to the
 * listener. changeBg swaps the background for the side the panel sits on.
 */
package com.renreno.ying.floatview.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renreno.ying.base.utils.ImgHttpUtils;
import com.renreno.ying.base.utils.PhoneUtils;
import com.renreno.ying.base.utils.ResourceUtils;
import com.renreno.ying.floatview.FloatContact;
import com.renreno.ying.floatview.OverseaFloatManager;
import com.renreno.ying.floatview.bean.FloatTitle;
import com.renreno.ying.floatview.bean.GameAssistContant;
import com.renreno.ying.floatview.interf.OnFloatWindowTouchEvent;
import com.renreno.ying.floatview.utils.CustomResourceMgmtUtils;
import com.renreno.ying.floatview.utils.PreferenceUtils;
import com.renreno.ying.floatview.utils.SDKUtils;

import java.util.List;

public class FloatWindowBigView extends LinearLayout implements View.OnClickListener {
    private static final String TAG = "Yingos-FloatView";
    private Context mContext;
    private View rootView;
    private ImageView ic_left;
    private ImageView ic_right;
    private LinearLayout listView;
    private List<FloatTitle> list;
    /**
     * Natural size from the UNSPECIFIED measure in initView, public so the owner can size and
     * place the window.
     */
    public int viewWidth;
    public int viewHeight;
    // 悬浮状态被触摸时调用
    private OnFloatWindowTouchEvent mOnFloatWindowTouchEvent;
    /**
     * Supplies the side-specific backgrounds used by changeBg.
     */
    private CustomResourceMgmtUtils mCustomResourceMgmtUtils;


    /**
     * The listener may be null; touchEvent checks for that, and setOnTouchEventBig can replace it
     * later.
     */
    public FloatWindowBigView(Context context, OnFloatWindowTouchEvent onFloatWindowTouchEvent) {
        super(context);
        mContext = context;
        mOnFloatWindowTouchEvent = onFloatWindowTouchEvent;
        mCustomResourceMgmtUtils = CustomResourceMgmtUtils.get(context);

        initView();
    }

    /**
     * 初始化
     */
    private void initView() {
        // Inflating with this as the root attaches the layout's children to this LinearLayout and
        // returns this view, so rootView is the panel itself.
        rootView = LayoutInflater.from(mContext).inflate(ResourceUtils.getLayoutId(mContext, "yingos_view_float_big"), this);
        ic_left = rootView.findViewById(getViewId("yingos_ic_left"));
        ic_right = rootView.findViewById(getViewId("yingos_ic_right"));
        ic_left.setOnClickListener(this);
        ic_right.setOnClickListener(this);
        listView = rootView.findViewById(getViewId("yingos_float_list"));

        // Runs before the platform entries are added, so the user-center entry is always first in
        // the list.
        initDefaultFloatView();

        // initFloatView iterates this list, so it must not be null here.
        list = OverseaFloatManager.getInstance().getFloatData();

        initFloatView();

        // With no stored position the default is exactly half the width, which is not less than
        // half, so the left arrow shows; for a 1080 px screen the default 540 gives ic_left.
        int x = PreferenceUtils.getInstance(mContext).getInt("xInScreen", GameAssistContant.screenWidth / 2);
        if (x < GameAssistContant.screenWidth / 2) {
            ic_right.setVisibility(VISIBLE);
            ic_left.setVisibility(GONE);
        } else {
            ic_right.setVisibility(GONE);
            ic_left.setVisibility(VISIBLE);
        }

        // Measured after all entries are added, so the width covers every entry in the row.
        rootView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        viewWidth = rootView.getMeasuredWidth();
        viewHeight = rootView.getMeasuredHeight();

    }

    /**
     * Builds one entry: a 22 dp icon centred at the top with a 4 dp top margin, and the label
     * centred below it with 10 dp side margins on the entry.
     */
    private RelativeLayout createRelativeLayout(int resId, String name, Bitmap ic_bitmap) {
        RelativeLayout layout = new RelativeLayout(mContext);
        layout.setGravity(RelativeLayout.CENTER_VERTICAL);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(dip2px(10), 0, dip2px(10), 0);
        layout.setLayoutParams(layoutParams);
        ImageView imgView = new ImageView(mContext);
        imgView.setId(View.generateViewId());
        imgView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imgView.setImageBitmap(ic_bitmap);


        RelativeLayout.LayoutParams imgParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

        imgParam.height = dip2px(22);
        imgParam.width = dip2px(22);
        imgParam.setMargins(0, dip2px(4), 0, 0);
        imgParam.addRule(RelativeLayout.CENTER_HORIZONTAL);
        imgView.setLayoutParams(imgParam);
        layout.addView(imgView);

        TextView textView = new TextView(mContext);
        // -1 marks "no string resource" and selects the literal name instead.
        if (resId != -1) {
            textView.setText(resId);
        } else {
            textView.setText(name);
        }

        textView.setTextColor(0xCC000000);
        textView.setTextSize(10);

        RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        param.addRule(RelativeLayout.BELOW, imgView.getId());
        param.addRule(RelativeLayout.CENTER_HORIZONTAL);
        param.setMargins(0, dip2px(2), 0, 0);
        textView.setLayoutParams(param);
        layout.addView(textView);
        return layout;
    }

    /**
     * 添加默认的floatView（用户中心）
     */
    private void initDefaultFloatView() {

        // The label comes from a string resource looked up by name; clicking opens the user center
        // and then asks the owner to close the panel.
        RelativeLayout layout = createRelativeLayout(ResourceUtils.getStringId(mContext, "yingos_suspension_usercenter"), null, getImgBitmap("yingos_ic_center"));

        layout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d(TAG, "onClick: usercenter");
                FloatContact.showUserCenter();
                touchEvent();
            }
        });
        listView.addView(layout);
    }

    /**
     * 初始化平台的floatView
     */
    private void initFloatView() {
        for (int i = 0; i < list.size(); i++) {
            FloatTitle floatTitle = list.get(i);
            // Platform entries take their label from getTitleName and their icon from the item's
            // icon URL through ImgHttpUtils.
            RelativeLayout layout = createRelativeLayout(-1, getTitleName(floatTitle), ImgHttpUtils.getInstance().getBitmap(mContext, floatTitle.getIcon_url()));

            // Each listener captures its own floatTitle, so a click opens that item's jump URL.
            layout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.d(TAG, "onClick: " + floatTitle.getJump_url());
                    startBrowser(floatTitle.getJump_url());
                    touchEvent();
                }
            });
            listView.addView(layout);
        }
    }

    /**
     * Chinese locales ending in CN take the simplified name, any other Chinese locale the
     * traditional one, and every other language the English one; for example zh-CN gives zhCN,
     * zh-TW gives zhTW, fr-FR gives enUS.
     */
    private String getTitleName(FloatTitle floatTitle) {
        String language = PhoneUtils.getLaguage(mContext);
        String icon_name;
        if (language.startsWith("zh")) {
            if (language.endsWith("CN")) {
                icon_name = floatTitle.getIcon_name().getZhCN();
            } else {
                icon_name = floatTitle.getIcon_name().getZhTW();
            }
        } else {
            icon_name = floatTitle.getIcon_name().getEnUS();
        }
        Log.d(TAG, "getTitleName : " + icon_name);
        return icon_name;
    }

    /**
     * Resolves the drawable by its resource name before decoding it.
     */
    private Bitmap getImgBitmap(String resId) {
        return BitmapFactory.decodeResource(mContext.getResources(), ResourceUtils.getDrawableId(mContext, resId));

    }

    /**
     * Never intercepting lets the entries and arrows receive their own clicks.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return false;
    }


    /**
     * Touches inside the root bounds are left unhandled; outside them every action is consumed so
     * the later ACTION_UP still reaches this method and closes the panel.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (inRangeOfView(rootView, event))
            return false;

        //手指离开屏幕
        if (event.getAction() == MotionEvent.ACTION_UP) {
            touchEvent();
        }
        return true;
    }

    @Override
    public void onClick(View v) {
        // Either arrow closes the panel the same way.
        int id = v.getId();
        if (id == ic_left.getId()) {
            Log.d(TAG, "onClick: 右边关闭");
            touchEvent();
        }
        if (id == ic_right.getId()) {
            Log.d(TAG, "onClick: 左边关闭");
            touchEvent();
        }

    }

    /**
     * 发送关闭的消息
     */
    private void touchEvent() {
        if (mOnFloatWindowTouchEvent != null) {
            // Passes -1 for both values to ask the owner to collapse the panel.
            mOnFloatWindowTouchEvent.onTouchEventBig(-1, -1);
        }
    }

    /**
     * 判断是否在范围内
     *
     * @param view
     * @param ev
     * @return
     */
    private boolean inRangeOfView(View view, MotionEvent ev) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int x = location[0];
        int y = location[1];
        // Raw coordinates are on the screen, as the view's location is.
        return !(ev.getRawX() < x || ev.getRawX() > (x + view.getWidth()) || ev.getRawY() < y || ev.getRawY() > (y + view.getHeight()));
    }

    public void setOnTouchEventBig(OnFloatWindowTouchEvent mOnFloatWindowTouchEvent) {
        this.mOnFloatWindowTouchEvent = mOnFloatWindowTouchEvent;
    }

    /**
     * 设置悬浮框的背景图
     */
    public void changeBg(boolean isLeft) {
        // Picks the left or right background by side; the drawable name, true and 210 are passed
        // through to CustomResourceMgmtUtils.getDrawable unchanged.
        if (isLeft) {
            SDKUtils.setBackground(rootView, mCustomResourceMgmtUtils.getDrawable("yingos_view_float_left_bg",
                    true, 210));
        } else {
            SDKUtils.setBackground(rootView, mCustomResourceMgmtUtils.getDrawable("yingos_view_float_right_bg",
                    true, 210));
        }
    }

    private int getViewId(String id) {
        return ResourceUtils.getId(mContext, id);
    }

    /**
     * 跳转浏览器访问
     *
     * @param url
     */
    private void startBrowser(String url) {
        // A bad URL or no activity able to handle the intent throws, and the error is only logged
        // so the panel keeps working.
        try {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            mContext.startActivity(intent);
        } catch (Exception e) {
            Log.e(TAG, "startBrowser " + e.getMessage());
        }

    }

    /**
     * 转换像素
     */
    public int dip2px(float dpValue) {
        final float scale = mContext.getResources().getDisplayMetrics().density;
        // Adding 0.5 rounds to the nearest pixel: at density 2.75, 22 dp gives 60.5 plus 0.5,
        // which is 61.
        return (int) (dpValue * scale + 0.5f);
    }
}
