/*
 * A user-center dialog in a centered 340×300 dp window with a transparent background. It shows an
 * optional account row, fixed action rows, and link buttons built at runtime from the UhLinks list
 * that OverseaLogic supplies. onCreate wires the fixed rows to onClick and calls initViewData,
 * which pairs list items into two-button rows and puts any leftover item in a single-button row.
 * Each generated button opens its jump URL through startBrowser, with its label chosen by
 * getTitleName from the device language. refresh shows or hides the account email row based on the
 * stored login type. It uses views found in onCreate, so it must run after onCreate.
 */
package com.renreno.ying.login.oversea.dialog;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renreno.ying.base.utils.ImgHttpUtils;
import com.renreno.ying.base.utils.OverseaSP;
import com.renreno.ying.base.utils.PhoneUtils;
import com.renreno.ying.base.utils.ResourceUtils;
import com.renreno.ying.login.oversea.OverseaLogic;
import com.renreno.ying.login.oversea.base.BaseDialog;
import com.renreno.ying.login.oversea.base.DialogManager;
import com.renreno.ying.login.oversea.bean.UhLinks;

import java.util.List;

public class UserCenterDialog extends BaseDialog implements View.OnClickListener {
    public static String TAG = "YingOS-UserCenterDialog";

    Context context;
    /**
     * Looked up again on each refresh call, and only when the login type is "email".
     */
    TextView emailTV;
    /**
     * The account row. refresh toggles its visibility.
     */
    LinearLayout linearLayout;
    /**
     * The container that receives the generated link rows, in the order initViewData adds them.
     */
    LinearLayout configLl;
    /**
     * Read from OverseaLogic in onCreate. It must be non-null, because initViewData calls size()
     * on it straight away.
     */
    private List<UhLinks> list;

    public UserCenterDialog(Context context) {
        super(context);
        this.context = context;
        // The window size is set in pixels converted from dp before the content view is attached.
        // The dialog closes when the user touches outside it.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = dip2px(340);
        params.height = dip2px(300);
        getWindow().setAttributes(params);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        getWindow().setGravity(Gravity.CENTER);

        setContentView(getLayoutId("yingos_dialog_user_center"));
        setCanceledOnTouchOutside(true);
    }

    /**
     * Converts dp to pixels by scaling with the display density. It adds 0.5 before the int cast,
     * so positive values round to the nearest pixel. At density 2.0, 340 dp gives 680.5 and
     * becomes 680. At density 1.5, 15 dp gives 23.0 and stays 23.
     */
    public int dip2px(float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findViewById("yingos_ll_center_pwd").setOnClickListener(this);
        findViewById("yingos_ll_center_policy").setOnClickListener(this);
        findViewById("yingos_ll_center_agreement").setOnClickListener(this);
        findViewById("yingos_ll_center_logout").setOnClickListener(this);
        linearLayout = (LinearLayout) findViewById("yingos_ll_account");
        configLl = (LinearLayout) findViewById("yingos_ll_center");
        list = OverseaLogic.getInstance().getUhLinksData();
        initViewData();
    }

    /**
     * @title 创建展示内容
     */
    private void initViewData() {
        Log.d(TAG, "initViewData: "+list.size());
        // Walks the list from the end. When two or more items remain, the last two become one row,
        // with the later item on the left. The --i inside the log call skips the second item of
        // that pair, so removing that log would break the pairing. With 5 items the rows are
        // (4,3), (2,1) and then a single row for item 0. An empty list adds nothing.
        for (int i = list.size(); i > 0; i--) {
            Log.d(TAG, "initViewData for : "+i);

            if (i > 1) {
                LinearLayout llView = initDoubleView(list.get(i - 1), list.get(i - 2));
                configLl.addView(llView);
                Log.d(TAG, "initViewData for --  : " + (--i));

            } else {
                RelativeLayout llView = initSingleView(list.get(i - 1));
                configLl.addView(llView);
                Log.d(TAG, "initViewData for esle : " + i);
            }
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            dismiss();
        }
        return false;
    }

