/*
 * Base for the SDK's dialogs: a full-screen translucent dialog without a title, with helpers that
 * resolve view ids, layouts and strings by resource name and show long toasts.
 */
package com.renreno.ying.login.oversea.base;

import android.app.Dialog;
import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import com.renreno.ying.base.utils.ResourceUtils;

public class BaseDialog extends Dialog {
    public BaseDialog(Context context) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back dismisses the dialog, and returning false lets the default key handling run as
        // well.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            dismiss();
        }
        return false;
    }

    public View findViewById(String id) {
        return super.findViewById(ResourceUtils.getId(getContext(), id));
    }

    public int getId(String id) {
        return ResourceUtils.getId(getContext(), id);
    }

    public int getLayoutId(String name) {
        return ResourceUtils.getLayoutId(getContext(), name);
    }

    public void ShowTip(String message) {
        Toast.makeText(getContext(), message, Toast.LENGTH_LONG).show();
    }

    /**
     * 根据语言获取提示信息
     */
    public String languageTips(String key) {
        // getIdentifier returns 0 for an unknown key, and getString(0) then throws
        // Resources.NotFoundException, so every key passed here must exist as a string resource.
        int id = getContext().getResources().getIdentifier(key, "string", getContext().getPackageName());
        return getContext().getResources().getString(id);
    }
}
