/*
 * Shows a dialog that cannot be cancelled, with four tappable views that each call one method of
 * the listener given to setOnClickListener. What each choice does is left to that listener. A tap
 * calls the stored listener directly, so a listener has to be set before the user can tap
 * anything.
 */
package com.brisavia.jxb.view;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.brisavia.jxb.R;

/**
 * Asked at the first start: the user agreement and privacy policy, to accept or refuse. The
 * caller decides what each choice does.
 */
public class UserAgreemPrivacyPolicyDialog extends AlertDialog {

    private OnUserAgreementClickListener onUserAgreementClickListener;

    public UserAgreemPrivacyPolicyDialog(Context context) {
        super(context);
        // Back and outside touches do not close the dialog. Closing it is left to whatever code
        // reacts to the four taps.
        setCancelable(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = getLayoutInflater().inflate(R.layout.dialog_privacy_policy, null);
        // Each handler reads the field when the tap happens, so the listener only has to be set by
        // then, not before onCreate.
        view.findViewById(R.id.tv_user_agreement_privacy_dialog).setOnClickListener(v -> {
            onUserAgreementClickListener.watchUserAgreement();
        });
        view.findViewById(R.id.tv_privacy_policy_privacy_dialog).setOnClickListener(v -> {
            onUserAgreementClickListener.watchPrivacyPolicy();
        });
        view.findViewById(R.id.tv_not_use_privacy_dialog).setOnClickListener(v -> {
            onUserAgreementClickListener.onClickNot();
        });
        view.findViewById(R.id.tv_use_privacy_dialog).setOnClickListener(v -> {
            onUserAgreementClickListener.onClickUse();
        });
        // The inflated view replaces the AlertDialog's own content, so these four actions are all
        // it shows.
        setContentView(view);
    }

    /**
     * Holds one listener, and a later call replaces the earlier one.
     */
    public void setOnClickListener(OnUserAgreementClickListener onUserAgreementClickListener) {
        this.onUserAgreementClickListener = onUserAgreementClickListener;
    }

    /**
     * onClickNot and onClickUse answer refuse and accept. The two watch methods are for opening
     * the agreement and the policy texts.
     */
    public interface OnUserAgreementClickListener {
        void onClickNot();

        void onClickUse();

        void watchUserAgreement();

        void watchPrivacyPolicy();
    }
}
