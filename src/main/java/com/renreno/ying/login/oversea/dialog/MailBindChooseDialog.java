/*
 * Shows a choice between binding an existing email account and binding a new one. Each button
 * reports a "lot_bind_email" event, closes this dialog and asks DialogManager for the next dialog:
 * the old-email bind, the new-email bind, or the general bind dialog for the back button.
 */
package com.renreno.ying.login.oversea.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.renreno.ying.login.oversea.OverseaLogic;
import com.renreno.ying.login.oversea.base.BaseDialog;
import com.renreno.ying.login.oversea.base.DialogManager;

public class MailBindChooseDialog extends BaseDialog implements View.OnClickListener {
    public static String TAG = "YingOS-BindDialog";
    Context context;

    public MailBindChooseDialog(Context context) {
        super(context);
        this.context = context;
        setContentView(getLayoutId("yingos_dialog_mail_bind_choose"));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        findViewById("yingos_btn_bind_Choose_back").setOnClickListener(this);
        findViewById("yingos_bind_choose_new").setOnClickListener(this);
        findViewById("yingos_bind_choose_old").setOnClickListener(this);
    }


    /**
     * The back key closes the dialog, but the method returns false, so the event also reaches the
     * default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            dismiss();
        }
        return false;
    }

    @Override
    public void onClick(View view) {
        // Each view id is compared with the id looked up by resource name for that button.
        int id = view.getId();
        if (id == getId("yingos_bind_choose_old")) {
            dismiss();
            DialogManager.getInstance().showBindOldEmail();
            OverseaLogic.getInstance().setEventCallBack("lot_bind_email", "account_acing");
        } else if (id == getId("yingos_bind_choose_new")) {
            OverseaLogic.getInstance().setEventCallBack("lot_bind_email", "account_new_acing");
            dismiss();
            DialogManager.getInstance().showBindNewEmail();
        } else if (id == getId("yingos_btn_bind_Choose_back")) {//返回键
            //埋点
            OverseaLogic.getInstance().setEventCallBack("lot_bind_email", "account_return_2");
            dismiss();
            DialogManager.getInstance().showBind();
        }

    }


}
