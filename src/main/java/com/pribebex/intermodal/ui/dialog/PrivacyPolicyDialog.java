/*
 * Consent dialog that cannot be cancelled and shows the agreement and policy titles held in
 * Constant. Its confirm button records the consent and hands control back to the caller.
 */
package com.pribebex.intermodal.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.pribebex.intermodal.R;
import com.pribebex.intermodal.tools.Constant;
import com.pribebex.intermodal.tools.SharedPreferencesUtils;

/**
 * Shows the agreement and privacy policy titles; confirming records the consent.
 */
public class PrivacyPolicyDialog extends Dialog {
    private CallBack callBack;

    public PrivacyPolicyDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_privacy_policy);
        // Back presses and outside taps don't close it, so the user can only go on through
        // confirm.
        setCancelable(false);
        ((TextView) findViewById(R.id.tv_agreement)).setText(Constant.AGREEMENT_TITLE);
        ((TextView) findViewById(R.id.tv_yinsi)).setText(Constant.YINSI_TITLE);
        findViewById(R.id.btn_confirm).setOnClickListener(view -> {
            // The flag is cleared before the callback runs, so later launches skip the dialog.
            SharedPreferencesUtils.setShowAgreement(getContext(), false);
            dismiss();
            // setCallBack must be called before the user can confirm; the callback runs after the
            // dialog is dismissed.
            callBack.onConfirm();
        });
    }

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    public interface CallBack {
        void onConfirm();
    }
}