    /**
     * @title 两个一排的创建
     * @param uhLinksLeft
     * @param uhLinksRight
     */
    private LinearLayout initDoubleView(UhLinks uhLinksLeft, UhLinks uhLinksRight) {
        // The outer horizontal row gets a 10 dp left margin and an 18 dp top margin. Inside it sit
        // two 150×30 dp buttons, and the right one gets a 15 dp left gap.
        LinearLayout linearLayoutOutside = new LinearLayout(context);
        linearLayoutOutside.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams params0 = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params0.setMargins(dip2px(10), dip2px(18), 0, 0);
        linearLayoutOutside.setLayoutParams(params0);


        LinearLayout linearLayout1 = new LinearLayout(context);
        linearLayout1.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout1.setGravity(Gravity.CENTER);
        linearLayout1.setBackgroundResource(ResourceUtils.getDrawableId(context, "yingos_btn_bg_style_gray"));
        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(dip2px(150), dip2px(30));
        params1.height = dip2px(30);
        params1.width = dip2px(150);
        linearLayout1.setLayoutParams(params1);

        ImageView imageView1 = new ImageView(context);
        // The icon bitmap comes from ImgHttpUtils for the item's icon_url. It is shown at 22×22 dp
        // with 5 dp padding and a 4 dp left margin.
        imageView1.setImageBitmap(ImgHttpUtils.getInstance().getBitmap(context, uhLinksLeft.getIcon_url()));
        LinearLayout.LayoutParams params5 = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params5.height = dip2px(22);
        params5.width = dip2px(22);
        params5.setMargins(dip2px(4), 0, 0, 0);
        imageView1.setLayoutParams(params5);
        imageView1.setPadding(dip2px(5), dip2px(5), dip2px(5), dip2px(5));
        linearLayout1.addView(imageView1);


        TextView textView = new TextView(context);
        textView.setText(getTitleName(uhLinksLeft));
        // 0xCCFFFFFF is white at an alpha of 204/255, about 80% opaque. The 12 is in scaled
        // pixels, the default unit of setTextSize.
        textView.setTextColor(0xCCFFFFFF);
        textView.setTextSize(12);
        textView.setBackground(null);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setPadding(dip2px(6), 0, 0, 0);
        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params2.height = dip2px(30);
        params2.width = dip2px(120);
        textView.setLayoutParams(params2);
        // The listener captures this item, so a tap opens its own jump URL in an external browser.
        linearLayout1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d(TAG, "onClick: " + uhLinksLeft.getJump_url());
                startBrowser(uhLinksLeft.getJump_url());
            }
        });
        linearLayout1.addView(textView);
        linearLayoutOutside.addView(linearLayout1);

        // The right button is built the same way as the left one, apart from its extra left
        // margin.
        LinearLayout linearLayout2 = new LinearLayout(context);
        linearLayout2.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout2.setGravity(Gravity.CENTER);
        linearLayout2.setBackgroundResource(ResourceUtils.getDrawableId(context, "yingos_btn_bg_style_gray"));
        LinearLayout.LayoutParams params4 = new LinearLayout.LayoutParams(dip2px(150), dip2px(30));
        params4.height = dip2px(30);
        params4.width = dip2px(150);
        params4.setMargins(dip2px(15), 0, 0, 0);
        linearLayout2.setLayoutParams(params4);

        ImageView imageView2 = new ImageView(context);
        imageView2.setImageBitmap(ImgHttpUtils.getInstance().getBitmap(context, uhLinksRight.getIcon_url()));
        LinearLayout.LayoutParams params6 = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params6.height = dip2px(22);
        params6.width = dip2px(22);
        params6.setMargins(dip2px(4), 0, 0, 0);
        imageView2.setLayoutParams(params6);
        imageView2.setPadding(dip2px(5), dip2px(5), dip2px(5), dip2px(5));
        linearLayout2.addView(imageView2);

        TextView textView2 = new TextView(context);
        textView2.setText(getTitleName(uhLinksRight));
        textView2.setTextColor(0xCCFFFFFF);
        textView2.setTextSize(12);
        textView2.setBackground(null);
        textView2.setGravity(Gravity.CENTER_VERTICAL);
        textView2.setPadding(dip2px(6), 0, 0, 0);
        LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params3.height = dip2px(30);
        params3.width = dip2px(120);
        textView2.setLayoutParams(params3);
        linearLayout2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d(TAG, "onClick: " + uhLinksRight.getJump_url());
                startBrowser(uhLinksRight.getJump_url());
            }
        });
        linearLayout2.addView(textView2);
        linearLayoutOutside.addView(linearLayout2);

        return linearLayoutOutside;

    }

    /**
     * @title 单行创建
     * @param uhLinks
     */
    private RelativeLayout initSingleView(UhLinks uhLinks) {
        // A lone item is wrapped in a RelativeLayout with the same 10 dp and 18 dp margins. Its
        // button is aligned to the parent's left, so it lines up under the left buttons of the
        // paired rows.
        RelativeLayout relativeLayoutOutside = new RelativeLayout(context);
        RelativeLayout.LayoutParams params0 = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params0.setMargins(dip2px(10), dip2px(18), 0, 0);
        relativeLayoutOutside.setLayoutParams(params0);


        LinearLayout linearLayout1 = new LinearLayout(context);
        linearLayout1.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout1.setGravity(Gravity.CENTER);
        linearLayout1.setBackgroundResource(ResourceUtils.getDrawableId(context, "yingos_btn_bg_style_gray"));
        RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(dip2px(150), dip2px(30));
        params1.height = dip2px(30);
        params1.width = dip2px(150);
        params1.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        linearLayout1.setLayoutParams(params1);

        ImageView imageView1 = new ImageView(context);
        imageView1.setImageBitmap(ImgHttpUtils.getInstance().getBitmap(context, uhLinks.getIcon_url()));
        LinearLayout.LayoutParams params5 = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params5.height = dip2px(22);
        params5.width = dip2px(22);
        params5.setMargins(dip2px(4), 0, 0, 0);
        imageView1.setLayoutParams(params5);
        imageView1.setPadding(dip2px(5), dip2px(5), dip2px(5), dip2px(5));
        linearLayout1.addView(imageView1);


        TextView textView = new TextView(context);
        textView.setText(getTitleName(uhLinks));
        textView.setTextColor(0xCCFFFFFF);
        textView.setTextSize(12);
        textView.setBackground(null);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setPadding(dip2px(6), 0, 0, 0);
        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params2.height = dip2px(30);
        params2.width = dip2px(120);
        textView.setLayoutParams(params2);
        linearLayout1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d(TAG, "onClick: " + uhLinks.getJump_url());
                startBrowser(uhLinks.getJump_url());
            }
        });
        linearLayout1.addView(textView);
        relativeLayoutOutside.addView(linearLayout1);

        return relativeLayoutOutside;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Changing the password dismisses this dialog before DialogManager opens the
        // change-password dialog.
        if (id == getId("yingos_ll_center_pwd")) {
            dismiss();
            DialogManager.getInstance().showChangePasswd();
            OverseaLogic.getInstance().setEventCallBack("lot_change_password", "change_password");
        } else if (id == getId("yingos_ll_center_fb")) {
            dismiss();
            OverseaLogic.getInstance().setEventCallBack("lot_user_center", "user_fb");
            startBrowser("https://www.facebook.com/examplegame");
        } else if (id == getId("yingos_ll_center_discord")) {
            dismiss();
            startBrowser("https://discord.gg/example");
            OverseaLogic.getInstance().setEventCallBack("lot_user_center", "user_discord");
        } else if (id == getId("yingos_ll_center_line")) {
            dismiss();
            startBrowser("http://line.me/ti/g/example");
            OverseaLogic.getInstance().setEventCallBack("lot_user_center", "user_line");
        } else if (id == getId("yingos_ll_center_policy")) {
            // The policy and agreement pages open through OverseaLogic.showWeb, and this dialog
            // stays open.
            OverseaLogic.getInstance().showWeb("https://www.studio.example/" + OverseaLogic.getInstance().getPrivacypolicy());
        } else if (id == getId("yingos_ll_center_agreement")) {
            OverseaLogic.getInstance().showWeb("https://www.studio.example/" + OverseaLogic.getInstance().getTermsofservice());
        } else if (id == getId("yingos_ll_center_logout")) {
            // The dialog is dismissed before OverseaLogic.logout runs, and the logout event is
            // reported afterwards.
            dismiss();
            OverseaLogic.getInstance().logout();
            OverseaLogic.getInstance().setEventCallBack("lot_user_center", "user_out");
        }
    }


    public void refresh() {
        Log.d(TAG, "onCreate loginName : " + OverseaSP.getLoginName());
        Log.d(TAG, "onCreate getLoginType : " + OverseaSP.getLoginType());
        // The constant comes first in the comparison, so a null login type counts as "not email"
        // and hides the account row. With an email login, the row shows the stored login name.
        if (!"email".equals(OverseaSP.getLoginType())) {
            linearLayout.setVisibility(View.GONE);
        } else {
            linearLayout.setVisibility(View.VISIBLE);
            emailTV = (TextView) findViewById("yingos_tv_account");
            String loginName = OverseaSP.getLoginName();
            emailTV.setText(loginName);
        }

    }

    /**
     * @title 打开外部浏览器
     * @param url
     */
    private void startBrowser(String url) {
        Uri uri;
        try {
            // Any exception is logged and swallowed. This covers a null URL reaching Uri.parse and
            // the case where no activity can handle ACTION_VIEW, so a bad link does not crash the
            // dialog.
            uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            context.startActivity(intent);
        } catch (Exception e) {
            Log.e(TAG, "startBrowser " + e.getMessage());
        }
    }

    /**
     * @title 获取title语言
     * @param uhLinks
     */
    private String getTitleName(UhLinks uhLinks) {
        // The label depends on the language string from PhoneUtils, which must be non-null. A
        // value starting with "zh" and ending with "CN" uses zhCN. Any other "zh" value, such as
        // "zh-TW" or "zh_HK", uses zhTW. Everything else, for example "fr-FR", falls back to enUS.
        String language = PhoneUtils.getLaguage(context);
        String name;
        if (language.startsWith("zh")) {
            if (language.endsWith("CN")) {
                name = uhLinks.getIcon_name().getZhCN();
            } else {
                name = uhLinks.getIcon_name().getZhTW();
            }
        } else {
            name = uhLinks.getIcon_name().getEnUS();
        }
        Log.d(TAG, "getTitleName : " + name);
        return name;
    }
}
