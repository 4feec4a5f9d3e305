/*
 * Bottom sheet offering two actions for a message list plus cancel. The read and delete rows only
 * forward the choice to the listener and never dismiss the dialog, so the listener decides whether
 * to close it. The listener must be set before either row is tapped; cancel just dismisses.
 */
package com.brisavia.jxb.view;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;

import com.brisavia.jxb.R;

/**
 * What to do with a list of messages: mark all read or delete all. The caller does the work.
 */
public class DealMsgDialog extends AlertDialog {

    private OnDealMsgClickListener onDealMsgClickListener;

    public DealMsgDialog(Context context) {
        super(context, R.style.BottomDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = getLayoutInflater().inflate(R.layout.dialog_deal_msg, null);
        view.findViewById(R.id.tv_read_deal_msg).setOnClickListener(v -> {
            onDealMsgClickListener.clickRead();
        });
        view.findViewById(R.id.tv_delete_deal_msg).setOnClickListener(v -> {
            onDealMsgClickListener.clickDelete();
        });
        view.findViewById(R.id.tv_cancel_deal_msg).setOnClickListener(v -> dismiss());
        setContentView(view);
        // Set after setContentView so the sheet spans the full width with height fitted to its
        // content, anchored at the bottom.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.BOTTOM);
    }

    public void setOnClickListener(OnDealMsgClickListener onDealMsgClickListener) {
        this.onDealMsgClickListener = onDealMsgClickListener;
    }

    public interface OnDealMsgClickListener {
        void clickRead();

        void clickDelete();
    }
}
