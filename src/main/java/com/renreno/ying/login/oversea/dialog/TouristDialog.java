/*
 * A two-button prompt dialog. Cancel only dismisses it; the other button opens the bind dialog
 * through DialogManager and then dismisses this one. The layout is set in the constructor, so
 * onCreate can find both buttons by resource name and register this class as their click listener.
 * The back key also dismisses it.
 */
package com.renreno.ying.login.oversea.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.renreno.ying.login.oversea.base.BaseDialog;
import com.renreno.ying.login.oversea.base.DialogManager;

public class TouristDialog extends BaseDialog implements View.OnClickListener {
    public static String TAG = "YingOS-TouristDialog";

    Context context;

    public TouristDialog(Context context) {
        super(context);
        this.context = context;

        setContentView(getLayoutId("yingos_dialog_tourist"));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findViewById("yingos_btn_tourist_tips_to").setOnClickListener(this);
        findViewById("yingos_btn_tourist_tips_cancel").setOnClickListener(this);

    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            dismiss();
        }
        return false;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == getId("yingos_btn_tourist_tips_cancel")) {
            dismiss();
        } else if (id == getId("yingos_btn_tourist_tips_to")) {
            DialogManager.getInstance().showBind();
            dismiss();
        }
    }
}
