/*
 * Builds a plain alert dialog with a title, a message and one confirm button. The button's
 * listener is null, so pressing it only dismisses the dialog.
 */
package com.gardarex.employer.content.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

/**
 * 保险业务开通Dialog：邀请码验证通过后弹出
 */
public class InsuranceOpenCodeFragment extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setTitle("保险业务开通申请")
                .setMessage("邀请码验证成功，保险业务开通申请已提交")
                .setPositiveButton("确定", null)
                .create();
    }
}
