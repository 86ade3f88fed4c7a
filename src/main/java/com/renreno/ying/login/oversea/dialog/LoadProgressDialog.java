/*
 * Styled loading dialog whose layout is set in onCreate. The one-argument constructor allows
 * closing by an outside touch, and the two-argument form lets the caller decide.
 */
package com.renreno.ying.login.oversea.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import com.renreno.ying.base.utils.ResourceUtils;

public class LoadProgressDialog extends Dialog {

    private boolean canCancel;

    public LoadProgressDialog(Context context) {
        this(context, true);
    }

    public LoadProgressDialog(Context context, boolean canCancel) {
        super(context, ResourceUtils.getStyleId(context, "yingos_load_progress"));
        this.canCancel = canCancel;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtils.getLayoutId(getContext(), "yingos_dialog_load"));
        // canCancel governs only touches outside the dialog, not the back key.
        this.setCanceledOnTouchOutside(canCancel);
    }
}
