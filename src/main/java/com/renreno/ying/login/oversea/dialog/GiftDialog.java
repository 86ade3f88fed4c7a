/*
 * Dialog with two actions. The link view opens a fixed group-invite URL through an ACTION_VIEW
 * intent, and the confirm button closes the dialog and returns to the user center. Each action
 * reports its own user-center event through OverseaLogic.
 */
package com.renreno.ying.login.oversea.dialog;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.renreno.ying.login.oversea.OverseaLogic;
import com.renreno.ying.login.oversea.base.BaseDialog;
import com.renreno.ying.login.oversea.base.DialogManager;

public class GiftDialog extends BaseDialog implements View.OnClickListener {

    public static String TAG = "YingOS-GiftDialog";
    Context context;

    public GiftDialog(Context context) {
        super(context);
        this.context = context;
        setContentView(getLayoutId("yingos_dialog_gift"));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        findViewById("yingos_gift_url").setOnClickListener(this);
        findViewById("yingos_btn_gift").setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == getId("yingos_gift_url")) {
            Uri uri = Uri.parse("https://chat.whatsapp.com/GROUP_INVITE_PLACEHOLDER");
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // The intent is started from the dialog's context, and the dialog stays open after the
            // link is launched.
            context.startActivity(intent);
            OverseaLogic.getInstance().setEventCallBack("lot_user_center","user_whatsapp");

        } else if (id == getId("yingos_btn_gift")) {
            dismiss();
            DialogManager.getInstance().showUserCenter();
            OverseaLogic.getInstance().setEventCallBack("lot_user_center","user_comfirm");
        }
    }
}
